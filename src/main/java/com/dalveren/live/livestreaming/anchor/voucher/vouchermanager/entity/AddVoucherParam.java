/*
 * Serializable page parameter holding a live session id and whether the page was opened from
 * preview. AddVoucherActivity reads it from the intent only when no session-id extra is present.
 */
package com.dalveren.live.livestreaming.anchor.voucher.vouchermanager.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class AddVoucherParam extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 直播间session id
     */
    public long sessionId;

    /**
     * 当前是否在预览页打开当前页面操作
     */
    public boolean fromPreview;


    public AddVoucherParam(long sessionId, boolean fromPreview) {
        this.sessionId = sessionId;
        this.fromPreview = fromPreview;
    }

    /**
     * Fallback used when the intent has no param: session 0 and not from preview.
     */
    public static AddVoucherParam createEmptyObject() {
        return new AddVoucherParam(0L, false);
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isFromPreview() {
        return fromPreview;
    }

    public void setFromPreview(boolean fromPreview) {
        this.fromPreview = fromPreview;
    }

}
