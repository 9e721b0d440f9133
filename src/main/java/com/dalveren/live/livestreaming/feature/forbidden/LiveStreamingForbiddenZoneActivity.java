/*
 * Full-screen activity that first makes a dynamically delivered feature module and its resources
 * available, then shows a page with a close button, an info text and a version text. The version
 * text is built off the main thread: a one-item Flowable is mapped by VersionMapper on a
 * ForbiddenZoneExecutors executor. The result goes to VersionLoadConsumer on the main thread, and
 * errors go to VersionErrorConsumer. The subscription is kept so that onDestroy can dispose it,
 * and ResourceUtils is attached in onCreate and detached in onDestroy.
 */
package com.dalveren.live.livestreaming.feature.forbidden;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.addon.dynamicfeatures.DynamicFeatureInstaller;
import com.dalveren.app.application.ApplicationHolder;
import com.dalveren.app.plugin.PluginLauncher;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneExecutors;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryComponent;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.util.LiveStreamingLocale;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.sz.endpoint.Preconditions;
import com.dalveren.tw.dfpluginshopee7.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class LiveStreamingForbiddenZoneActivity extends Activity {

    public TextView versionInfoView;
    public TextView shopeeInfoView;

    public int retryCount;

    /**
     * Set in onCreate and held until onDestroy; it is null before the subscription and after
     * disposal.
     */
    private Disposable versionDisposable;

    @Override
    public final void attachBaseContext(Context base) {
        // The install and resource setup run as soon as the base context is attached, which comes
        // before onCreate.
        super.attachBaseContext(base);
        DynamicDeliveryComponent dynamicDelivery = DynamicDeliveryHolder.component;
        Preconditions.checkNotNull(dynamicDelivery);
        dynamicDelivery.getInstaller().install(this);
        ApplicationHolder.getInstance().initResource();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Repeats the same install and resource setup as attachBaseContext, and does it before the
        // superclass handles the new configuration.
        DynamicDeliveryComponent dynamicDelivery = DynamicDeliveryHolder.component;
        Preconditions.checkNotNull(dynamicDelivery);
        dynamicDelivery.getInstaller().install(this);
        ApplicationHolder.getInstance().initResource();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // A module is installed and loaded only when the launching intent names one under
        // "dfm_dependencies". This happens before super.onCreate and before the layout below is
        // inflated.
        if (getIntent() != null && getIntent().getStringExtra("dfm_dependencies") != null) {
            String dfmName = getIntent().getStringExtra("dfm_dependencies");
            List<String> list = Collections.singletonList(dfmName);
            DynamicFeatureInstaller.instance.installModules(list, null);
            PluginLauncher.instance.loadPlugin(this, dfmName);
            ApplicationHolder.getInstance().initResource();
        }
        super.onCreate(savedInstanceState);
        // Both calls come before setContentView, ahead of any view inflation.
        LiveStreamingLocale.apply(this);
        ResourceUtils.attach(this);
        setContentView(R.layout.live_streaming_activity_forbidden_zone);
        ImageView closeView = findViewById(R.id.iv_close_btn);
        closeView.setOnClickListener(new CloseClickListener(this));
        shopeeInfoView = findViewById(R.id.tv_shopee_info);
        shopeeInfoView.setOnClickListener(new ShopeeInfoClickListener(this));
        versionInfoView = findViewById(R.id.tv_version_info);

        // Flowable.just(0) emits a single item, so the mapper runs once for each onCreate.
        Flowable source = Flowable.just(0);
        Flowable versionSource = new FlowableMap<>(source, new VersionMapper(this));
        ThreadPoolExecutor executor = ForbiddenZoneExecutors.getExecutor();
        // subscribeOn runs the mapping on the executor's thread. observeOn moves the result and
        // any error to the main thread, where the text views can be touched.
        versionDisposable = versionSource.subscribeOn(new ExecutorScheduler(executor, false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VersionLoadConsumer(this), new VersionErrorConsumer());
    }

    /**
     * Reads the stream as UTF-8 one line at a time and appends "\n" after every line. Input
     * "a\r\nb" yields "a\nb\n", and empty input yields "". On an IOException it logs the error and
     * returns whatever was read before the failure.
     */
    public static String readStreamToString(LiveStreamingForbiddenZoneActivity activity,
            InputStream input) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        StringBuffer buffer = new StringBuffer();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }
        } catch (IOException e) {
            LiveLog.e(e, "");
        }
        return buffer.toString();
    }

    @Override
    public final void onDestroy() {
        // Disposing keeps a result that is still pending from reaching the consumers after
        // destruction. Setting the field to null makes a repeated call do nothing.
        if (versionDisposable != null) {
            versionDisposable.dispose();
            versionDisposable = null;
        }
        super.onDestroy();
        // Detach runs after super.onDestroy and pairs with the attach made in onCreate.
        ResourceUtils.detach(this);
    }
}
