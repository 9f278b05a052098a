// Stand-in for the Baidu location SDK's options (a device and its server).
package com.baidu.location;

public class LocationClientOption {

  boolean needAddress;
  boolean openGps;

  public void setIsNeedAddress(boolean needAddress) {
    this.needAddress = needAddress;
  }

  public void setOpenGps(boolean openGps) {
    this.openGps = openGps;
  }
}
