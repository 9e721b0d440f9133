package com.dalveren.app.ui.common;

/** The tracking details of a screen, one for the screen's component; nothing reads them yet. */
public class TrackingInfo {
}
