package com.dalveren.app.domain.data.subparser;

/**
 * The app's feature switches for the media pages. No switch values reach the app here (its
 * config server is not run), so each switch stays off.
 */
public class FeatureSwitch {

    public static boolean isMultipleEditEnabled(String jobId) {
        return false;
    }

    public static boolean isMultipleEditDefault() {
        return false;
    }
}
