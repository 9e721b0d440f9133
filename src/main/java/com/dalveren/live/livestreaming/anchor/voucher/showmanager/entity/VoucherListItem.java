package com.dalveren.live.livestreaming.anchor.voucher.showmanager.entity;

import com.dalveren.live.livestreaming.feature.danmaku.entity.VoucherEntity;

import java.io.Serializable;

/** A voucher of the host's voucher list, and whether it is the one shown in the room. */
public class VoucherListItem implements Serializable {
    public VoucherEntity voucher;
    public boolean isShowing;
}
