package com.dalveren.live.livestreaming.fix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/** Inflates a live view's layout into the view through the factory that makes its binding. */
public final class ViewInflater {

    private ViewInflater() {
    }

    /** Makes a view's binding from its layout, inflated into the parent. */
    public interface Factory {
        Object create(LayoutInflater inflater, ViewGroup parent);
    }

    public static Object inflate(Context context, ViewGroup parent, Factory factory) {
        return factory.create(LayoutInflater.from(context), parent);
    }
}
