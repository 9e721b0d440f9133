package com.dalveren.app.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * The React page screen's generated entry: IntentBuilder_ makes the intent that opens the React
 * module moduleName, by class name, with what the page reads.
 */
public final class ReactActivity_ {

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, new Intent().setClassName(context, ReactActivity_.class.getName()));
        }

        public IntentBuilder_ moduleName(String moduleName) {
            return super.extra("moduleName", moduleName);
        }

        public IntentBuilder_ propsEvent(String propsEvent) {
            return super.extra("propsEvent", propsEvent);
        }

        public IntentBuilder_ processingIndicator(int processingIndicator) {
            return super.extra("processingIndicator", processingIndicator);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
