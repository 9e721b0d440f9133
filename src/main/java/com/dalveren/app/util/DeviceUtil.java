package com.dalveren.app.util;

/** What the user component hands out as AppComponent.getDeviceUtil; nothing calls its members yet. */
public class DeviceUtil {
}
