/*
 * Builds a sold-out overlay entirely in its constructor. It reads five styling values from the XML
 * attributes, using fixed defaults for any that are absent. It then inflates its binding and
 * applies those values. The container gets a rounded background in the mask color plus horizontal
 * padding. The text view gets the sold-out string, the text color and a pixel text size. The
 * values that were read stay in the public fields after construction.
 */
package com.dalveren.live.livestreaming.feature.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.LiveStyleable;
import com.dalveren.live.livestreaming.audience.fragment.LayoutBindingFactory;
import com.dalveren.live.livestreaming.databinding.EmptyStockLayoutBinding;
import com.dalveren.live.livestreaming.fix.ViewInflater;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.CornerBackgroundFactory;
import com.dalveren.tw.dfpluginshopee7.R;

public class EmptyStockLayout extends ConstraintLayout {

    /**
     * Assigned from ViewInflater with this view as parent; the cast throws ClassCastException if
     * the returned binding has another type.
     */
    public EmptyStockLayoutBinding binding;
    public float cornerRadius;
    public int maskColor;
    public float textSize;
    public float horizontalPadding;
    public int textColor;
    public static final int DEFAULT_INDEX = 0;

    public EmptyStockLayout(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_INDEX, DEFAULT_INDEX);
    }

    public EmptyStockLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, DEFAULT_INDEX, DEFAULT_INDEX);

        // Attribute indices 0 to 4 follow the order of LiveStyleable.LSEmptyStockLayout. Defaults are
        // a 6dp corner, a black_36 mask, 13sp white text and 14dp side padding.
        TypedArray a = context.obtainStyledAttributes(attrs, LiveStyleable.LSEmptyStockLayout, DEFAULT_INDEX,
                DEFAULT_INDEX);
        try {
            cornerRadius = a.getDimension(4,
                    DimenUtils.dpToPx(6.0F));
            maskColor = a.getColor(3, ResourceUtils.getColor(R.color.black_36));
            textSize = a.getDimension(2, DimenUtils.spToPx(13.0F));
            textColor = a.getColor(1, ResourceUtils.getColor(R.color.white));
            horizontalPadding = a.getDimension(0,
                    DimenUtils.dpToPx(14.0F));
        } catch (Throwable e) {
            // Attributes not read yet stay unset
        }
        // Runs after the try block, so the array is recycled even when a read throws; it must not
        // be read after this point.
        a.recycle();

        binding = (EmptyStockLayoutBinding) ViewInflater
                .inflate(context, this, new LayoutBindingFactory(context));
        binding.container
                .setBackground(CornerBackgroundFactory.createRoundedBackground(cornerRadius, maskColor));
        binding.tvEmptyStock.setText(ResourceUtils.getString(R.string.live_streaming_sold_out));
        binding.tvEmptyStock.setTextColor(textColor);
        // getDimension already returns pixels, so the unit is PX to avoid scaling a second time:
        // an attribute of 13sp at a scaled density of 2 comes back as 26 and is applied as 26px.
        binding.tvEmptyStock.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The float padding is truncated to int, so 14.7px becomes 14; top and bottom padding are
        // zero.
        binding.container.setPadding((int) horizontalPadding, DEFAULT_INDEX, (int) horizontalPadding, DEFAULT_INDEX);
    }
}
