package com.dalveren.live.livestreaming.feature.anchorinfo;

import android.view.View;
import com.dalveren.live.livestreaming.common.data.UserInfoEntity;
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

    /** Shows the user's nickname (or user name when it has none) in the header. */
    public void bind(UserInfoEntity user) {
        if (user == null) {
            return;
        }
        nameView.setText(user.nickName != null && !user.nickName.isEmpty() ? user.nickName : user.userName);
    }
}
