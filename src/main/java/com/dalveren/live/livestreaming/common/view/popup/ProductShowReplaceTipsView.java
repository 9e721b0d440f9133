/*
 * Inflates a tips layout into this LinearLayout and gives its tv_got_it text view a
 * ReplaceTipClickListener built with this view. A ReplaceBtnCallback can be stored in a public
 * field.
 */
package com.dalveren.live.livestreaming.common.view.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalveren.live.livestreaming.anchor.coin.settingpanel.ReplaceTipClickListener;
import com.dalveren.tw.dfpluginshopee7.R;

public class ProductShowReplaceTipsView extends LinearLayout {

    public View contentView;
    public ReplaceBtnCallback replaceBtnCallback;

    public ProductShowReplaceTipsView(Context context,
        @Nullable AttributeSet attrs
    ) {
        super(context, attrs, 0);
        // With attachToRoot set to true, inflate returns the root, so contentView is this view and
        // not the inflated child.
        contentView = LayoutInflater.from(getContext())
            .inflate(R.layout.live_streaming_layout_show_product_replace_tips, this, true);
        TextView buttonView = contentView.findViewById(R.id.tv_got_it);
        buttonView.setOnClickListener(new ReplaceTipClickListener(this, 2));
    }

    public void setOnClickReplaceBtnCallback(ReplaceBtnCallback callback) {
        this.replaceBtnCallback = callback;
    }

    public interface ReplaceBtnCallback {

    }
}
