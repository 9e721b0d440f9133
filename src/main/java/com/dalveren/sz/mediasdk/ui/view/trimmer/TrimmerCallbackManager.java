package com.dalveren.sz.mediasdk.ui.view.trimmer;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The pages that wait for the trimmer's result, each under its own key: the trimmer hands its
 * result to the page whose key it was opened with.
 */
public class TrimmerCallbackManager {

    public interface Callback {
        /** True when the page took the result (and closed the trimmer). */
        boolean onTrimConfirm(FragmentActivity trimActivity, SSZTrimmerEntity entity, Object source);

        default void onTrimCancel() {
        }

        /** The trimmer page was created for this page's key. */
        default void onCreate(FragmentActivity trimActivity) {
        }
    }

    private static final TrimmerCallbackManager INSTANCE = new TrimmerCallbackManager();
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public static TrimmerCallbackManager getInstance() {
        return INSTANCE;
    }

    public void register(int key, Callback callback) {
        callbacks.put(key, callback);
    }

    /** Drops the key only while it still holds this callback, so a newer page's stays. */
    public void unregister(int key, Callback callback) {
        callbacks.remove(key, callback);
    }
}
