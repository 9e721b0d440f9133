/*
 * Reads one A/B experiment value as a string, parses it into an integer and treats its low bits as
 * two feature flags for the live banner video player. The value is fetched and parsed again on
 * every flag query, and any failure along the way yields 0, so both flags read false.
 */
package com.dalveren.leego.vaf.virtualview.videoplayer;

import com.dalveren.app.ui.chat2.ErrorLogger;
import com.dalveren.sdk.SdkRegistry;

import kotlin.text.StringsKt;

public final class OptimizationABTestUtil {

    private static final String TAG = "OptimizationABTestUtil";

    private static final String KEY_HP_LIVE_BANNER_OPTIMIZATION = "sv_hp_live_banner_optimization";
    // 二进制位：： 00001，第1位为1，代表使用SurfaceView
    private static final int USE_LIVE_SURFACE_VIEW = 0b00001;
    // 二进制位：： 00010，第2位为1，代表不清理最后一帧图片
    private static final int DISABLE_CLEAR_LAST_IMG = 0b00010;


    public static final OptimizationABTestUtil INSTANCE = new OptimizationABTestUtil();

    private OptimizationABTestUtil() {}

    public final boolean isUseLiveSurfaceView() {
        return (getHpLiveBannerOptimization() & USE_LIVE_SURFACE_VIEW) != 0;
    }

    public final boolean isDisableClearLastImg() {
        return (getHpLiveBannerOptimization() & DISABLE_CLEAR_LAST_IMG) != 0;
    }

    /**
     * Example: "0b11" parses to 3, setting both bits; "0x2" gives 2, enabling only the last-image
     * flag; a null or unparsable value gives 0.
     */
    private int getHpLiveBannerOptimization() {
        String value = getExperimentValueForKey(KEY_HP_LIVE_BANNER_OPTIMIZATION);
        if (value != null) {
            Integer hpLiveBannerOptimization = parseNumberWithPrefix(value);
            if (hpLiveBannerOptimization != null) {
                return hpLiveBannerOptimization;
            }
        }
        return 0;
    }

    /**
     * Catching Throwable covers errors thrown anywhere along the registry chain, not only from
     * getExperimentValue itself.
     */
    private final String getExperimentValueForKey(String key) {
        String experimentValueForKey = null;

        try {
            experimentValueForKey = SdkRegistry.registry.abTestProvider.getExperimentValue(key);
        } catch (Throwable throwable) {
            // experiment value unavailable, fall back to null
        }
        return experimentValueForKey;
    }


    private Integer parseNumberWithPrefix(String str) {
        Integer result = null;
        try {
            // Prefix checks ignore case, so "0B" and "0X" also match; a digit part that is empty
            // or outside int range throws, and the method returns null.
            if (StringsKt.startsWith(str, "0b", true)) {
                String binPart = str.substring(2);
                ErrorLogger.checkRadix(2);
                result = Integer.parseInt(binPart, 2);
            } else if (StringsKt.startsWith(str, "0x", true)) {
                String hexPart = str.substring(2);
                ErrorLogger.checkRadix(16);
                result = Integer.parseInt(hexPart, 16);
            } else {
                // Decimal parsing accepts a sign: "-1" sets every bit and turns both flags on.
                result = Integer.parseInt(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
