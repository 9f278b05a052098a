// Stand-in for the Baidu location SDK's fix (a device and its server).
package com.baidu.location;

public class BDLocation {

  private final String city;

  BDLocation(String city) {
    this.city = city;
  }

  public String getCity() {
    return city;
  }
}
