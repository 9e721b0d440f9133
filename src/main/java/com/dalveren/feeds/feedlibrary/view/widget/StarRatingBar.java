/*
 * Draws a row of stars with a partly filled rating and measures itself from the star size, count
 * and padding. onDraw first draws every star in the empty style. It then clips the canvas to the
 * width the rating covers and draws ceil(rating) stars in the filled style over them, so a
 * fractional rating shows a partial star cut at a stepSize boundary. Each style uses its bitmap
 * drawable when one is set, and vector stars from drawStar otherwise.
 */
package com.dalveren.feeds.feedlibrary.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalveren.feeds.feedlibrary.Styleable;
import com.dalveren.feeds.feedlibrary.util.DensityUtil;

public class StarRatingBar extends View {

    public final Paint ratingPaint;
    public Paint paint;

    public float rating;

    public Drawable emptyDrawable;
    public Drawable filledDrawable;
    public int emptyColor;
    public int filledColor;
    public int starCount;
    public float stepSize;
    public int starPadding;
    public int starSize;
    public boolean interactive;

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratingPaint = new Paint();
        // Attributes are read by index into Styleable.StarRatingBar. The defaults are 5 stars,
        // step 1, 3 dp padding, 12 dp size, rating 1.5 and interactive, with one shared color for
        // empty and filled stars.
        TypedArray array = context.obtainStyledAttributes(attrs, Styleable.StarRatingBar);
        emptyDrawable = array.getDrawable(0);
        filledDrawable = array.getDrawable(4);
        emptyColor = array.getColor(1, Color.parseColor("#FCAD23"));
        filledColor = array.getColor(5, Color.parseColor("#FCAD23"));
        starCount = array.getInteger(7, 5);
        stepSize = array.getFloat(9, 1);
        starPadding = array.getDimensionPixelOffset(6, DensityUtil.dpToPx(3, getContext()));
        starSize = array.getDimensionPixelOffset(8, DensityUtil.dpToPx(12, getContext()));
        rating = array.getFloat(3, 1.5f);
        interactive = array.getBoolean(2, true);
        array.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Places five vertices on a circle of the given radius around (x, 0), starting at -18 degrees
     * in 72-degree steps. y has no offset because onDraw has already moved the origin to the first
     * star's centre row.
     */
    public final void drawStar(Canvas canvas, Paint paint, int x, int radius) {
        Point[] vertexes = new Point[5];
        for (int i = 0; i < 5; i++) {
            vertexes[i] = new Point();
            vertexes[i].x = x + (int) (radius * Math.cos(Math.toRadians(i * 72 - 18)));
            vertexes[i].y = (int) (radius * Math.sin(Math.toRadians(i * 72 - 18)));
        }

        Path path = new Path();
        path.moveTo(vertexes[0].x, vertexes[0].y);
        int count = 5;
        int start = 2;

        // Connect every second vertex: 0 -> 2 -> 4 -> 1 -> 3
        while (start != count) {
            // Trace: start is 2, then 4, then 6 wraps to 1, then 3, and then 5 equals count and
            // ends the loop, giving the path 0, 2, 4, 1, 3 before close.
            if (start >= count) {
                start %= count;
            }

            path.lineTo(vertexes[start].x, vertexes[start].y);
            start += 2;
        }

        path.close();
        canvas.drawPath(path, paint);
    }

    public final void drawStars(Canvas canvas, Drawable drawable, int starsCount) {
        // The drawable must be a BitmapDrawable, or this cast throws.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int starHalfSize = starSize / 2;
        int localWidth = 0;

        for (int i = 0; i < starsCount; i++) {
            // Star i fills a starSize square whose left edge is i*(starSize+starPadding) minus
            // half a star, centred vertically on y 0. With size 12 and padding 3, star 1 spans x 9
            // to 21.
            canvas.drawBitmap(bitmap, null, new Rect(i * starSize - starHalfSize + localWidth, -starHalfSize, (i + 1)
                    * starSize - starHalfSize
                    + localWidth, starSize - starHalfSize), paint);
            localWidth += starPadding;
        }
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        int starHalfSize = starSize / 2;
        // Moving the origin by half a star lets every star be drawn relative to its centre.
        canvas.translate(starHalfSize, starHalfSize);

        if (emptyDrawable != null) {
            drawStars(canvas, emptyDrawable, starCount);
        } else {
            int starX = 0;
            paint.setColor(emptyColor);
            for (int i = 0; i < starCount; i++) {
                drawStar(canvas, paint, i * starSize + starX, starHalfSize);
                starX += starPadding;
            }
        }

        // This is the number of stars drawn in the filled style, rounded up (2.6 gives 3). The
        // clip below trims the extra part.
        int rate = (int) Math.ceil(rating);

        /*
         * Let's fill the correct amount of stars, trim the extra
         */
        float stepSizeRatio = 0; // partial star, in steps of stepSize
        if ((float) rate > rating) {
            // A fractional rating gets a partial star, floored to whole steps. For example, 2.6
            // with step 0.5 gives floor(1.2)*0.5 = 0.5.
            stepSizeRatio = (float) (int) ((rating - (float) rate + 1.f) / stepSize) * stepSize;
        }

        // The clip width in translated coordinates is the whole stars times size plus padding,
        // plus the partial fraction of one star, minus the half-star shift. With rating 2.6, size
        // 12, padding 3 and step 0.5, that is 2*15 + 0.5*12 - 6 = 30, which shows stars 0 and 1
        // and the left half of star 2.
        int starsWidth = (int) ((int) rating * (starPadding + starSize) + stepSizeRatio * starSize - starHalfSize);
        canvas.clipRect(-starHalfSize, -starHalfSize, starsWidth, starSize - starHalfSize);

        if (filledDrawable != null) {
            // A filled bitmap replaces the vector stars, so drawing ends here.
            drawStars(canvas, filledDrawable, rate);
            return;
        }

        // Resetting the paint on each draw leaves only anti-aliasing and the filled color on it.
        ratingPaint.reset();
        ratingPaint.setAntiAlias(true);
        ratingPaint.setColor(filledColor);

        int starX = 0;

        for (int i = 0; i < rate; i++) {
            drawStar(canvas, ratingPaint, i * starSize + starX, starHalfSize);
            starX += starPadding;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        /*
         * Let's calculate the width and height the view needs
         */

        int widthCalculated = 0;
        // AT_MOST asks for the padding plus all stars and the gaps between them. For example, 5
        // stars of size 12 with padding 3 need 72 plus the view padding.
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            // The view needs this much size (padding included)
            widthCalculated = getPaddingLeft() + getPaddingRight();
            if (starCount > 0) {
                // Star padding only between stars
                widthCalculated += starSize * starCount + (starCount - 1) * starPadding;
            }

        } else if (widthSpecMode == MeasureSpec.UNSPECIFIED) {
            widthCalculated = getSuggestedMinimumWidth();
        }

        int heightCalculated = 0;
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            // The view needs this much size (padding included)
            heightCalculated = getPaddingTop() + getPaddingBottom() + starSize;
        } else if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
            heightCalculated = getSuggestedMinimumHeight();
        }

        /*
         * The view should not expand or shrink in certain measure mode
         */

        int measuredWidth = 0;
        switch (widthSpecMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                measuredWidth = widthCalculated;
                break;
            case MeasureSpec.EXACTLY:
                measuredWidth = width;
        }

        int measuredHeight;
        switch (heightSpecMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                measuredHeight = heightCalculated;
                break;

            case MeasureSpec.EXACTLY:
                measuredHeight = height;
                break;
            default:
                measuredHeight = 0;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // When interactive is false, touches go to the default View handling. Otherwise the x
        // position sets the rating, for example x 45 over 12+3 gives 3.0.
        if (!interactive) {
            return super.onTouchEvent(event);
        }

        // Every motion event, moves included, sets the rating to the touch x divided by one star
        // plus its padding, so dragging updates the rating continuously.
        float touchRating = event.getX() / (float) (starSize + starPadding);
        rating = touchRating;
        invalidate();
        return true;
    }

    /**
     * Only whole-number ratings can be set here, and the value drives the clip width on the next
     * draw.
     */
    public void setRatings(int rate) {
        rating = rate;
        invalidate();
    }

    /**
     * Truncates the stored rating, so a touch-set 2.6 reads back as 2.
     */
    public int getRatings() {
        return (int) rating;
    }
}
