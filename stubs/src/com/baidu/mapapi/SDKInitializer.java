// Stand-in for the Baidu map SDK com.baidu.mapapi (SDKInitializer); not the real SDK.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Set-up of the map SDK. The stand-in has nothing to set up.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
