// Stand-in for the Baidu location SDK class com.baidu.location.LocationClientOption. A stand-in:
// the options are kept but change nothing.
package com.baidu.location;

public class LocationClientOption {
    private boolean needAddress;
    private boolean openGps;
    private String coorType;
    private int scanSpan;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
