package com.dalveren.sz.mediasdk.ui.activity;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/** A page of a media SDK job: when it asks for it, each showing is counted as a view of the job's page. */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract String getJobId();

    public boolean needUploadPageView() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needUploadPageView()) {
            Log.i("MediaSdkPageView", "job " + getJobId() + " page " + getClass().getSimpleName());
        }
    }
}
