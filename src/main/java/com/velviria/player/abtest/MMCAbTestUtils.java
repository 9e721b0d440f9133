/*
 * Reads A/B experiment values from the abtest client held by SdkRegistry and turns them into
 * boolean, int, double or String results, falling back to false, -1 or "" when no usable value
 * exists. Two static ConcurrentHashMaps are shared by every method: mAbTestCache keeps parsed
 * values per key, and mAbCache keeps whether a key had a usable, non-default value. Each
 * successful typed lookup also appends "key:value" to a process-wide tag through updateAbTestTag,
 * which getBufferAbTestTag returns. Only checkHasAbTestValue consults the flag set by
 * setEnableAbTest; the other getters query the client regardless.
 */
package com.velviria.player.abtest;

import android.text.TextUtils;

import com.google.android.play.core.appupdate.d;
import com.velviria.player.log.MMCLogDelegate;
import com.dalveren.sdk.SdkRegistry;
import com.dalveren.shopeexlog.config.XLog;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 支持AB测试的工具类
 */

public class MMCAbTestUtils {

    private static final String TAG = "MMCABTestUtils";

    /**
     * Holds "key:value" pairs joined by ';' in first-seen order, and is written only inside the
     * synchronized updateAbTestTag.
     */
    private static String KEY_ABTEST_TAG = "";

    private ArrayList<String> mAbTestKeys = new ArrayList<>();

    /**
     * A boolean experiment is true only when its raw value equals exactly "yes"; any other
     * non-empty, non-default string reads as false.
     */
    private static final String KEY_VALUE_ABTEST_TRUE = "yes";
    /**
     * Any raw value containing this substring, such as "default_group", is treated as having no
     * experiment value.
     */
    private static final String KEY_VALUE_DEFAULT_ABTEST = "default";

    /**
     * The stored type depends on which getter filled the entry (Boolean, Integer or String), so
     * readers cast inside try blocks, and a wrong-type entry leads to a fresh client query or a
     * fallback.
     */
    private static final ConcurrentHashMap<String, Object> mAbTestCache = new ConcurrentHashMap<>();
    /**
     * True once a typed getter found a usable value; false when the value was empty or default, or
     * when the lookup threw.
     */
    private static final ConcurrentHashMap<String, Boolean> mAbCache = new ConcurrentHashMap<>();

    //使用abtest服务
    private static volatile boolean mEnableAbTest = false;

    /**
     * Volatile so that a flag set on one thread is seen by readers on other threads.
     */
    public static void setEnableAbTest(boolean isEnable){
        mEnableAbTest = isEnable;
    }

    private static boolean enableABTest() {
        return mEnableAbTest;
    }

    private static void initAbCache() {
    }

    /**
     * 判断某个abtest是否有有效（非默认）的值
     */
    public static boolean checkHasAbTestValue(String abTestKey) {
        // When the service is disabled, this returns false without touching either cache.
        if (!enableABTest() ) {
            return false;
        }
        if (TextUtils.isEmpty(abTestKey) ) {
            return false;
        }
        // Once a key has a cached flag, the client is not asked about it again.
        if (!mAbCache.isEmpty()) {
            if (mAbCache.containsKey(abTestKey)) {
                Boolean abCache = mAbCache.get(abTestKey);
                if (abCache != null) {
                    return abCache;
                }
            }
        }
        try {
            d client = SdkRegistry.instance.abTestClient;

            // A null client falls through to return false without caching anything, so the next
            // call tries again.
            if (client != null) {
                boolean bRet = client.G(abTestKey);
                String value = client.B(abTestKey);
                // Example: with G true, B "yes" gives true, while B "default" or "" gives false.
                if (bRet && !TextUtils.isEmpty(value) && !value.contains(KEY_VALUE_DEFAULT_ABTEST)) {
                    bRet = true;
                } else {
                    bRet = false;
                }
                mAbCache.put(abTestKey, bRet);
                return bRet;
            }
        } catch (Throwable ignore) {
            // A throwing client is remembered as false, so the failure is not retried for this
            // key.
            mAbCache.put(abTestKey, false);
        }
        return false;
    }

    public static boolean getBooleanAbTest(String abTestKey) {
        if (TextUtils.isEmpty(abTestKey) ) {
            return false;
        }
        // A cached Boolean is returned directly; if the entry holds another type, such as an
        // Integer from getIntegerAbTest, the cast throws, the error is ignored and the client is
        // queried again.
        if (!mAbTestCache.isEmpty()) {
            try {
                if (mAbTestCache.containsKey(abTestKey)) {
                    boolean value = (boolean) mAbTestCache.get(abTestKey);
                    return value;
                }
            } catch (Throwable e) {
            }
        }
        try {
            d client = SdkRegistry.instance.abTestClient;

            if (client != null && client.G(abTestKey)) {
                String value = client.B(abTestKey);
                // This check runs before the empty test, so a null value throws here and lands in
                // the catch, which records false.
                if (value.contains(KEY_VALUE_DEFAULT_ABTEST)) {
                    mAbCache.put(abTestKey, false);
                    return false;
                }
                boolean bRet;
                if (TextUtils.isEmpty(value)) {
                    bRet = false;
                } else {
                    bRet = KEY_VALUE_ABTEST_TRUE.equals(value);
                }

                mAbTestCache.put(abTestKey, bRet);

                // Set to true even when bRet is false, because the flag records that a usable
                // value exists rather than the value itself; "no" caches false in mAbTestCache and
                // true here.
                mAbCache.put(abTestKey, true);
                // Booleans appear in the tag as "1" or "0" rather than as the raw string.
                updateAbTestTag(abTestKey, bRet ? "1" : "0");
                return bRet;
            }
        } catch (Throwable e) {
            mAbCache.put(abTestKey, false);
        }

        return false;
    }

    /**
     * 获取某个abtest的整型值
     */
    public static int getIntegerAbTest(String abTestKey) {
        // Returns -1 when the key is empty, the client gives nothing, or the value is empty,
        // default or not an integer.
        if (TextUtils.isEmpty(abTestKey) ) {
            return -1;
        }
        if (!mAbTestCache.isEmpty()) {
            try {
                if (mAbTestCache.containsKey(abTestKey)) {
                    Integer ret = (Integer) mAbTestCache.get(abTestKey);
                    if (ret != null) {
                        return ret;
                    }

                }
            } catch (Throwable e) {
            }
        }
        try {
            d client = SdkRegistry.instance.abTestClient;

            if (client != null && client.G(abTestKey)) {
                String value = client.B(abTestKey);
                int thresholdValue;
                if (TextUtils.isEmpty(value)) {
                    mAbCache.put(abTestKey, false);
                    return -1;
                }
                if (!TextUtils.isEmpty(value) && value.contains(KEY_VALUE_DEFAULT_ABTEST)) {
                    mAbCache.put(abTestKey, false);
                    return -1;
                }
                MMCLogDelegate.i(TAG,"speed_cache_threshold " +  value);
                // A non-numeric value such as "1.5" throws NumberFormatException, which the catch
                // turns into -1 and a false entry in mAbCache.
                thresholdValue = Integer.parseInt(value);

                mAbTestCache.put(abTestKey, thresholdValue);

                mAbCache.put(abTestKey, true);
                // The raw string goes into the tag, so a value of 300 adds "key:300".
                updateAbTestTag(abTestKey, value);
                return thresholdValue;
            }
        } catch (Throwable e) {
            mAbCache.put(abTestKey, false);
            MMCLogDelegate.e(TAG,"getIntegerAbTest failed " + e.toString());
        }

        return -1;
    }

    /**
     * Returns -1 when the key is empty, the client gives nothing, or the value is empty, default
     * or unparsable.
     */
    public static double getDoubleAbTest(String abTestKey){
        if (TextUtils.isEmpty(abTestKey) ) {
            return -1;
        }
        if (!mAbTestCache.isEmpty()) {
            try {
                if (mAbTestCache.containsKey(abTestKey)) {
                    Double ret = (Double) mAbTestCache.get(abTestKey);
                    if (TextUtils.isEmpty(abTestKey)) {
                        return ret;
                    }

                }
            } catch (Throwable e) {
            }
        }
        try {
            d client = SdkRegistry.instance.abTestClient;

            if (client != null && client.G(abTestKey)) {
                String value = client.B(abTestKey);
                double ret;
                if (TextUtils.isEmpty(value)) {
                    mAbCache.put(abTestKey, false);
                    return -1;
                }
                if (value != null && value.contains(KEY_VALUE_DEFAULT_ABTEST)) {
                    mAbCache.put(abTestKey, false);
                    return -1;
                }
                // Parsing happens before anything is cached, so a value like "fast" throws and
                // yields -1 with mAbCache set to false.
                ret = Double.parseDouble(value);

                mAbTestCache.put(abTestKey, value);

                mAbCache.put(abTestKey, true);
                updateAbTestTag(abTestKey, value);
                return ret;
            }
        } catch (Throwable e) {
            mAbCache.put(abTestKey, false);
            MMCLogDelegate.e(TAG,"getStringAbTest failed " + e.toString());
        }

        return -1;
    }


    /**
     * 和Abtest相关的字符串类型的值
     */
    public static String getStringAbTest(String abTestKey) {
        // Returns "" when the key is empty, the client gives nothing, or the value is empty or
        // contains "default"; a usable value is cached and tagged verbatim.
        if (TextUtils.isEmpty(abTestKey) ) {
            return "";
        }
        if (!mAbTestCache.isEmpty()) {
            try {
                if (mAbTestCache.containsKey(abTestKey)) {
                    String value = (String) mAbTestCache.get(abTestKey);

                    if (TextUtils.isEmpty(abTestKey)) {
                        return value;
                    }

                }
            } catch (Throwable e) {
            }
        }
        try {
            d client = SdkRegistry.instance.abTestClient;

            if (client != null && client.G(abTestKey)) {
                String value = client.B(abTestKey);
                String ret = "";
                if (TextUtils.isEmpty(value)) {
                    mAbCache.put(abTestKey, false);
                    return "";
                }
                if (value != null && value.contains(KEY_VALUE_DEFAULT_ABTEST)) {
                    mAbCache.put(abTestKey, false);
                    return "";
                } else {
                    ret = value;
                }

                mAbTestCache.put(abTestKey, value);

                mAbCache.put(abTestKey, true);
                updateAbTestTag(abTestKey, value);
                return ret;
            }
        } catch (Throwable e) {
            mAbCache.put(abTestKey, false);
            MMCLogDelegate.e(TAG,"getStringAbTest failed " + e.toString());
        }

        return "";
    }

    /**
     * Synchronized so that concurrent getters cannot lose each other's appends to the shared tag.
     * Example: an empty tag plus ("a","1") gives "a:1", and then ("b","300") gives "a:1;b:300".
     */
    private static synchronized void updateAbTestTag(String abtestKey, String value) {
        StringBuilder strBuilder = new StringBuilder(KEY_ABTEST_TAG);
        if (TextUtils.isEmpty(KEY_ABTEST_TAG)) {
            strBuilder.append(abtestKey).append(":").append(value);
        } else {
            // Uses a substring match, so a key found anywhere in the existing text is not added
            // again and the first value recorded for a key is kept.
            if (!KEY_ABTEST_TAG.contains(abtestKey)) {
                strBuilder.append(";").append(abtestKey).append(":").append(value);
            }
        }

        KEY_ABTEST_TAG = strBuilder.toString();
    }

    public static String getAllAbTestTag() {
        String tag = "";
        return tag;
    }

    /**
     * Stays empty until some typed getter succeeds.
     */
    public static String getBufferAbTestTag() {

        return KEY_ABTEST_TAG;
    }

    /**
     * Unlike the typed getters, this caches the resolved result even when it fell back to
     * defaultValue, so that default is then returned for the key on later calls. A non-String
     * cached entry fails the cast, falls back to the default and is overwritten with it.
     */
    public static String getExperimentValueForKeyByCache(String key, String defaultValue) {
        String value;
        try {
            value = (String) mAbTestCache.get(key);
            if(value!=null) {
                return value;
            }
            // Reads B directly without checking G; a null client throws and the catch falls back
            // to defaultValue.
            value = SdkRegistry.instance.abTestClient.B(key);
            // Null, empty and "default"-containing values all resolve to defaultValue.
            if(value==null || TextUtils.isEmpty(value) || value.contains(KEY_VALUE_DEFAULT_ABTEST)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            XLog.error(TAG, "getExperimentValueForKeyByCache for string"+", name = " + key + ", error = " + e);
            value = defaultValue;
        }
        // Runs after both the lookup and the catch, so a failed lookup is cached as well.
        mAbTestCache.put(key, value);
        XLog.info(TAG, "getExperimentValueForKeyByCache for string"+", name = " + key + ", value = " + value);
        return value;
    }

    public static int getExperimentValueForKeyByCache(String key, int defaultValue) {
        int value = defaultValue;
        try {
            // The int default is passed as text, so 5 becomes "5"; if the experiment value is
            // non-numeric, parseInt throws and defaultValue is returned.
            value = Integer.parseInt(getExperimentValueForKeyByCache(key, Integer.toString(defaultValue)));
        } catch (Throwable e) {
            XLog.error(TAG, "getExperimentValueForKeyByCache for int"+", name = " + key + ", error = " + e);
        }
        XLog.info(TAG, "getExperimentValueForKeyByCache for int"+", name = " + key + ", value = " + value);
        return value;
    }

    private static String getExperimentValueForKey(String key, String defaultValue) {
        String value = defaultValue;
        if (TextUtils.isEmpty(key) ) {
            return defaultValue;
        }
        try {
            d client = SdkRegistry.instance.abTestClient;

            if (client.G(key)) {
                String str = client.B(key);
                if (!TextUtils.isEmpty(str)) {
                    str.contains(KEY_VALUE_DEFAULT_ABTEST);
                }
                value = str;
            }
        } catch (Throwable e) {
            value = defaultValue;
        }
        return value;
    }
}
