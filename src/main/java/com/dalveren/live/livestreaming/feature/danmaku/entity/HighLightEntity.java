/*
 * Highlight label entry with a numeric type, text content, an aggregation flag, a marker flag and
 * a string-keyed extra map. wrapperHighLightEntity enriches marked entries of five known types by
 * adding tracking values to that map: message_type and message_values, plus either
 * l1_highlight_message_type or message_button_name depending on isProfile. Unmarked entries and
 * unknown types pass through unchanged. setMessageValue must run before wrapping, because the
 * wrapper copies messageValue into the map at that moment.
 */
package com.dalveren.live.livestreaming.feature.danmaku.entity;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class HighLightEntity {
    private int type;

    private String content;

    private boolean isAggregation;
    private boolean messageMarker;
    private long messageValue;


    /**
     * Final and never replaced, so every withExtraValue call, including those from the wrapper,
     * writes into the map that getExtraMap returns; a repeated key overwrites its earlier value.
     */
    private final HashMap<String, Object> mExtraMap = new HashMap<>();

    /**
     * Equivalent to the three-argument form with isAggregation false; messageMarker and
     * messageValue start as false and 0.
     */
    public HighLightEntity(int type, String content) {
        this.type = type;
        this.content = content;
        this.isAggregation = false;
    }

    public HighLightEntity(int type, String content, boolean isAggregation) {
        this.type = type;
        this.content = content;
        this.isAggregation = isAggregation;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getAggregation() {
        return this.isAggregation;
    }

    public void setAggregation(boolean isAggregation) {
        this.isAggregation = isAggregation;
    }

    /**
     * 是否是拓展用户行为埋点，为了区分高光标签来源
     * 该值为true的，要埋点回传行为
     */
    public boolean isMessageMarker() {
        return messageMarker;
    }

    public void setMessageMarker(boolean messageMarker) {
        this.messageMarker = messageMarker;
    }

    /**
     * Read only by wrapperHighLightEntity; the class has no getter for it.
     */
    public void setMessageValue(long messageValue) {
        this.messageValue = messageValue;
    }

    /**
     * Mutates and returns the same instance, not a copy; null or an unmarked entity is returned as
     * given.
     */
    public static HighLightEntity wrapperHighLightEntity(HighLightEntity highLightEntity,
                                                         boolean isProfile) {
        try {
            if (highLightEntity == null || !highLightEntity.isMessageMarker()) {
                return highLightEntity;
            }
            String eventType = "";
            boolean needDwFlag = false;
            HighLightEntity clsEntity = highLightEntity;
            // Example: a marked entity of type 3021 gets message_type total_purchase and eventType
            // view; any type outside the five listed leaves needDwFlag false, so nothing is added.
            switch (clsEntity.getType()) {
                // total comment
                case 3020:
                    clsEntity.withExtraValue("message_type", "total_comment");
                    eventType = "comment";
                    needDwFlag = true;
                    break;
                // total purchase
                case 3021:
                    clsEntity.withExtraValue("message_type", "total_purchase");
                    eventType = "view";
                    needDwFlag = true;
                    break;
                // total add to cart
                case 3022:
                    clsEntity.withExtraValue("message_type", "total_atc");
                    eventType = "view";
                    needDwFlag = true;
                    break;
                // total share
                case 3002:
                    clsEntity.withExtraValue("message_type", "total_share");
                    eventType = "share";
                    needDwFlag = true;
                    break;
                // total follower
                case 3004:
                    clsEntity.withExtraValue("message_type", "total_follower");
                    eventType = "follow";
                    needDwFlag = true;
                    break;
                default:
                    break;

            }
            if (needDwFlag) {
                // Stored as a boxed Long read at this moment, so a later setMessageValue does not
                // update the map.
                clsEntity.withExtraValue("message_values", clsEntity.messageValue);
                // For type 3020 with isProfile true, the map gains l1_highlight_message_type =
                // total_comment, copied from the entry just written; with isProfile false it gains
                // message_button_name = comment.
                if (isProfile) {
                    clsEntity.withExtraValue("l1_highlight_message_type",
                            clsEntity.mExtraMap.get("message_type"));
                } else {
                    clsEntity.withExtraValue("message_button_name", eventType);
                }
            }
            highLightEntity = clsEntity;
            return highLightEntity;
        } catch (Throwable ignored) {

        }
        // Reached only after an exception above; the entity is returned with whatever extras were
        // already written.
        return highLightEntity;
    }

    /**
     * Raw Map view of the live extras; changes made through it affect this entity.
     */
    public Map getExtraMap() {
        return mExtraMap;
    }

    /**
     *  Additional information attached to the highlight behavior is passed through this method
     * @param key key
     * @param value value
     * @return this entity
     */
    public HighLightEntity withExtraValue(String key, Object value) {
        mExtraMap.put(key, value);
        return this;
    }
}
