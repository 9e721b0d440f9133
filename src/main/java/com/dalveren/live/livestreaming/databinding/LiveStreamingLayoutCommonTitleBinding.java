package com.dalveren.live.livestreaming.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveren.tw.dfpluginshopee7.R;

/** The view binding of layout live_streaming_layout_common_title: back button, centred title and the views on the right. */
public final class LiveStreamingLayoutCommonTitleBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout layoutRight;
    @NonNull
    public final LinearLayout layoutTitle;
    @NonNull
    public final TextView tvTitle;

    private LiveStreamingLayoutCommonTitleBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivBack = rootView.findViewById(R.id.iv_back);
        this.layoutRight = rootView.findViewById(R.id.layout_right);
        this.layoutTitle = rootView.findViewById(R.id.layout_title);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveStreamingLayoutCommonTitleBinding bind(@NonNull View rootView) {
        return new LiveStreamingLayoutCommonTitleBinding(rootView);
    }
}
