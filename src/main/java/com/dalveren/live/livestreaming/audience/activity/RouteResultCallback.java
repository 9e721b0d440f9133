package com.dalveren.live.livestreaming.audience.activity;

import com.dalveren.live.livestreaming.route.RouteNavigator;

/** A route that a room asked for opened another page: leaving the screen for it does not go to picture-in-picture. */
public class RouteResultCallback implements RouteNavigator.Callback {

    public final AudienceRoomCallback activity;

    public RouteResultCallback(AudienceRoomCallback activity) {
        this.activity = activity;
    }

    @Override
    public void onRouteResult(boolean opened) {
        if (opened) {
            activity.skipPipOnNextLeave();
        }
    }
}
