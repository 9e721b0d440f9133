package com.dalveren.live.livestreaming.base;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.sdk.util.GsonHolder;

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

    /**
     * The screen's launch parameters from the intent, as an object of that type or as its JSON text
     * (as the audience screens get theirs), or the fallback when it carries neither.
     */
    public <T extends Serializable> T getIntentParam(Intent intent, Class<T> type, T fallback) {
        Object param = intent == null || intent.getExtras() == null ? null : intent.getExtras().get(KEY_PARAM);
        if (param instanceof String) {
            try {
                param = GsonHolder.gson.fromJson((String) param, type);
            } catch (RuntimeException e) {
                param = null;
            }
        }
        return type.isInstance(param) ? type.cast(param) : fallback;
    }
}
