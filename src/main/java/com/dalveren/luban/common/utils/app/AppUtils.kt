package com.dalveren.luban.common.utils.app

import android.content.pm.PackageManager
import com.dalveren.luban.common.utils.context.AppContext
import com.dalveren.luban.common.utils.encrypt.MD5

object AppUtils {
    /** The app's id as its reports name it: the application id of the package. */
    fun getAppId(): String = AppContext.context?.packageName ?: ""

    /** The signed-in user's id; 0 while the SDK knows of none, as for a guest. */
    fun getUserId(): Long = 0L

    /** The app's version code; 0 when the package cannot be read. */
    fun versionCode(): Int {
        val context = AppContext.context ?: return 0
        @Suppress("DEPRECATION")
        return runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionCode }.getOrDefault(0)
    }

    /** The MD5 of the app's first signing certificate in hex; empty when there is none. */
    fun signatureMd5(): String {
        val context = AppContext.context ?: return ""
        @Suppress("DEPRECATION")
        val signatures = runCatching {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        }.getOrNull()
        return signatures?.firstOrNull()?.let { MD5.md5(it.toByteArray()) } ?: ""
    }
}
