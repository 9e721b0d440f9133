/*
 * Plain data holder for one tracked event: its scene, time, event id and a JSON payload string.
 */
package com.dalveren.sz.ssztracking.rn;

import com.dalveren.sdk.model.BaseModel;

public class EventEntity extends BaseModel {
    public int sceneId;
    public long timestamp;
    public int eventId;
    public String jsonString;
}
