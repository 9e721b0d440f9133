/*
 * A route that pairs the fixed string path "ModifaceDemo" with ForbiddenZoneActivity; both methods
 * return constant values, so every instance describes the same destination.
 */
package com.dalveren.android.pluginmodiface;

import android.app.Activity;

import com.dalveren.android.pluginmodiface.forbiddenzone.ForbiddenZoneActivity;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.Path;
import com.dalveren.navigator.routing.path.StringPath;

public final class ModifaceDemoRoute extends Route {
    @Override // com.dalveren.navigator.routing.Route
    public final Class<? extends Activity> activityClass() {
        return ForbiddenZoneActivity.class;
    }

    @Override
    public final Path path() {
        return new StringPath("ModifaceDemo");
    }
}
