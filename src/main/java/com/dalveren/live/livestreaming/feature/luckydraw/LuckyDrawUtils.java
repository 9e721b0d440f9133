package com.dalveren.live.livestreaming.feature.luckydraw;

/** The lucky draw types: 1 and 2 pay out in coins, 3 and 4 in ShopeePay bonus. */
public final class LuckyDrawUtils {

    private LuckyDrawUtils() {
    }

    public static boolean isCoinType(int type) {
        return type == 1 || type == 2;
    }
}
