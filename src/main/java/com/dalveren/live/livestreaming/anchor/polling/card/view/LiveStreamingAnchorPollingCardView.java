/*
 * Anchor-side polling card: a ConstraintLayout that inflates its binding, wires the click and
 * touch listeners, and serves as the view half of PollingCardViewContract. The presenter pushes in
 * the title, the vote count, the countdown, the limit type and the option items, and the view
 * renders them into the state view and the option list adapter. The card can switch to a compact
 * icon and back. refreshCard expands a hidden card through a pre-draw listener. trackAndShow
 * records an impression and then either animates the card down into the icon or shows the icon at
 * once. The animator sets in animHelper and the presenter's waitingState are state that several
 * methods read and write.
 */
package com.dalveren.live.livestreaming.anchor.polling.card.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtefen.android.appkit.thread.ThreadManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.ViewBindingHelper;
import com.dalveren.live.livestreaming.anchor.LiveStreamingAnchorActivity;
import com.dalveren.live.livestreaming.anchor.auction.AreaClickListener;
import com.dalveren.live.livestreaming.anchor.auction.TerminateClickListener;
import com.dalveren.live.livestreaming.anchor.auction.ViewClickListener;
import com.dalveren.live.livestreaming.anchor.polling.card.PollingCardPresenter;
import com.dalveren.live.livestreaming.anchor.polling.card.PollingCardViewContract;
import com.dalveren.live.livestreaming.anchor.polling.card.adapter.PollingCardAdapter;
import com.dalveren.live.livestreaming.anchor.polling.card.entity.AnchorPollingCardItemEntity;
import com.dalveren.live.livestreaming.databinding.AnchorPollingCardBinding;
import com.dalveren.live.livestreaming.feature.polling.util.CardFadeUpdateListener;
import com.dalveren.live.livestreaming.feature.polling.util.CollapseAnimatorListener;
import com.dalveren.live.livestreaming.feature.polling.util.IconScaleUpdateListener;
import com.dalveren.live.livestreaming.feature.polling.util.PollingCardAnimator;
import com.dalveren.live.livestreaming.feature.polling.util.PollingLimitType;
import com.dalveren.live.livestreaming.feature.polling.view.PollingItemDecoration;
import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.ToastUtils;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.sdk.ui.LoadingProgress;
import com.dalveren.tw.dfpluginshopee7.R;

import java.util.List;

public class LiveStreamingAnchorPollingCardView extends ConstraintLayout implements PollingCardViewContract {

  /**
   * Holds the collapse and expand animator sets; reset cancels them and trackAndShow checks them
   * so that two animations never overlap.
   */
  public PollingCardAnimator animHelper;
  /**
   * Created lazily by setItems; until then updateItems does nothing.
   */
  public PollingCardAdapter pollingAdapter;
  public AnchorPollingCardBinding binding;
  /**
   * May be null; refreshCard and trackAndShow return early in that case.
   */
  public PollingCardPresenter presenter;

  public LiveStreamingAnchorPollingCardView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LiveStreamingAnchorPollingCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, 0);
    binding = (AnchorPollingCardBinding) ViewBindingHelper.inflate(context, this, new CardViewBindingCreator(context, 0));
    binding.container.setOnTouchListener(TouchInterceptor.INSTANCE);
    binding.collapseButton.setOnClickListener(new ViewClickListener(this, 1));
    binding.iconContainer.setOnClickListener(new AreaClickListener(this, 1));
    binding.optionList.addItemDecoration(new PollingItemDecoration());
    binding.optionList.setLayoutManager(new PollingLayoutManager(getContext()));
    binding.stateView.setTerminateClickListener(new TerminateClickListener(this, 2));
    // The animator works on the icon and card layouts; their sizes are read later, at animation
    // time.
    animHelper = new PollingCardAnimator(binding.iconLayout, binding.cardLayout);
  }

  @Override
  public void setPresenter(PollingCardPresenter p) {
    this.presenter = p;
  }

  @Override
  public final void setTitle(String title) {
    binding.titleText.setText(title);
  }

  @Override
  public final void updateVisibility(boolean hasOngoingPolling) {
    // The flag is not applied here; it is handed to a VisibilityTask posted through ThreadManager,
    // so the visible change happens later.
    ThreadManager.getInstance().post(new VisibilityTask(this, hasOngoingPolling));
  }

  @Override
  public final void updateCount(long count) {
    // Rendered as a plain decimal, e.g. 1234 becomes "1234", with no grouping.
    binding.stateView.binding.countText.setText(String.valueOf(count));
  }

  @Override
  public final void updateCountdown(int countdown) {
    // Both labels come from the same countdown: the state view uses the normal variant and the
    // icon uses the large one, which may choose a region-specific end label.
    LiveLog.info("AnchorPollingCardView: %scountdown " + countdown);
    LiveStreamingAnchorPollingCardStateView stateView = binding.stateView;
    SpannableString countdownText = buildCountdownText(false, countdown);
    stateView.binding.countdownText.setText(countdownText);
    binding.iconCountdownText.setText(buildCountdownText(true, countdown));
  }

  @Override
  public final void updateLimitType(PollingLimitType type, boolean pollingEnded) {
    LiveStreamingAnchorPollingCardStateView stateView = binding.stateView;
    // A null type skips all layout and colour changes, but the icon padding below is still
    // applied.
    if (type != null) {
      switch (type) {
        case TIME_LIMITED: {
          // In ConstraintSet, sides 1 and 2 are LEFT and RIGHT. The countdown sits between the
          // background's left edge and the divider, and the count sits 8dp to the right of the
          // divider.
          stateView.constraintSet.connect(stateView.binding.countdownText.getId(), 1, stateView.binding.backgroundView.getId(), 1);
          stateView.constraintSet.connect(stateView.binding.countdownText.getId(), 2, stateView.binding.divider.getId(), 2);
          stateView.constraintSet.connect(stateView.binding.countText.getId(), 1, stateView.binding.divider.getId(), 2, (int) DimenUtils.dpToPx(8.0F));
          stateView.constraintSet.connect(stateView.binding.countText.getId(), 2, stateView.binding.backgroundView.getId(), 2, (int) DimenUtils.dpToPx(8.0F));
          // Connections only change the set; applyTo pushes them onto the state view.
          stateView.constraintSet.applyTo(stateView);
          int dividerColor = pollingEnded
              ? ResourceUtils.getColor(R.color.color_live_streaming_anchor_polling_card_state_view_end_cut)
              : ResourceUtils.getColor(R.color.color_live_streaming_anchor_polling_card_state_view_doing_cut);
          int fontColor;
          if (pollingEnded) {
            fontColor = ResourceUtils.getColor(R.color.color_live_streaming_anchor_polling_card_end_font);
          } else {
            fontColor = ResourceUtils.getColor(R.color.main_color);
          }
          stateView.binding.backgroundView.setBackground(ResourceUtils.getDrawable(R.drawable.live_streaming_polling_card_state_time_limit_view_bg));
          // Selected is true only while the poll is still running, for the background and for both
          // texts.
          boolean ongoing = !pollingEnded;
          stateView.binding.backgroundView.setSelected(ongoing);
          stateView.binding.divider.setBackgroundColor(dividerColor);
          stateView.binding.countdownText.setSelected(ongoing);
          stateView.binding.countdownText.setTextColor(fontColor);
          stateView.binding.countText.setSelected(ongoing);
          stateView.binding.countText.setTextColor(fontColor);
          stateView.binding.terminateIcon.setVisibility(View.GONE);
          stateView.binding.terminateText.setVisibility(View.GONE);
          stateView.binding.countdownText.setVisibility(View.VISIBLE);
          stateView.binding.divider.setVisibility(View.VISIBLE);
          break;
        }
        case UNLIMITED: {
          // Target id 0 is the parent, so the count is centred across the whole state view once
          // the countdown and divider are hidden.
          stateView.constraintSet.connect(stateView.binding.countText.getId(), 1, 0, 1);
          stateView.constraintSet.connect(stateView.binding.countText.getId(), 2, 0, 2);
          stateView.constraintSet.applyTo(stateView);
          int fontColor;
          int terminateColor;
          String terminateLabel;
          if (pollingEnded) {
            fontColor = ResourceUtils.getColor(R.color.color_live_streaming_anchor_polling_card_end_font);
            terminateColor = ResourceUtils.getColor(R.color.color_live_streaming_anchor_polling_card_terminate_end_font);
            terminateLabel = ResourceUtils.getString(R.string.live_streaming_host_polling_end);
          } else {
            fontColor = ResourceUtils.getColor(R.color.main_color);
            terminateColor = ResourceUtils.getColor(R.color.white);
            terminateLabel = ResourceUtils.getString(R.string.live_streaming_host_polling_terminate);
          }
          stateView.binding.countdownText.setVisibility(View.GONE);
          stateView.binding.divider.setVisibility(View.GONE);
          stateView.binding.backgroundView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
          stateView.binding.terminateText.setVisibility(View.VISIBLE);
          stateView.binding.terminateIcon.setVisibility(View.VISIBLE);
          boolean ongoing = !pollingEnded;
          stateView.binding.countText.setSelected(ongoing);
          stateView.binding.countText.setTextColor(fontColor);
          stateView.binding.terminateText.setSelected(ongoing);
          stateView.binding.terminateText.setTextColor(terminateColor);
          stateView.binding.terminateText.setText(terminateLabel);
          break;
        }
        default:
          break;
      }
    }
    int timerMarginTop = (int) DimenUtils.dpToPx(6.0F); // 固定值 6 dp
    // Only an ongoing unlimited poll gets an even 6dp padding on all sides. Every other case,
    // including a null type or an ended poll, gets no bottom padding on the container and 4dp
    // below the countdown text instead.
    if (PollingLimitType.UNLIMITED == type && !pollingEnded) {
      binding.iconContainer.setPadding(timerMarginTop, timerMarginTop, timerMarginTop, timerMarginTop);
      binding.iconCountdownText.setPadding(0, 0, 0, 0);
    } else {
      binding.iconContainer.setPadding(timerMarginTop, timerMarginTop, timerMarginTop, 0);
      binding.iconCountdownText.setPadding(0, 0, 0, (int) DimenUtils.dpToPx(4.0F));
    }
  }

  @Override
  public final void updateItems(List<AnchorPollingCardItemEntity> items, boolean pollingEnded) {
    // Null items keep the previous list, but the ended flag is still updated and the list is still
    // refreshed.
    if (pollingAdapter != null) {
      if (items != null) {
        pollingAdapter.items.clear();
        pollingAdapter.items.addAll(items);
        // The loading flag is cleared only when a new list actually arrives.
        pollingAdapter.loading = false;
      }
      pollingAdapter.pollingEnded = pollingEnded;
      pollingAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public final void setItems(List<AnchorPollingCardItemEntity> items, boolean pollingEnded) {
    // The adapter is reused across calls; setAdapter is called again each time, so the list
    // rebinds.
    if (pollingAdapter == null) {
      pollingAdapter = new PollingCardAdapter();
    }
    if (items != null) {
      pollingAdapter.items.clear();
      pollingAdapter.items.addAll(items);
      pollingAdapter.loading = false;
    }
    pollingAdapter.pollingEnded = pollingEnded;
    binding.optionList.setAdapter(pollingAdapter);
  }

  @Override
  public final void show() {
    // Acts only from GONE, so an INVISIBLE card stays as it is. The impression is logged and the
    // icon state is set before the view appears.
    if (this.getVisibility() == View.GONE) {
      trackAndShow(false);
      this.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void hide() {
    // Acts only from VISIBLE, so INVISIBLE is left as it is.
    if (this.getVisibility() == View.VISIBLE) {
      this.setVisibility(View.GONE);
    }
  }

  public final void refreshCard() {
    if (this.presenter == null) {
      return;
    }
    // When the card is hidden, this expands it: the icon countdown shows only if the presenter
    // reports a countdown. The card is made visible before CardExpandPreDrawListener is
    // registered, so the expansion runs after the card has been measured.
    if (isCardHidden()) {
      if (this.presenter.hasCountdown()) {
        binding.iconCountdownText.setVisibility(View.VISIBLE);
      } else {
        binding.iconCountdownText.setVisibility(View.GONE);
      }
      binding.cardLayout.setVisibility(View.VISIBLE);
      binding.cardLayout.getViewTreeObserver().addOnPreDrawListener(new CardExpandPreDrawListener(this));
    } else {
      // When the card is showing, this collapses it into the icon with animation.
      trackAndShow(true);
    }
  }

  @Override
  public final void showWaitingResult() {
    // The waiting banner is shown only while the card is collapsed.
    if (binding.cardLayout.getVisibility() == View.GONE) {
      // trackAndShow reads any waitingState above 0 and keeps the banner visible when the card is
      // shown again.
      this.presenter.waitingState = 2; // 等结果中
      binding.waitingResultLayout.setVisibility(View.VISIBLE);
      binding.waitingResultText.setText(
          String.format(
              ResourceUtils.getString(R.string.live_streaming_polling_ellipsis),
              ResourceUtils.getString(R.string.live_streaming_host_polling_wait_for_result)));
    }
  }

  @Override
  public final void reset() {
    // Both sets are cancelled first, so that a running animator cannot overwrite the scale and
    // alpha that are restored below.
    AnimatorSet collapseSet = animHelper.collapseAnimatorSet;
    if (collapseSet != null) {
      collapseSet.cancel();
    }
    AnimatorSet expandSet = animHelper.expandAnimatorSet;
    if (expandSet != null) {
      expandSet.cancel();
    }
    binding.iconLayout.setScaleX(1);
    binding.cardLayout.setScaleX(1);
    binding.iconLayout.setScaleY(1);
    binding.cardLayout.setScaleY(1);
    binding.cardLayout.setAlpha(1);
    binding.iconLayout.setAlpha(1);
  }

  @Override
  public final void postReset() {
    // Posts a CardTask, built from this view and 0, through ThreadManager instead of doing the
    // work inline.
    ThreadManager.getInstance().post(new CardTask(this, 0));
  }

  @Override
  public final void showToast(String toast) {
    ToastUtils.showShortToast(getContext(), toast);
  }

  @Override
  public final void showLoading() {
    // The spinner belongs to the anchor activity; with any other context, or when its progress is
    // null, this does nothing.
    if (getContext() instanceof LiveStreamingAnchorActivity) {
      LoadingProgress progress = ((LiveStreamingAnchorActivity) getContext()).progress;
      if (progress != null) {
        progress.show();
      }
    }
  }

  @Override
  public final void hideLoading() {
    if (getContext() instanceof LiveStreamingAnchorActivity) {
      LoadingProgress progress = ((LiveStreamingAnchorActivity) getContext()).progress;
      if (progress != null) {
        progress.dismiss();
      }
    }
  }

  /**
   * A countdown of 0 or less yields an end label. The large variant in the Taiwan region uses its
   * own icon label. A positive value is the number followed by the seconds suffix.
   */
  public final SpannableString buildCountdownText(boolean large, int countdown) {
    SpannableString s;
    if (countdown <= 0) {
      if (large && ShopeeRegionUtils.isTaiwan()) {
        s = new SpannableString(ResourceUtils.getString(R.string.live_streaming_viewer_polling_icon_end_tw));
      } else {
        s = new SpannableString(ResourceUtils.getString(R.string.live_streaming_host_polling_end));
      }
    } else {
      String countdownText = countdown + ResourceUtils.getString(R.string.live_streaming_host_polling_second);
      s = new SpannableString(countdownText);
      // Only the last character is shrunk to 80%. For example, 15 with a one-character suffix
      // gives three characters, and the span [2,3) covers just the suffix. With a longer suffix,
      // only its final character shrinks.
      s.setSpan(new RelativeSizeSpan(0.8f), s.length() - 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return s;
  }

  public final boolean isCardHidden() {
    return binding.cardLayout.getVisibility() == View.GONE;
  }

  /**
   * Moves the pivot to the bottom-left corner, so that scaling keeps that corner fixed.
   */
  public static void applyPivot(LiveStreamingAnchorPollingCardView card, View view, int height) {
    view.setPivotX(0);
    view.setPivotY(height);
  }

  /**
   * Logs a card impression, raises a toast on a failed load, syncs the waiting banner, and then
   * collapses the card into the icon, with animation when needAnim is true and at once otherwise.
   */
  public final void trackAndShow(boolean needAnim) {
    if (this.presenter == null) {
      return;
    }

    Context ctx = getContext();
    boolean isOngoing = !this.presenter.isEnded();

    int pollingType = this.presenter.getPollingType();
    // Payload shape: {"viewed_objects":[{"ctx_streaming_id", "is_ongoing", "polling_type"}]}.
    JsonObject viewedObject = new JsonObject();
    viewedObject.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
    viewedObject.addProperty("is_ongoing", isOngoing);
    viewedObject.addProperty("polling_type", pollingType);
    JsonArray viewedObjects = new JsonArray();
    viewedObjects.add(viewedObject);
    JsonObject trackingData = new JsonObject();
    trackingData.add("viewed_objects", viewedObjects);
    StreamingTracker.trackImpression(ctx, "polling", "polling_card", trackingData);
    LiveLog.info("AnchorPollCardTracking: %sreport impression page_section polling\n"
        + "  target_type terminate_popup_confirm\n"
        + " is_ongoing " + isOngoing + " polling_type " + pollingType);
    if (this.presenter.isLoadFailed()) {
      showToast(ResourceUtils.getString(R.string.live_streaming_host_polling_failed_load));
    }
    boolean showWaitingResult = this.presenter.waitingState > 0;
    if (showWaitingResult) {
      binding.waitingResultLayout.setVisibility(View.VISIBLE);
    } else {
      binding.waitingResultLayout.setVisibility(View.GONE);
    }

    if (needAnim) {
      // The icon is made visible before the listener is added, so it has a measured size when
      // onPreDraw runs.
      binding.iconLayout.setVisibility(View.VISIBLE);
      binding.iconLayout.getViewTreeObserver().addOnPreDrawListener(
          new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
              // The listener removes itself first, so it fires only once.
              binding.iconLayout.getViewTreeObserver().removeOnPreDrawListener(this);
              applyPivot(LiveStreamingAnchorPollingCardView.this, binding.iconLayout, binding.iconLayout.getHeight());
              applyPivot(LiveStreamingAnchorPollingCardView.this, binding.cardLayout, binding.cardLayout.getHeight());
              PollingCardAnimator helper = animHelper;
              int cardWidth = binding.cardLayout.getWidth();
              int cardHeight = binding.cardLayout.getHeight();
              int iconWidth = binding.iconLayout.getWidth();
              int iconHeight = binding.iconLayout.getHeight();
              // A zero size on either view means layout is not done yet. In that case the icon is
              // shown at once without animation.
              if (cardWidth != 0 && cardHeight != 0 && iconWidth != 0 && iconHeight != 0) {
                // The collapse starts only when the card is visible and neither set is running. A
                // second request during an animation is ignored.
                if (helper.cardView.getVisibility() != View.GONE) {
                  AnimatorSet collapseSet = helper.collapseAnimatorSet;
                  if (collapseSet == null || !collapseSet.isRunning()) {
                    AnimatorSet expandSet = helper.expandAnimatorSet;
                    if (expandSet == null || !expandSet.isRunning()) {
                      helper.collapseAnimatorSet = new AnimatorSet();
                      float cardWidthF = cardWidth;
                      float cardHeightF = cardHeight;
                      // The 90% size is truncated to an int. For example, width 333 gives 299.7,
                      // which becomes 299, so scaleX is 299/333, about 0.898.
                      float scaledWidth = (int) (cardWidthF * 0.9F);
                      float scaleX = scaledWidth / cardWidthF;
                      float scaledHeight = (int) (0.9F * cardHeightF);
                      float scaleY = scaledHeight / cardHeightF;
                      // The card is put at the reduced scale before the animation starts.
                      helper.cardView.setVisibility(View.VISIBLE);
                      helper.cardView.setScaleX(scaleX);
                      helper.cardView.setScaleY(scaleY);
                      // Runs first for 250ms; the icon scale and the card fade then run together.
                      ValueAnimator cardScale = helper.createScaleAnimator(helper.cardView, 1.0F, 1.0F, scaleX, scaleY);
                      cardScale.setDuration(250L);
                      ValueAnimator cardFade = helper.createAlphaAnimator(helper.cardView, 1.0F, 0.0F);
                      cardFade.setDuration(250L);
                      // A factor of 4 makes the fade drop off sharply at the start.
                      cardFade.setInterpolator(new DecelerateInterpolator(4.0F));
                      cardFade.addUpdateListener(new CardFadeUpdateListener(helper));
                      // The icon's scale is expressed against the 90% card size, e.g. 299 / 100
                      // gives 2.99 for an icon 100px wide.
                      ValueAnimator iconScale = helper.createScaleAnimator(helper.iconView, scaledWidth / iconWidth, scaledHeight / iconHeight, 1.0F, 1.0F);
                      iconScale.setDuration(250L);
                      iconScale.addUpdateListener(new IconScaleUpdateListener(helper));
                      Animator[] animators = {iconScale, cardFade};
                      AnimatorSet set = new AnimatorSet();
                      set.playTogether(animators);
                      // The overshoot applies only to the icon scale and fade pair, not to the
                      // first card scale.
                      set.setInterpolator(new OvershootInterpolator(1.5F));
                      helper.collapseAnimatorSet.playSequentially(cardScale, set);
                      // Cancelling the set and clearing its listeners means exactly one
                      // CollapseAnimatorListener is attached when it starts.
                      helper.collapseAnimatorSet.cancel();
                      if (helper.collapseAnimatorSet.getListeners() != null) {
                        helper.collapseAnimatorSet.getListeners().clear();
                      }
                      helper.collapseAnimatorSet.addListener(new CollapseAnimatorListener());
                      helper.collapseAnimatorSet.start();
                    }
                  }
                }
              } else {
                helper.showIconImmediately();
              }
              // Returning false cancels this drawing pass, so the next frame is drawn with the new
              // pivots and scales.
              return false;
            }
          }
      );
    } else {
      // The no-animation path from show() swaps to the icon at once.
      animHelper.showIconImmediately();
    }
  }
}
