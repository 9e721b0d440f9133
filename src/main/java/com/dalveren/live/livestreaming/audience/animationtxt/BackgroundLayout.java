/*
 * Draws a fixed-size framed card behind its child views: a rounded border with a soft outer glow
 * and a small triangular arrow centred under the bottom edge. The constructor sizes and builds the
 * paints. onDraw paints the glow-only border before the children. onDrawForeground then paints the
 * solid border and the arrow over them. onMeasure pins the view to the sizes in BackgroundDimens,
 * which the drawing math also reads.
 */
package com.dalveren.live.livestreaming.audience.animationtxt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalveren.live.livestreaming.ktx.DimenUtils;

public final class BackgroundLayout extends FrameLayout {
   /**
    * Reused for the arrow triangle on every foreground draw, and reset each time so earlier
    * segments don't pile up.
    */
   public final Path path = new Path();
   public final Paint arrowPaint;
   public final Paint borderPaint;
   /**
    * Its colour is transparent, so only the shadow layer shows, giving a glow around the border
    * shape.
    */
   public final Paint shadowPaint;
   /**
    * One pixel wider than the 3dp stroke; half of it insets each border edge so the stroke stays
    * inside the drawn area.
    */
   public final float borderWidth;
   public final float cornerRadius;

   public final float arrowWidth;
   public final float arrowHeight;

   public BackgroundLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      // dpToPx scales by screen density, so these sizes differ between devices.
      this.borderWidth = DimenUtils.dpToPx(3.0f) + 1;
      this.cornerRadius = DimenUtils.dpToPx(8.0f);
      this.arrowWidth = DimenUtils.dpToPx(10.0f);
      this.arrowHeight = BackgroundDimens.arrowHeight;
      Paint shadow;

      Paint border = borderPaint = new Paint();
      border.setColor(Color.parseColor("#ee4d2d"));
      border.setAntiAlias(true);
      border.setStyle(Paint.Style.STROKE);
      border.setStrokeWidth(borderWidth);

      Paint glow = shadowPaint = new Paint();
      glow.setColor(Color.TRANSPARENT);
      glow.setStyle(Paint.Style.STROKE);
      glow.setStrokeWidth(borderWidth);
      glow.setShadowLayer(BackgroundDimens.shadowRadius, 0.0f, 0.0f, Color.argb(150, 188, 1, 24));

      Paint arrow = arrowPaint = new Paint();
      arrow.setColor(Color.parseColor("#EE4D2D"));
      arrow.setStyle(Paint.Style.FILL);
      arrow.setAntiAlias(true);

      Paint outline = shadow = new Paint();
      outline.setColor(-16777216); //Black
      outline.setAntiAlias(true);
      outline.setStyle(Paint.Style.STROKE);
      outline.setStrokeWidth(1.0F);

      // FrameLayout skips onDraw by default; without this the glow border would never be painted.
      setWillNotDraw(false);
   }

   /**
    * Draws the card rectangle, inset by half the stroke plus the shadow radius on every side, and
    * raised by arrowHeight to leave room for the arrow. With a 10px border, a 6px shadow radius
    * and a 300px width, the left edge is 6+5=11 and the right is 300-5-6=289.
    */
   public final void drawBorder(Canvas canvas, Paint paint) {
      float shadowRadius = BackgroundDimens.shadowRadius;
      float dx = shadowRadius;
      float dy = shadowRadius;
      float leftX =  +this.borderWidth / (float)2;
      float topY =  +this.borderWidth / (float)2;
      float rightX = (float) getMeasuredWidth() - this.borderWidth / (float)2 - shadowRadius;
      float bottomY = (float) getMeasuredHeight() - this.arrowHeight - this.borderWidth / (float)2 - shadowRadius;
      float rx =  this.cornerRadius;
      float ry =  this.cornerRadius;
      canvas.drawRoundRect(dx + leftX, dy + topY, rightX, bottomY, rx, ry, paint);
   }

   /**
    * Draws the glow border under the child views, so children cover its inner side.
    */
   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw((Canvas)canvas);
      if (canvas != null) {
         Paint paint = this.shadowPaint;
         this.drawBorder(canvas, paint);
      }
      super.onDraw((Canvas)canvas);
   }

   /**
    * Paints the solid border and the arrow after the children, so they sit on top of any child
    * content.
    */
   @Override
   public final void onDrawForeground(Canvas canvas) {
      if (canvas != null) {
         this.drawBorder(canvas, this.borderPaint);
         // save/restore confines the translate below to the arrow, so super.onDrawForeground draws
         // at the normal origin.
         canvas.save();
         // Centres the arrow horizontally: its left corner is half the arrow width left of the
         // view's midpoint.
         float startX = (float) this.getMeasuredWidth() / (float)2 - this.arrowWidth / (float)2;
         float startY = (float) this.getMeasuredHeight() - this.arrowHeight;
         float shadowRadius = BackgroundDimens.shadowRadius;
         int px = 1;
         // Lifts the arrow by the shadow radius plus 1px, so its top edge overlaps the bottom
         // stroke of the rectangle.
         float dx = startY - shadowRadius - (float) px;
         canvas.translate(startX, dx);
        float width = this.arrowWidth;
         float height = this.arrowHeight;
         this.path.reset();
         // Triangle points down: top-left, bottom centre, top-right.
         this.path.moveTo(0.0F, 0.0F);
         this.path.lineTo(width / (float)2, height);
         this.path.lineTo(width, 0.0F);
         this.path.close();
         canvas.drawPath(this.path, this.arrowPaint);
         canvas.restore();
      }
      super.onDrawForeground(canvas);
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Replaces whatever super measured with the fixed BackgroundDimens size; the parent's
      // measure specs are ignored.
      this.setMeasuredDimension((int) BackgroundDimens.viewWidth, (int) BackgroundDimens.viewHeight);
   }
}
