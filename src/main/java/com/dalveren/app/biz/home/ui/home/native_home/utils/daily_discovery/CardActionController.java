/*
 * The actions on a Daily Discover card (removing it, reporting it) tell their caller how they went
 * through a CardActionCallback.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

public final class CardActionController {

    private CardActionController() {
    }

    /** Told once an action on a card ends: the error, if any, and whether it succeeded. */
    public interface CardActionCallback {
        void onResult(Throwable error, boolean success);
    }
}
