package com.dalveren.app.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * The React page screen's generated entry: IntentBuilder_ makes the intent that opens the React
 * module moduleName, by class name, with what the page reads; the screen takes those extras in
 * before it is created.
 */
public final class ReactActivity_ extends ReactPageActivityV2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        injectExtras_();
        super.onCreate(savedInstanceState);
    }

    private void injectExtras_() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("moduleName")) {
                moduleName = extras.getString("moduleName");
            }
            if (extras.containsKey("bundleName")) {
                bundleName = extras.getString("bundleName");
            }
            if (extras.containsKey("pushData")) {
                pushDataJson = extras.getString("pushData");
            }
            if (extras.containsKey("propsEvent")) {
                eventProps = extras.getString("propsEvent");
            }
            if (extras.containsKey("processingIndicator")) {
                processingIndicatorType = extras.getInt("processingIndicator");
            }
        }
    }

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
