package com.dalveren.live.livestreaming.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.live.livestreaming.anchor.view.ChronometerView;
import com.dalveren.tw.dfpluginshopee7.R;

/** The views of layout live_streaming_anchor_info_view: the host's avatar, name, viewers, live time and end button. */
public final class AnchorInfoBinding {
    public final ImageView avatar;
    public final TextView nameText;
    public final TextView viewerCountText;
    public final TextView chronometerLabel;
    public final ChronometerView chronometer;
    public final View endButton;
    public final View countLayout;
    public final TextView tvLikeCount;

    private AnchorInfoBinding(View root) {
        avatar = root.findViewById(R.id.iv_anchor_avatar);
        nameText = root.findViewById(R.id.tv_anchor_name);
        viewerCountText = root.findViewById(R.id.tv_anchor_viewer_count);
        chronometerLabel = root.findViewById(R.id.tv_anchor_chronometer_label);
        chronometer = root.findViewById(R.id.anchor_chronometer);
        endButton = root.findViewById(R.id.btn_anchor_end);
        countLayout = root.findViewById(R.id.anchor_count_layout);
        tvLikeCount = root.findViewById(R.id.tv_anchor_like_count);
    }

    public static AnchorInfoBinding bind(View root) {
        return new AnchorInfoBinding(root);
    }
}
