/*
 * Shows the host's coin reward widget with claimed and remaining counts, the numbers in bold, or a
 * terminated message in their place. bindEntity maps the server's reward status to visibility,
 * icon and text. It records a tracking event only when the status changes and reports showing or
 * hiding through ViewVisibilityCallback. updateCoins and resetCoinCount show a fresh count with
 * zero claimed. Both callbacks start as no-op implementations so they can be invoked before
 * callers set real ones.
 */
package com.dalveren.live.livestreaming.anchor.coin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.live.livestreaming.anchor.AnchorViewClickListener;
import com.dalveren.live.livestreaming.anchor.coin.network.entity.AnchorCoinEntity;
import com.dalveren.live.livestreaming.audience.flexbox.BoxVisibilityListener;
import com.dalveren.live.livestreaming.common.bubble.BubbleInfo;
import com.dalveren.live.livestreaming.common.bubble.BubbleManager;
import com.dalveren.live.livestreaming.log.LiveLogCategory;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee7.R;

public class AnchorCoinView extends ConstraintLayout {
    public static final int DEFAULT_COUNT = 0;

    public final ConstraintLayout container;
    public final RobotoTextView claimText;
    public final RobotoTextView claimTextLeft;
    public final RobotoTextView terminateText;
    public final ImageView closeButton;
    public final ImageView coinsIcon;

    public AnchorCoinHelper coinHelper;
    public ClickListener clickListener;
    public ViewVisibilityCallback viewVisibilityCallback;
    public AnchorCoinEntity coinEntity;
    public String trackStatus = "";
    /**
     * Last tracked reward status. Starting at 1 means the first ongoing, terminated or ended
     * binding always records a tracking event, and status 1 never updates it.
     */
    public int statusCode = 1;

    public BoxVisibilityListener visibilityListener;
    /**
     * While true, bindEntity stores the entity but skips all display work. resetView sets it back
     * to false.
     */
    public boolean isLocked;

    public AnchorCoinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorCoinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        // No-op defaults let onShown and onHidden be called before setViewVisibilityCallback or
        // setClickListener supplies real callbacks.
        this.clickListener = new EmptyClickListener();
        this.viewVisibilityCallback = new EmptyViewVisibilityCallback();
        View view = LayoutInflater.from(context).inflate(R.layout.live_streaming_layout_anchor_coin, this, true);
        container = view.findViewById(R.id.ll_anchor_coin_container);
        claimText = view.findViewById(R.id.tv_anchor_coin_text);
        claimTextLeft = view.findViewById(R.id.tv_anchor_coin_text_left);
        terminateText = view.findViewById(R.id.tv_anchor_coin_terminate);
        closeButton = view.findViewById(R.id.iv_close_btn);
        coinsIcon = view.findViewById(R.id.iv_coins_icon);
        claimText.setOnClickListener(new AnchorViewClickListener(this, 1));
        claimTextLeft.setOnClickListener(new CoinLeftTextClickListener(this));
        terminateText.setOnClickListener(new CoinTerminateClickListener(this, 0));
        // Runs after every child view is found, because it touches container and closeButton.
        resetView();
    }

    private void setState(boolean isTerminated) {
        // The two claim texts and the terminate text are mutually exclusive.
        if (isTerminated) {
            claimText.setVisibility(GONE);
            claimTextLeft.setVisibility(GONE);
            terminateText.setVisibility(VISIBLE);
        } else {
            claimText.setVisibility(VISIBLE);
            claimTextLeft.setVisibility(VISIBLE);
            terminateText.setVisibility(GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        LiveLogCategory.Coins.log(() -> "setVisibility" + visibility);
        super.setVisibility(visibility);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(this, visibility);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onAction();

        void onClose();
    }

    public final void resetCoinCount(int count) {
        // A failure while updating is logged, but onShown is still called afterwards.
        try {
            coinsIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_anchor_coin));
            coinEntity = null;
            setState(false);
            setClaimCounts("0", String.valueOf(count));
        } catch (Exception e) {
            AppLogger.error(e);
        }
        viewVisibilityCallback.onShown();
    }

    public final void showTerminated() {
        LiveLogCategory.Coins.log(() -> AnchorCoinView.class.getSimpleName() + "showTerminated");
        // resetView runs first to clear the lock and hide the close button before the terminated
        // look is applied.
        resetView();
        coinsIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_coin_status));
        terminateText.setText(ResourceUtils.getString(R.string.live_streaming_coins_host_text_terminated));
        setState(true);
    }

    public final void setClaimCounts(String claimCounts, String leftCounts) {
        try {
            // The count is bolded at its first occurrence in the formatted text. For example, if
            // the text were "3 claimed", the span would cover 0 to 1. If the count is not found,
            // indexOf gives -1, setSpan throws, and the catch leaves the remaining text unchanged.
            String txt = ResourceUtils.getString(R.string.live_streaming_host_cic_claimed_times, claimCounts);
            int indexClaimed = txt.indexOf(claimCounts);
            int endClaimed = indexClaimed + claimCounts.length();
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(txt);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            builder.setSpan(boldSpan, indexClaimed, endClaimed, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            claimText.setText(builder);

            String txtLeft = ResourceUtils.getString(R.string.live_streaming_host_cic_times_left, leftCounts);
            int indexLeft = txtLeft.indexOf(leftCounts);
            int endLeft = indexLeft + leftCounts.length();
            SpannableStringBuilder builder1 = new SpannableStringBuilder();
            builder1.append(txtLeft);
            builder1.setSpan(boldSpan, indexLeft, endLeft, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            claimTextLeft.setText(builder1);
        } catch (Throwable throwable) {
            //no-op
        }
    }

    public final void resetView() {
        // Clears the lock, restores the default background and hides the close button, whatever
        // the current state.
        isLocked = false;
        container.setBackground(ResourceUtils.getDrawable(R.drawable.live_streaming_anchor_component_bg));
        closeButton.setVisibility(GONE);
    }

    @SuppressLint("SetTextI18n")
    public final void updateCoins(int count) {
        LiveLogCategory.Coins.log(() -> "updateCoins" + count);
        // Negative counts hide the view. onHidden fires only when the view was not already GONE.
        if (count < 0) {
            if (getVisibility() != GONE) {
                setVisibility(GONE);
                viewVisibilityCallback.onHidden();
            }
            return;
        } else if (getVisibility() != VISIBLE) {
            // Tracks only a change to visible. For example, a count of 5 while hidden records a
            // view event, then shows "0" claimed and "5" left.
            CoinTracker.trackCoinView(getContext(), true, "");
        }
        setVisibility(VISIBLE);
        coinsIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_anchor_coin));
        setState(false);
        setClaimCounts("0", String.valueOf(count));
        viewVisibilityCallback.onShown();
    }

    // Reward status: 0 ongoing, 1 hidden, 2 terminated, 3 ended
    public final void bindEntity(AnchorCoinEntity bean, boolean isDriven) {
        // The entity is stored before the lock check, so a locked view still keeps the latest
        // data.
        coinEntity = bean;
        if (isLocked) return;
        // Claim texts are restored up front. Status 2 switches to the terminate text through
        // showTerminated.
        setState(false);
        if (bean != null) {
            if (bean.getCoins_reward_status() == 1) {
                // A hidden status clears trackStatus but leaves statusCode unchanged, so no
                // tracking event is recorded.
                trackStatus = "";
                setVisibility(GONE);
                viewVisibilityCallback.onHidden();
            } else if (bean.getCoins_reward_status() == 2) {
                trackStatus = "terminated";
                // Tracking fires only when the status changes, so two status-2 bindings in a row
                // record one event.
                if (statusCode != 2) {
                    statusCode = 2;
                    CoinTracker.trackCoinView(getContext(), false, trackStatus);
                }
                showTerminated();
                coinsIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_coin_status));
            } else if (bean.getCoins_reward_status() == 3) {
                trackStatus = "end";
                if (statusCode != 3) {
                    statusCode = 3;
                    CoinTracker.trackCoinView(getContext(), false, trackStatus);
                }
                coinsIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_coin_status));
                // The shortcut bubble appears only for the variant-2 configuration and only when
                // the binding is driven.
                if (AbTestConfig.coinShortcutVariant == 2 && isDriven) {
                    BubbleManager.getInstance().show(new BubbleInfo(7, ResourceUtils.getString(R.string.live_streaming_coins_host_shortcut_bubble_tips)));
                }
                int leftCounts = bean.getClaims_left();
                // Negative remaining claims are shown as zero, so -2 is displayed as 0.
                leftCounts = leftCounts < 0 ? 0 : leftCounts;
                try {
                    setClaimCounts(String.valueOf(bean.getGiveout()), String.valueOf(leftCounts));
                } catch (Exception exception) {
                    AppLogger.error(exception);
                }
            } else if (bean.getCoins_reward_status() == 0) {
                trackStatus = "ongoing";
                if (statusCode != 0) {
                    statusCode = 0;
                    CoinTracker.trackCoinView(getContext(), false, trackStatus);
                }
                int leftCounts = bean.getClaims_left();
                leftCounts = leftCounts < 0 ? 0 : leftCounts;
                // When no claims are left, the status icon replaces the coin icon.
                if (leftCounts == 0) {
                    coinsIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_coin_status));
                } else {
                    coinsIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_streaming_anchor_coin));
                }
                try {
                    setClaimCounts(String.valueOf(bean.getGiveout()), String.valueOf(leftCounts));
                } catch (Exception e) {
                    //no-op
                }
            }
            // Any status except 1 shows the view, including unknown values, which keep the claim
            // texts with their previous counts.
            if (bean.getCoins_reward_status() != 1) {
                setVisibility(VISIBLE);
                viewVisibilityCallback.onShown();
            }
        } else {
            // A null entity hides the view and calls onHidden every time, even if the view was
            // already hidden.
            setVisibility(GONE);
            viewVisibilityCallback.onHidden();
        }
        // Runs last on every unlocked binding, so the background and close button are restored and
        // the lock is cleared whatever status was applied.
        resetView();
    }

    public String getTrackStatusText() {
        // Empty for status 1 and before any binding. Otherwise it is "terminated", "end" or
        // "ongoing", matching the last bound status.
        return trackStatus;
    }

    public void setViewVisibilityCallback(ViewVisibilityCallback callback) {
        this.viewVisibilityCallback = callback;
    }

    public void setOnBoxViewVisibleListener(BoxVisibilityListener callback) {
        this.visibilityListener = callback;
    }

    /**
     * onShown is called by resetCoinCount, updateCoins and bindEntity. onHidden is called by
     * updateCoins and bindEntity.
     */
    public interface ViewVisibilityCallback {
        void onShown();

        void onHidden();
    }
}
