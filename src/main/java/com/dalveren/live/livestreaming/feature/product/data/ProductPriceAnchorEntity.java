/*
 * Data holder pairing a ProductInfoForAnchorEntity with an audience flag, a session id and an int
 * state. Three constructors cover the common shapes and fill what they are not given with false, 0
 * and 0. Both the constructors and setData pass data through Preconditions.checkNotNull before
 * storing it, while the other fields are plain getter/setter pairs with no checks.
 */
package com.dalveren.live.livestreaming.feature.product.data;

import androidx.annotation.Keep;

import com.dalveren.sz.endpoint.Preconditions;

@Keep
public final class ProductPriceAnchorEntity {
    private boolean audience;
    private long sessionId;
    private int state;
    private ProductInfoForAnchorEntity data;

    /**
     * Only state and data come from the caller; audience starts false and sessionId 0.
     */
    public ProductPriceAnchorEntity(int state, ProductInfoForAnchorEntity data) {
        Preconditions.checkNotNull(data, "data");

        this.audience = false;
        this.sessionId = 0;
        this.state = state;
        this.data = data;
    }

    public ProductPriceAnchorEntity(boolean audience, long sessionId, int state, ProductInfoForAnchorEntity data) {
        Preconditions.checkNotNull(data, "data");

        this.audience = audience;
        this.sessionId = sessionId;
        this.state = state;
        this.data = data;
    }

    /**
     * Everything but data takes its zero value, e.g. new ProductPriceAnchorEntity(info) reads back
     * state 0, sessionId 0 and audience false.
     */
    public ProductPriceAnchorEntity(ProductInfoForAnchorEntity data) {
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

    public final ProductInfoForAnchorEntity getData() {
        return this.data;
    }

    public final void setData(ProductInfoForAnchorEntity data) {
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
}
