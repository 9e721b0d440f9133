package com.dalveren.live.livestreaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalveren.tw.dfpluginshopee7.R;

/** The view binding of layout network_status_dialog. */
public final class NetworkStatusDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvNetworkStatus;
    @NonNull
    public final TextView tvButton;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvNetworkStatus;
    @NonNull
    public final TextView tvTitle;

    private NetworkStatusDialogBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.rvNetworkStatus = rootView.findViewById(R.id.rv_network_status);
        this.tvButton = rootView.findViewById(R.id.tv_button);
        this.tvContent = rootView.findViewById(R.id.tv_content);
        this.tvNetworkStatus = rootView.findViewById(R.id.tv_network_status);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NetworkStatusDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.network_status_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NetworkStatusDialogBinding((LinearLayout) root);
    }
}
