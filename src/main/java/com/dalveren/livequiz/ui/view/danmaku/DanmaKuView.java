/*
 * Fades the RecyclerView's content to transparent toward its top edge once addFadeEdge is called.
 * An item decoration opens an offscreen layer before the items draw. After they draw, it paints a
 * vertical gradient over the top 160 pixels with DST_IN, then restores the layer so the masked
 * result reaches the screen. The layer id saved in onDraw is shared with onDrawOver, so the two
 * must run in that order each frame.
 */
package com.dalveren.livequiz.ui.view.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Cover texts with edge fade when they are reached.
 */

public class DanmaKuView extends RecyclerView {

    private ItemDecoration fadeDecoration;
    private Paint fadePaint = new Paint();
    /**
     * Written in onDraw and read in onDrawOver of the same frame.
     */
    private int saveLayerId;
    private boolean decorationAttached;


    public DanmaKuView(Context context) {
        this(context, null);
    }

    public DanmaKuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmaKuView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);

        int height = 160;
        int[] colors = new int[]{Color.TRANSPARENT, Color.BLACK};


        final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        // DST_IN keeps the content's color and scales its alpha by the gradient: alpha is 0 at y =
        // 0 and full at y = 160, so at y = 80 items show at about half opacity. Nothing is drawn
        // below 160, so content there stays as it is.
        final Shader fadeShader = new LinearGradient(0, 0, 0, height, colors, null, Shader.TileMode.CLAMP);

        fadeDecoration = new ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
                super.onDraw(c, parent, state);
                saveLayerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), fadePaint, Canvas.ALL_SAVE_FLAG);
            }

            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
                super.onDrawOver(c, parent, state);


                // Setup the xfermode and shader
                fadePaint.setXfermode(xfermode);
                fadePaint.setShader(fadeShader);
                // Draw a gradient on top of the RecyclerView
                c.drawRect(0, 0, parent.getRight(), height, fadePaint);
                // Clearing the mode keeps it off the paint that the next frame passes to
                // saveLayer.
                fadePaint.setXfermode(null);

                // Restore the saved layer
                c.restoreToCount(saveLayerId);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        };
    }


    public void addFadeEdge() {

        // The flag makes repeated calls attach the decoration only once.
        if (!decorationAttached) {
            decorationAttached = true;
            addItemDecoration(fadeDecoration);
        }
    }

}
