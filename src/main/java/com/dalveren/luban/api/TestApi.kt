/*
 * Exposes test hooks by forwarding each call to a module implementation that is resolved at call
 * time. init goes to the TestModuleApi from api(), ANR trace dumping goes to the AnrModuleApi from
 * apiAnr(), and the native crash trigger goes to the NativeCrashModuleApi from apiNativeCrash().
 * Each resolver tries SpearLoader.load first, then the factory registered in
 * SpearRegistry.factories, and finally a Noop object. No instance is cached, so every call repeats
 * the lookup. The two CommonInfo methods build their output directly and turn any failure into a
 * fixed fallback string.
 */
package com.dalveren.luban.api

import androidx.annotation.Keep

import com.google.gson.Gson
import com.dalveren.luban.api.anr.AnrModuleApi
import com.dalveren.luban.api.anr.AnrModuleNoop
import com.dalveren.luban.api.javacrash.JavaCrashModuleApi
import com.dalveren.luban.api.javacrash.JavaCrashModuleNoop
import com.dalveren.luban.api.nativecrash.NativeCrashModuleApi
import com.dalveren.luban.api.nativecrash.NativeCrashModuleNoop
import com.dalveren.luban.api.test.TestModuleApi
import com.dalveren.luban.api.test.TestModuleNoop
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.utils.context.AppContext

class TestApi : Api<TestModuleApi>(), ITestApi {
    @Keep
    override fun init() = api().init()

    @Keep
    override fun testDumpAnrTrace(reportId: String?, summary: String): String? =
        apiAnr().dumpAnrTrace(reportId, summary)

    @Keep
    override fun testNativeCrash() = apiNativeCrash().testNativeCrash()

    @Keep
    override fun getCommonInfoJson(): String = try {
        Gson().toJson(CommonInfo())
    } catch (e: Throwable) {
        "{}"
    }

    /**
     * The resolution order is SpearLoader.load, then the SpearRegistry factory, then
     * AnrModuleNoop. In debug builds, a missing factory or one producing another type throws, and
     * an exception from the factory itself propagates. In release builds, both cases end as null
     * and therefore as the Noop.
     */
    private fun apiAnr(): AnrModuleApi {
        var instance: Any? = null
        try {
            instance = SpearLoader.load(AnrModuleApi::class.java)
        } catch (e: Throwable) {
            // falls back to the registered factory below
        }
        if (instance == null) {
            instance = if (AppContext.isDebug) {
                SpearRegistry.factories[AnrModuleApi::class.java]?.invoke() as? AnrModuleApi
                    ?: throw RuntimeException("get ${AnrModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                try {
                    SpearRegistry.factories[AnrModuleApi::class.java]?.invoke() as? AnrModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        // Null reaches this line only in release builds, where it yields a fresh AnrModuleNoop on
        // each call.
        return instance as AnrModuleApi? ?: AnrModuleNoop()
    }

    /**
     * Resolves the same way as apiAnr, ending in a new JavaCrashModuleNoop.
     */
    private fun apiJavaCrash(): JavaCrashModuleApi {
        var instance: Any? = null
        try {
            instance = SpearLoader.load(JavaCrashModuleApi::class.java)
        } catch (e: Throwable) {
            // falls back to the registered factory below
        }
        if (instance == null) {
            instance = if (AppContext.isDebug) {
                SpearRegistry.factories[JavaCrashModuleApi::class.java]?.invoke() as? JavaCrashModuleApi
                    ?: throw RuntimeException("get ${JavaCrashModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                try {
                    SpearRegistry.factories[JavaCrashModuleApi::class.java]?.invoke() as? JavaCrashModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        return instance as JavaCrashModuleApi? ?: JavaCrashModuleNoop()
    }

    /**
     * Resolves the same way as apiAnr, ending in a new NativeCrashModuleNoop. testNativeCrash
     * depends on it.
     */
    private fun apiNativeCrash(): NativeCrashModuleApi {
        var instance: Any? = null
        try {
            instance = SpearLoader.load(NativeCrashModuleApi::class.java)
        } catch (e: Throwable) {
            // falls back to the registered factory below
        }
        if (instance == null) {
            instance = if (AppContext.isDebug) {
                SpearRegistry.factories[NativeCrashModuleApi::class.java]?.invoke() as? NativeCrashModuleApi
                    ?: throw RuntimeException("get ${NativeCrashModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                try {
                    SpearRegistry.factories[NativeCrashModuleApi::class.java]?.invoke() as? NativeCrashModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        return instance as NativeCrashModuleApi? ?: NativeCrashModuleNoop()
    }

    @Keep
    override fun getDeepLinkCommonInfo(): String = try {
        CommonInfo().setPointId(CommonInfo.PointId.DeepLink).toPBCommonInfo().toString()
    } catch (e: Throwable) {
        ""
    }

    /**
     * Resolves TestModuleApi the same way as apiAnr. init calls this method on every invocation.
     */
    override fun api(): TestModuleApi {
        var instance: Any? = null
        try {
            instance = SpearLoader.load(TestModuleApi::class.java)
        } catch (e: Throwable) {
            // falls back to the registered factory below
        }
        if (instance == null) {
            instance = if (AppContext.isDebug) {
                SpearRegistry.factories[TestModuleApi::class.java]?.invoke() as? TestModuleApi
                    ?: throw RuntimeException("get ${TestModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                try {
                    SpearRegistry.factories[TestModuleApi::class.java]?.invoke() as? TestModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        return instance as TestModuleApi? ?: TestModuleNoop()
    }
}
