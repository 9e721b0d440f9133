/*
 * Carries the shop and item ids of a sold-out notice copied from a message; a null message leaves
 * both ids at 0, which PspItemEntity.isSoldOutItem never matches.
 */
package com.dalveren.live.livestreaming.audience.psp.entity;

import androidx.annotation.Keep;

import com.dalveren.live.livestreaming.feature.im.entity.PSPSoldOutMsg;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class PspSoldOutEntity extends BaseBean implements Serializable {

    public long shop_id;
    public long item_id;

    public PspSoldOutEntity(PSPSoldOutMsg pspSoldOutMsg) {
        if (pspSoldOutMsg != null) {
            this.shop_id = pspSoldOutMsg.shop_id;
            this.item_id = pspSoldOutMsg.item_id;
        }
    }
}
