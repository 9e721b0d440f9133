package com.dalveren.app.plugin.dynamicfeature;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.addon.common.AddonResponses;
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesAddon;
import com.dalveren.addon.dynamicfeatures.proto.DownloadListener;
import com.dalveren.addon.dynamicfeatures.proto.DownloadResult;
import com.dalveren.app.react.dynamic.DynamicErrorView;
import com.dalveren.app.react.dynamic.DynamicLoadingView;
import com.dalveren.tw.R;

import java.util.ArrayList;

/**
 * The screen that a page goes through when it needs feature modules or React bundles first: it
 * shows the loading screen that loadingUi chooses, downloads what downloadType names (0 modules, 1
 * bundles, 2 both), and finishes with RESULT_OK once all is in place. A failed download shows the
 * error screen, whose retry starts the download again.
 */
public class DfActivity extends AppCompatActivity {
    public ArrayList<String> moduleNames;
    public ArrayList<String> bundleNames;
    public int downloadType;
    public int loadingUi;
    public boolean hideCancelButton;
    public DynamicLoadingView loadingView;
    public DynamicErrorView errorView;
    public int moduleProgress;
    public int bundleProgress;
    public int moduleStatus;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        runOnUiThread(new LoadingUiRunnable(this));
        new DownloadStarter(this).run();
    }

    public void startDownload(DownloadCallback callback) {
        DynamicFeaturesAddon.Manager manager = DynamicFeaturesAddon.INSTANCE.getManager();
        if (downloadType == 0 || downloadType == 2) {
            manager.downloadModules(moduleNames, callback);
        }
        if (downloadType == 1 || downloadType == 2) {
            manager.downloadBundles(bundleNames, callback);
        }
    }

    /** Shows the loading screen's first state: downloading, nothing done yet. */
    public void setupLoadingView() {
        loadingView.getProgressStatusTextView().setText(R.string.label_rn_downloading);
        loadingView.setProgress(0, downloadType != 1);
    }

    public void onDownloadFinished() {
        setResult(RESULT_OK);
        finish();
    }

    /** Takes each status of the download to the screen. */
    public static final class DownloadCallback implements DownloadListener, DynamicErrorView.RnBundleCallback {
        public final DfActivity activity;

        public DownloadCallback(DfActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(AddonResponses<DownloadResult> response) {
            DfActivity dfActivity = activity;
            if (!response.isSuccess()) {
                dfActivity.runOnUiThread(new ErrorViewSetup(dfActivity, this, R.drawable.ic_dynamic_feature_error,
                        R.string.label_rn_download_failed, R.string.label_rn_download_failed_message));
                return;
            }
            DownloadResult result = response.data;
            if (result.bundles) {
                dfActivity.bundleProgress = result.progress;
            } else {
                dfActivity.moduleStatus = result.status;
                dfActivity.moduleProgress = result.progress;
                if (result.status == DownloadResult.STATUS_INSTALLING) {
                    dfActivity.runOnUiThread(new InitializingTextUpdater(dfActivity));
                    return;
                }
            }
            dfActivity.runOnUiThread(new ProgressUpdater(dfActivity));
        }

        @Override
        public void onAction() {
            activity.runOnUiThread(new LoadingUiRunnable(activity));
            new DownloadStarter(activity).run();
        }
    }
}
