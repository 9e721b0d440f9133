package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalveren.tw.R;

/** A user's round picture: the portrait loaded from its URL, the default avatar while there is none. */
public class AvatarView extends ImageView {
    public com.dalveren.app.util.Navigator2 navigator;

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindAvatar(long userId, String portrait) {
        setTag(userId);
        Glide.with(this).clear(this);
        setImageResource(R.drawable.default_avatar);
        if (portrait != null && !portrait.isEmpty()) {
            Glide.with(this).load(portrait).placeholder(R.drawable.default_avatar).into(this);
        }
    }
}
