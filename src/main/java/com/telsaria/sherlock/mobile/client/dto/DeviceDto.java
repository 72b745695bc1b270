package com.telsaria.sherlock.mobile.client.dto;

import java.io.Serializable;

/**
 * The device and app a login request comes from.
 */
public class DeviceDto implements Serializable {
    public String imei;
    public String deviceId;
    public String osVersion;
    public String fingerprint;
    public String appId;
    public String appVersion;
    /**
     * These stay 0 when not set, since an int cannot be null.
     */
    public int screenWidth;
    public int screenHeight;
}
