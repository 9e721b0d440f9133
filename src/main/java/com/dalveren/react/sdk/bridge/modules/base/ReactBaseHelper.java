package com.dalveren.react.sdk.bridge.modules.base;

/** A React module's helper that keeps no state of the screen. */
public class ReactBaseHelper implements ReactBridgeHelper {
}
