package com.dalveren.app.ui.webview;

import android.content.Context;
import android.content.Intent;

/**
 * The web page screen's generated entry: IntentBuilder_ makes the intent that opens a URL in it.
 * The intent names the screen by class name; start opens it where the manifest declares it.
 */
public final class WebPageActivity_ {

    public static class IntentBuilder_ {

        private final Context context;
        private final Intent intent;

        public IntentBuilder_(Context context) {
            this.context = context;
            this.intent = new Intent().setClassName(context, WebPageActivity_.class.getName());
        }

        public IntentBuilder_ url(String url) {
            intent.putExtra("url", url);
            return this;
        }

        public Intent get() {
            return intent;
        }

        public void start() {
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }
}
