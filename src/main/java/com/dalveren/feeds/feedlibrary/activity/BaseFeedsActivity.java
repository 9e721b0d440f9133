package com.dalveren.feeds.feedlibrary.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.dalveren.navigator.NavigationIntent;

/** The base of the feeds' screens: the navigation's data that opened the screen. */
public abstract class BaseFeedsActivity extends AppCompatActivity {

    /** The screen itself, as the context that its views and loads are made for. */
    public final Context context = this;

    /** The screen itself, as the activity that its views, lists and presenters are made for. */
    public final AppCompatActivity activity = this;

    /** True until the screen's first show has been told, so that later shows count as returns. */
    public boolean isInitial = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /** Whether the screen took the back press itself. */
    public boolean handleBackPressed() {
        return false;
    }

    /** Whether the screen hides the status bar. */
    public boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageShow();
        isInitial = false;
    }

    /** Tells the screen's show event; a screen that has one overrides it. */
    public void trackPageShow() {
    }

    /** The data that the navigation passed to this screen; empty when it passed none. */
    public JsonObject getParamJson() {
        JsonObject data = new NavigationIntent(getIntent()).getData();
        return data != null ? data : new JsonObject();
    }

    /** Whether a swipe from the edge closes the screen. */
    public boolean canSwipeBack() {
        return true;
    }

    /** Whether the screen takes part in the swipe back at all. */
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
