/*
 * Draws a rounded, tinted overlay over a product with one status caption, or hides itself. Styling
 * is read first from XML attributes, falling back to a 4dp corner radius, 13sp text and 14dp side
 * padding, and the public setters can override it later. Callers turn their boolean flags into a
 * state code with one of the resolve methods and pass that code to updateState. updateState shows
 * the caption for codes 1 to 4 and hides the whole layout for any other code. Text colour and size
 * are applied inside updateState, so changes to them appear on the next call.
 */
package com.dalveren.live.livestreaming.feature.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.databinding.ProductMaskLayoutBinding;
import com.dalveren.live.livestreaming.fix.ViewInflater;
import com.dalveren.live.livestreaming.ktx.DpUtils;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.live.livestreaming.util.RoundedBackgroundUtil;
import com.dalveren.tw.R;

/**
 * 商品蒙层，根据商品状态显示对应文案：
 * 1 售罄
 * 2 禁售
 * 3 预留给促销
 * 4 下架
 * 其他状态隐藏蒙层。
 */
public class ProductMaskLayout extends ConstraintLayout {

    /**
     * Each flag records that its background setter has run. The other background setter rebuilds
     * the drawable only once its partner's flag is true.
     */
    public boolean hasBackgroundColor = false;
    public boolean hasBackgroundRadius = false;
    public float backgroundRadius;
    public int backgroundColor;
    public float contentTextSize;
    public int contentTextColor;
    public float contentPadding;

    public final static int DEFAULT_STATE = 0;

    public ProductMaskLayoutBinding binding;

    public ProductMaskLayout(@NonNull Context context, AttributeSet attrs) {
        // Delegates with no default style attribute and no default style resource.
        this(context, attrs,0, 0);
    }

    public ProductMaskLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, com.dalveren.live.livestreaming.Styleable.ProductMaskLayout, 0, 0);
        try {
            // Each read falls back to a default converted to pixels. If a read throws, that field
            // and every field read after it stay 0, because the catch only swallows the error.
            backgroundRadius = typedArray.getDimension(4, DpUtils.dp2px(4));
            backgroundColor = typedArray.getColor(3, ResourceUtils.getColor(R.color.black_54));
            contentTextSize = typedArray.getDimension(2, DpUtils.sp2px(13));
            contentTextColor = typedArray.getColor(1, ResourceUtils.getColor(R.color.white_87));
            contentPadding = typedArray.getDimension(0, DpUtils.dp2px(14));
        } catch (Throwable ignored) {
            // 读取失败时忽略，沿用已读取的值
        }
        // Recycle sits after the try, so it runs whether or not a read failed.
        typedArray.recycle();
        // Inflation has to come after the attribute reads, because the next two lines style the
        // container from those values.
        binding = ViewInflater.inflateBinding(context, this, new ProductMaskBindingFactory());
        binding.maskContainer.setBackground(RoundedBackgroundUtil.createRoundedDrawable( backgroundRadius, backgroundColor));
        // The padding is truncated to whole pixels and set only on the left and right.
        binding.maskContainer.setPadding((int) contentPadding, 0, (int) contentPadding, 0);
    }

    /**
     * The layout becomes visible when either show or isProhibit is true, and GONE otherwise. A
     * null layout makes the call do nothing.
     */
    public static void setViewVisibility(boolean show, boolean isProhibit, TextView view, View layout) {
        if (layout != null) {
            layout.setVisibility((show || isProhibit) ? VISIBLE : GONE);
        }
    }

    /**
     * 根据状态显示蒙层文案
     *
     * @param state 见 {@link ProductMaskLayout#resolveStateBy4Flags}
     */
    public void updateState(int state) {
        // Codes 1 to 4 follow one path: show this view, hide the extra view, set the caption, then
        // reapply the current text colour and the pixel text size.
        switch (state) {
            // 售罄
            case 1:
                setVisibility(View.VISIBLE);
                binding.maskExtraView.setVisibility(View.GONE);
                binding.maskText.setText(ResourceUtils.getString(R.string.live_streaming_sold_out));
                binding.maskText.setTextColor(contentTextColor);
                binding.maskText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
                binding.maskText.setVisibility(View.VISIBLE);
                break;

            // 禁售
            case 2:
                setVisibility(View.VISIBLE);
                binding.maskExtraView.setVisibility(View.GONE);
                binding.maskText.setText(ResourceUtils.getString(R.string.live_streaming_sales_prohibit));
                binding.maskText.setTextColor(contentTextColor);
                binding.maskText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
                binding.maskText.setVisibility(View.VISIBLE);
                break;

            // 预留给促销
            case 3:
                setVisibility(View.VISIBLE);
                binding.maskExtraView.setVisibility(View.GONE);
                binding.maskText.setText(ResourceUtils.getString(R.string.live_streaming_reserved_for_promotion));
                binding.maskText.setTextColor(contentTextColor);
                binding.maskText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
                binding.maskText.setVisibility(View.VISIBLE);
                break;

            case 4:
                // 下架
                setVisibility(View.VISIBLE);
                binding.maskExtraView.setVisibility(View.GONE);
                binding.maskText.setText(ResourceUtils.getString(R.string.live_streaming_unlisted));
                binding.maskText.setTextColor(contentTextColor);
                binding.maskText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
                binding.maskText.setVisibility(VISIBLE);
                break;

            case DEFAULT_STATE:
            // Code 0 and any unknown code hide the whole mask. The caption and the extra view keep
            // their last settings.
            default:
                setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 优先级：禁售 > 下架 > 售罄
     *
     * @see ProductMaskLayout#resolveStateBy4Flags
     */
    public int resolveStateBy3Flags(boolean isProhibit, boolean isSoldOut, boolean isUnlisted) {
        // prohibit
        if (isProhibit) {
            // Prohibit beats every other flag. This three-flag variant never yields 3.
            return 2;
        }

        // Example: isUnlisted and isSoldOut both true returns 4, not 1.
        if (isUnlisted) {
            return 4;
        }

        if (isSoldOut) {
            return 1;
        }

        return DEFAULT_STATE;
    }

    /**
     * 优先级：禁售 > 下架 > 预留给促销 > 售罄
     *
     * 1 售罄
     * 2 禁售
     * 3 预留给促销
     * 4 下架
     * 0 DEFAULT
     */
    public int resolveStateBy4Flags(boolean isProhibit, boolean isReserved,
            boolean isSoldOut, boolean isUnlisted) {
        // Uses the same order as the three-flag version, with reserved placed between unlisted and
        // sold out. Example: reserved and sold out both true returns 3.
        if (isProhibit) {
            return 2;
        } else if (isUnlisted) {
            return 4;
        } else if (isReserved) {
            return 3;
        } else if (isSoldOut) {
            return 1;
        } else {
            return 0;
        }
    }

    public void setEmpty_background_color(@ColorInt int value) {
        backgroundColor = value;
        // Rebuilds the drawable only if the radius setter already ran. Example: calling color and
        // then radius means the first call only stores the colour, and the second call builds the
        // drawable with both values.
        if (hasBackgroundRadius) {
            binding.maskContainer.setBackground(RoundedBackgroundUtil.createRoundedDrawable(backgroundRadius, backgroundColor));
        }
        hasBackgroundColor = true;
    }

    public void setEmpty_background_radius(int value) {
        // The int pixel value is widened to float for the rounded drawable.
        backgroundRadius = value;
        if (hasBackgroundColor) {
            binding.maskContainer.setBackground(RoundedBackgroundUtil.createRoundedDrawable(backgroundRadius, backgroundColor));
        }
        hasBackgroundRadius = true;
    }

    public void setContent_text_size(int value) {
        // The value is only stored. It takes effect at the next updateState call with a code from
        // 1 to 4, and the text colour setter below works the same way.
        contentTextSize = value;
    }

    public void setContent_text_color(int color) {
        contentTextColor = color;
    }

    public void setContent_left_right_padding(float value) {
        contentPadding = value;
        // The new value is applied at once, truncated to whole pixels, with no vertical padding.
        binding.maskContainer.setPadding((int) contentPadding, 0, (int) contentPadding, 0);
    }

}
