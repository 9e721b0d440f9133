/*
 * Draws rounded highlight backgrounds behind the text of an editable view and reports selection
 * changes to registered listeners. Each onDraw rebuilds the highlight inside the shared
 * HighlightPainter. It returns the previous pass's rectangles and paths to the painter's pools and
 * measures one rectangle per non-empty line, grouped into blocks split by empty lines. It then
 * evens out similar widths and traces each block's outline with arcs of the painter's radius. The
 * pieces are unioned and filled before super.onDraw paints the text on top. Selection changes that
 * arrive during a batch edit are held back until the batch ends.
 */
package com.dalveren.feeds.feedlibrary.storyremain.highlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.feeds.feedlibrary.editor.text.FeedsEditText;
import com.dalveren.tw.dfpluginshopee8.R;

import java.util.ArrayList;

public class HighlightEditTextView extends FeedsEditText implements Highlightable {
    /**
     * True between onBeginBatchEdit and onEndBatchEdit; while set, a selection change only sets
     * pendingRefresh.
     */
    public boolean composing;
    public boolean pendingRefresh;
    /**
     * Latest selection bounds, updated on every onSelectionChanged call before listeners are told.
     */
    public int selectionStart;
    public int selectionEnd;
    public HighlightPainter painter;
    /**
     * Its width insets the highlight rectangles in onDraw, and its view's padding pads them.
     */
    public TextStickerShadow shadow;
    public ArrayList<Listener> listeners;

    public HighlightEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        painter = new HighlightPainter(this);
        shadow = new TextStickerShadow(this, ResourceHelper.getDimension(R.dimen.feeds_story_text_sticker_shadow_width));
        listeners = new ArrayList<>();
    }

    public final void notifyListeners() {
        ArrayList<Listener> listeners = this.listeners;
        // The null check turns notification into a no-op if the list field has been set to null.
        if (listeners != null) {
            for (Listener l : listeners) {
                l.onChanged();
            }
        }
    }

    public final void setColors(int textColor, int highlightBgColor) {
        setTextColor(textColor);
        HighlightPainter painter = this.painter;
        painter.bgColor = highlightBgColor;
        painter.paint.setColor(highlightBgColor);
        // Only white text on a zero (fully transparent) background gets a shadow of radius 6
        // centred on the glyphs; every other colour pair clears the shadow layer.
        if (textColor == Color.WHITE && highlightBgColor == 0) {
            setShadowLayer(6, 0, 0, 0x40000000);
        } else {
            setShadowLayer(0, 0, 0, 0);
        }
    }

    @Override
    public final void onBeginBatchEdit() {
        super.onBeginBatchEdit();
        composing = true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        HighlightPainter painter = this.painter;
        // Give the rectangles and paths of the previous pass back to their pools
        for (HighlightPainter.LineGroup group : (ArrayList<HighlightPainter.LineGroup>) painter.groups) {
            for (RectF rect : group.lineRects) {
                painter.rectPool.release(rect);
            }
            group.lineRects.clear();
            for (RectF rect : group.bgRects) {
                painter.rectPool.release(rect);
            }
            group.bgRects.clear();
            for (Path path : (ArrayList<Path>) group.paths) {
                painter.pathPool.release(path);
            }
            group.paths.clear();
        }
        painter.groups.clear();
        // painter.view is cast to HighlightEditTextView below to reach its shadow, so the painter
        // must belong to a view of this class.
        Layout layout = painter.view.getLayout();
        // group carries over between iterations; a new one is started only for the first line or
        // at a block start.
        HighlightPainter.LineGroup group = null;
        int next;
        // Collect the line rectangles, grouped into blocks separated by empty lines
        for (int line = 0; line < layout.getLineCount(); line = next) {
            int previous = line - 1;
            CharSequence nextText = "";
            CharSequence previousText;
            if (previous >= 0) {
                int lineStart = layout.getLineStart(previous);
                int lineEnd = layout.getLineEnd(previous);
                previousText = layout.getText().subSequence(lineStart, lineEnd);
            } else {
                previousText = "";
            }
            // A line starts a block when the line before it is absent, empty or only a newline.
            // For example, in "a\n\nb" the lines are "a\n", "\n" and "b", and "b" starts a new
            // block.
            boolean startsBlock = TextUtils.isEmpty(previousText) || TextUtils.equals("\n", previousText);
            next = line + 1;
            if (next < layout.getLineCount()) {
                int lineStart = layout.getLineStart(next);
                int lineEnd = layout.getLineEnd(next);
                nextText = layout.getText().subSequence(lineStart, lineEnd);
            }
            // A line ends a block when the next line is absent, empty or only a newline; only then
            // is the group added to painter.groups. In "a\n\nb", "a\n" and "b" each end a block.
            boolean endsBlock = TextUtils.isEmpty(nextText) || TextUtils.equals("\n", nextText);
            if (startsBlock || group == null) {
                group = painter.new LineGroup();
            }
            int lineEnd = layout.getLineEnd(line);
            RectF rect = painter.obtainRect();
            // The left edge is inset by the shadow width. The top adds the shadow width on a
            // block's first line and the top padding otherwise. For example, with shadow width 4,
            // both paddings 10 and a lone line from 0 to 40, the top is 4, the bottom
            // 40+10+10-4=56 and the right edge the measured width plus 16.
            float left = layout.getLineLeft(line) + ((HighlightEditTextView) painter.view).shadow.width;
            int lineTop = layout.getLineTop(line);
            TextStickerShadow topShadow = ((HighlightEditTextView) painter.view).shadow;
            float top = lineTop + (startsBlock ? topShadow.width : topShadow.view.getPaddingTop());
            float lineWidth = painter.measureLineWidth(layout, line, lineEnd);
            TextStickerShadow rightShadow = ((HighlightEditTextView) painter.view).shadow;
            float right = lineWidth
                    + (rightShadow.view.getPaddingLeft() + rightShadow.view.getPaddingRight() - rightShadow.width);
            int lineBottom = layout.getLineBottom(line);
            TextStickerShadow bottomShadow = ((HighlightEditTextView) painter.view).shadow;
            rect.set(left, top, right,
                    lineBottom
                    + (endsBlock
                            ? bottomShadow.view.getPaddingTop() + bottomShadow.view.getPaddingBottom() - bottomShadow.width
                            : bottomShadow.view.getPaddingTop()));
            int lineStart = layout.getLineStart(line);
            CharSequence lineText = layout.getText().subSequence(lineStart, lineEnd);
            // Empty or newline-only lines add no rectangle, so they only separate blocks and are
            // never outlined.
            if (!TextUtils.isEmpty(lineText) && !TextUtils.equals("\n", lineText)) {
                RectF bgRect = painter.obtainRect();
                bgRect.set(rect);
                group.bgRects.add(bgRect);
                int index = group.lineRects.size() - 1;
                RectF below = rect;
                // Lines whose widths differ by less than two radii get the same background width
                while (index >= 0) {
                    RectF lineRect = group.lineRects.get(index);
                    RectF aboveBg = group.bgRects.get(index);
                    if (Math.abs(aboveBg.width() - bgRect.width()) < painter.radius * 2.0F) {
                        float max = Math.max(aboveBg.width(), bgRect.width());
                        float lineLeft = lineRect.left;
                        aboveBg.set(lineLeft, lineRect.top, lineLeft + max, lineRect.bottom);
                        float belowLeft = below.left;
                        bgRect.set(belowLeft, below.top, max + belowLeft, below.bottom);
                    }
                    index--;
                    below = lineRect;
                    bgRect = aboveBg;
                }
                // rect is appended only after the walk, so during it bgRects holds one more entry
                // than lineRects. Afterwards both lists have one entry per non-empty line.
                group.lineRects.add(rect);
            }
            if (endsBlock) {
                painter.groups.add(group);
            }
        }
        // Trace a rounded outline around each block and fill it
        for (HighlightPainter.LineGroup block : (ArrayList<HighlightPainter.LineGroup>) painter.groups) {
            int index = 0;
            RectF previousRect = null;
            for (RectF current : block.bgRects) {
                Path path = block.newPath();
                block.paths.add(path);
                int nextIndex = index + 1;
                RectF nextRect;
                if (nextIndex < block.bgRects.size()) {
                    nextRect = block.bgRects.get(nextIndex);
                } else {
                    nextRect = null;
                }
                float startX = current.left;
                float startY = current.top;
                // Only a block's first rectangle gets a rounded top-left corner; later ones start
                // at their plain top-left so they join the rectangle above.
                if (index == 0) {
                    startY += painter.radius;
                    block.lastX = startX;
                    block.lastY = startY;
                    path.moveTo(startX, startY);
                    float left = current.left;
                    float top = current.top;
                    float diameter = painter.radius * 2.0F;
                    HighlightPainter.addArc(painter, path, left, top, diameter + left, top + diameter, 180, 90);
                } else {
                    block.lastX = startX;
                    block.lastY = startY;
                    path.moveTo(startX, startY);
                }
                // Top-right corner: if the line above is wider, the edge runs one radius past the
                // right side and curves back with a reverse arc, giving a concave step. Equal
                // widths give a square corner. The first line, or one wider than the line above,
                // gets a convex rounded corner.
                if (previousRect != null && !(previousRect.width() < current.width())) {
                    if (previousRect.width() == current.width()) {
                        path.lineTo(current.right, current.top);
                    } else {
                        path.lineTo(current.right + painter.radius, current.top);
                        float right = current.right;
                        float top = current.top;
                        float diameter = painter.radius * 2.0F;
                        HighlightPainter.addArc(painter, path, right, top, right + diameter, top + diameter, 270, -90);
                    }
                } else {
                    path.lineTo(current.right - painter.radius, current.top);
                    float right = current.right;
                    float diameter = painter.radius * 2.0F;
                    float top = current.top;
                    HighlightPainter.addArc(painter, path, right - diameter, top, right, top + diameter, 270, 90);
                }
                path.lineTo(current.right, current.top + painter.radius);
                Path edge = block.continuePath(path, current.right, current.top + painter.radius);
                block.paths.add(edge);
                edge.lineTo(current.right, current.bottom - painter.radius);
                // Bottom-right corner mirrors the top against the next line. A wider next line
                // gives a concave reverse arc and an equal one a square corner. The last line, or
                // one wider than the next, gets a convex arc.
                if (nextRect != null && !(current.width() > nextRect.width())) {
                    if (current.width() == nextRect.width()) {
                        edge.lineTo(current.right, current.bottom);
                    } else {
                        float right = current.right;
                        float bottom = current.bottom;
                        float diameter = painter.radius * 2.0F;
                        HighlightPainter.addArc(painter, edge, right, bottom - diameter, right + diameter, bottom, 180, -90);
                    }
                } else {
                    float right = current.right;
                    float diameter = painter.radius * 2.0F;
                    float bottom = current.bottom;
                    HighlightPainter.addArc(painter, edge, right - diameter, bottom - diameter, right, bottom, 0, 90);
                }
                // Only the last rectangle gets a rounded bottom-left corner; the others stop at
                // their plain bottom-left, and every piece then closes with a line back to its
                // start point.
                if (index == block.bgRects.size() - 1) {
                    edge.lineTo(current.left + painter.radius, current.bottom);
                    edge = block.continuePath(edge, current.right, current.top + painter.radius);
                    float right = current.right;
                    float y = current.top + painter.radius;
                    block.lastX = right;
                    block.lastY = y;
                    block.paths.add(edge);
                    float left = current.left;
                    float bottom = current.bottom;
                    float diameter = painter.radius * 2.0F;
                    HighlightPainter.addArc(painter, edge, left, bottom - diameter, left + diameter, bottom, 90, 90);
                } else {
                    edge.lineTo(current.left, current.bottom);
                }
                edge.lineTo(startX, startY);
                block.continuePath(edge, -1.0F, -1.0F);
                previousRect = current;
                index = nextIndex;
            }
            // Path.op with UNION writes into merged, so the block's first path object ends up
            // holding the whole outline that is filled with painter.paint.
            Path merged = null;
            for (Path part : (ArrayList<Path>) block.paths) {
                if (merged == null) {
                    merged = part;
                    continue;
                }
                merged.op(merged, part, Path.Op.UNION);
            }
            if (merged != null) {
                canvas.drawPath(merged, painter.paint);
            }
        }
        // super.onDraw runs last so the text is drawn over the filled highlight.
        super.onDraw(canvas);
    }

    @Override
    public final void onEndBatchEdit() {
        super.onEndBatchEdit();
        composing = false;
        // A selection change made during the batch is reported once here, after composing has been
        // cleared.
        if (pendingRefresh) {
            pendingRefresh = false;
            notifyListeners();
        }
    }

    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        selectionStart = selStart;
        selectionEnd = selEnd;
        // Listeners hear of each selection change at once, unless a batch edit is open, in which
        // case they hear of it at its end.
        if (composing) {
            pendingRefresh = true;
        } else {
            notifyListeners();
        }
    }

    /**
     * Same as the colour half of setColors, leaving the text colour and shadow layer untouched.
     */
    public void setHighlightBgColor(int bgColor) {
        HighlightPainter painter = this.painter;
        painter.bgColor = bgColor;
        painter.paint.setColor(bgColor);
    }

    /**
     * Used from the next onDraw, both for the corner arcs and for the two-radius threshold that
     * evens out line widths.
     */
    public void setRadius(float radius) {
        painter.radius = radius;
    }

    /**
     * Receives a callback from notifyListeners after selection changes.
     */
    public interface Listener {
        void onChanged();
    }
}
