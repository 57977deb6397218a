// Stand-in for the Baidu location SDK com.baidu.location (BDAbstractLocationListener); not the real SDK.
package com.baidu.location;

/**
 * Receives the locations a LocationClient reports (the class form of BDLocationListener).
 */
public abstract class BDAbstractLocationListener implements BDLocationListener {

    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
