package com.dalveren.feeds.feedlibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee8.R;

/** The view binding of layout feeds_wrong_net_layout. */
public final class WrongNetLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout llWrongNet;
    @NonNull
    public final RobotoTextView tvNetError;
    @NonNull
    public final RobotoTextView tvRetry;

    private WrongNetLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.llWrongNet = rootView;
        this.tvNetError = rootView.findViewById(R.id.tv_net_error);
        this.tvRetry = rootView.findViewById(R.id.tv_retry);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WrongNetLayoutBinding bind(@NonNull View rootView) {
        return new WrongNetLayoutBinding((LinearLayout) rootView);
    }
}
