package com.dalveren.luban;

import android.util.Log;

import com.dalveren.luban.api.custom.ICustomEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Entry to the monitoring SDK. Its collection server can't be had here, so the events and reports
 * go to Android's log under the tag "LuBan".
 */
public final class LuBanSDK {
    private static final String TAG = "LuBan";
    private static final CustomEvents CUSTOM_EVENTS = new CustomEvents();
    private static final PageInfo PAGE_INFO = new PageInfo();
    private static final NonFatal NON_FATAL = new NonFatal();

    private LuBanSDK() {
    }

    public static CustomEvents customEvent() {
        return CUSTOM_EVENTS;
    }

    public static PageInfo pageInfo() {
        return PAGE_INFO;
    }

    public static NonFatal nonFatal() {
        return NON_FATAL;
    }

    /** Custom events, each of a numeric type. */
    public static final class CustomEvents {
        public ICustomEvent newEvent(int type) {
            return new Event(type);
        }
    }

    /** The page the user is on, as monitoring names it. */
    public static final class PageInfo {
        private volatile String pageId = "";

        public String getPageId() {
            return pageId;
        }
    }

    /** Reports of errors that the app caught and lived through. */
    public static final class NonFatal {
        public void reportException(Throwable throwable) {
            Log.e(TAG, "non-fatal", throwable);
        }

        public void reportCriticalException(Throwable throwable, String code, Map<String, String> extras) {
            Log.e(TAG, "critical " + code + " " + extras, throwable);
        }
    }

    private static final class Event implements ICustomEvent {
        private final int type;
        private final List<String> dimensions = new ArrayList<>();

        Event(int type) {
            this.type = type;
        }

        @Override
        public ICustomEvent putDimension(String value) {
            dimensions.add(value);
            return this;
        }

        @Override
        public void report() {
            Log.i(TAG, "event " + type + " " + dimensions);
        }
    }
}
