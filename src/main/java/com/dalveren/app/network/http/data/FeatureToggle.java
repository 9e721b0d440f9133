package com.dalveren.app.network.http.data;

/**
 * A named feature toggle as the server sends it.
 */
public class FeatureToggle {
    public String name;
    public boolean toggle;
}
