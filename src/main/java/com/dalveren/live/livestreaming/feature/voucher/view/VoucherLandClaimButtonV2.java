/*
 * Switches a compact voucher button between a claim state and a use state. Each state shows one
 * text button and hides the other button, the progress spinner and the exhausted icon. Both states
 * use a green background when auto-use is enabled and force white text. Both also size the caption
 * through TextFitUtils for a 46dp width with 4dp bottom padding, which returns the font size and
 * the text to show as a pair. Click handlers are attached separately, wrapped in listener classes
 * before they reach the buttons.
 */
package com.dalveren.live.livestreaming.feature.voucher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveren.live.livestreaming.fix.ViewInflater;
import com.dalveren.live.livestreaming.ktx.DpUtils;
import com.dalveren.live.livestreaming.ktx.ViewKtx;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.TextFitUtils;
import com.dalveren.tw.R;

/**
 * V2 版本的优惠券领取按钮，在领取、使用等状态之间切换显示。
 */
public class VoucherLandClaimButtonV2 extends FrameLayout {

    public static final int DEFAULT_FLAG = 0;

    public ImageView exhaustedIcon;
    public TextView claimButton;
    public TextView useButton;
    public ProgressBar loadingProgress;

    public VoucherLandClaimButtonV2(@NonNull Context context,
            AttributeSet attrs) {
        super(context, attrs);
        // Inflates with attachToRoot set to true, so the child views become children of this frame
        // and are looked up through the returned view.
        View view =
                ViewInflater.inflate(context, R.layout.live_streaming_layout_voucher_land_claim_btn_v2,
                        this, true);
        exhaustedIcon = view.findViewById(R.id.iv_exhausted);
        claimButton = view.findViewById(R.id.tv_claim_btn);
        useButton = view.findViewById(R.id.tv_use_btn);
        loadingProgress = view.findViewById(R.id.loading_progress);
    }

    public void setCanClaim(boolean enableAutoUse) {
        claimButton.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        exhaustedIcon.setVisibility(View.GONE);
        useButton.setVisibility(View.GONE);
        int resource = enableAutoUse
                ? R.drawable.live_streaming_bg_voucher_land_list_item_audience_claim_btn_can_claim_green
                : R.drawable.live_streaming_bg_voucher_land_list_item_audience_claim_btn_can_claim;
        claimButton.setBackground(ResourceUtils.getDrawable(resource));
        // Enabled again here, so a button disabled earlier becomes clickable once the claim state
        // is shown.
        claimButton.setEnabled(true);
        final int textColor = ResourceUtils.getColor(R.color.white);
        claimButton.setTextColor(textColor);
        // 计算文字大小和文案
        int width = DpUtils.dp2px(46);
        int paddingBottom = DpUtils.dp2px(4);
        // The raw Pair's first element is used as the text size in SP, and its second element as
        // the text to display.
        Pair resultPair =
                TextFitUtils.fitText(
                        10f, 5f,
                        ResourceUtils.getString(R.string.live_streaming_claim),
                        claimButton.getPaint(),
                        width,
                        paddingBottom,
                        true);
        claimButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (Float) resultPair.first);
        claimButton.setText((CharSequence) resultPair.second);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        // The caller's listener is wrapped rather than set directly. The button is enabled again
        // so that a click can reach it.
        claimButton.setOnClickListener(new ClaimButtonClickListener(clickListener));
        claimButton.setEnabled(true);
    }

    public void setUseVoucher(boolean enableAutoUse) {
        // Mirrors setCanClaim, with the use button as the only visible child and the use caption
        // fitted into the same 46dp box.
        useButton.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        exhaustedIcon.setVisibility(View.GONE);
        claimButton.setVisibility(View.GONE);
        int resource = enableAutoUse
                ? R.drawable.live_streaming_bg_voucher_land_list_item_audience_claim_btn_can_claim_green
                : R.drawable.live_streaming_bg_voucher_land_list_item_audience_claim_btn_can_claim;
        useButton.setBackground(ResourceUtils.getDrawable(resource));
        useButton.setEnabled(true);
        final int textColor = ResourceUtils.getColor(R.color.white);
        useButton.setTextColor(textColor);
        // 计算文字大小和文案
        int width = DpUtils.dp2px(46);
        int paddingBottom = DpUtils.dp2px(4);
        Pair resultPair =
                TextFitUtils.fitText(
                        10f, 5f,
                        ResourceUtils.getString(R.string.live_streaming_use_btn),
                        useButton.getPaint(),
                        width,
                        paddingBottom,
                        true);
        useButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (Float) resultPair.first);
        useButton.setText((CharSequence) resultPair.second);
    }

    public void setUseBtnClickListener(View.OnClickListener clickListener) {
        // Goes through ViewKtx.setOnClick with an action that holds both this view and the
        // caller's listener.
        ViewKtx.setOnClick(useButton, new UseButtonClickAction(this, clickListener));
    }
}
