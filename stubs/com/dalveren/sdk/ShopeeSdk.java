// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.sdk.event.JsonDataEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's entry. The SDK's features that listen to its events can't be had, so the events that
 * the app sends are kept, by name and data, in the order sent; so are the request codes of the
 * results of its screens that the app hands back.
 */
public final class ShopeeSdk {
    private static final ShopeeSdk INSTANCE = new ShopeeSdk();

    /** The SDK's React module, which hosts the React pages of screens. */
    public final com.dalveren.sdk.modules.app.react.ReactModule reactModule =
            new com.dalveren.sdk.modules.app.react.ReactModule();

    public final List<String> sentEventNames = new ArrayList<>();
    public final List<JsonDataEvent> sentEvents = new ArrayList<>();

    public final List<Integer> resultRequestCodes = new ArrayList<>();

    /** Where the app hands the results of the SDK's screens. */
    public final ActivityResultListener activityResultListener =
            (activity, requestCode, resultCode, data) -> resultRequestCodes.add(requestCode);

    /** Makes the React pages that the app shows in parts of its screens (a drawer's page). */
    public final ReactModules reactModules = new ReactModules();

    /** The signed-in user: none here, user 0. */
    public final UserModule userModule = new UserModule();

    /** The SDK's navigator of the app's pages. */
    public final com.dalveren.sdk.modules.ui.navigator.Navigator navigator =
            new com.dalveren.sdk.modules.ui.navigator.Navigator();

    public static final class UserModule {
        public UserInfo getUserInfo() {
            return new UserInfo();
        }
    }

    public static final class UserInfo {
        public long userId;
    }

    public static ShopeeSdk getInstance() {
        return INSTANCE;
    }

    public static ShopeeSdk instance() {
        return INSTANCE;
    }

    public static final class ReactModules {
        public com.dalveren.sdk.modules.ui.react.ReactModuleBridge newModule(Activity activity) {
            return new com.dalveren.sdk.modules.ui.react.ReactModuleBridge(activity);
        }

        /** A page in one of the contexts of the app's own React runtime: React runs one instance here. */
        public com.dalveren.sdk.modules.ui.react.ReactModuleBridge newModule(Activity activity, boolean multiContext) {
            return newModule(activity);
        }
    }

    public void sendEvent(String name, JsonDataEvent event) {
        sentEventNames.add(name);
        sentEvents.add(event);
    }

    public interface ActivityResultListener {
        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }
}
