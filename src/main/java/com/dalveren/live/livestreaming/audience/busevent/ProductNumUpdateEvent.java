/*
 * Carries an updated product count as a single immutable int, serializable and kept by @Keep.
 */
package com.dalveren.live.livestreaming.audience.busevent;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ProductNumUpdateEvent implements Serializable {

    private int productNum;

    public ProductNumUpdateEvent(int productNum) {
        this.productNum = productNum;
    }

    public int getProductNum() {
        return productNum;
    }
}
