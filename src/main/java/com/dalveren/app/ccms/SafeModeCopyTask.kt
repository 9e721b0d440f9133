/*
 * Snapshots the current MMKV into stable and rotates the ccms folders. It also copies every MMKV
 * root file starting with "ccms_v2_" into ccms-stable-v2, then marks stableCopied. It reads the
 * owner's lateinit stores, so it needs a manager whose MMKV setup succeeded.
 */
package com.dalveren.app.ccms

import com.dalveren.ccms.util.CcmsLog
import com.tencent.mmkv.MMKV
import java.io.File

private const val TAG = "CCMS Safe Mode"

internal class SafeModeCopyTask(private val owner: CcmsSafeModeManager) : Runnable {

    override fun run() {
        val currentMMKV = owner.currentMMKV
        val stableMMKV = owner.stableMMKV
        CcmsLog.info(
            TAG,
            "before copy current: ${currentMMKV.count()}, stable: ${stableMMKV.count()}")

        // Clearing first keeps keys removed from current out of stable.
        stableMMKV.clearAll()
        val keys = currentMMKV.allKeys() ?: emptyArray()
        for (key in keys) {
          // Keys end with the value's type name
          when (key.substringAfterLast(':')) {
            "String" -> stableMMKV.encode(key, currentMMKV.decodeString(key))
            "Integer" -> stableMMKV.encode(key, currentMMKV.decodeInt(key))
            "Long" -> stableMMKV.encode(key, currentMMKV.decodeLong(key))
            "Boolean" -> stableMMKV.encode(key, currentMMKV.decodeBool(key))
          }
        }
        CcmsLog.info(TAG, "In sync after copying: ${currentMMKV.count() == stableMMKV.count()}")

        // Staging moves into stable before ccms overwrites staging, so stable receives the
        // previous staging contents.
        owner.copyFolder("ccms-staging", "ccms-stable")
        owner.copyFolder("ccms", "ccms-staging")

        // 复制 V2 MMKV 文件
        val startTime = System.currentTimeMillis()
        val safeModeDir = File(owner.rootDir, "ccms-stable-v2")
        // The folder is emptied and recreated, so only files from this run remain.
        safeModeDir.deleteRecursively()
        safeModeDir.mkdirs()

        val mmkvDir = File(MMKV.getRootDir())
        mmkvDir.listFiles()?.forEach { file ->
          if (file.name.startsWith("ccms_v2_")) {
            val destFile = File(safeModeDir, file.name)
            file.copyTo(destFile, overwrite = true)
            CcmsLog.info(TAG, "Copied V2 file ${file.name} to ${destFile.absolutePath}")
          }
        }
        // This is set only after every step above finishes without throwing.
        owner.stableCopied = true
        CcmsLog.info(TAG, "Copied V2 files in ${System.currentTimeMillis() - startTime} ms")
    }
}
