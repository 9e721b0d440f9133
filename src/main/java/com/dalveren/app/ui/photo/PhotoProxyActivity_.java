package com.dalveren.app.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * The photo picker's generated entry: IntentBuilder_ makes the intent that opens it, by class
 * name, with the picker's options; the picker hands the chosen images back as its result.
 */
public final class PhotoProxyActivity_ {

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, new Intent().setClassName(context, PhotoProxyActivity_.class.getName()));
        }

        public IntentBuilder_ createFragmentsAfterAttach(boolean createFragmentsAfterAttach) {
            return super.extra("createFragmentsAfterAttach", createFragmentsAfterAttach);
        }

        public IntentBuilder_ fullscreen(boolean fullscreen) {
            return super.extra("fullscreen", fullscreen);
        }

        public IntentBuilder_ filterCode(String filterCode) {
            return super.extra("filterCode", filterCode);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            return new PostActivityStarter(context);
        }
    }
}
