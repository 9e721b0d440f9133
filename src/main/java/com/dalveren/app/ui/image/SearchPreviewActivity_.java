package com.dalveren.app.ui.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * The image search preview screen's generated entry: IntentBuilder_ makes the intent that opens
 * it, by class name, with the image and how to preview it as extras.
 */
public final class SearchPreviewActivity_ {

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, new Intent().setClassName(context, SearchPreviewActivity_.class.getName()));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            return new PostActivityStarter(context);
        }
    }
}
