/*
 * Renders the anchor's coin panel as one text block with a leading icon, driven either by a server
 * coin entity (updateCoinEntity) or by a bare count (showPreviewTimes). Both paths set the view's
 * visibility and report it through the VisibilityCallback. The callback defaults to a no-op, so
 * callers need not set one. An edit mode entered with enableClickToEdit shows a close button that
 * opens a lazily created CoinDialog and sends text taps to the ClickListener. reset leaves that
 * mode, and updateCoinEntity always ends with reset, so edit mode must be enabled again after each
 * update.
 */
package com.dalveren.live.livestreaming.anchor.coin.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixtefen.android.appkit.c.a_2;
import com.ixtefen.android.appkit.tools.b_2;
import com.dalveren.live.livestreaming.anchor.coin.network.entity.AnchorCoinEntity;
import com.dalveren.live.livestreaming.LiveStreamingRes;
import com.dalveren.live.livestreaming.util.LiveDisplayUtils;

/**
 * Coin panel shown to the anchor; its content is updated through updateCoinEntity(...)
 * or showPreviewTimes(...).
 */
public class AnchorCoinView extends ConstraintLayout {
  private RobotoTextView coinText;
  private ConstraintLayout container;
  private ImageView closeButton;
  /**
   * A no-op default lets the update methods call onShown/onHidden without null checks.
   * setViewVisibilityCallback stores whatever it is given, so passing null removes this default.
   */
  private VisibilityCallback visibilityCallback = new VisibilityCallback() {
    @Override public void onShown() {}
    @Override public void onHidden() {}
  };
  private ClickListener clickListener = new ClickListener() {};

  /**
   * Created on the first close-button click and reused for later clicks.
   */
  private CoinDialog coinDialog;

  public AnchorCoinView(Context context) {
    this(context, null);
  }

  public AnchorCoinView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AnchorCoinView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    View view = LayoutInflater.from(context).inflate(LiveStreamingRes.layout.live_streaming_layout_anchor_coin, this, true);
    container = view.findViewById(LiveStreamingRes.id.ll_anchor_coin_container);
    coinText = view.findViewById(LiveStreamingRes.id.tv_anchor_coin_text);
    closeButton = view.findViewById(LiveStreamingRes.id.iv_close_btn);
    // Puts a 4dp gap between the icon and the text, converted to pixels and truncated to an int.
    coinText.setCompoundDrawablePadding((int) LiveDisplayUtils.dpToPx(context, 4.0F));
    // The view starts outside edit mode: no background, hidden close button, no text click
    // handler.
    reset();
  }

  public void setViewVisibilityCallback(VisibilityCallback callback) {
    this.visibilityCallback = callback;
  }

  public void updateCoinEntity(AnchorCoinEntity entity) {
    // The panel shows only when an entity exists, shown_coins is nonzero and coin_status is not 1.
    // For example, shown_coins 0 hides it even if claims are left, and every hide fires onHidden.
    if (entity != null && entity.getShown_coins() != 0 && entity.getCoin_status() != 1) {
      setVisibility(VISIBLE);
      int timesLeft = entity.getClaims_left();
      // Negative claim counts are clamped, so -2 displays as 0 and selects the status icon below.
      if (timesLeft < 0) {
        timesLeft = 0;
      }
      Drawable iconDrawable;
      // No claims left: show the status icon instead of the coin icon
      if (timesLeft == 0) {
        iconDrawable = getContext().getResources().getDrawable(LiveStreamingRes.drawable.live_streaming_coin_status);
      } else {
        iconDrawable = getContext().getResources().getDrawable(LiveStreamingRes.drawable.live_streaming_anchor_coin);
      }
      // setCompoundDrawables draws with the drawable's own bounds, which start empty, so without
      // this line the icon would not appear.
      iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
      coinText.setCompoundDrawables(iconDrawable, null, null, null);
      // If building the text throws, setText is skipped and the old text stays, but onShown still
      // fires.
      try {
        String formatCoinNumber = String.valueOf(entity.getGiveout());
        String formatTimes = String.valueOf(timesLeft);
        String strCoinNumber = b_2.a(LiveStreamingRes.string.live_streaming_host_cic_total_coins_claimed, formatCoinNumber);
        String strTimeLeft = b_2.a(LiveStreamingRes.string.live_streaming_host_cic_times_left, formatTimes);
        // First line is the total coins given out, second line is the claims left.
        coinText.setText(strCoinNumber + '\n' + strTimeLeft);
      } catch (Exception e) {
        a_2.a(e);
      }
      visibilityCallback.onShown();
    } else {
      setVisibility(GONE);
      visibilityCallback.onHidden();
    }

    // Runs on both branches, so any update leaves edit mode.
    reset();
  }

  /**
   * A negative count hides the view and fires onHidden only if it was not already GONE, unlike
   * updateCoinEntity. A count of zero or more always uses the coin icon, never the status icon,
   * with a fixed first line and the count on the second. reset is not called here.
   */
  @SuppressLint("SetTextI18n")
  public void showPreviewTimes(int timesLeft) {
    if (timesLeft < 0) {
      if (getVisibility() != GONE) {
        setVisibility(GONE);
        visibilityCallback.onHidden();
      }
      return;
    }
    setVisibility(VISIBLE);
    Drawable iconDrawable = getContext().getResources().getDrawable(LiveStreamingRes.drawable.live_streaming_anchor_coin);
    iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
    coinText.setCompoundDrawables(iconDrawable, null, null, null);

    String strTimes = String.valueOf(timesLeft);
    String strMaxTimes = b_2.e(LiveStreamingRes.string.live_streaming_host_cic_preview_claimed_times);
    String strTimesLeftTitle = b_2.a(LiveStreamingRes.string.live_streaming_host_cic_preview_times_left, strTimes);

    coinText.setText(strMaxTimes + '\n' + strTimesLeftTitle);
    visibilityCallback.onShown();
  }

  /**
   * Changes only the background and close button; a text click handler set earlier stays attached.
   */
  public void showEditBackground() {
    container.setBackground(b_2.f(LiveStreamingRes.drawable.live_streaming_bg_anchor_coin_edit));
    closeButton.setVisibility(GONE);
  }

  /**
   * Edit mode lasts until reset or the next updateCoinEntity.
   */
  public void enableClickToEdit() {
    container.setBackground(null);
    closeButton.setVisibility(VISIBLE);
    closeButton.setOnClickListener(this::openCoinDialog);
    coinText.setOnClickListener(this::onTextClicked);
  }

  private void openCoinDialog(View ignored) {
    if (coinDialog == null) {
      // The view's context must be an Activity, or this cast throws ClassCastException.
      coinDialog = new CoinDialog(((Activity) getContext()));
      coinDialog.setListener(new CoinDialog.CoinDialogListener() {
        @Override public void onCancel(CoinDialog dialog) {
          coinDialog.dismiss();
        }
        // Only confirm notifies the ClickListener, and it does so before the dialog closes; cancel
        // just dismisses.
        @Override public void onConfirm(CoinDialog dialog) {
          clickListener.onDismiss();
          coinDialog.dismiss();
        }
      });
    }
    coinDialog.show();
  }

  private void onTextClicked(View view) {
    clickListener.onTextClick();
  }

  public void setClickListener(ClickListener listener) {
    clickListener = listener;
  }

  public void reset() {
    container.setBackground(null);
    closeButton.setVisibility(GONE);
    coinText.setOnClickListener(null);
  }

  public interface VisibilityCallback {
    void onShown();
    void onHidden();
  }

  /**
   * Default bodies let a caller override only the event it needs.
   */
  public interface ClickListener {
    default void onDismiss() {}
    default void onTextClick() {}
  }
}
