package com.dalveren.live.livestreaming.base;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

/** The base of the live streaming screens: each names its page and reads its launch parameters. */
public abstract class BaseActivity extends AppCompatActivity {

    /** The intent extra that holds a screen's launch parameters. */
    public static final String KEY_PARAM = "key_param";

    /** The screen itself, as its views' context. */
    public final Context context = this;
    /** Whether the screen draws under a see-through status bar, and whether its window gets the status bar's inset. */
    public boolean immersiveStatusBar;
    public boolean hasStatusBarInset;

    public abstract String getPageName();

    /** The screen's launch parameters from the intent, or the fallback when it carries none of that type. */
    public <T extends Serializable> T getIntentParam(Intent intent, Class<T> type, T fallback) {
        Serializable param = intent == null ? null : intent.getSerializableExtra(KEY_PARAM);
        return type.isInstance(param) ? type.cast(param) : fallback;
    }
}
