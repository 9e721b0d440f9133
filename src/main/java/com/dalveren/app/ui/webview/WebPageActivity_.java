package com.dalveren.app.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;
import android.os.Bundle;

/**
 * The web page screen as the manifest declares it: it reads the screen's extras (each under its
 * field's name; the NFC tag under the system's) before the screen is created. IntentBuilder_
 * makes the intent that opens a URL in it.
 */
public class WebPageActivity_ extends WebPageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        injectExtras_();
        super.onCreate(savedInstanceState);
    }

    private void injectExtras_() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        navbarJson = extras.getString("navbarJson", navbarJson);
        slideDownOnFinish = extras.getBoolean("slideDownOnFinish", slideDownOnFinish);
        fromNotification = extras.getBoolean("fromNotification", fromNotification);
        fromDeeplink = extras.getBoolean("fromDeeplink", fromDeeplink);
        url = extras.getString("url", url);
        pageId = extras.getString("pageId", pageId);
        tabsJson = extras.getString("tabsJson", tabsJson);
        tabsConfigJson = extras.getString("tabsConfigJson", tabsConfigJson);
        preloadJson = extras.getString("preloadJson", preloadJson);
        lastPageJs = extras.getString("lastPageJs", lastPageJs);
        cacheKey = extras.getString("cacheKey", cacheKey);
        tabType = extras.getInt("tabType", tabType);
        popUpJson = extras.getString("popUpJson", popUpJson);
        if (extras.getParcelable("android.nfc.extra.TAG") instanceof Tag) {
            nfcTag = extras.getParcelable("android.nfc.extra.TAG");
        }
    }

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
