/*
 * Shows a chat text cut to a set number of lines with a clickable tip label appended, and turns
 * taps on or off that tip into tracking events and dialogs. setText stores the untruncated text in
 * fullText and registers a one-shot pre-draw listener, which measures the content width and calls
 * applyCollapse. applyCollapse lays out fullText, then shows it whole, appends the tip after it
 * (expanded), or trims the last kept line and adds "..." plus the tip (collapsed), then reports a
 * height change. tipWidth, written by setSpan, is what isTipTouched hit-tests against. Both
 * listener fields are cast to concrete types, so they must be a PublicScreenExpandListener and a
 * DanmakuPresenter2.
 */
package com.dalveren.live.livestreaming.feature.danmaku.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.LiveStyleable;
import com.dalveren.live.livestreaming.common.view.RobotoSupportEmojiTextView;
import com.dalveren.live.livestreaming.feature.danmaku.entity.DanmakuOptEntity;
import com.dalveren.live.livestreaming.feature.danmaku.presenter.DanmakuPresenter2;
import com.dalveren.live.livestreaming.feature.moderator.ModeratorPermission;
import com.dalveren.live.livestreaming.feature.tracking.AnchorTracker;
import com.dalveren.live.livestreaming.feature.tracking.AudienceTracker;
import com.dalveren.live.livestreaming.feature.tracking.RoomTracker;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.ktx.MainThreadExecutor;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;

public class RobotoSupportEmojiSeeMoreTextView extends RobotoSupportEmojiTextView {

  /**
   * Cast in onTouchEvent to PublicScreenExpandListener to reach its PublicScreenView; when null,
   * no tap on ACTION_UP opens a dialog or sends tracking.
   */
  public OnExpandClickListener expandClickListener;
  /**
   * Cast to DanmakuPresenter2 to reach its holder for the height callback and tracking data; when
   * null, both are skipped.
   */
  public SeeMoreCallback seeMoreCallback;
  /**
   * Chooses the appended tip: true appends collapsedText, false appends "..." plus expandedText.
   * Nothing in this class flips it except setExpanded.
   */
  public boolean expanded;
  /**
   * Lines kept while collapsed; 2 by default from attributes, but 0 when built without attributes,
   * and 0 makes setText skip collapsing entirely.
   */
  public int collapsedLines;
  /**
   * Tip shown while collapsed; collapsedText below is the one shown while expanded.
   */
  public String expandedText;
  public String collapsedText;
  public String currentTipText;

  /**
   * Pixel width of the tip currently displayed; 0 means no tip is on screen, so isTipTouched
   * always returns false.
   */
  public int tipWidth = 0;
  public int tipLength = 0;
  /**
   * View width minus horizontal padding, set in the pre-draw listener just before applyCollapse
   * reads it.
   */
  public int availableWidth;
  /**
   * Passed to the height callback so the owner knows which item changed.
   */
  public int position = 0;
  /**
   * Text as stored after super.setText; applyCollapse always rebuilds from this, never from the
   * truncated text on screen.
   */
  public CharSequence fullText;
  /**
   * One shared span, re-attached on each setSpan call; its onClick is empty because taps are
   * handled in onTouchEvent.
   */
  public TipClickSpan clickSpan = new TipClickSpan();

  public boolean changeAlpha = true;

  /**
   * Height captured at the start of setText, before the new text is laid out.
   */
  public int oldHeight;

  /**
   * Tip color; 0 means fall back to the paint's link color.
   */
  public int tipsColor;

  public RobotoSupportEmojiSeeMoreTextView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    if (attrs != null) {
      // Attributes are read by index; null or empty tip strings fall back to default labels
      // through the setters.
      TypedArray typedArray = context.obtainStyledAttributes(attrs, LiveStyleable.SeeMoreTextView);
      collapsedLines = typedArray.getInt(1, 2);
      setExpandedText(typedArray.getString(4));
      setCollapsedText(typedArray.getString(2));
      tipsColor = typedArray.getColor(6, 0);
      typedArray.recycle();
    }

    // A transparent highlight keeps the clickable tip from showing a colored press background.
    setHighlightColor(0);

    setMovementMethod(LinkMovementMethod.getInstance());
  }

  public int getOldHeight() {
    return oldHeight;
  }

  public void setChageAlpha(boolean changeAlpha) {
    this.changeAlpha = changeAlpha;
  }

  public interface SeeMoreCallback {

  }

  public void setOnSeeMoreTextViewCallback(SeeMoreCallback seeMoreCallback) {
    this.seeMoreCallback = seeMoreCallback;
  }

  /**
   * Only styles the tip text; a clicked tip is detected by coordinates in isTipTouched, not
   * through this span.
   */
  public final class TipClickSpan extends ClickableSpan {

    @Override
    public final void updateDrawState(TextPaint textPaint) {
      textPaint.setDither(true);// 使用抖动

      // A nonzero tipsColor wins; e.g. tipsColor 0 paints the tip in textPaint.linkColor.
      textPaint.setColor(
          tipsColor == 0 ? textPaint.linkColor : tipsColor);
    }

    @Override
    public void onClick(View v) {
    }
  }

  /**
   * Rebuilds the displayed text from fullText using the view's fields; needs availableWidth set
   * first, which the pre-draw listener in setText does.
   */
  public static void applyCollapse(RobotoSupportEmojiSeeMoreTextView view, BufferType bufferType) {
    Layout layout = view.getLayout();
    // Before the first measure there is no layout, so the full text is set to create one; if that
    // still yields none, the method returns without notifying.
    if (layout == null) {
      view.setTextDirectly(view.fullText, bufferType);
      layout = view.getLayout();
    }
    if (layout == null) {
      return;
    }
    int lineCount = layout.getLineCount();
    // Text already fits: show it whole with no tip, and zero tipWidth so touches no longer match a
    // tip.
    if (lineCount <= view.collapsedLines) {
      view.setTextDirectly(view.fullText, bufferType);
      view.tipWidth = 0;
    } else {
      TextPaint paint = view.getPaint();
      // Bounds of the last kept line (index collapsedLines - 1); the visible end excludes trailing
      // whitespace.
      int lineStart = layout.getLineStart(view.collapsedLines - 1);
      int lineVisibleEnd = layout.getLineVisibleEnd(view.collapsedLines - 1);
      // Collapsed mode measures "..." with the tip because both are appended after the cut.
      int tipWidth = view.expanded ?
          (int) paint.measureText(view.collapsedText) :
          (int) paint.measureText("..." + view.expandedText);
      if (view.expanded) {
        try {
          // Width of the final line of the full text, used to test whether the tip still fits
          // after it.
          float f = paint.measureText(view.fullText,
              layout.getLineStart(lineCount - 1),
              layout.getLineEnd(lineCount - 1));
          SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(view.fullText);
          if ((int) (view.availableWidth - f) < tipWidth) {
            spannableStringBuilder.append("\n");
          }
          view.setSpan(spannableStringBuilder);
          view.setTextDirectly(spannableStringBuilder, bufferType);
        } catch (Throwable throwable) {
          LiveLog.e(throwable, "RobotoSupportEmojiSeeMoreTextView process error");
        }
      } else {
        try {
          // If the last kept line plus the tip overflows, characters are cut from its end first.
          float f = layout.getLineWidth(view.collapsedLines - 1);
          if (f + tipWidth > view.availableWidth) {
            int i = 0;
            // These early returns leave the text last set by super.setText in place and skip the
            // height callback.
            if (lineStart < 0 || lineVisibleEnd < 0) {
              return;
            }
            if (lineVisibleEnd >= view.fullText.length()) {
              return;
            }
            String currentText = view.fullText.toString();
            float width = 0;

            // 从行尾向前缩短，直到腾出放下提示文字的宽度
            while (width < tipWidth && i + 1 < lineVisibleEnd) {
              int end = lineVisibleEnd - i - 1;
              CharSequence charSequence = MainThreadExecutor.safeSubString(currentText, end, -1, lineVisibleEnd, 0);
              if (charSequence != null) {
                width = paint.measureText(charSequence, 0, charSequence.length());
              } else {
                width = 0;
              }
              i += 1;
            }
            lineVisibleEnd -= i;
          }

          // Re-checked after trimming, since the cut may have moved.
          if (lineStart < 0 || lineVisibleEnd < 0 || lineVisibleEnd >= view.fullText.length()) {
            return;
          }
          SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
          String s = view.fullText.toString();
          // Kept prefix from 0 to the cut; "..." follows here and setSpan appends the tip.
          CharSequence charSequence = MainThreadExecutor.safeSubString(s, 0, 0, lineVisibleEnd, -1);
          spannableStringBuilder.append(charSequence);
          spannableStringBuilder.append("...");

          // Only a SpannableString source has its styles copied; other Spanned types lose them in
          // the truncated text.
          if (view.fullText instanceof SpannableString) {

            int end = Math.min(charSequence.length(), view.fullText.length());
            int contentTextLength = charSequence.length();
            Object[] characterStyles = ((SpannableString) view.fullText)
                .getSpans(0, end, CharacterStyle.class);
            if (characterStyles != null && characterStyles.length > 0) {
              for (int spanIndex = 0; spanIndex < characterStyles.length; spanIndex++) {
                int sspanStart = ((SpannableString) view.fullText).getSpanStart(characterStyles[spanIndex]);
                int sspanEnd = ((SpannableString) view.fullText).getSpanEnd(characterStyles[spanIndex]);
                int sspanFlags = ((SpannableString) view.fullText).getSpanFlags(characterStyles[spanIndex]);

                // Spans are clamped to the prefix: 10..50 with a 30-char prefix becomes 10..30,
                // while 35..40 becomes 30..30 and is dropped by the start < end test.
                if (sspanStart > contentTextLength) {
                  sspanStart = contentTextLength;
                }

                if (sspanEnd > contentTextLength) {
                  sspanEnd = contentTextLength;
                }

                if (sspanStart < sspanEnd) {
                  spannableStringBuilder
                      .setSpan(characterStyles[spanIndex], sspanStart, sspanEnd, sspanFlags);
                }
              }
            }
          }

          view.setSpan(spannableStringBuilder);
          view.setTextDirectly(spannableStringBuilder, bufferType);
        } catch (Throwable throwable) {
          LiveLog.e(throwable, "RobotoSupportEmojiSeeMoreTextView process error");
        }
      }
    }
    // Runs after every completed rebuild, including the fits-already case, but not after early
    // returns.
    if (view.seeMoreCallback != null) {
      PublicScreenView.DanmakuHeightCallback event = ((DanmakuPresenter2) view.seeMoreCallback).holder.heightCallback;
      if (event != null) {
        event.onHeightChanged(view.position);
      }
    }
  }

  /**
   * Appends the tip matching expanded, records its char length and pixel width, and marks exactly
   * the appended range with the shared span; the stored width excludes any "...".
   */
  private void setSpan(SpannableStringBuilder span) {
    if (expanded) {
      currentTipText = collapsedText;
    } else {
      currentTipText = expandedText;
    }
    span.append(currentTipText);
    tipLength = currentTipText.length();
    tipWidth = (int) getPaint().measureText(currentTipText);
    span.setSpan(clickSpan, span.length() - tipLength, span.length(),
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
  }

  /**
   * Hit-tests a touch against the tip, assuming the tip ends the last displayed line, with a 35 dp
   * margin on every side.
   */
  public final boolean isTipTouched(MotionEvent event) {
    int x = (int) event.getX();
    int y = (int) event.getY();
    if (x < 0 || y < 0) {
      return false;
    }
    Layout layout = getLayout();
    if (layout == null) {
      return false;
    }
    layout.getLineForVertical(y);
    if (tipWidth != 0) {
      Paint paint = getPaint();
      String string = getText().toString();
      // Width of the last line of the current text, so the tip spans roughly width - tipWidth to
      // width.
      int width = (int) paint.measureText(string, layout.getLineStart(getLineCount() - 1),
          layout.getLineEnd(getLineCount() - 1));
      int r = (int) DimenUtils.dpToPx(35f);
      // Example with r = 105 px: width 500 and tipWidth 120 accept x in (275, 605); a line
      // narrower than the tip drops the left bound. y must lie within one line height of the
      // bottom, widened by r.
      if (width > tipWidth ? x > width - tipWidth - r
          && x < width + r
          && y < this.getHeight() + r && y >
          this.getHeight() - getLineHeight() - r :
          x < width + r && y < this.getHeight() + r && y >
          this.getHeight() - getLineHeight() - r) {
        return true;
      }
    }

    return false;
  }

  /**
   * Position is set before setText so the height callback fired after layout reports it.
   */
  public final void setTextWithPosition(CharSequence text, int position) {
    this.position = position;
    setText(text);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (!isTipTouched(event)) {
          if (changeAlpha) {
            this.setAlpha(0.6f);
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        this.setAlpha(1f);
        if (isTipTouched(event)) {
          if (expandClickListener != null) {
            // State is read from the PublicScreenView's rtvPin view, not necessarily this
            // instance, so its expanded flag and callback decide which event is tracked.
            RobotoSupportEmojiSeeMoreTextView contentView =
                ((PublicScreenExpandListener) expandClickListener).publicScreenView.binding.rtvPin;
            if (contentView.seeMoreCallback != null) {
              // Not expanded means the tap asks for more, so "see more" events are sent; otherwise
              // "see less".
              boolean isExpand = !contentView.expanded;
              if (isExpand) {
                // Audience events also carry from_source and the instream fields; streamer events
                // send only streaming id, comment user and comment id.
                if (((DanmakuPresenter2) contentView.seeMoreCallback).holder.isAudience()) {
                  Context context = ((DanmakuPresenter2) contentView.seeMoreCallback).holder.itemView.getContext();
                  long anchorId = ((DanmakuPresenter2) contentView.seeMoreCallback).holder.danmaku.getUid();
                  long commontId = ((DanmakuPresenter2) contentView.seeMoreCallback).holder.danmaku.getId();
                  long streamingId = StreamingSession.getInstance().streamingId;
                  String fromSource = StreamingSession.getInstance().getFromSource();

                  JsonObject object = new JsonObject();
                  object.addProperty("ctx_streaming_id", streamingId);
                  object.addProperty("from_source", fromSource);
                  object.addProperty("comment_userid", anchorId);
                  object.addProperty("comment_id", commontId);
                  object.addProperty("instream_source", StreamingSession.getInstance().instreamSource);
                  object.addProperty("instream_id", StreamingSession.getInstance().instreamId);
                  RoomTracker.track(context,
                      "streaming_room_click_see_more", 0, object);

                  LiveLog.log(
                      "AudienceUploadDataHelper %sstreaming_room_click_see_more");
                  AudienceTracker.trackSeeMore(((DanmakuPresenter2) contentView.seeMoreCallback).holder.itemView.getContext(),
                      ((DanmakuPresenter2) contentView.seeMoreCallback).holder.danmaku.getUid(),
                      ((DanmakuPresenter2) contentView.seeMoreCallback).holder.danmaku.getId());
                } else {
                  Context context = ((DanmakuPresenter2) contentView.seeMoreCallback).holder.itemView.getContext();
                  long anchorId = ((DanmakuPresenter2) contentView.seeMoreCallback).holder.danmaku.getUid();
                  long commontId = ((DanmakuPresenter2) contentView.seeMoreCallback).holder.danmaku.getId();
                  long streamingId = StreamingSession.getInstance().streamingId;

                  JsonObject object = new JsonObject();
                  object.addProperty("ctx_streaming_id", streamingId);
                  object.addProperty("comment_userid", anchorId);
                  object.addProperty("comment_id", commontId);
                  RoomTracker.track(context,
                      "streamer_streaming_room_click_see_more", 0, object);
                  LiveLog.log(
                      "AnchorUploadDataHelper %sstreamer_streaming_room_click_see_more");
                  AnchorTracker.trackSeeMore(((DanmakuPresenter2) contentView.seeMoreCallback).holder.itemView.getContext(),
                      ((DanmakuPresenter2) contentView.seeMoreCallback).holder.danmaku.getUid(),
                      ((DanmakuPresenter2) contentView.seeMoreCallback).holder.danmaku.getId());
                }
              } else {
                if (((DanmakuPresenter2) contentView.seeMoreCallback).holder.isAudience()) {
                  Context context = ((DanmakuPresenter2) contentView.seeMoreCallback).holder.itemView.getContext();
                  long anchorId = ((DanmakuPresenter2) contentView.seeMoreCallback).holder.danmaku.getUid();
                  long commontId = ((DanmakuPresenter2) contentView.seeMoreCallback).holder.danmaku.getId();
                  long streamingId = StreamingSession.getInstance().streamingId;
                  String fromSource = StreamingSession.getInstance().getFromSource();

                  JsonObject object = new JsonObject();
                  object.addProperty("ctx_streaming_id", streamingId);
                  object.addProperty("from_source", fromSource);
                  object.addProperty("comment_userid", anchorId);
                  object.addProperty("comment_id", commontId);
                  object.addProperty("instream_id", StreamingSession.getInstance().instreamId);
                  object.addProperty("instream_source", StreamingSession.getInstance().instreamSource);
                  RoomTracker.track(context,
                      "streaming_room_click_see_less", 0, object);
                  LiveLog.log(
                      "AudienceUploadDataHelper %sstreaming_room_click_see_less");
                  AudienceTracker.trackSeeLess(((DanmakuPresenter2) contentView.seeMoreCallback).holder.itemView.getContext(),
                      ((DanmakuPresenter2) contentView.seeMoreCallback).holder.danmaku.getUid(),
                      ((DanmakuPresenter2) contentView.seeMoreCallback).holder.danmaku.getId());
                } else {
                  Context context = ((DanmakuPresenter2) contentView.seeMoreCallback).holder.itemView.getContext();
                  long anchorId = ((DanmakuPresenter2) contentView.seeMoreCallback).holder.danmaku.getUid();
                  long commontId = ((DanmakuPresenter2) contentView.seeMoreCallback).holder.danmaku.getId();
                  long streamingId = StreamingSession.getInstance().streamingId;

                  JsonObject object = new JsonObject();
                  object.addProperty("ctx_streaming_id", streamingId);
                  object.addProperty("comment_userid", anchorId);
                  object.addProperty("comment_id", commontId);
                  RoomTracker.track(context,
                      "streamer_streaming_room_click_see_less", 0, object);
                  LiveLog.log(
                      "AnchorUploadDataHelper %sstreamer_streaming_room_click_see_less");
                  AnchorTracker.trackSeeLess(((DanmakuPresenter2) contentView.seeMoreCallback).holder.itemView.getContext(),
                      ((DanmakuPresenter2) contentView.seeMoreCallback).holder.danmaku.getUid(),
                      ((DanmakuPresenter2) contentView.seeMoreCallback).holder.danmaku.getId());
                }
              }
            }
            // The dialog opens on every tip tap once a listener exists, whether or not tracking
            // ran.
            PublicScreenView t = ((PublicScreenExpandListener) expandClickListener).publicScreenView;
            t.showDanmakuDialog(260, t.pinPresenter.pinnedEntity);
          }
        } else {
          if (expandClickListener != null) {
            PublicScreenView publicScreenView = ((PublicScreenExpandListener) expandClickListener).publicScreenView;
            // Off-tip taps do nothing while the screen is disabled or nothing is pinned.
            if (publicScreenView.enabled) {
              boolean canOpComment = false;
              if (publicScreenView.audienceView != null
                  && publicScreenView.audienceView.getModeratorManager() != null
                  && ((PublicScreenExpandListener) expandClickListener).publicScreenView.audienceView
                  .getModeratorManager().hasPermission(ModeratorPermission.OP_COMMENT)) {
                canOpComment = true;
              }
              PublicScreenView publicScreenView2 = ((PublicScreenExpandListener) expandClickListener).publicScreenView;
              DanmakuOptEntity entity = publicScreenView2.pinPresenter.pinnedEntity;
              if (entity != null) {
                // Dialog choice by liveMode: 18 always opens 256; 20 opens 258 for moderators with
                // OP_COMMENT, else 257 only when the pinned author is neither the current user nor
                // the host; any other case opens nothing.
                if (18 == publicScreenView2.liveMode) {
                  PublicScreenView s = ((PublicScreenExpandListener) expandClickListener).publicScreenView;
                  s.showDanmakuDialog(256, s.pinPresenter.pinnedEntity);
                } else if (20 == publicScreenView2.liveMode && canOpComment) {
                  PublicScreenView s = ((PublicScreenExpandListener) expandClickListener).publicScreenView;
                  s.showDanmakuDialog(258, s.pinPresenter.pinnedEntity);
                } else if (20
                    == publicScreenView2.liveMode
                    && entity
                    .getUid() != ShopeeRegionUtils.getUserId()
                    && ((PublicScreenExpandListener) expandClickListener).publicScreenView.hostId
                    != ((PublicScreenExpandListener) expandClickListener).publicScreenView.pinPresenter.pinnedEntity
                    .getUid()) {
                  PublicScreenView s = ((PublicScreenExpandListener) expandClickListener).publicScreenView;
                  s.showDanmakuDialog(257, s.pinPresenter.pinnedEntity);
                }
              }
            }
          }
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        this.setAlpha(1f);
        break;
    }
    return true;
  }

  @Override
  public final void setText(CharSequence text, final BufferType bufferType) {
    // Captured before super.setText so it holds the previous layout's height.
    oldHeight = getHeight();
    super.setText(text, bufferType);
    fullText = getText();
    // Empty text or zero collapsedLines shows the text as set, with no listener and no callback.
    if (TextUtils.isEmpty(text) || collapsedLines == 0) {
      return;
    }
    // 绘制前按可用宽度重新处理折叠显示
    getViewTreeObserver()
        .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
          @Override
          public final boolean onPreDraw() {
            // Removed on first call, so each setText triggers one rebuild; a fresh listener is
            // added per call.
            getViewTreeObserver().removeOnPreDrawListener(this);
            availableWidth = getWidth()
                - RobotoSupportEmojiSeeMoreTextView.this.getPaddingLeft()
                - RobotoSupportEmojiSeeMoreTextView.this.getPaddingRight();
            applyCollapse(RobotoSupportEmojiSeeMoreTextView.this, bufferType);
            // Returning false cancels this frame's draw, so the untruncated text is never shown;
            // the next frame draws the rebuilt text.
            return false;
          }
        });
  }

  /**
   * Read only during applyCollapse, so set it before setText for it to take effect.
   */
  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public void setExpandedText(String expandedText) {
    this.expandedText = TextUtils.isEmpty(expandedText) ? "展开全文" : expandedText;
  }

  public void setCollapsedText(String collapsedText) {
    this.collapsedText = TextUtils.isEmpty(collapsedText) ? "收起全文" : collapsedText;
  }

  /**
   * Takes effect on the next setText.
   */
  public void setCollapsedLines(int collapsedLines) {
    this.collapsedLines = collapsedLines;
  }

  public void setTipsColor(int color) {
    this.tipsColor = color;
  }

  public interface OnExpandClickListener {

  }

  public void setOnExpandClickListener(OnExpandClickListener expandClickListener) {
    this.expandClickListener = expandClickListener;
  }

  /**
   * Bypasses the overridden setText so rebuilding neither overwrites fullText nor registers
   * another pre-draw listener.
   */
  private void setTextDirectly(CharSequence text, BufferType bufferType) {
    super.setText(text, bufferType);
  }
}
