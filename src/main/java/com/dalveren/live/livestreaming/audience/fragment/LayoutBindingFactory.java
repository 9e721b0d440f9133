package com.dalveren.live.livestreaming.audience.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalveren.live.livestreaming.databinding.EmptyStockLayoutBinding;
import com.dalveren.live.livestreaming.fix.ViewInflater;
import com.dalveren.tw.dfpluginshopee7.R;

/** Inflates the sold-out mask's layout into its view and binds it. */
public final class LayoutBindingFactory implements ViewInflater.Factory {

    public LayoutBindingFactory(Context context) {
    }

    @Override
    public Object create(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.live_streaming_layout_empty_stock, parent, true);
        return new EmptyStockLayoutBinding(parent);
    }
}
