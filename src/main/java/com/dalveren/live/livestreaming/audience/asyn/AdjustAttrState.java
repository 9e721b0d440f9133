package com.dalveren.live.livestreaming.audience.asyn;

/** Whether the live screen's attribute adjustment task was queued in this process. */
public final class AdjustAttrState {

    public static boolean tried;

    private AdjustAttrState() {
    }
}
