/*
 * Shows a country-specific web page about story removal in a WebView. The dynamic delivery
 * installer is run on this activity both when its base context is attached and on each
 * configuration change. On creation, a module named in the launching intent may be installed and
 * loaded first. The theme, layout and WebView are set up after that.
 */
package com.dalveren.feeds.feedlibrary.storyremain;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryComponent;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder;
import com.dalveren.feeds.feedlibrary.data.module.CountryConfig;
import com.dalveren.sdk.SdkRegistry;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.instagram.auth.InstagramWebViewClient;
import com.dalveren.tw.dfpluginshopee8.R;

import java.util.Collections;

public class StoryOfflineActivity extends Activity {

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        DynamicDeliveryComponent component = DynamicDeliveryHolder.component;
        // checkNotNull throws if DynamicDeliveryHolder.component has not been set, so the
        // component must exist before this activity starts.
        Intrinsics.checkNotNull(component);
        component.getInstaller().install(this);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        DynamicDeliveryComponent component = DynamicDeliveryHolder.component;
        Intrinsics.checkNotNull(component);
        // Repeats the install done in attachBaseContext, before the superclass handles the new
        // configuration.
        component.getInstaller().install(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // When the intent names a dependency, it is requested as a one-element list from
            // DynamicFeatureInstaller and loaded through PluginLauncher, both before
            // super.onCreate runs.
            if (getIntent().getStringExtra("dfm_dependencies") != null) {
                String check = getIntent().getStringExtra("dfm_dependencies");
                com.dalveren.addon.dynamicfeatures.DynamicFeatureInstaller.instance.installModules(Collections.singletonList(check), null);
                com.dalveren.app.plugin.PluginLauncher.instance.loadPlugin(this, check);
            }
        }
        // The theme must be set before super.onCreate and setContentView so that the layout is
        // inflated with it.
        setTheme(R.style.sdk_sp_shopee_theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_offline);
        WebView mWebView = findViewById(R.id.webView);
        InstagramClient result = SdkRegistry.instance.instagramClient;
        // JavaScript is enabled and the shared Instagram client from SdkRegistry is handed to the
        // WebView's client, which receives the page's navigation callbacks.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new InstagramWebViewClient(this, result));
        final String countryCode = CountryConfig.getCountry();
        // SG keeps this default page, as does any code not listed below, including null, since
        // "SG".equals(null) is false and no other branch matches.
        String str = "https://marketplace-sg.example/m/feed-story-removal";
        if (!"SG".equals(countryCode)) {
            if ("ID".equals(countryCode)) {
                str = "https://marketplace-id.example/m/info-story-dihapus";
            } else if ("MY".equals(countryCode)) {
                str = "https://marketplace-my.example/events3/code/4278678043/";
            } else if ("TW".equals(countryCode)) {
                str = "https://marketplace-tw.example/m/storyremoval";
            } else if ("TH".equals(countryCode)) {
                str = "https://marketplace-th.example/m/story-removal";
            } else if ("VN".equals(countryCode)) {
                str = "https://marketplace-vn.example/m/tambiet-story";
            } else if ("PH".equals(countryCode)) {
                str = "https://marketplace-ph.example/m/stories-sunset";
            }
        }
        mWebView.loadUrl(str);
    }
}
