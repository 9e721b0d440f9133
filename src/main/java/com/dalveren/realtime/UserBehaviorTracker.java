package com.dalveren.realtime;

import com.dalveren.shopeetracker.model.EventDataSource;

import java.util.Map;

/** The realtime user behaviour tracker: events that are sent at once, not batched. */
public interface UserBehaviorTracker {
    void click(String pageType, String pageSection, String targetType, Map<String, Object> targetProperty);

    void click(String pubId, String pubContextId, String pageType, String pageSection, String targetType, Map<String, Object> targetProperty);

    void impression(String pageType, String pageSection, String targetType, Map<String, Object> targetProperty);

    void impression(String pubId, String pubContextId, String pageType, String pageSection, String targetType, Map<String, Object> targetProperty);

    void view(String pageType, String pageSection, String targetType, Map<String, Object> targetProperty);

    void view(String pubId, String pubContextId, String pageType, String pageSection, String targetType, Map<String, Object> targetProperty);

    void trackEvent(String operation, String pageType, String pageSection, String targetType, Map<String, Object> targetProperty);

    void trackEvent(String pubId, String pubContextId, String operation, String pageType, String pageSection, String targetType, Map<String, Object> targetProperty);

    void trackEvent(EventDataSource source);

    void receiveEventFromBridge(Map<String, Object> eventData);
}
