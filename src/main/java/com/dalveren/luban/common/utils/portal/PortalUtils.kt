/*
 * Gathers the common part of a report from the running app: its process, the page in front, the
 * app's package and version, the device, and the session of this process.
 */
package com.dalveren.luban.common.utils.portal

import android.os.Build
import android.os.Process
import com.dalveren.luban.LuBanSDK
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.context.AppContext
import java.util.UUID

object PortalUtils {
    private val sessionId = UUID.randomUUID().toString()

    fun getContext(): Map<String, Any?> = mapOf(
        "pid" to Process.myPid(),
        "processName" to AppContext.context?.applicationInfo?.processName,
        "thread" to Thread.currentThread().name
    )

    fun getPageInfo(): Map<String, Any?> = mapOf("pageId" to LuBanSDK.pageInfo().pageId)

    fun getProjectPackages(): List<String> = listOfNotNull(AppContext.context?.packageName)

    fun getUser(): Map<String, Any?> = mapOf("userId" to AppUtils.getUserId())

    fun getMetaData(): Map<String, Any?> = emptyMap()

    fun getApp(): Map<String, Any?> {
        val context = AppContext.context
        val info = context?.let { runCatching { it.packageManager.getPackageInfo(it.packageName, 0) }.getOrNull() }
        return mapOf("appId" to AppUtils.getAppId(), "versionName" to info?.versionName)
    }

    fun getDevice(): Map<String, Any?> = mapOf(
        "brand" to Build.BRAND,
        "model" to Build.MODEL,
        "sdkInt" to Build.VERSION.SDK_INT
    )

    fun getBreadcrumbs(): List<String> = emptyList()

    fun getSession(): Map<String, Any?> = mapOf("sessionId" to sessionId)

    fun getCommonInfo(): Map<String, Any?> = mapOf("sdkInt" to Build.VERSION.SDK_INT, "time" to System.currentTimeMillis())
}
