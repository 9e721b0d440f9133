package com.dalveren.app.react;

/**
 * Is told of React Native's marks for the largest contentful paint of the image views.
 */
public class LcpMarkerListener implements com.facebook.react.bridge.ReactMarker.MarkerListener {
}
