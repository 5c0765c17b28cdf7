/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a device and server service that
 * cannot be had here: the request options. The stand-in's fix always carries its address.
 */
package com.baidu.location;

public class LocationClientOption {

    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
