/*
 * Shows trimmed text cut to a set number of lines, followed by an arrow image chosen by whether
 * the text is expanded. setText stores the text and registers a one-shot pre-draw listener, which
 * calls applyEllipsis with the width inside the horizontal padding. applyEllipsis reads the line
 * layout and rewrites the text through setRawText, so the rewrite does not schedule another pass.
 * Only the latest setText keeps a pending listener, held in pendingEllipsisListener. The expanded
 * flag and collapsedLines are read only during that pass, so changing them takes effect at the
 * next setText.
 */
package com.dalveren.live.livestreaming.anchor.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.view.ArrowImageSpan;
import com.dalveren.live.livestreaming.common.view.RobotoSupportEmojiTextView;
import com.dalveren.live.livestreaming.ktx.MainThreadExecutor;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.tw.dfpluginshopee7.R;

public class ExpandableRobotoTextView extends RobotoSupportEmojiTextView {

    /**
     * 0 skips the ellipsis pass in setText; line index collapsedLines - 1 is the line that gets
     * cut.
     */
    public int collapsedLines = 1;
    public boolean expanded;
    public Drawable expandIcon;
    public Drawable collapseIcon;
    private ViewTreeObserver.OnPreDrawListener pendingEllipsisListener;

    public ExpandableRobotoTextView(Context context,
        AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableRobotoTextView(Context context,
        AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, 0);
        // A highlight colour of 0 is fully transparent, so selected text shows no tint.
        setHighlightColor(0);
        expandIcon = ResourceUtils.getDrawable(
            R.drawable.live_streaming_ic_title_expand);
        // Bounds start at x 8 and end at the minimum width, so the drawn icon is 8 pixels narrower
        // than that width; the width arithmetic in applyEllipsis uses getMinimumWidth, not these
        // bounds.
        expandIcon.setBounds(8, 0, expandIcon.getMinimumWidth(), expandIcon.getMinimumHeight());
        collapseIcon = ResourceUtils.getDrawable(
            R.drawable.live_streaming_ic_title_no_expand);
        collapseIcon
            .setBounds(8, 0, collapseIcon.getMinimumWidth(), collapseIcon.getMinimumHeight());
    }


    public void setCollapsedLines(int lines) {
        this.collapsedLines = lines;
    }

    public void setIsExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public final void setText(@Nullable CharSequence text, BufferType type) {
        CharSequence textChar = text;

        if (text != null) {
            // Trimming drops leading and trailing whitespace, and toString turns any spanned input
            // into a plain String, discarding its spans.
            textChar = text.toString().trim();
        }

        super.setText(textChar, type);
        // Dropping the previous listener means a pass scheduled for older text never runs against
        // the new text.
        if (pendingEllipsisListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(pendingEllipsisListener);
            pendingEllipsisListener = null;
        }
        if (!TextUtils.isEmpty(textChar) && this.collapsedLines != 0) {
            pendingEllipsisListener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removes itself first so the pass runs only once for this text.
                        getViewTreeObserver().removeOnPreDrawListener(this);
                        pendingEllipsisListener = null;
                        int moreImageWidth = ExpandableRobotoTextView.this.getWidth() - ExpandableRobotoTextView.this.getPaddingLeft() - ExpandableRobotoTextView.this.getPaddingRight();
                        applyEllipsis(ExpandableRobotoTextView.this,
                            type,
                            moreImageWidth);
                        // Returning false cancels this draw, so the text as it was before the
                        // rewrite is never shown.
                        return false;
                    }
                };
            getViewTreeObserver().addOnPreDrawListener(pendingEllipsisListener);
        }

    }

    public static void applyEllipsis(@NonNull ExpandableRobotoTextView view,
        BufferType type,
        int moreImageWidth) {
        CharSequence text = view.getText();
        String fullText = text.toString();
        Layout layout = view.getLayout();
        // With no layout yet, setting the raw text again may build one; if it is still null,
        // nothing further happens.
        if (layout == null) {
            view.setRawText(fullText, type);
            layout = view.getLayout();
        }

        Layout textLayout = layout;
        if (textLayout != null) {
            int lineCount = textLayout.getLineCount();
            int ellipsisWidth;

            // Text that already fits in collapsedLines lines gets the toggle icon and no ellipsis.
            if (lineCount <= view.collapsedLines) {
                SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
                view.appendToggleIcon(builder, false);
                view.setRawText((CharSequence) builder, type);

            } else {

                Paint paint = view.getPaint();
                ellipsisWidth = (int) paint.measureText("...");
                // Only checked against 0 below; the cut is made on the last line shown when
                // collapsed.
                int collapsedEndIndex = textLayout.getLineStart(view.collapsedLines - 1);
                int end = textLayout.getLineVisibleEnd(view.collapsedLines - 1);
                // Room needed after the text: the collapse icon alone when expanded, or the width
                // of "..." plus the expand icon when collapsed.
                int rightArrowWidth;

                if (view.expanded) { // do not elips for expand
                    rightArrowWidth = view.collapseIcon.getMinimumWidth();
                } else {
                    rightArrowWidth = ellipsisWidth + view.expandIcon.getMinimumWidth();
                }
                if (view.expanded) {
                    // Move the toggle icon to a new line if the last line has no room for it.
                    //起始行
                    int start = textLayout.getLineStart(lineCount - 1);
                    //末尾行
                    int end2 = textLayout.getLineEnd(lineCount - 1);
                    float lastLineWidth = paint.measureText(fullText, start, end2);
                    SpannableStringBuilder builder = new SpannableStringBuilder(fullText);

                    // Example: with 600 px available, a 560 px last line and a 48 px icon, 40 <
                    // 48, so a newline puts the icon on its own line.
                    if ((int) ((float) moreImageWidth - lastLineWidth) < rightArrowWidth) {
                        builder.append("\n");
                    }
                    view.appendToggleIcon(builder, false);

                    view.setRawText(builder, type);
                } else {
                    try {
                        // Drop characters from the end of the collapsed line until the
                        // ellipsis and the toggle icon fit.
                        float lineWidth = textLayout.getLineWidth(view.collapsedLines - 1);
                        // Example: a 580 px collapsed line, 600 px available and 60 px needed
                        // gives 640 > 600, so characters are dropped; otherwise the cut stays at
                        // the line's visible end.
                        if (lineWidth + rightArrowWidth > moreImageWidth) {

                            // These returns leave the text as it was set, with no ellipsis or
                            // icon.
                            if (collapsedEndIndex < 0) return;
                            if (end < 0) return;
                            if (end >= fullText.length()) return;

                            float width = 0.0f;
                            int i = 0;
                            // Grows i one character at a time and measures the text returned for
                            // the range ending at end. It stops when that width reaches
                            // rightArrowWidth or when only one character would remain. The initial
                            // getText value is never measured, because the body replaces it before
                            // the first measure.
                            for (CharSequence txt = view.getText();
                                width < rightArrowWidth && i + 1 < end;
                                width = paint
                                    .measureText(txt, 0, txt.length())) {
                                i++;
                                txt = MainThreadExecutor.subSequence(fullText, end - i, -1, end, 0);
                            }
                            end -= i;
                        }

                        if (end < 0) return;
                        if (end >= fullText.length()) return;

                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        // Builds the kept prefix up to end, then "...", then the toggle icon,
                        // which is the expand icon here since expanded is false.
                        builder.append(MainThreadExecutor.subSequence(fullText, 0, 0, end, -1));
                        builder.append("...");
                        view.appendToggleIcon(builder, true);
                        view.setRawText(builder, type);

                    } catch (Throwable e) {
                        // Any failure is logged and leaves the text as it was set.
                        LiveLog.e(e, "ExpandableRobotoTextView process error");
                    }
                }

            }
        }
    }

    /**
     * Appends one space and covers it with an ArrowImageSpan of the collapse icon when expanded,
     * otherwise the expand icon; the exclusive flags keep text appended later outside the span.
     */
    public void appendToggleIcon(SpannableStringBuilder builder, boolean appendSpace) {
        Drawable d = this.expanded ? this.collapseIcon : this.expandIcon;
        ArrowImageSpan span = new ArrowImageSpan(d);
        builder.append(" ");
        builder.setSpan(span, builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    // Sets the text directly, without trimming or scheduling another ellipsis pass.
    private void setRawText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }
}
