/*
 * Mutable public-field record describing a device and its firmware.
 */
package com.vellavio.fingerprint;

public class DeviceInfo {

    /**
     * Starts as six zero bytes.
     */
    public byte[] serialNumber = new byte [6];
    public byte testInfo;
    public int    productId;
    public int    flexId;
    public int    siliconVersion;
    public String fwVersion;
    public String fwExtVersion;
    public int    capabilities;
}
