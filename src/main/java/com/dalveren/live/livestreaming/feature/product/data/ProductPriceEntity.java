/*
 * Price-card data holder that extends BaseBean and pairs a ProductInfoEntity with an audience
 * flag, a session id, an int state and an isShowing flag. Four constructors differ in how much
 * they take, and each passes data through Preconditions.checkNotNull. Every field is then read and
 * replaced through getter/setter pairs.
 */
package com.dalveren.live.livestreaming.feature.product.data;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;
import com.dalveren.sz.endpoint.Preconditions;

@Keep
public final class ProductPriceEntity extends BaseBean {
    private boolean audience;
    private long sessionId;
    private int state;
    private ProductInfoEntity data;
    /**
     * Set only by the five-argument constructor or setShowing; every other constructor leaves it
     * false.
     */
    private boolean isShowing;

    /**
     * Leaves audience false and sessionId 0, taking state and data from the caller.
     */
    public ProductPriceEntity(int state, ProductInfoEntity data) {

        Preconditions.checkNotNull(data, "data");

        this.audience = false;
        this.sessionId = 0;
        this.state = state;
        this.data = data;
    }

    public ProductPriceEntity(boolean audience, long sessionId, int state, ProductInfoEntity data) {
        Preconditions.checkNotNull(data, "data");

        this.audience = audience;
        this.sessionId = sessionId;
        this.state = state;
        this.data = data;
    }

    public ProductPriceEntity(boolean audience, long sessionId, int state, ProductInfoEntity data, boolean isShowing) {
        Preconditions.checkNotNull(data, "data");

        this.audience = audience;
        this.sessionId = sessionId;
        this.state = state;
        this.data = data;
        this.isShowing = isShowing;
    }

    /**
     * Zero values for all but data: new ProductPriceEntity(info) gives state 0, sessionId 0,
     * audience false and isShowing false.
     */
    public ProductPriceEntity(ProductInfoEntity data) {
        Preconditions.checkNotNull(data, "data");

        this.audience = false;
        this.sessionId = 0;
        this.state = 0;
        this.data = data;
    }

    public final boolean getAudience() {
        return this.audience;
    }

    public final void setAudience(boolean audience) {
        this.audience = audience;
    }

    public final ProductInfoEntity getData() {
        return this.data;
    }

    /**
     * Runs the same null check as the constructors, so data is checked on every path that writes
     * it.
     */
    public final void setData(ProductInfoEntity data) {
        Preconditions.checkNotNull(data, "<set-?>");
        this.data = data;
    }

    public final long getSessionId() {
        return this.sessionId;
    }

    public final void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public final int getState() {
        return this.state;
    }

    public static void getState$annotations() {
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final boolean isShowing() {
        return isShowing;
    }

    public final void setShowing(boolean showing) {
        isShowing = showing;
    }
}
