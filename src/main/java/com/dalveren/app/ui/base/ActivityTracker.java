/*
 * Receives application lifecycle callbacks and keeps a record for each activity with its creation
 * time and latest lifecycle state. The records sit in a weak-keyed map, alongside a list of weak
 * references. Queries pick the newest activity of a given kind by creation time. Resume, pause and
 * stop events recompute which resumed activity is newest. When that activity is an ActivityHelper,
 * the matching React instance manager is told that it is now the host. PageInfo turns an activity
 * into a type, name and id for tracking.
 */
package com.dalveren.app.ui.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.react.ReactInstanceManager;
import com.google.gson.annotations.SerializedName;
import com.dalveren.app.dre.DRESinglePageActivity;
import com.dalveren.app.plugin.dynamicfeature.DfActivity;
import com.dalveren.app.react.ReactActivity;
import com.dalveren.app.react.ReactActivity2;
import com.dalveren.app.react.ReactActivity3;
import com.dalveren.app.react.ReactApplicationManager;
import com.dalveren.app.react.context.MultiContextManager;
import com.dalveren.app.react.flow.ReactFlowIntentFactory;
import com.dalveren.app.ui.drawer.DrawerActivity;
import com.dalveren.app.ui.drawer.DrawerController;
import com.dalveren.app.ui.webview.WebPageActivity;
import com.dalveren.app.web2.Web2Activity;
import com.dalveren.leego.adapter.navigator.NavPage;
import com.dalveren.monitor.trace.TraceHelper;
import com.dalveren.react.sdk.activity.ActivityHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Appended on create in creation order; destroy removes the first entry that matches.
     */
    public final List<WeakReference<Activity>> activityRefs = new ArrayList<>();

    /**
     * Weak keys: an entry vanishes once its activity is garbage collected, even if no destroy
     * callback removed it.
     */
    public final Map<Activity, ActivityRecord> activityRecords = new WeakHashMap<>();

    public ActivityTracker() {

    }

    /**
     * Scans all records for the greatest createdAt and skips DfActivity instances; the strict
     * comparison keeps the first-seen entry on equal timestamps, and an empty map gives null.
     */
    public Activity getMostRecentActivity() {
        Activity activity = null;
        long lastCreatedAt = 0;
        for (Map.Entry<Activity, ActivityRecord> entry : activityRecords.entrySet()) {
            if (entry.getValue().createdAt > lastCreatedAt
                    && !(entry.getKey() instanceof DfActivity)) {
                lastCreatedAt = entry.getValue().createdAt;
                activity = entry.getKey();
            }
        }

        return activity;
    }

    /**
     * Same newest-by-creation scan, limited to WebPageActivity; null when none is tracked.
     */
    public WebPageActivity getMostRecentWebViewActivity() {
        WebPageActivity activity = null;
        long lastCreatedAt = 0;
        for (Map.Entry<Activity, ActivityRecord> entry : activityRecords.entrySet()) {
            if (entry.getValue().createdAt > lastCreatedAt
                    && entry.getKey() instanceof WebPageActivity) {
                lastCreatedAt = entry.getValue().createdAt;
                activity = (WebPageActivity) entry.getKey();
            }
        }

        return activity;
    }

    /**
     * Same scan, limited to Web2Activity.
     */
    public Web2Activity getMostRecentWeb2Activity() {
        Web2Activity activity = null;
        long lastCreatedAt = 0;
        for (Map.Entry<Activity, ActivityRecord> entry : activityRecords.entrySet()) {
            if (entry.getValue().createdAt > lastCreatedAt
                    && entry.getKey() instanceof Web2Activity) {
                lastCreatedAt = entry.getValue().createdAt;
                activity = (Web2Activity) entry.getKey();
            }
        }

        return activity;
    }

    /**
     * Gson serializes it under the names pageType, pageName and pageID.
     */
    public static class PageInfo {

        @SerializedName("pageType")
        public final int pageType;

        @SerializedName("pageName")
        public final String pageName;

        @SerializedName("pageID")
        public final String pageId;

        public PageInfo(int pageType, String pageName, String pageId) {
            this.pageType = pageType;
            this.pageName = pageName;
            this.pageId = pageId;
        }

        public static PageInfo fromActivity(Activity activity) {
            int pageType;
            String pageName;
            String pageId;
            // A null activity yields type 0 with an empty name and id.
            if (activity == null) {
                return new PageInfo(0, "", "");
            }
            // Type codes: 2 for ReactActivity, 3 for DRESinglePageActivity, 4 for either web
            // activity, 1 for any other activity; a DrawerActivity uses its controller's info or
            // type 0.
            if (activity instanceof ReactActivity) {
                ReactActivity reactActivity = (ReactActivity) activity;
                pageType = 2;
                pageName = reactActivity.getPageName();
                pageId = Objects.toString(reactActivity.getReactTag());
            } else if (activity instanceof DRESinglePageActivity) {
                DRESinglePageActivity dreActivity = (DRESinglePageActivity) activity;
                pageType = 3;
                NavPage navPage = dreActivity.navigator.getPage();
                // pageKey is read from the navigator page's params and is null when there is no
                // page or no params.
                Object pageKey =
                        navPage != null && navPage.params != null
                                ? navPage.params.get("pageKey")
                                : null;

                String moduleName =
                        navPage == null
                                ? "default"
                                : (navPage.getModuleName() == null
                                        ? "default"
                                        : navPage.getModuleName());
                // String concatenation writes a null key as text, so a page without params in
                // module home becomes dre/home/null; a missing page or module name becomes
                // default.
                pageName = "dre/" + moduleName + "/" + pageKey;
                pageId = Objects.toString(dreActivity.getDREPageId());
            } else if (activity instanceof WebPageActivity) {
                pageType = 4;
                WebPageActivity webActivity = (WebPageActivity) activity;
                pageName = webActivity.getPageUrl();
                // The id is the activity's hash code as text, so it identifies the instance, not
                // the URL.
                pageId = Objects.toString(webActivity.hashCode());
            } else if (activity instanceof Web2Activity) {
                pageType = 4;
                Web2Activity webActivity = (Web2Activity) activity;
                pageName = webActivity.url;
                pageId = Objects.toString(webActivity.hashCode());
            } else if (activity instanceof DrawerActivity) {
                DrawerActivity drawerActivity = (DrawerActivity) activity;
                DrawerController drawerController = drawerActivity.getDrawerController();
                // Falls back to type 0 with the screen name when there is no controller or it
                // returns no info.
                if (drawerController != null) {
                    PageInfo pageInfo = drawerController.getTrackingInfo();
                    if (pageInfo != null) {
                        return pageInfo;
                    }
                }
                return new PageInfo(0, drawerActivity.getScreenName(),
                        String.valueOf(activity.hashCode()));
            } else {
                pageType = 1;
                pageName = activity.getClass().getSimpleName();
                pageId = Objects.toString(activity.hashCode());
            }
            return new PageInfo(pageType, pageName, pageId);
        }
    }

    public enum ActivityState {
        CREATED,
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED,
    }

    /**
     * Creation time is fixed at construction; state starts as CREATED and the lifecycle callbacks
     * advance it.
     */
    public static class ActivityRecord {
        public final long createdAt;
        public ActivityState state;

        public ActivityRecord() {
            this.createdAt = System.currentTimeMillis();
            this.state = ActivityState.CREATED;
        }
    }

    /**
     * Recomputed by updateResumedActivity and read through getCurrentActivity.
     */
    public Activity resumedActivity = null;

    /** The screen in front (resumed), or null. */
    public Activity getCurrentActivity() {
        return resumedActivity;
    }

    public void markPaused(Activity activity) {
        ActivityRecord record = activityRecords.get(activity);
        if (record != null) {
            record.state = ActivityState.PAUSED;
        }
        // Recomputed after every pause so the front activity reflects the change.
        updateResumedActivity();
    }

    public void markResumed(Activity activity) {
        ActivityRecord record = activityRecords.get(activity);
        if (record != null) {
            record.state = ActivityState.RESUMED;
        }
        updateResumedActivity();
    }

    /**
     * Chooses, among RESUMED records, the one created last; starting at -1 lets any timestamp
     * qualify. For example, with A created at 1000 and B at 2000 and both resumed, B is chosen;
     * after B pauses, A is. With none resumed the field stays null and both React blocks are
     * skipped, because instanceof is false for null.
     */
    public final void updateResumedActivity() {
        resumedActivity = null;
        long lastCreatedAt = -1;
        for (Map.Entry<Activity, ActivityRecord> entry : activityRecords.entrySet()) {
            ActivityRecord record = entry.getValue();
            if (record.state == ActivityState.RESUMED && record.createdAt > lastCreatedAt) {
                resumedActivity = entry.getKey();
                lastCreatedAt = record.createdAt;
            }
        }
        // For the main React host, hands the resumed activity to its instance manager unless it is
        // a ReactActivity2; the current context is also resumed with it when its current activity
        // differs, so the context follows the new front activity.
        if (ReactApplicationManager.getInstance().isReactInitialized()
                && resumedActivity instanceof ActivityHelper) {
            if (!(resumedActivity instanceof ReactActivity2)) {
                ReactInstanceManager manager =
                        ReactApplicationManager.getInstance()
                                .reactHost
                                .getReactInstanceManager();
                manager.onHostResume(resumedActivity);
                if (manager.getCurrentReactContext() != null
                        && manager.getCurrentReactContext().getCurrentActivity()
                                != resumedActivity) {
                    manager.getCurrentReactContext().onHostResume(resumedActivity);
                }
            }
        }
        // The same hand-off for the multi-context manager, taken only when version 2 is supported
        // and enabled, and skipped for ReactActivity3.
        if (MultiContextManager.isV2Supported()
                && MultiContextManager.enabled
                && resumedActivity instanceof ActivityHelper) {
            if (!(resumedActivity instanceof ReactActivity3)) {
                com.facebook.shopee.react.ReactInstanceManager manager =
                        ReactApplicationManager.getInstance().getReactInstanceManager();
                manager.onHostResume(resumedActivity);
                if (manager.getCurrentReactContext() != null
                        && manager.getCurrentReactContext().getCurrentActivity()
                                != resumedActivity) {
                    manager.getCurrentReactContext().onHostResume(resumedActivity);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        TraceHelper.begin(
                "onActivityCreated", "com/dalveren/app/ui/base/ActivityTracker", "lifecycle");
        // A new record replaces any earlier one for the same activity and resets its creation
        // time.
        activityRecords.put(activity, new ActivityRecord());
        activityRefs.add(new WeakReference<>(activity));
        TraceHelper.end(
                "onActivityCreated", "com/dalveren/app/ui/base/ActivityTracker", "lifecycle");
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activityRecords.remove(activity);

        // Removes only the first reference pointing at this activity, then returns.
        for (int i = 0; i < activityRefs.size(); i++) {
            if (activityRefs.get(i).get() == activity) {
                activityRefs.remove(i);
                return;
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Activities that belong to a React flow are not marked, so their records keep their
        // previous state.
        if (ReactFlowIntentFactory.getFlow(activity) == null) {
            markPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        TraceHelper.begin("onActivityResumed", "com/dalveren/app/ui/base/ActivityTracker", "lifecycle");
        if (ReactFlowIntentFactory.getFlow(activity) == null) {
            markResumed(activity);
        }
        TraceHelper.end("onActivityResumed", "com/dalveren/app/ui/base/ActivityTracker", "lifecycle");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {
        TraceHelper.begin("onActivityStarted", "com/dalveren/app/ui/base/ActivityTracker", "lifecycle");
        // The started state does not change the front activity, so nothing is recomputed here.
        ActivityRecord record = activityRecords.get(activity);
        if (record != null) {
            record.state = ActivityState.STARTED;
        }

        TraceHelper.end("onActivityStarted", "com/dalveren/app/ui/base/ActivityTracker", "lifecycle");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityRecord record = activityRecords.get(activity);
        if (record != null) {
            record.state = ActivityState.STOPPED;
        }

        // Stopping also recomputes the front activity from the updated states.
        updateResumedActivity();
    }
}
