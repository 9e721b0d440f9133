package com.dalveren.navigator;

/**
 * The result that a page hands back to the navigator.
 */
public class NavigatorResult {
}
