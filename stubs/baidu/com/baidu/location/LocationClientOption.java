// Stand-in for the Baidu location SDK (a device service, not served by any registry).
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public LocationClientOption() {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
