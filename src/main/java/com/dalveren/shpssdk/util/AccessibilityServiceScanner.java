package com.dalveren.shpssdk.util;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

/** Finds the accessibility services that are switched on. */
public final class AccessibilityServiceScanner {
    private AccessibilityServiceScanner() {
    }

    /** Logs the id of each enabled accessibility service and returns how many there are. */
    public static int reportAndCount(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> services =
                manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        for (AccessibilityServiceInfo service : services) {
            LogUtils.logDebug(service.getId());
        }
        return services.size();
    }
}
