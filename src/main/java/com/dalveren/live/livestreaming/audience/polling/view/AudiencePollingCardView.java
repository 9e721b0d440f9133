/*
 * Audience-side polling widget that a PollingPresenter drives through the PollingView interface.
 * It switches between a full card (cardLayout) holding the option list and a small icon
 * (iconLayout) holding a countdown. Which of the two is showing is read back from iconLayout's
 * visibility rather than stored, and toggleCard, setCountDownAttribute and showWaitingForResult
 * all branch on it. showCard and showIcon first log impressions, then either swap visibility at
 * once or, when animated, measure both views on the next pre-draw pass and run a shared
 * AnimatorSet between the icon's and the card's size and position. The loading overlay follows
 * presenter.loadingState, which two runnables posted through ThreadManager set.
 */
package com.dalveren.live.livestreaming.audience.polling.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.thread.ThreadManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.anchor.CardClickListener;
import com.dalveren.live.livestreaming.anchor.costreaming.FlexboxPostAction;
import com.dalveren.live.livestreaming.anchor.polling.card.entity.AnchorPollingCardItemEntity;
import com.dalveren.live.livestreaming.audience.animationtxt.TextAnimationCallback;
import com.dalveren.live.livestreaming.audience.flexbox.BoxView;
import com.dalveren.live.livestreaming.audience.flexbox.BoxVisibilityListener;
import com.dalveren.live.livestreaming.audience.flexbox.LiveFlexboxLayout;
import com.dalveren.live.livestreaming.audience.perf.PerfHelper;
import com.dalveren.live.livestreaming.audience.polling.adapter.PollingOptionAdapter;
import com.dalveren.live.livestreaming.audience.polling.presenter.PollingPresenter;
import com.dalveren.live.livestreaming.audience.polling.presenter.PollingView;
import com.dalveren.live.livestreaming.databinding.AudiencePollingCardBinding;
import com.dalveren.live.livestreaming.feature.polling.util.PollingLimitType;
import com.dalveren.live.livestreaming.feature.polling.view.PollingItemDecoration;
import com.dalveren.live.livestreaming.feature.tracking.CommentTracker;
import com.dalveren.live.livestreaming.ViewBindingFactory;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.util.ToastUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.SourceSessionIdUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.tw.dfpluginshopee7.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The same instance serves as the presenter's view and, while voting is open, as the option
 * adapter's click listener.
 */
public class AudiencePollingCardView extends FrameLayout implements PollingView,
    PollingOptionAdapter.OptionClickListener, BoxView {

    public static final int DEFAULT_STATE = 0;

    /**
     * Starts as a placeholder built on NoOpPollingListener, and setPresenter swaps in the real
     * one; this view writes its loadingState, requestCount and lastRequestTime fields directly.
     */
    public PollingPresenter presenter;
    /**
     * Only read when showCard reports the collapse-button impression, as is_full_screen_mode;
     * nothing in this class sets it.
     */
    public boolean fullScreenMode = false;

    /**
     * Holds the one card/icon transition: showCard and showIcon cancel and replace it, toggleCard
     * refuses to act while it runs, and resetAnimations cancels it.
     */
    public AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Told of every setVisibility call; the non-animated paths of showCard and showIcon also cast
     * it to LiveFlexboxLayout, so a listener set here must be that type or those paths throw
     * ClassCastException.
     */
    public BoxVisibilityListener boxViewVisibleListener;

    /**
     * Hides the loading overlay when run, unless loading is disabled and the presenter still
     * reports loading. It holds the view only weakly, so a queued task does not keep the view
     * reachable, and it returns at once if the view has been collected.
     */
    public static final class LoadingHider implements Runnable {

        /**
         * Written by setLoadingEnabled and read in run, each while holding this object's monitor.
         */
        public boolean loadingEnabled;
        public final WeakReference<AudiencePollingCardView> viewRef;

        public LoadingHider(AudiencePollingCardView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            AudiencePollingCardView view = viewRef.get();
            if (view == null) {
                return;
            }

            // Same monitor that setLoadingEnabled locks, so the flag cannot change between the
            // check and the hide.
            synchronized (this) {
                // With loading disabled, a load in progress keeps the overlay up; with it enabled,
                // the overlay is hidden even mid-load.
                if (!loadingEnabled && view.presenter.isLoading()) {
                    LiveLog.info("AudiencePollingCardView: %shide loading view failed");
                    return;
                }

                // Resetting loadingState to 0 matters because showCard shows the overlay for any
                // state above 0 and would otherwise bring it back.
                view.presenter.loadingState = 0;
                view.binding.loadingLayout.setVisibility(View.GONE);
                LiveLog.info("AudiencePollingCardView: %shide loading view success");
            }
        }
    }

    /**
     * A single shared instance, so setLoadingEnabled can lock it and onDetachedFromWindow can
     * remove it from ThreadManager.
     */
    public final LoadingHider hideLoadingTask = new LoadingHider(this);

    public AudiencePollingCardBinding binding;

    /**
     * Shows the loading overlay and sets loadingState to 1, but only when nothing is already
     * loading and the poll has not ended; cancelLoadingTimeout and onDetachedFromWindow remove it
     * if it is still queued.
     */
    public final Runnable showLoadingTask = new Runnable() {
        @Override
        public void run() {
            if (!presenter.isLoading() && !presenter.isEnded()) {
                presenter.loadingState = 1;
                binding.loadingLayout.setVisibility(View.VISIBLE);
                binding.loadingText.setText(String.format(ResourceUtils.getString(R.string.live_streaming_polling_ellipsis), ResourceUtils.getString(R.string.live_streaming_host_polling_loading)));
                if (presenter.isLoadFailed()) {
                    isCollapsed();
                }
            }
        }
    };

    public final PollingOptionAdapter optionAdapter = new PollingOptionAdapter();

    public AudiencePollingCardView(final Context context,
        AttributeSet attrs) {
        super(context, attrs, 0);

        // Placeholder presenter, so presenter reads never hit null before setPresenter replaces
        // it.
        presenter = new PollingPresenter(new NoOpPollingListener());
        binding = (AudiencePollingCardBinding) ViewBindingFactory.inflate(getContext(), this, this::initBinding);

        binding.root.setOnTouchListener(new ViewFlowAction(this));
        binding.iconLayout.setOnClickListener(new CardClickListener(this, 1));

        // The decoration, layout manager and adapter are attached once here; showPollOptions later
        // sets the same adapter instance again.
        binding.optionRecyclerView.addItemDecoration(new PollingItemDecoration());
        binding.optionRecyclerView.setLayoutManager(new DividedGridLayoutManager(getContext()));
        binding.optionRecyclerView.setAdapter(optionAdapter);
        binding.collapseButton.setOnClickListener(new PollingToggleClickListener(this));

        PerfHelper.INSTANCE.schedule(getContext(), new TextAnimationCallback(this, 1));
    }

    /**
     * Update polling attribute when the limit state changes.
     */
    @Override
    public void applyLimitState(PollingLimitType limitType, boolean ended) {
        // The adapter's ended flag is updated before the countdown restyle, which re-shows
        // whichever of the card or the icon is current.
        optionAdapter.ended = ended;
        setCountDownAttribute(ended);

        int padding = (int) DimenUtils.dpToPx(6.0F);
        int paddingBottom = (int) DimenUtils.dpToPx(4.0F);

        // Only an unlimited poll that is still running gets 6dp on every side. Otherwise the
        // option container drops its bottom padding and the icon countdown gets 4dp below it,
        // giving 6/6/6/0 and 0/0/0/4 dp.
        if (PollingLimitType.UNLIMITED == limitType && !ended) {
            binding.optionContainer.setPadding(padding, padding, padding, padding);
            binding.iconCountdownText.setPadding(0, 0, 0, 0);
        } else {
            binding.optionContainer.setPadding(padding, padding, padding, 0);
            binding.iconCountdownText.setPadding(0, 0, 0, paddingBottom);
        }
    }

    /**
     * Applies the countdown styling for the ended or running state and refreshes the shown view.
     */
    private void setCountDownAttribute(boolean ended) {
        binding.countdownText.setTextColor(ended ?
            ResourceUtils.getColor(R.color.color_live_streaming_anchor_polling_card_end_font) :
            ResourceUtils.getColor(R.color.main_color)
        );

        // Selected while the poll runs and cleared once it ends, on both the text and its icon.
        binding.countdownText.setSelected(!ended);
        binding.countdownIcon.setSelected(!ended);

        // isCollapsed is true while the icon is hidden, which is when the card is showing, so this
        // re-applies the current mode without animation and refreshes the loading, type and
        // countdown views that showCard and showIcon set.
        if (isCollapsed()) {
            showCard(false);
        } else {
            showIcon(false);
        }
    }

    /**
     * Updates the countdown text on the card and on the icon.
     *
     * @param seconds In seconds for countdown
     */
    @Override
    public void updateCountdown(int seconds) {
        LiveLog.info("AudiencePollingCardView: %scountdown " + seconds);
        // Card and icon text are built separately because, at zero or below, the icon may use a
        // different end string.
        binding.countdownText.setText(buildCountdownText(false, seconds));
        binding.iconCountdownText.setText(buildCountdownText(true, seconds));
    }

    public SpannableString buildCountdownText(boolean isIcon, int remainedTime) {
        SpannableString seconds;

        // Zero or negative time means ended. In Taiwan the icon gets its own end string, while the
        // card always uses the general one.
        if (remainedTime <= 0) {
            if (isIcon && ShopeeRegionUtils.isTaiwan()) {
                seconds = new SpannableString(ResourceUtils.getString(R.string.live_streaming_viewer_polling_icon_end_tw));
            } else {
                seconds = new SpannableString(ResourceUtils.getString(R.string.live_streaming_host_polling_end));
            }
        } else {
            // For 15 the text is "15" plus the unit string, and the span below runs from length-1
            // to length, so only the last character renders at 0.8 size.
            String secondsStr = remainedTime + ResourceUtils.getString(R.string.live_streaming_host_polling_second);
            seconds = new SpannableString(secondsStr);
            // Set the size of "s", a unit of time
            seconds.setSpan(new RelativeSizeSpan(0.8f), seconds.length() - 1, seconds.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return seconds;
    }

    /**
     * Shows the card when this view is gone.
     */
    @Override
    public void showIfHidden() {
        // showCard runs before the view becomes visible, so the card rather than the icon is the
        // mode on screen when it appears; setVisibility then notifies the box listener.
        if (getVisibility() == View.GONE) {
            showCard(false);
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWaitingForResult() {
        // Applies only while the card is showing. loadingState 2 keeps the overlay up across later
        // showCard calls, since showCard shows it for any state above 0.
        if (isCollapsed()) {
            presenter.loadingState = 2;
            binding.loadingLayout.setVisibility(View.VISIBLE);
            binding.loadingText.setText(String.format(ResourceUtils.getString(R.string.live_streaming_polling_ellipsis), ResourceUtils.getString(R.string.live_streaming_host_polling_wait_for_result)));
        }
    }

    public void toggleCard() {
        if (animatorSet.isRunning()) {
            // Don't toggle until current animation finished.
            return;
        }

        // With the card showing, this collapses to the icon, otherwise it expands the card; both
        // paths animate.
        if (isCollapsed()) {
            showIcon(true);
        } else {
            showCard(true);
        }
    }

    /**
     * Restore the card view position.
     */
    @Override
    public void resetMargins() {
        // Unqualified LayoutParams here is FrameLayout.LayoutParams; any other params type is left
        // untouched. The icon returns to the bottom-left corner, and both views lose their top and
        // right margins.
        ViewGroup.LayoutParams barLp = binding.iconLayout.getLayoutParams();
        if (barLp instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) barLp;
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
            params.topMargin = 0;
            params.rightMargin = 0;
            binding.iconLayout.setLayoutParams(barLp);
        }

        ViewGroup.LayoutParams cardLP = binding.cardLayout.getLayoutParams();
        if (cardLP instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardLP;
            params.topMargin = 0;
            params.rightMargin = 0;
            binding.cardLayout.setLayoutParams(cardLP);
        }
    }

    /**
     * Positions the icon and moves the card down so that its bottom is not above the icon's bottom.
     *
     * @param gravity The gravity applied to the icon
     * @param topMargin The top margin applied to the icon
     */
    @Override
    public void setCardPosition(int gravity, int topMargin) {
        ViewGroup.LayoutParams barLp = binding.iconLayout.getLayoutParams();
        if (barLp instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) barLp;
            params.gravity = gravity;
            params.topMargin = topMargin;
            params.rightMargin = (int) DimenUtils.dpToPx(15.0F);
            binding.iconLayout.setLayoutParams(barLp);
        }

        int boxGap;
        // The card's top margin is how far the icon's bottom sits below the card's bottom, or 0
        // otherwise. With topMargin 100, icon height 60 and card height 120, the margin is 100 +
        // 60 - 120 = 40, so both bottoms line up at 160. Heights come from the last layout and are
        // 0 before one.
        if (topMargin + binding.iconLayout.getHeight() > binding.cardLayout.getHeight()) {
            boxGap = topMargin + binding.iconLayout.getHeight() - binding.cardLayout.getHeight();
        } else {
            boxGap = 0;
        }

        ViewGroup.LayoutParams cardLP = binding.cardLayout.getLayoutParams();
        if (cardLP instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardLP;
            params.topMargin = boxGap;
            params.rightMargin = 0;
            binding.cardLayout.setLayoutParams(cardLP);
        }
    }

    @Override
    public void reset() {
        // Clears the presenter's request counters and countdown, then snaps both views back to
        // their untransformed state; visibility is not changed.
        presenter.requestCount = 0;
        presenter.lastRequestTime = 0L;
        presenter.countdown.cancel();
        resetAnimations();
    }

    @Override
    public void setClickListener(boolean full) {
        // Passing false clears the adapter's listener, so option taps no longer reach this view.
        optionAdapter.clickListener = full ? this : null;
    }

    @Override
    public void setTitleText(String title) {
        binding.titleText.setText(title);
    }

    @Override
    public int getMaxCardHeight(View dataBoundView) {
        // The argument is ignored; the result is the taller of the card and the icon as last laid
        // out, or 0 before layout.
        return Math.max(binding.cardLayout.getHeight(), binding.iconLayout.getHeight());
    }

    @Override
    public void cancelLoadingTimeout() {
        // Drops a queued showLoadingTask so the overlay is not raised later; a task that has
        // already run is unaffected.
        ThreadManager.getInstance().remove(showLoadingTask);
    }

    /**
     * Replaces the options with the given ones and refreshes the list.
     *
     * @param optionList The options delivered from server
     * @param ended Whether the polling has ended
     */
    @Override
    public void updatePollOptions(List<AnchorPollingCardItemEntity> optionList, boolean ended) {
        // A null list keeps the current items, but the ended flag is still updated and the list is
        // still redrawn.
        if (optionList != null) {
            optionAdapter.items.clear();
            optionAdapter.items.addAll(optionList);
            optionAdapter.dirty = false;
        }
        optionAdapter.ended = ended;
        optionAdapter.notifyDataSetChanged();
        LiveLog.info("AudiencePollingCardView: %supdatePollNum option choice success");
    }

    /**
     * Marks the option choice as successful and refreshes the options.
     */
    @Override
    public void onShowOptionChoice() {
        // Reuses onOptionChoiceResult to mark the choice as made, then notifies the adapter so the
        // list rebinds with it.
        onOptionChoiceResult(true);
        optionAdapter.notifyDataSetChanged();
        LiveLog.info("AudiencePollingCardView: %sshow option choice success");
    }

    /**
     * Render the option view round polling data source from server.
     *
     * @param optionList The options delivered from server
     * @param ended Whether the polling has ended; options are not clickable then
     */
    @Override
    public void showPollOptions(List<AnchorPollingCardItemEntity> optionList, boolean ended) {
        // Taps are handled only while the poll runs; an ended poll gets a null listener.
        optionAdapter.clickListener = ended ? null : this;

        if (optionList != null) {
            optionAdapter.items.clear();
            optionAdapter.items.addAll(optionList);
            optionAdapter.dirty = false;
        }
        optionAdapter.ended = ended;

        // Setting the adapter again makes the RecyclerView drop its views and rebind from scratch,
        // unlike the plain notify in updatePollOptions.
        binding.optionRecyclerView.setAdapter(optionAdapter);
        LiveLog.info("AudiencePollingCardView: %soption choice showPollOptions");
    }

    /**
     * Refresh the options with the latest status.
     */
    @Override
    public void refreshOptions() {
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * Update the option status, choice successful or failed.
     *
     * @param success the choice status result
     */
    @Override
    public void onOptionChoiceResult(boolean success) {
        // Only records the flag; refreshOptions or onShowOptionChoice redraw the list.
        optionAdapter.chosen = success;
        LiveLog.info("AudiencePollingCardView: %supdate option choice success");
    }

    @Override
    public void setLoadingEnabled(boolean enabled) {
        // The write holds the task's own monitor, which run also holds, before the task is posted
        // through ThreadManager.
        synchronized (hideLoadingTask) {
            hideLoadingTask.loadingEnabled = enabled;
        }

        ThreadManager.getInstance().post(hideLoadingTask);
    }

    /**
     * Shows a toast message to the viewer.
     *
     * @param message The text will be showed.
     */
    @Override
    public void showToast(String message) {
        ToastUtils.show(getContext(), message);
    }

    @Override
    public void setPresenter(PollingPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Check whether this view is visible or not.
     */
    @Override
    public boolean isCardVisible() {
        // Reflects only this view's own visibility, not whether the card or the icon is the mode
        // shown.
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideCard() {
        // Goes through the overridden setVisibility, so boxViewVisibleListener is notified too.
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes both queued tasks so neither touches the binding after the view leaves the
        // window.
        ThreadManager.getInstance().remove(showLoadingTask);
        ThreadManager.getInstance().remove(hideLoadingTask);
    }

    public void showCard(boolean animCard) {
        Context context = getContext();
        // Two impressions are logged on each call, animated or not: one for the card and one for
        // the collapse button. The second adds the source session id and the full-screen flag.
        boolean isOngoing = !presenter.isEnded();
        int pollingType = presenter.getPollingType();
        JsonArray attachedViewParams = new JsonArray();
        JsonObject params = new JsonObject();
        params.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
        params.addProperty("is_ongoing", isOngoing);
        params.addProperty("polling_type", pollingType);
        attachedViewParams.add(params);
        JsonObject viewedObject = new JsonObject();
        viewedObject.add("viewed_objects", attachedViewParams);
        CommentTracker.trackImpression(context, "polling", "polling_card", viewedObject);
        Context buttonContext = this.getContext();
        boolean buttonOngoing = !presenter.isEnded();
        int buttonPollingType = presenter.getPollingType();
        boolean fullScreen = this.fullScreenMode;
        JsonArray buttonViewedObjects = new JsonArray();
        JsonObject buttonParams = new JsonObject();
        buttonParams.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
        buttonParams.addProperty("is_ongoing", buttonOngoing);
        buttonParams.addProperty("polling_type", buttonPollingType);
        buttonParams.addProperty("source_session_id", SourceSessionIdUtils.getSourceSessionId(buttonContext));
        buttonParams.addProperty("is_full_screen_mode", fullScreen);
        buttonViewedObjects.add(buttonParams);
        JsonObject buttonViewedObject = new JsonObject();
        buttonViewedObject.add("viewed_objects", buttonViewedObjects);
        CommentTracker.trackImpression(buttonContext, "polling", "polling_collapse_button", buttonViewedObject);
        // The failure toast repeats on every call while the load stays failed.
        if (presenter.isLoadFailed()) {
            showToast(ResourceUtils.getString(R.string.live_streaming_host_polling_failed_load));
        }

        // Any loadingState above 0 (1 for loading, 2 for waiting for result) keeps the overlay up.
        if (presenter.loadingState > 0) {
            binding.loadingLayout.setVisibility(View.VISIBLE);
        } else {
            binding.loadingLayout.setVisibility(View.GONE);
        }

        // The polling type label always shows once the poll has ended; while it runs, the label is
        // hidden only for polling type 1.
        if (presenter.isEnded()) {
            binding.pollingTypeView.setVisibility(View.VISIBLE);
        } else {
            binding.pollingTypeView.setVisibility(presenter.getPollingType() == 1 ? View.GONE : View.VISIBLE);
        }

        final ViewTreeObserver viewTreeObserver = binding.cardLayout.getViewTreeObserver();
        // On the animated path the card is made INVISIBLE but keeps its layout, at scale 1 with no
        // offset, so the pre-draw pass below measures its true size and screen position.
        if (animCard && viewTreeObserver.isAlive()) {
            binding.cardLayout.setVisibility(View.INVISIBLE);
            setViewScaleX(binding.cardLayout, 1.0f);
            setViewScaleY(binding.cardLayout, 1.0f);
            binding.cardLayout.setTranslationX(0);
            binding.cardLayout.setTranslationY(0);

            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // One-shot: the listener removes itself on its first pass.
                    ViewTreeObserver vto = binding.cardLayout.getViewTreeObserver();
                    if (vto.isAlive()) {
                        vto.removeOnPreDrawListener(this);
                    }

                    final int cardWidth = binding.cardLayout.getWidth();
                    final int cardHeight = binding.cardLayout.getHeight();
                    int[] location = new int[2];
                    binding.cardLayout.getLocationOnScreen(location);
                    // These are centres in screen coordinates, which is why the card's scale and
                    // translation were reset beforehand.
                    final float posCardCenterX = location[0] + cardWidth / 2f;
                    final float posCardCenterY = location[1] + cardHeight / 2f;

                    final int iconWidth = binding.iconLayout.getWidth();
                    final int iconHeight = binding.iconLayout.getHeight();
                    binding.iconLayout.getLocationOnScreen(location);
                    final float posIconCenterX = location[0] + iconWidth / 2f;
                    final float posIconCenterY = location[1] + iconHeight / 2f;

                    // Both animators run together for 250 ms; this one's start and end callbacks
                    // handle visibility and the starting pose.
                    ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0);
                    scaleAnim.setDuration(250);
                    scaleAnim.setInterpolator(new DecelerateInterpolator(4));

                    scaleAnim.addUpdateListener(new ScaleAnimUpdateListener(this, 0));
                    scaleAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            binding.cardLayout.setVisibility(View.VISIBLE);
                            setViewAlpha(binding.cardLayout, 0.0f);
                            // The starting pose shrinks the transparent card onto the icon. A
                            // 300x200 card and a 60x40 icon give scales of 1 - 240/300 = 0.2 and 1
                            // - 160/200 = 0.2, plus a shift from the card's centre to the icon's
                            // centre. A zero card size skips this to avoid dividing by zero.
                            if (cardWidth > 0 && cardHeight > 0) {
                                setViewScaleX(binding.cardLayout, 1.0f - (cardWidth - iconWidth) * 1.0f / cardWidth);
                                setViewScaleY(binding.cardLayout, 1.0f - (cardHeight - iconHeight) * 1.0f / cardHeight);
                                binding.cardLayout.setTranslationX(posIconCenterX - posCardCenterX);
                                binding.cardLayout.setTranslationY(posIconCenterY - posCardCenterY);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The icon is hidden only when the scale animation ends, so
                            // isCollapsed turns true only at that point.
                            binding.iconLayout.setVisibility(View.INVISIBLE);
                        }
                    });

                    ValueAnimator alphaAnim = ValueAnimator.ofFloat(1, 0);
                    alphaAnim.setDuration(250);
                    alphaAnim.setInterpolator(new OvershootInterpolator(1.5f));

                    alphaAnim.addUpdateListener(new OvershootUpdateListener(this, cardWidth,
                        cardHeight, iconWidth, iconHeight, posIconCenterX, posCardCenterX,
                        posIconCenterY, posCardCenterY));

                    // Any previous transition is cancelled and a fresh set replaces it, so
                    // toggleCard's isRunning check sees this one.
                    animatorSet.cancel();
                    animatorSet = new AnimatorSet();
                    animatorSet.playTogether(scaleAnim, alphaAnim);
                    animatorSet.start();

                    // Returning false cancels this frame, so the card is not drawn in its
                    // pre-animation state; the animation starts from the next frame.
                    return false;
                }
            });
        } else {
            // Non-animated swap, also taken when the tree observer is no longer alive; a
            // FlexboxPostAction is then posted to the flexbox layout.
            binding.iconLayout.setVisibility(INVISIBLE);
            binding.cardLayout.setVisibility(VISIBLE);
            if (boxViewVisibleListener != null) {
                LiveFlexboxLayout layout = (LiveFlexboxLayout) boxViewVisibleListener;
                layout.post(new FlexboxPostAction(layout, 1));
            }
        }
    }

    public void showIcon(boolean anim) {
        Context context = getContext();
        boolean isOngoing = !presenter.isEnded();
        int pollingType = presenter.getPollingType();
        JsonArray attachedViewParams = new JsonArray();
        JsonObject params = new JsonObject();
        params.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
        params.addProperty("is_ongoing", isOngoing);
        params.addProperty("polling_type", pollingType);
        attachedViewParams.add(params);
        JsonObject viewedObject = new JsonObject();
        viewedObject.add("viewed_objects", attachedViewParams);
        CommentTracker.trackImpression(context, "polling", "polling_icon", viewedObject);
        // The icon's countdown line follows the presenter's own decision on countdown visibility.
        if (presenter.isCountdownVisible()) {
            binding.iconCountdownText.setVisibility(View.VISIBLE);
        } else {
            binding.iconCountdownText.setVisibility(View.GONE);
        }

        final ViewTreeObserver viewTreeObserver = binding.cardLayout.getViewTreeObserver();

        // The icon stays INVISIBLE until the animation starts, and the one-shot pre-draw listener
        // sits on the card's observer, as in showCard.
        if (anim && viewTreeObserver.isAlive()) {
            binding.iconLayout.setVisibility(View.INVISIBLE);

            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ViewTreeObserver vto = binding.cardLayout.getViewTreeObserver();
                    if (vto.isAlive()) {
                        vto.removeOnPreDrawListener(this);
                    }

                    final int cardWidth = binding.cardLayout.getWidth();
                    final int cardHeight = binding.cardLayout.getHeight();
                    int[] location = new int[2];
                    binding.cardLayout.getLocationOnScreen(location);
                    final float posCardCenterX = location[0] + cardWidth / 2f;
                    final float posCardCenterY = location[1] + cardHeight / 2f;

                    final int iconWidth = binding.iconLayout.getWidth();
                    final int iconHeight = binding.iconLayout.getHeight();
                    binding.iconLayout.getLocationOnScreen(location);
                    final float posIconCenterX = location[0] + iconWidth / 2f;
                    final float posIconCenterY = location[1] + iconHeight / 2f;

                    final ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0);
                    scaleAnim.setDuration(250);
                    scaleAnim.setInterpolator(new DecelerateInterpolator(4));
                    scaleAnim.addUpdateListener(new HideAnimUpdateListener(this, 0));

                    scaleAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The card becomes INVISIBLE only at the end of the animation.
                            binding.cardLayout.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The icon starts transparent at its laid-out position with no offset.
                            binding.iconLayout.setVisibility(VISIBLE);
                            setViewAlpha(binding.iconLayout, 0.0f);
                            binding.iconLayout.setTranslationX(0);
                            binding.iconLayout.setTranslationY(0);
                        }
                    });

                    ValueAnimator alphaAnim = ValueAnimator.ofFloat(0, 1);
                    alphaAnim.setDuration(250);
                    alphaAnim.setInterpolator(new LinearInterpolator());
                    alphaAnim.addUpdateListener(new ShowAnimUpdateListener(this, cardWidth,
                        cardHeight, iconWidth, iconHeight, posIconCenterX, posCardCenterX,
                        posIconCenterY, posCardCenterY));

                    // Same cancel, replace and start pattern as showCard, keeping toggleCard's
                    // guard accurate.
                    animatorSet.cancel();
                    animatorSet = new AnimatorSet();
                    animatorSet.playTogether(alphaAnim, scaleAnim);
                    animatorSet.start();

                    // As in showCard, this frame is skipped and the animation begins on the next
                    // one.
                    return false;
                }
            });
        } else {
            // Immediate swap to the icon, with the same flexbox post as the non-animated path of
            // showCard.
            binding.iconLayout.setVisibility(VISIBLE);
            binding.cardLayout.setVisibility(INVISIBLE);
            if (boxViewVisibleListener != null) {
                LiveFlexboxLayout layout = (LiveFlexboxLayout) boxViewVisibleListener;
                layout.post(new FlexboxPostAction(layout, 1));
            }
        }
    }

    public void setViewScaleX(View view, float x) {
        // A negative scale would mirror the view, so values below zero are pinned to 0; the Y and
        // alpha helpers below do the same.
        if (x < 0) {
            x = 0;
        }
        view.setScaleX(x);
    }

    public void setViewScaleY(View view, float y) {
        if (y < 0) {
            y = 0;
        }
        view.setScaleY(y);
    }

    public void setViewAlpha(View view, float alpha) {
        if (alpha < 0) {
            alpha = 0;
        }
        view.setAlpha(alpha);
    }

    /**
     * Changes the visibility.
     *
     * @param visibility The visibility
     */
    @Override
    public void setVisibility(final int visibility) {
        // super runs first, so the listener sees the new visibility already applied.
        super.setVisibility(visibility);
        if (boxViewVisibleListener != null) {
            boxViewVisibleListener.onVisibilityChanged(this, visibility);
        }
    }

    public void setOnBoxViewVisibleListener(BoxVisibilityListener boxViewVisibleListener) {
        this.boxViewVisibleListener = boxViewVisibleListener;
    }

    private void initBinding(AudiencePollingCardBinding binding) {
        // Passed to ViewBindingFactory.inflate in the constructor; turns off the scroll view's
        // scroll indicators.
        binding.scrollView.setScrollIndicators(0);
    }

    public boolean isCollapsed() {
        // True when the icon is not VISIBLE. showCard and showIcon leave this as the state in
        // which the card is on screen.
        return binding.iconLayout.getVisibility() != View.VISIBLE;
    }

    /**
     * Cancels the running animation and restores the initial state of the card and the icon.
     */
    public void resetAnimations() {
        // Cancelling first stops the animators from overwriting the values set below.
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        // Only scale, alpha and translation are restored; which of the two views is visible stays
        // as it was.
        setViewScaleX(binding.cardLayout, 1.0f);
        setViewScaleY(binding.cardLayout, 1.0f);
        setViewAlpha(binding.cardLayout, 1.0f);
        binding.cardLayout.setTranslationX(0);
        binding.cardLayout.setTranslationY(0);

        setViewScaleY(binding.iconLayout, 1.0f);
        setViewScaleX(binding.iconLayout, 1.0f);
        setViewAlpha(binding.iconLayout, 1.0f);
        binding.iconLayout.setTranslationX(0);
        binding.iconLayout.setTranslationY(0);
    }

}
