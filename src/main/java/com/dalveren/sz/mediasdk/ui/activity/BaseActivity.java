package com.dalveren.sz.mediasdk.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.sz.mediasdk.mediautils.base.BaseContext;

/**
 * A page of a media SDK job: when it asks for it, each showing is counted as a view of the job's
 * page. With its base features on, the page runs full screen. It is told the page that opened it
 * in the "fromPage" extra, and frees what it holds when it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Context activityContext;
    public String fromPage = "";

    public abstract String getJobId();

    public boolean needUploadPageView() {
        return true;
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public boolean isBaseFeatureEnabled() {
        return true;
    }

    /** Whether the page's impression was counted already; the base counts none. */
    public boolean isPageTracked() {
        return false;
    }

    public void prepareWindow() {
        if (isBaseFeatureEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Frees what the page holds; finishing tells whether the page closes for good. */
    public void releaseResource(boolean finishing) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        if (BaseContext.appContext == null) {
            BaseContext.appContext = getApplicationContext();
        }
        String from = getIntent().getStringExtra("fromPage");
        if (from != null) {
            fromPage = from;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needUploadPageView()) {
            Log.i("MediaSdkPageView", "job " + getJobId() + " page " + getPageName());
        }
    }

    @Override
    protected void onDestroy() {
        releaseResource(isFinishing());
        super.onDestroy();
    }
}
