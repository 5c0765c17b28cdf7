/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a device and server service that
 * cannot be had here: one location result, as LocationClient makes it.
 */
package com.baidu.location;

public class BDLocation {

    private final String city;
    private final String district;
    private final int locType;

    BDLocation(String city, String district, int locType) {
        this.city = city;
        this.district = district;
        this.locType = locType;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public int getLocType() {
        return locType;
    }
}
