/*
 * Caches the APM endpoint host for the current process, reading it from storage under a key built
 * from the app version name. readStartupHost reads TaskStorage once and keeps the result, while
 * restoreBankProcessHost reads a multi-process MMKV store and passes the value to
 * LuBanSDK.setEndpointHost. Both methods are synchronized on the object and store their outcome in
 * a field, so later calls do nothing new. An empty host stands for the default everywhere. Read or
 * restore failures are only logged and never reach the caller.
 */
package com.dalveren.app.apm

import android.app.Application
import android.os.Process
import androidx.annotation.Keep
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.TaskStorage
import com.dalveren.app.infra.utils.AppVersionUtils
import com.dalveren.luban.EndpointRole
import com.dalveren.luban.LuBanSDK
import com.tencent.mmkv.MMKV

@Keep
object ApmEndpointConfig {

    private const val HOST_KEY = "apm_host"
    private const val BANK_MMKV_ID = "apm_endpoint_bank"
    private const val TAG = "ApmEndpointConfig"

    private var startupHost: String? = null

    private var bankHostRestored: Boolean = false

    // The host is read once and cached; an empty value means the default host.
    @JvmStatic
    @Synchronized
    fun readStartupHost(application: Application): String {
        // The cached value is never null after the first call, even when it is "" or the read
        // failed, so storage is read only once per process.
        startupHost?.let { return it }
        val host = try {
            val key = hostCacheKey(AppVersionUtils.getVersionName())
            val configured = TaskStorage.getInstance(application).getNullableString(key, null)
            if (configured.isNullOrEmpty()) {
                log("source=default origin=alphalaunch action=init")
                ""
            } else {
                log("source=app origin=alphalaunch action=init host=$configured")
                configured
            }
        } catch (t: Throwable) {
            log("source=default origin=alphalaunch action=init_failed reason=${t.javaClass.simpleName}")
            ""
        }
        startupHost = host
        return host
    }

    // Runs at most once per process.
    @JvmStatic
    @Synchronized
    fun restoreBankProcessHost(application: Application) {
        if (bankHostRestored) return
        // The flag is set before the try, so a failed restore is not tried again in this process.
        bankHostRestored = true
        try {
            val key = hostCacheKey(AppVersionUtils.getVersionName())
            // A missing key becomes "", which is passed on as the default host.
            val configured = bankStorage(application).decodeString(key, null) ?: ""
            log("process=bank source=${if (configured.isEmpty()) "default" else "app"} " +
                "origin=mmkv action=init host=${if (configured.isEmpty()) "default" else configured}")
            val accepted = LuBanSDK.setEndpointHost(EndpointRole.APM, configured)
            log("process=bank action=restore host=${if (configured.isEmpty()) "default" else configured} accepted=$accepted")
        } catch (t: Throwable) {
            log("process=bank origin=mmkv action=restore_failed reason=${t.javaClass.simpleName}")
        }
    }

    private fun bankStorage(application: Application): MMKV {
        // MMKV must be initialized before mmkvWithID; a null root dir means it has not been
        // initialized yet.
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(application)
        }
        // If MMKV returns null, checkNotNull throws IllegalStateException, which the caller
        // catches and logs as restore_failed.
        return checkNotNull(MMKV.mmkvWithID(BANK_MMKV_ID, MMKV.MULTI_PROCESS_MODE))
    }

    private fun hostCacheKey(sappVersionName: String): String {
        // Each app version has its own key, for example "apm_host_<versionName>", so a host stored
        // under one version is not read under another.
        return "${HOST_KEY}_$sappVersionName"
    }

    private fun log(message: String) {
        val fullMessage = "role=APM pid=${Process.myPid()} $message"
        // runCatching keeps a logging failure from breaking host setup.
        runCatching {
            val logger = LuBanSDK.log()
            if (logger.isDebug()) {
                logger.i(TAG, fullMessage)
            } else {
                logger.isLogOpt()
            }
        }
    }
}
