package com.dalveren.live.livestreaming.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.live.livestreaming.common.view.sharp.SharpDirection;

/**
 * A guide bubble: a rounded box of text with a sharp that points at the view it explains. It stands
 * in a {@link RoundCommonBubbleLayout}; {@link #show} places it beside its view, {@link #dismiss}
 * takes it down and tells its listener.
 */
public class RoundCommonBubbleView extends TextView {

    /** Told once the bubble is taken down. */
    public interface OnDismissListener {
        void onDismiss();
    }

    /** Where the sharp stands and where along the side it points. */
    public static final class SharpViewProxy {
        SharpDirection direction = SharpDirection.BOTTOM;
        float offset;

        public void setDirection(SharpDirection direction) {
            this.direction = direction;
        }
    }

    private static final int FILL_COLOR = 0xE6000000;

    private final SharpViewProxy sharpViewProxy = new SharpViewProxy();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final float sharpSize;
    private final float radius;
    private int defaultRightMargin;
    private View anchor;
    private ViewGroup parent;
    private OnDismissListener dismissListener;
    private final View.OnLayoutChangeListener relayout = (v, l, t, r, b, ol, ot, or, ob) -> place();

    public RoundCommonBubbleView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        sharpSize = 6 * density;
        radius = 8 * density;
        paint.setColor(FILL_COLOR);
        setTextColor(Color.WHITE);
        setTextSize(12);
        setWillNotDraw(false);
        // The room for the sharp is in the padding, at the bottom where the sharp first stands;
        // a caller that turns the sharp sets its padding to match.
        int side = (int) (12 * density);
        int edge = (int) (8 * density);
        setPadding(side, edge, side, edge + (int) sharpSize);
    }

    public SharpViewProxy getSharpViewProxy() {
        return sharpViewProxy;
    }

    /** The room kept between the bubble and the right edge of its layer. */
    public void setDefaultRightMargin(int margin) {
        this.defaultRightMargin = margin;
    }

    /** Measures the bubble again with its current text, font and padding before it is placed. */
    public void prepare() {
        requestLayout();
    }

    /**
     * Shows the bubble beside the anchor, a view inside parent: below it when the sharp is on top,
     * else above it; centred on it as far as the layer's edges let. It follows parent's layout
     * until it is dismissed.
     */
    public void show(ViewGroup parent, View anchor, OnDismissListener listener) {
        this.parent = parent;
        this.anchor = anchor;
        this.dismissListener = listener;
        parent.addOnLayoutChangeListener(relayout);
        setVisibility(VISIBLE);
        post(this::place);
    }

    public void dismiss() {
        setVisibility(GONE);
        if (parent != null) {
            parent.removeOnLayoutChangeListener(relayout);
        }
        OnDismissListener listener = dismissListener;
        dismissListener = null;
        anchor = null;
        parent = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void place() {
        View layer = (View) getParent();
        if (anchor == null || layer == null) {
            return;
        }
        int[] anchorAt = new int[2];
        int[] layerAt = new int[2];
        anchor.getLocationInWindow(anchorAt);
        layer.getLocationInWindow(layerAt);
        float anchorCenter = anchorAt[0] - layerAt[0] + anchor.getWidth() / 2f;
        float x = anchorCenter - getWidth() / 2f;
        x = Math.max(0, Math.min(x, layer.getWidth() - defaultRightMargin - getWidth()));
        float y = sharpViewProxy.direction == SharpDirection.TOP
                ? anchorAt[1] - layerAt[1] + anchor.getHeight()
                : anchorAt[1] - layerAt[1] - getHeight();
        setX(x);
        setY(y);
        sharpViewProxy.offset = anchorCenter - x;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean top = sharpViewProxy.direction == SharpDirection.TOP;
        box.set(0, top ? sharpSize : 0, getWidth(), getHeight() - (top ? 0 : sharpSize));
        canvas.drawRoundRect(box, radius, radius, paint);
        float tip = Math.max(radius + sharpSize, Math.min(sharpViewProxy.offset, getWidth() - radius - sharpSize));
        path.reset();
        if (top) {
            path.moveTo(tip - sharpSize, sharpSize);
            path.lineTo(tip, 0);
            path.lineTo(tip + sharpSize, sharpSize);
        } else {
            float bottom = getHeight() - sharpSize;
            path.moveTo(tip - sharpSize, bottom);
            path.lineTo(tip, getHeight());
            path.lineTo(tip + sharpSize, bottom);
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
