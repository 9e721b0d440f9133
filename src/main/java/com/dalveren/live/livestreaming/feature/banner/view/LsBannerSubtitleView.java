/*
 * A vertically centered layout that shows a title with either a countdown number or a done icon,
 * never both. showCountdown and setTitleWhenTaskDone each set the title and swap which of the two
 * is visible.
 */
package com.dalveren.live.livestreaming.feature.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.dalveren.live.livestreaming.base.view.BaseLinearLayout;
import com.dalveren.live.livestreaming.databinding.LsBannerSubtitleBinding;
import com.dalveren.live.livestreaming.fix.ViewInflater;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.RoundedBackgroundUtil;
import com.dalveren.tw.R;

public class LsBannerSubtitleView extends BaseLinearLayout {

    public static final int DEFAULT_VALUE = 0;

    public LsBannerSubtitleBinding binding;

    public LsBannerSubtitleView(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute applies, and the inflate factory
        // receives this view.
        super(context, attrs, DEFAULT_VALUE);
        binding = (LsBannerSubtitleBinding) ViewInflater.inflate(context, this, new LsBannerSubtitleFactory(this));
        // The countdown badge gets a rounded background filled with the white_30 color resource.
        binding.countdownText
                .setBackground(RoundedBackgroundUtil.createBackground(ResourceUtils.getColor(R.color.white_30)));
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void showCountdown(int countdownSeconds, String countdownText) {
        binding.titleText.setText(countdownText);
        // Seconds are shown as plain digits, so 5 becomes "5", with no units or padding added.
        binding.countdownText.setText(String.valueOf(countdownSeconds));
        binding.doneIcon.setVisibility(GONE);
        binding.countdownText.setVisibility(VISIBLE);
    }

    public void setTitleWhenTaskDone(String text) {
        binding.titleText.setText(text);
        binding.doneIcon.setVisibility(VISIBLE);
        binding.countdownText.setVisibility(GONE);
    }
}
