/*
 * Draws the text of a DRE virtual node. Once bound to a `DREViewBase` through `setVirtualView`, it
 * paints the node's background and border around the text. In clip mode it draws only the prefix
 * that fits the padded content box, instead of the ellipsized text. It also exposes debug
 * properties taken from the bound node, requests a relayout when text changes inside a flex
 * layout, records whether the typeface came from the page language, and ignores move touches. It
 * can subscribe to the page's video-progress notifications to show the current playback time;
 * `registerVVNodeCallback` and `unRegisterEventManager` add and remove that single callback.
 */
package com.dalveren.dre.sra.component.atom.richtext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewDebug;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveren.impression.dre.DreImpression;
import com.dalveren.leego.adapter.font.DRELanguage;
import com.dalveren.leego.render.common.IVVCallback;
import com.dalveren.leego.render.common.VVNotifyCenter;
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv3.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv3.vaf.virtualview.layout.DREFlexLayoutInside;
import com.dalveren.leego.renderv3.vaf.virtualview.template.gaia.template.GXSubscribeInfo;
import com.dalveren.leego.renderv3.vaf.virtualview.view.text.DRETextBase;
import com.dalveren.leego.renderv3.vaf.virtualview.view.text.EllipsizeTextView;
import com.dalveren.leego.renderv3.vaf.virtualview.view.text.language.TextStyleConfig;
import com.dalveren.leego.renderv3.vaf.virtualview.view.video.VideoProgressUpdateData;

import java.util.List;

@SuppressLint("AppCompatCustomView")
public class SraNativeTextImpNView extends EllipsizeTextView implements IContainer<DREViewBase> {
    private DREViewBase mView;

    /**
     * Stored rather than passed to `View`; `onDraw` paints it through the bound node, so it takes
     * effect only while `mView` is set.
     */
    private int mBackgroundColor = 0;
    /**
     * Stays null until a language typeface is seen, and once true it is not set back by
     * `setTypeface`.
     */
    private Boolean usedTypefaceByDRELanguage = null;
    public boolean isClip;
    public Object lastText;
    public DRETextBase.TranslateState lastTranslateState;

    public SraNativeTextImpNView(Context context) {
        super(context);
        getPaint().setAntiAlias(true);
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getNodeId() {
        return mView == null ? null : mView.getTemplateNode().getNodeId() + ": VV " + mView.getTemplateNode().getDataBinding().toString();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getLayoutInfo() {
        return mView ==null ? null : mView.getLayoutInfo();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getNodePath() {
        return mView ==null ? null : mView.getNodePath();
    }

    @ViewDebug.ExportedProperty(category = "DRE")
    public String getNotFlattenedReason() {
        return mView == null ? null : mView.getNotFlattenedReason() + " isRichTextType = " + mView.getTemplateNode().getLayer().isRichTextType();
    }

    public Boolean isUsedTypefaceByDRELanguage() {
        // A null value is reported as false.
        return usedTypefaceByDRELanguage == null ? false : usedTypefaceByDRELanguage;
    }

    @Override
    public boolean checkAndRebindImpression(@NonNull DreImpression videoImp) {
        if (mView != null) {
            mView.checkAndRebindImpression(videoImp);
        }
        // The impression is forwarded to the bound node, but the result is false in every case.
        return false;
    }

    @Override
    public void setVirtualView(DREViewBase view) {
        mView = view;
    }

    @Override
    public DREViewBase getVirtualView() {
        return mView;
    }

    @Override
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Unbound views draw as a plain text view, without background or border.
        if (mView == null) {
            super.onDraw(canvas);
            return;
        }
        // Background first, then the text, then the border on top, each sized to the full canvas.
        mView.drawBackgroundColor(canvas, mBackgroundColor, canvas.getWidth(), canvas.getHeight());
        if (isClip) {
            drawClip(canvas);
        } else {
            super.onDraw(canvas);
        }
        mView.drawBorder(canvas, canvas.getWidth(), canvas.getHeight());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        CharSequence oldText = getText();
        super.setText(text, type);
        // Inside a flex layout a changed text needs a new layout pass
        if (mView != null && mView.getParent() instanceof DREFlexLayoutInside) {
            // Identical text skips the layout request, so re-setting the same value costs no
            // relayout.
            if(!TextUtils.equals(text, oldText)) {
                requestLayout();
            }
        }
    }

    private void drawClip(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }

        // Width excludes the compound paddings and height the extended paddings, giving the box
        // the clipped text must fit inside.
        int availableWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int availableHeight = getMeasuredHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        if (availableWidth <= 0 || availableHeight <= 0) {
            return;
        }

        // A result of 0 means not even the first line fits the height, so nothing is drawn.
        int clipEnd = getClipTextEnd(layout, availableWidth, availableHeight);
        if (clipEnd <= 0) {
            return;
        }

        CharSequence clippedText = getText().subSequence(0, clipEnd);
        // The prefix is laid out again at the available width with the same paint, alignment and
        // spacing, so it wraps like the original lines.
        StaticLayout clippedLayout = new StaticLayout(
                clippedText,
                getPaint(),
                availableWidth,
                layout.getAlignment(),
                getLineSpacingMultiplier(),
                getLineSpacingExtra(),
                getIncludeFontPadding()
        );

        int saveCount = canvas.save();
        try {
            // Moves the origin to the content box; `restoreToCount` in `finally` undoes the
            // translation even if drawing throws.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            clippedLayout.draw(canvas);
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Truncate to the last safe text offset that still fits within the available width and height.
     * Even when a single visual line can still contain characters that overflow horizontally.
     */
    private int getClipTextEnd(Layout layout, int availableWidth, int availableHeight) {
        // A `maxLines` of 0 or below, or `Integer.MAX_VALUE`, is treated as no line limit.
        int maxLines = getMaxLines();
        int drawableLines = layout.getLineCount();
        if (maxLines > 0 && maxLines != Integer.MAX_VALUE) {
            drawableLines = Math.min(drawableLines, maxLines);
        }

        int lastDrawableLine = 0;
        while (lastDrawableLine < drawableLines && layout.getLineBottom(lastDrawableLine) <= availableHeight) {
            lastDrawableLine++;
        }
        if (lastDrawableLine <= 0) {
            return 0;
        }

        int lastLine = lastDrawableLine - 1;
        int lineEnd = layout.getLineEnd(lastLine);
        float lineRight = layout.getLineRight(lastLine);
        // When the last kept line fits horizontally, all of its text up to its end offset is used.
        if (lineRight <= availableWidth) {
            return lineEnd;
        }

        int lineStart = layout.getLineStart(lastLine);
        // `getOffsetForHorizontal` returns the closest offset, which may sit past the right edge.
        // The loop steps back one char at a time until the glyph start lies within the width,
        // stopping at the line start.
        int clipEnd = Math.min(layout.getOffsetForHorizontal(lastLine, availableWidth), lineEnd);
        while (clipEnd > lineStart && layout.getPrimaryHorizontal(clipEnd) > availableWidth) {
            clipEnd--;
        }

        // For example, if the offset lands inside an emoji's surrogate pair, it is pulled back
        // before the pair.
        return adjustToCodePointBoundary(getText(), clipEnd);
    }


    private int adjustToCodePointBoundary(CharSequence text, int index) {
        // An index on a low surrogate would split a pair. For 'a' followed by an emoji (chars a,
        // high, low), index 2 becomes 1, so only "a" is drawn.
        if (index > 0 && index < text.length() && Character.isLowSurrogate(text.charAt(index))) {
            return index - 1;
        }
        return index;
    }
    @Override
    public void setTypeface(Typeface typeface) {
        super.setTypeface(typeface);
        if (typeface != null) {
            // The language check needs the node, its context and `pageContext`; without them the
            // flag is left unchanged.
            if (mView != null && mView.getContext() != null && mView.getContext().pageContext != null) {
                DRELanguage dreLanguage = mView.getContext().pageContext.getLanguage();
                if (dreLanguage != null && TextStyleConfig.INSTANCE.isTypefaceFromDRELanguage(dreLanguage, typeface)) {
                    usedTypefaceByDRELanguage = true;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Move events return false without reaching `TextView`, so they are not consumed here;
        // every other action gets normal handling.
        if (action == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTextClipOverflow(boolean isClip) {
        this.isClip = isClip;
    }

    /**
     * Created lazily and reused, so the same instance given to `addEventListener` can later be
     * passed to `removeEventListener`.
     */
    private IVVCallback updateProgressTime = null;

    public void registerVVNodeCallback() {
        if (mView == null || mView.getContext() == null) {
            return;
        }
        VVNotifyCenter vvNotifyCenter = mView.getContext().getService(VVNotifyCenter.class);
        if (vvNotifyCenter == null) {
            return;
        }
        // Only the first registration creates the callback; later calls add the existing instance
        // again.
        if (updateProgressTime == null) {
            updateProgressTime = new IVVCallback() {

                @Override
                public Object call(Object... value) {
                    try {
                        // The first argument must be a `Long` equal to this node's page id and the
                        // second a `VideoProgressUpdateData`, so updates meant for other pages are
                        // ignored.
                        if (value != null && value.length > 0 && value[0] instanceof Long
                                && (long) value[0] == mView.getContext().getPageId() && value[1] instanceof VideoProgressUpdateData) {
                            final List<GXSubscribeInfo> subscribeProperty = mView.style.subscribeProperty;
                            // Without subscriptions on the node's style, progress updates leave
                            // the text untouched.
                            if (subscribeProperty == null || subscribeProperty.isEmpty()) {
                                return null;
                            }
                            final VideoProgressUpdateData videoProgressUpdateData = (VideoProgressUpdateData) value[1];
                            for (GXSubscribeInfo item : subscribeProperty) {
                                // The text is set to the current time for each subscription whose
                                // event type equals the observable name and whose nid equals the
                                // observer nid.
                                if (TextUtils.equals(item.getEventType(), videoProgressUpdateData.getObservableName())
                                        && TextUtils.equals(item.getNid(), videoProgressUpdateData.getObserverNid())) {
                                    setText(videoProgressUpdateData.getCurrentTime());
                                }
                            }
                        }
                    } catch (Exception e) {
                        // errors are swallowed
                    }
                    return null;
                }
            };
        }
        vvNotifyCenter.addEventListener("onVideoProgressTimeUpdate", updateProgressTime);
    }

    public void unRegisterEventManager () {
        if (mView == null || mView.getContext() == null) {
            return;
        }
        VVNotifyCenter vvNotifyCenter = mView.getContext().getService(VVNotifyCenter.class);
        if (vvNotifyCenter == null) {
            return;
        }
        // Nulling the callback after removal makes the next registration build a new one.
        if (updateProgressTime != null) {
            vvNotifyCenter.removeEventListener("onVideoProgressTimeUpdate", updateProgressTime);
            updateProgressTime = null;
        }
    }
}
