package com.dalveren.live.livestreaming.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.tw.dfpluginshopee7.R;

/** The views of layout live_streaming_audience_info_view: the host's portrait, name, viewers and follow button. */
public final class AudienceInfoViewBinding {
    public final View anchorInfoLayout;
    public final ImageView ivAnchorPortrait;
    public final TextView tvAnchorName;
    public final TextView tvMemberCount;
    public final View followSpace;
    public final TextView btnFollow;
    public final View loadingView;

    private AudienceInfoViewBinding(View root) {
        anchorInfoLayout = root.findViewById(R.id.anchor_info_layout);
        ivAnchorPortrait = root.findViewById(R.id.iv_anchor_portrait);
        tvAnchorName = root.findViewById(R.id.tv_anchor_name);
        tvMemberCount = root.findViewById(R.id.tv_member_count);
        followSpace = root.findViewById(R.id.follow_space);
        btnFollow = root.findViewById(R.id.btn_follow);
        loadingView = root.findViewById(R.id.loading_view);
    }

    public static AudienceInfoViewBinding bind(View root) {
        return new AudienceInfoViewBinding(root);
    }
}
