package com.samsung.android.sdk.health.sensor.capability;

import java.util.List;

/**
 * ShealthSensorCapability is an interface that defines common 
 * capability of sensor devices.
 */
public interface ShealthSensorCapability {
    /**
     * Get the name list of supported device
     * @return device-name list
     */
    public List<String> getDeviceNames();

    /**
     * Get the manufacture list of supported device
     * @return device-manufacture list
     */
    public List<String> getDeviceManufacturers();

    /**
     * Get the record-type list supported by the device
     * @return record-type list
     */
    public List<Integer> getDataTypeList();

    /**
     * Get connectivity type
     * @return connectivity type
     */
    public int getConnectivityType(); 

    /**
     * Get protocol Name
     * @return protocol Name
     */
    public String getProtocol();

    /**
     * Get profile Name
     * @return profile Name
     */
    public String getProfileName();

    /**
     * Get device type list
     * @return device type list
     */
    public List<Integer> getDeviceTypeList();
}
