/*
 * Activity showing a clip error page whose only action wired up is the close button. Before the
 * normal lifecycle it installs dynamic delivery into itself and reloads application resources, and
 * it repeats this on configuration changes. When the intent names a module under
 * "dfm_dependencies", that module is installed and loaded as a plugin before the layout is
 * inflated.
 */
package com.dalveren.live.livestreaming.feature.product.clip;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.app.application.ApplicationHolder;
import com.dalveren.app.plugin.PluginLauncher;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryComponent;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder;
import com.dalveren.live.livestreaming.anchor.coin.IndexedClickListener;
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView;
import com.dalveren.live.livestreaming.databinding.ActivityClipErrorPageBinding;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.Collections;

public final class ClipErrorPageActivity extends AppCompatActivity {

    /**
     * Assigned 0 in the static block below.
     */
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public ActivityClipErrorPageBinding viewBinding;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs right after the base context is attached, before onCreate and any layout inflation.
        DynamicDeliveryComponent mFeatureDelivery = DynamicDeliveryHolder.component;
        mFeatureDelivery.getInstaller().install(this);
        ApplicationHolder.getInstance().initResource();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Installing and reloading resources comes before super.onConfigurationChanged, so the
        // superclass handles the change with resources that are already reloaded.
        DynamicDeliveryComponent mFeatureDelivery = DynamicDeliveryHolder.component;
        mFeatureDelivery.getInstaller().install(this);
        ApplicationHolder.getInstance().initResource();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extra is read twice; when it is absent, only the installation done in
        // attachBaseContext applies.
        if (getIntent() != null && getIntent().getStringExtra("dfm_dependencies") != null) {
            String dfmService = getIntent().getStringExtra("dfm_dependencies");
            com.dalveren.addon.dynamicfeatures.DynamicFeatureInstaller.instance.installModules(Collections.singletonList(dfmService), null);
            PluginLauncher.instance.loadPlugin(this, dfmService);
            // All of this finishes before super.onCreate and before the layout below is inflated.
            ApplicationHolder.getInstance().initResource();
        }

        super.onCreate(savedInstanceState);
        // Inflated with no parent, and the root is then cast to ConstraintLayout for the binding.
        View view = getLayoutInflater().inflate(R.layout.activity_clip_error_page, null, false);
        int id = R.id.close;
        ImageView close = (ImageView) view.findViewById(R.id.close);
        if (close != null) {
            id = R.id.image;
            // The image and text views are only checked for presence; the binding keeps just the
            // root and the close button.
            if ((ImageView) view.findViewById(R.id.image) != null) {
                id = R.id.text;
                if ((LSRobotoTextView) view.findViewById(R.id.text) != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    viewBinding = new ActivityClipErrorPageBinding(root, close);
                    setContentView(root);

                    viewBinding.close.setOnClickListener(new IndexedClickListener(this, 3));
                    return;
                }
            }
        }
        // id names the first required view the layout lacks, matching the lookup order above.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
