// Stand-in for the Baidu location SDK com.baidu.location (LocationClientOption); not the real SDK.
package com.baidu.location;

/**
 * How a LocationClient locates. Only the scan span changes what this stand-in does: at 1000 ms or
 * more the location is reported again every span, below that only once.
 */
public class LocationClientOption {

    private boolean openGps;
    private String coorType;
    private int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }

    public int getScanSpan() {
        return scanSpan;
    }
}
