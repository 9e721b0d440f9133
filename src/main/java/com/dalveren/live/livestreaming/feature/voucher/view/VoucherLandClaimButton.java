/*
 * Drives a voucher row's claim area as a small state machine. The four children it inflates are
 * the claim label, use label, progress spinner and exhausted image. showLoading, showClaimed,
 * setCanClaim and setUseVoucher each set all four visibilities, so the last one called decides
 * what is on screen. The three text states also restyle the label and size it through
 * ViewBindingFactory.fitTextSize. Click listeners are bound separately and survive state changes,
 * because only visibility, style and text are touched.
 */
package com.dalveren.live.livestreaming.feature.voucher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveren.live.livestreaming.ViewBindingFactory;
import com.dalveren.live.livestreaming.anchor.coin.tool.ClickUtils;
import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.VoucherClickListener;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.tw.dfpluginshopee7.R;

/**
 * Inflated with attachToRoot true, so the children sit inside this FrameLayout, and the public
 * fields alias them directly.
 */
public class VoucherLandClaimButton extends FrameLayout {

    public TextView claimButton;
    public TextView useButton;
    public ProgressBar loadingProgress;
    public ImageView exhaustedImage;
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public VoucherLandClaimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = ViewBindingFactory.inflate(context, R.layout.live_streaming_layout_voucher_land_claim_btn, this, true);
        exhaustedImage = view.findViewById(R.id.iv_exhausted);
        claimButton = view.findViewById(R.id.tv_claim_btn);
        useButton = view.findViewById(R.id.tv_use_btn);
        loadingProgress = view.findViewById(R.id.loading_progress);

        // In regions where the flag holds, both labels get a 50dp width up front. Later text
        // fitting then works against that width instead of wrap content.
        if (ShopeeRegionUtils.isFixedButtonWidth()) {
            setButtonWidth((int) DimenUtils.dpToPx(50.0F));
        }
    }

    /**
     * Mutates the existing layout params rather than creating new ones. Other params set by the
     * layout XML, such as gravity or margins, are therefore kept. Reassigning them through
     * setLayoutParams triggers a relayout, which the in-place edit alone would not.
     */
    public final void setButtonWidth(int width) {
        ViewGroup.LayoutParams claimParams = claimButton.getLayoutParams();
        claimParams.width = width;
        claimButton.setLayoutParams(claimParams);

        ViewGroup.LayoutParams useParams = useButton.getLayoutParams();
        useParams.width = width;
        useButton.setLayoutParams(useParams);
    }

    /**
     * This is the terminal state after a successful claim. The label stays visible but is disabled
     * and greyed with the claimed background.
     */
    public final void showClaimed() {
        claimButton.setVisibility(VISIBLE);
        loadingProgress.setVisibility(GONE);
        exhaustedImage.setVisibility(GONE);
        useButton.setVisibility(GONE);

        claimButton.setBackground(
                ResourceUtils.getDrawable(R.drawable.live_streaming_bg_voucher_land_list_item_audience_claim_btn_claimed));
        // Disabling here blocks further clicks. A later setClickListener call sets enabled back to
        // true, so calling it after this method re-enables the claimed label.
        claimButton.setEnabled(false);
        claimButton.setTextColor(ResourceUtils.getColor(R.color.black_26));
        // first: fitted text size in sp, second: text to show
        Pair claimedTextSize = ViewBindingFactory
                .fitTextSize(
                        10.0F,
                        5.0F,
                        ResourceUtils.getString(R.string.live_streaming_claimed),
                        claimButton.getPaint(),
                        DimenUtils.dpToPx(46F),
                        DimenUtils.dpToPx(4.0F));
        // The size comes back as an sp value, so it is applied with COMPLEX_UNIT_SP. Using the
        // default unit would not match the fitting.
        claimButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, ((Float) claimedTextSize.first).floatValue());
        claimButton.setText((CharSequence) claimedTextSize.second);
    }

    public final void showLoading() {
        claimButton.setVisibility(GONE);
        useButton.setVisibility(GONE);
        loadingProgress.setVisibility(VISIBLE);
        exhaustedImage.setVisibility(GONE);
    }

    /**
     * bgGreen only picks between two backgrounds. Visibility, enabled state, text colour and
     * fitting are identical for both, for example true uses the green drawable with white text.
     */
    public void setCanClaim(boolean bgGreen) {
        claimButton.setVisibility(VISIBLE);
        loadingProgress.setVisibility(GONE);
        exhaustedImage.setVisibility(GONE);
        useButton.setVisibility(GONE);

        int bgId = bgGreen
                ? R.drawable.live_streaming_bg_voucher_land_list_item_audience_claim_btn_can_claim_green
                : R.drawable.live_streaming_bg_voucher_land_list_item_audience_claim_btn_can_claim;
        claimButton.setBackground(ResourceUtils.getDrawable(bgId));
        claimButton.setEnabled(true);
        claimButton.setTextColor(ResourceUtils.getColor(R.color.white));
        Pair claimTextSize = ViewBindingFactory
                .fitTextSize(
                        10.0F,
                        5.0F,
                        ResourceUtils.getString(R.string.live_streaming_claim),
                        claimButton.getPaint(),
                        DimenUtils.dpToPx(46F),
                        DimenUtils.dpToPx(4.0F));
        claimButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, ((Float) claimTextSize.first).floatValue());
        claimButton.setText((CharSequence) claimTextSize.second);
    }

    public void setClickListener(View.OnClickListener listener) {
        // The listener is wrapped before binding, so callers never receive raw clicks on the claim
        // label. Enabling here undoes any earlier disable.
        claimButton.setOnClickListener(new VoucherClickListener(listener, 4));
        claimButton.setEnabled(true);
    }

    /**
     * Mirrors setCanClaim but shows the use label and hides the claim label, using the same green
     * or default background choice.
     */
    public void setUseVoucher(boolean bgGreen) {
        useButton.setVisibility(VISIBLE);
        loadingProgress.setVisibility(GONE);
        exhaustedImage.setVisibility(GONE);
        claimButton.setVisibility(GONE);

        int bgId = bgGreen
                ? R.drawable.live_streaming_bg_voucher_land_list_item_audience_claim_btn_can_claim_green
                : R.drawable.live_streaming_bg_voucher_land_list_item_audience_claim_btn_can_claim;

        useButton.setBackground(ResourceUtils.getDrawable(bgId));
        useButton.setEnabled(true);
        useButton.setTextColor(ResourceUtils.getColor(R.color.white));
        Pair useTextSize = ViewBindingFactory
                .fitTextSize(
                        10.0F,
                        5.0F,
                        ResourceUtils.getString(R.string.live_streaming_use_btn),
                        useButton.getPaint(),
                        DimenUtils.dpToPx(46F),
                        DimenUtils.dpToPx(4.0F));
        useButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, ((Float) useTextSize.first).floatValue());
        useButton.setText((CharSequence) useTextSize.second);
    }

    public void setUseBtnClickListener(View.OnClickListener listener) {
        // Unlike the claim label, the use label is bound through ClickUtils. The wrapper also
        // receives this view.
        ClickUtils.bindClick(useButton, new UseButtonClickListener(this, listener));
    }
}
