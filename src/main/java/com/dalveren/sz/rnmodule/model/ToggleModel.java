/*
 * Holds a feature-toggle payload with plain getters and setters: a list of feature strings, a
 * business type and a long time value. It is the Gson target for the JSON that
 * SSZRNSupportedFeaturesModule receives.
 */
package com.dalveren.sz.rnmodule.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ToggleModel implements Serializable {
    private ArrayList<String> features;
    private String bizType;
    private long time;

    public ArrayList<String> getFeatures() {
        return features;
    }

    public void setFeatures(ArrayList<String> features) {
        this.features = features;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
