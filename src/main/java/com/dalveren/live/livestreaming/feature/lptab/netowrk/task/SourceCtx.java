/*
 * Holds the source context of a request as plain mutable fields: item and shop ids, two session
 * ids, a keyword and a position, each with its own getter and setter. No method reads another
 * field, so setters can be called in any order. It extends BaseBean and is Serializable, so a
 * whole instance can be passed or stored at once.
 */
package com.dalveren.live.livestreaming.feature.lptab.netowrk.task;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;
import com.dalveren.sz.endpoint.Preconditions;

import java.io.Serializable;

@Keep
public final class SourceCtx extends BaseBean implements Serializable {
    private long item_id;
    /**
     * keyword and reference_session_id start as empty strings, not null. Their setters pass each
     * new value to Preconditions.checkNotNullParameter before storing it. The numeric fields just
     * default to zero.
     */
    private String keyword = "";
    private long pdp_item_id;
    private long pdp_shop_id;
    private int pos;
    private String reference_session_id = "";
    private long session_id;

    public final long getItem_id() {
        return this.item_id;
    }

    public final String getKeyword() {
        return this.keyword;
    }

    public final long getPdp_item_id() {
        return this.pdp_item_id;
    }

    public final long getPdp_shop_id() {
        return this.pdp_shop_id;
    }

    public final int getPos() {
        return this.pos;
    }

    public final String getReference_session_id() {
        return this.reference_session_id;
    }

    public final long getSession_id() {
        return this.session_id;
    }

    public final void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public final void setKeyword(String keyword) {
        Preconditions.checkNotNullParameter(keyword, "<set-?>");
        this.keyword = keyword;
    }

    public final void setPdp_item_id(long pdp_item_id) {
        this.pdp_item_id = pdp_item_id;
    }

    public final void setPdp_shop_id(long pdp_shop_id) {
        this.pdp_shop_id = pdp_shop_id;
    }

    public final void setPos(int pos) {
        this.pos = pos;
    }

    public final void setReference_session_id(String reference_session_id) {
        Preconditions.checkNotNullParameter(reference_session_id, "<set-?>");
        this.reference_session_id = reference_session_id;
    }

    public final void setSession_id(long session_id) {
        this.session_id = session_id;
    }
}
