/*
 * Draws text with an outline. When a stroke width is set, onDraw first draws the text with a
 * stroke paint copied from the view's own paint, then lets the base view draw, then restores
 * colour, style and shadow and draws once more on top. setShadowLayer only records its values,
 * with the radius capped at 25, and onDraw applies them to the base paint around its own passes.
 * onTextChanged and the drawing flag track text changes made outside a draw.
 */
package com.dalveren.live.livestreaming.feature.superrain.audience

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class StrokeTextView(ctx: Context, attr: AttributeSet) : AppCompatTextView(ctx, attr) {
    private var strokePaint: TextPaint? = null
    private var strokeWidth = 0f
    private var strokeGradient: LinearGradient? = null
    private var strokeColor = 0
    var textDirty = true
    var drawing = false
    private var shadowRadius = 0f
    private var shadowDx = 0f
    private var shadowDy = 0f
    private var shadowColor = 0


    override fun onDraw(canvas: Canvas) {
        // textDirty starts set (the constructor's text marks it too) and is not cleared here, so
        // every frame draws.
        if (textDirty) {
            try {
                drawing = true
                if (strokeWidth > 0) {
                    if (strokePaint == null) {
                        strokePaint = TextPaint()
                    }
                    // The view's own TextPaint, whose settings are copied so the outline glyphs
                    // line up with the filled ones.
                    val paint = paint
                    strokePaint?.apply {
                        textSize = paint.textSize
                        typeface = paint.typeface
                        flags = paint.flags
                        alpha = paint.alpha
                    }

                    // need to save the orignal paint states
                    val originWidth = paint.strokeWidth
                    val currentTextColor = currentTextColor
                    // save the style
                    val style = paint.style
                    // With a non-zero shadow colour the stroke pass uses strokeColor as text
                    // colour; otherwise a gradient is applied to the stroke paint.
                    if (shadowColor != 0) {
                        // Changing the view's text colour makes the first base pass below draw its
                        // fill in strokeColor.
                        setTextColor(strokeColor)
                    } else if (strokeGradient != null) {
                        // The gradient goes only on strokePaint, so the base passes keep their
                        // normal colour.
                        strokePaint?.shader = strokeGradient
                    }
                    strokePaint?.style = (Paint.Style.STROKE)
                    strokePaint?.strokeWidth = strokeWidth

                    if (shadowRadius > 0) {
                        super.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
                    }

                    // Draws the whole text as one run, starting at the left compound padding and
                    // the first line's baseline.
                    canvas.drawText(
                        text.toString(),
                        compoundPaddingLeft.toFloat(),
                        baseline.toFloat(),
                        strokePaint!!
                    )


                    // First base pass, drawn in strokeColor when a shadow colour is set and with
                    // the recorded shadow if its radius is positive.
                    super.onDraw(canvas)

                    // restore the color, style and stroke width
                    setTextColor(currentTextColor)
                    paint.style = style
                    paint.strokeWidth = originWidth
                    // Clears the shadow so that the final pass draws only the plain fill over the
                    // outline.
                    super.setShadowLayer(0f, 0f, 0f, 0)
                    super.onDraw(canvas)
                } else {
                    if (shadowRadius > 0) {
                        super.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
                    }
                    super.onDraw(canvas)

                }

                drawing = false
            } catch (e: Throwable) {
                // drawing failures are ignored
            }
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Text set during a draw does not mark the view dirty.
        if (!drawing) {
            textDirty = true
        }
    }

    override fun setShadowLayer(radius: Float, dx: Float, dy: Float, color: Int) {
        // A radius above 25 is clamped, so 40 becomes 25, while smaller radii are kept unchanged.
        shadowRadius = if (radius > 25) 25f else radius
        shadowDx = dx
        shadowDy = dy
        shadowColor = color
    }

    /**
     * Widens the left and right padding by half the stroke width so the outline is not clipped.
     * For example, a width of 6 adds 3 px to each side, and each call adds this again on top of
     * the current padding.
     */
    fun setStrokeWidth(strokeWidth: Float) {
        this.strokeWidth = strokeWidth
        if (strokeWidth > 0) {
            val p = (strokeWidth / 2).toInt()
            this.setPadding(
                this.paddingLeft + p,
                this.paddingTop,
                this.paddingRight + p,
                this.paddingBottom
            )
        }
    }

    /**
     * The stroke colour is only used as a text colour when a non-zero shadow colour is set.
     */
    fun setStrokeColor(color: Int) {
        strokeColor = color
    }
}
