package com.dalveren.live.livestreaming.feature.mediaeffect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The effect toolbar over the host's video: hidden while a sticker is edited; its edit icon marks an applied effect. */
public class EffectToolbarView extends LinearLayout {
    public final ImageView editEffectIcon;

    public EffectToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editEffectIcon = new ImageView(context);
        addView(editEffectIcon);
    }

    public void setToolbarVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEditEffectIconSelected(boolean selected, boolean animate) {
        editEffectIcon.setSelected(selected);
        if (animate) {
            editEffectIcon.animate().alpha(selected ? 1f : 0.6f).start();
        } else {
            editEffectIcon.setAlpha(selected ? 1f : 0.6f);
        }
    }
}
