package com.dalveren.navigator;

/**
 * The data that the navigator hands between native code and pages.
 */
public class NavigatorData {
}
