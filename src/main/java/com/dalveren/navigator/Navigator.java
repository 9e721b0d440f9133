package com.dalveren.navigator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.navigator.options.PushOption;

/**
 * Opens pages: a path names an activity class or a URL. The data goes along as JSON text, the
 * way NavigationIntent reads it back.
 */
public class Navigator {

    public static final JsonParser parser = new JsonParser();

    /** Leaves the screen, handing the data back to the one under it. */
    public void pop(Activity activity, JsonObject data, com.dalveren.navigator.options.PopOption option) {
        activity.finish();
    }

    public void push(Activity activity, NavigationPath path, JsonObject data, PushOption option) {
        Intent intent;
        if (path.hasActivityClass()) {
            intent = new Intent(activity, path.getActivityClass());
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path.getUrl())).setPackage(activity.getPackageName());
        }
        intent.putExtra("NAVIGATION_PATH_INTENT_KEY", path);
        if (data != null) {
            intent.putExtra("NAVIGATION_DATA_INTENT_KEY", data.toString());
        }
        intent.putExtra("PUSH_TYPE_INTENT_KEY", option.getType());
        // A path that no screen of the app answers opens nothing.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /** Opens the path with the given data. */
    public void navigate(Activity activity, JsonObject data, NavigationPath path) {
        push(activity, path, data, PushOption.of(0));
    }

    /** Opens the path with the given parameters (JSON text) as its data. */
    public void jump(Activity activity, String params, NavigationPath path) {
        JsonObject data = params == null ? null : parser.parse(params).getAsJsonObject();
        push(activity, path, data, PushOption.of(0));
    }
}
