package com.dalveren.app.ui.tracklog;

/** Writes a screen's tracking log. */
public class TrackLogHelper {
}
