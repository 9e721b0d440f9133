package com.dalveren.live.livestreaming.feature.voucher;

import java.util.HashSet;
import java.util.Set;

/** The vouchers that the viewer claimed in the rooms of the live screen open, by voucher id. */
public final class VoucherRepository {

    public static final Set<Long> claimedVouchers = new HashSet<>();

    private VoucherRepository() {
    }
}
