package com.dalveren.live.livestreaming.feature.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity;

/** The host's product cart entry; its check box says whether the shown product is pushed to viewers. */
public class ProductCartView extends FrameLayout {
    public final CheckBox checkBox;
    public ProductInfoEntity product;

    public ProductCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkBox = new CheckBox(context);
        addView(checkBox);
    }

    public void setUniqueId(ProductInfoEntity info) {
        product = info;
        checkBox.setChecked(info != null);
    }
}
