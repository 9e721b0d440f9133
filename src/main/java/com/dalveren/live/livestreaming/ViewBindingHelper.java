package com.dalveren.live.livestreaming;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/** Inflates a live view's layout into the view and binds its children, through the view's creator. */
public final class ViewBindingHelper {

    /** Makes a view's binding: inflates its layout into the parent and finds its children. */
    public interface Creator {
        Object create(LayoutInflater inflater, ViewGroup parent);
    }

    private ViewBindingHelper() {
    }

    public static Object inflate(Context context, ViewGroup parent, Creator creator) {
        return creator.create(LayoutInflater.from(context), parent);
    }
}
