package com.dalveren.libdeviceinfo;

/** What the user component hands out as AppComponent.getDeviceInfo; nothing calls its members yet. */
public class DeviceInfo {
}
