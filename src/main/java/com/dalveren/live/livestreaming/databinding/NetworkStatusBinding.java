package com.dalveren.live.livestreaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.tw.dfpluginshopee7.R;

/** The view binding of layout network_status, a merge layout that fills its parent. */
public final class NetworkStatusBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView ivNetworkStatus;
    @NonNull
    public final TextView tvNetworkStatus;

    private NetworkStatusBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivNetworkStatus = rootView.findViewById(R.id.iv_network_status);
        this.tvNetworkStatus = rootView.findViewById(R.id.tv_network_status);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NetworkStatusBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.network_status, parent);
        return new NetworkStatusBinding(parent);
    }
}
