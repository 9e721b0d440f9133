package com.dalveren.ubt;

import android.os.Bundle;

import com.dalveren.shopeetracker.duration.model.PageEndModel;
import com.dalveren.shopeetracker.duration.model.PageStartModel;
import com.dalveren.shopeetracker.duration.model.PageUpdateModel;
import com.dalveren.shopeetracker.duration.model.SectionHiddenModel;
import com.dalveren.shopeetracker.duration.model.SectionShowModel;
import com.dalveren.shopeetracker.model.EventDataSource;
import com.dalveren.shopeetracker.rcmd.RCMDFetchConfig;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/** The user behaviour (UBT) tracker: events of the user's actions, page durations and traffic source. */
public interface UbtTracker {
    void click(String pageType, String pageSection, String targetType, Map<String, Object> map);

    void click(String pubId, String pubContextId, String pageType, String pageSection, String targetType, Map<String, Object> map);

    void impression(String pageType, String pageSection, String targetType, Map<String, Object> map);

    void impression(String pubId, String pubContextId, String pageType, String pageSection, String targetType, Map<String, Object> map);

    void view(String pageType, String pageSection, String targetType, Map<String, Object> map);

    void view(String pubId, String pubContextId, String pageType, String pageSection, String targetType, Map<String, Object> map);

    void trackEvent(String operation, String pageType, String pageSection, String targetType, Map<String, Object> map);

    void trackEvent(String pubId, String pubContextId, String operation, String pageType, String pageSection, String targetType, Map<String, Object> map);

    void trackEvent(EventDataSource source);

    /** The recent events that the configs ask for. */
    JSONArray fetchRCMDEvent(List<RCMDFetchConfig> configs);

    /** An event that JavaScript sends through a bridge, as its JSON object. */
    void receiveEventFromBridge(Map<String, Object> body);

    void setTrafficSource(Bundle bundle);

    void trackPageStart(PageStartModel model);

    void trackPageEnd(PageEndModel model);

    void trackPageUpdate(PageUpdateModel model);

    void trackSectionShow(SectionShowModel model);

    void trackSectionHidden(SectionHiddenModel model);
}
