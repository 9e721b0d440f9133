/*
 * Shows a plain circle in the white_64 colour as its background, and is the dot that
 * BulletItemView finds by id iv_dot.
 */
package com.dalveren.live.livestreaming.feature.moderator.dialog.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.live.livestreaming.common.view.badge.CircleDrawable;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.tw.dfpluginshopee7.R;

public class BulletView extends AppCompatImageView {
    public BulletView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BulletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        CircleDrawable circle = new CircleDrawable(ResourceUtils.getColor(R.color.white_64));
        setBackground(circle);
    }
}
