/*
 * Works out whether a component's adult content must be hidden for the current user and which gate
 * key to show. It reads the user's birth timestamp, whether that timestamp is verified, and the
 * consent flag from the component's loaded API data. It reads the content's adult flag, KYC need
 * and age threshold from the config. It computes the age and picks one rule, KYC, consent or age,
 * to decide whether the user is gated. When gated, the threshold selects one of three fixed keys.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils;

import com.dalveren.app.application.shopeetask.RegionChecker;
import com.dalveren.app.biz.home.ui.home.AdultAgeConfig;
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class AgeGateKeyResolver {
    /**
     * The class holds no fields, so this single instance can be shared by every caller.
     */
    @NotNull
    public static final AgeGateKeyResolver instance = new AgeGateKeyResolver();

    /**
     * Returns the age-gate key for the component's adult content, or an empty string when no gate applies.
     */
    @NotNull
    public final String resolveAgeGateKey(@NotNull String id2, @NotNull JSONObject config) {
        JSONObject data;
        // Data path is componentData.endpoint2.data, and any missing level leaves data null.
        JSONObject componentData = DSLDataLoader.INSTANCE.getComponentAPIDataById(id2);
        if (componentData != null) {
            data = componentData.optJSONObject("endpoint2");
            if (data != null) {
                data = data.optJSONObject("data");
            }
        } else {
            data = null;
        }
        // With no data, every user field falls back to 0 or false, which gives age -1 and no
        // consent below.
        long birthTimestamp = data != null ? data.optLong("birth_timestamp") : 0L;
        boolean birthTimestampVerified = data != null ? data.optBoolean("birth_timestamp_verified") : false;
        int adultConsent = data != null ? data.optInt("adult_consent") : 0;
        // -1 means the config sets no threshold, and the default from AdultAgeConfig is then used.
        int consentAgeThreshold = config.optInt("adult_age_threshold", -1);
        boolean isAdult = config.optBoolean("is_adult");
        boolean needKyc = config.optBoolean("need_kyc");
        // Stays false unless the content is marked adult, so non-adult content always returns an
        // empty key.
        boolean agedOut = false;
        if (isAdult) {
            boolean isAdultConsent = adultConsent > 0;
            int age = -1;
            boolean isEnoughAge = false;
            if (birthTimestamp != 0) {
                Calendar today = Calendar.getInstance();
                Calendar birthday;
                if (birthTimestamp * 1000L == 0L) {
                    birthday = Calendar.getInstance();
                } else {
                    birthday = Calendar.getInstance();
                    // The timestamp is in seconds and Calendar wants milliseconds.
                    birthday.setTimeInMillis(birthTimestamp * 1000L);
                }
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. For a birth date of
                // 15 Aug 2000 and a current date of 10 Mar 2024, diff is 24 and the month
                // difference is negative, so age is 23. On 15 Aug 2024 the month difference is 0
                // and the day 15 >= 15, so age is 24.
                int diff = today.get(1) - birthday.get(1);
                if (today.get(2) - birthday.get(2) >= 0 && (today.get(2) - birthday.get(2) != 0 || today.get(5) >= birthday.get(5))) {
                    age = diff;
                } else {
                    age = diff - 1;
                }
            }

            if (age > -1 && age >= 0 && (consentAgeThreshold != -1 ? age >= consentAgeThreshold : age >= AdultAgeConfig.INSTANCE.getDefaultAgeThreshold())) {
                isEnoughAge = true;
            }

            // KYC content needs both a verified birth date and enough age.
            if (needKyc) {
                if (!birthTimestampVerified || !isEnoughAge) {
                    agedOut = true;
                }
            } else if (RegionChecker.isDefaultRegion("TH") || age <= 0) {
                agedOut = !isAdultConsent;
            } else {
                agedOut = !isEnoughAge;
            }
        }

        if (!agedOut) {
            return "";
        }
        int defaultThreshold = AdultAgeConfig.INSTANCE.getDefaultAgeThreshold();
        if (consentAgeThreshold < 0) {
            consentAgeThreshold = defaultThreshold;
        }
        // A threshold of 20 or 21 each has its own key, and every other value shares the third.
        return consentAgeThreshold != 20 ? (consentAgeThreshold != 21 ? "ae76c1624010f9d00e7d7e0d00bcf342" : "4ed4c67266de8f5ce520c2377a35b7cc") : "30a4249aaeeef19962b8c911f795087e";
    }
}
