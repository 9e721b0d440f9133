/*
 * Keeps two MMKV stores, current and stable, under the MMKV root and records typed values into
 * current whenever the A/B config enables it. It also copies folders under rootDir.
 * SafeModeCopyTask reads both stores through this object and sets stableCopied once it has
 * snapshotted current into stable. The stores exist only if construction succeeded with the A/B
 * config enabled, and mmkvReady records that.
 */
package com.dalveren.app.ccms

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.modules.app.appmanager.AppManagerHelper
import com.dalveren.ccms.util.CcmsLog
import com.tencent.mmkv.MMKV
import java.io.File

private const val TAG = "CCMS Safe Mode"
private const val VERSION_KEY = "app_version_safe_mode_check_key:String"
private const val USER_ID_KEY = "user_id_safe_mode_check_key:String"
private const val OS_VERSION_KEY = "os_version_safe_mode_check_key:String"

internal class CcmsSafeModeManager(val rootDir: File) {
    /**
     * AbTestConfigLoader runs once, at the first getAbTestConfig call, which happens during init.
     */
    private val abTestConfigLazy = lazy(AbTestConfigLoader)
    /**
     * These are assigned only when both instances are created. Reading them before that throws
     * UninitializedPropertyAccessException, so callers check mmkvReady first.
     */
    lateinit var currentMMKV: MMKV
    lateinit var stableMMKV: MMKV

    var stableCopied = false
    var mmkvReady = false
    /**
     * When false, recordValue returns without writing anything.
     */
    var enabled = true

    init {
        val stableId = MMKV.getRootDir() + "/stable"
        val currentId = MMKV.getRootDir() + "/current"
        if (getAbTestConfig().isEnabled()) {
            try {
                currentMMKV = MMKV.mmkvWithID("ccms_safe_mode_logger_current", currentId)
                stableMMKV = MMKV.mmkvWithID("ccms_safe_mode_logger_stable", stableId)
                mmkvReady = true
            } catch (thr: Throwable) {
                CcmsLog.debug(TAG, "Failed to create current/stable MMKV instances: ${thr.message}")
            }

            // Each construction overwrites app version, user id and OS version in current, so it
            // always describes the running app and user.
            if (mmkvReady) {
                // version to compare
                currentMMKV.encode(VERSION_KEY, AppManagerHelper.getAppVersion())
                currentMMKV.encode(USER_ID_KEY, ShopeeApplication.getInstance().userSession.userId)
                currentMMKV.encode(OS_VERSION_KEY, AppManagerHelper.getOsVersion())
            }
        }
    }

    /**
     * Replaces rootDir/destinationFolderName with a copy of rootDir/sourceFolderName. If the
     * source is missing or not a directory, the destination is left as is. An exception stops the
     * copy and is only logged.
     */
    fun copyFolder(sourceFolderName: String, destinationFolderName: String) {
        CcmsLog.debug(TAG, "start copy $sourceFolderName to $destinationFolderName")
        val sourceFolder = File(rootDir, sourceFolderName)
        val destFolder = File(rootDir, destinationFolderName)
        try {
            if (sourceFolder.exists() && sourceFolder.isDirectory) {
                // Deleting first means files missing from the source do not survive in the
                // destination.
                destFolder.deleteRecursively()
                destFolder.mkdirs()
                sourceFolder.copyRecursively(destFolder, overwrite = true)
                CcmsLog.info(TAG, "Successfully copied $sourceFolderName to $destinationFolderName")
            } else {
                CcmsLog.warn(TAG, "$sourceFolderName folder does not exist or is not a directory.")
            }
        } catch (e: Exception) {
            CcmsLog.debug(TAG, "Error copying $sourceFolderName folder: ${e.message}")
        }
        CcmsLog.debug(TAG, "end copy $sourceFolderName to $destinationFolderName")
    }

    fun getAbTestConfig(): AbTestConfig {
        return abTestConfigLazy.value
    }

    /**
     *
     * @param module 模块信息
     * @param key 标志
     * @param value 值 支持Int、 Long， Boolean， String 只记录 currentMMKV 不记录 version， 也不记录 stableMMKV
     */
    fun recordValue(value: Any?, module: String?, key: String) {
        // Nothing is written when the A/B config is disabled, when the stores are not ready, when
        // module is null, or when enabled is false.
        if (!getAbTestConfig().isEnabled() || !mmkvReady || module == null || !enabled) {
            return
        }
        val valueType = value?.javaClass?.simpleName
        // Keys end with the boxed type name, so module "m", key "k" and value 5 give
        // "m:k:Integer". SafeModeCopyTask relies on this suffix.
        val keySub = "$module:$key:$valueType"
        when (value) {
            is Int -> {
                currentMMKV.encode(keySub, value)
            }

            is Boolean -> {
                currentMMKV.encode(keySub, value)
            }

            is Long -> {
                currentMMKV.encode(keySub, value)
            }

            is String? -> {
                currentMMKV.encode(keySub, value)
            }

            else -> {
                val msg = "Unsupported value type: ${value?.javaClass?.simpleName}"
                CcmsLog.debug(TAG, msg)
            }
        }
        CcmsLog.info(TAG, "module: $module, key: $key, value: $value")
    }
}
