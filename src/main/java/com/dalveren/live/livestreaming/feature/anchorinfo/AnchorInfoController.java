package com.dalveren.live.livestreaming.feature.anchorinfo;

import android.text.TextUtils;
import android.view.View;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.common.data.UserInfoEntity;
import android.widget.ImageView;
import android.widget.TextView;

/** Holds the views of a live header that show the host: avatar, name and viewer count. */
public class AnchorInfoController {
    public final View avatarView;
    public final TextView nameView;
    public final TextView countView;

    public AnchorInfoController(View avatarView, TextView nameView, TextView countView) {
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.countView = countView;
    }

    /** An audience room's header (infoLayout holds its portrait and name), which shows its viewer count itself. */
    public AnchorInfoController(View infoLayout, ImageView portraitView, TextView nameView) {
        this(portraitView, nameView, null);
    }

    /** Shows the user's name and portrait (avatarUrl) in the header. */
    public void bindUserInfo(UserInfoEntity user) {
        bind(user);
        if (user != null && !TextUtils.isEmpty(user.avatarUrl)) {
            LiveStreamingHolder.getImageLoader().with(avatarView.getContext()).load(user.avatarUrl).into((ImageView) avatarView);
        }
    }

    /** The viewer count as the header shows it. */
    public String formatMemberCount(long count) {
        return String.valueOf(count);
    }

    /** Shows the user's nickname (or user name when it has none) in the header. */
    public void bind(UserInfoEntity user) {
        if (user == null) {
            return;
        }
        nameView.setText(user.nickName != null && !user.nickName.isEmpty() ? user.nickName : user.userName);
    }
}
