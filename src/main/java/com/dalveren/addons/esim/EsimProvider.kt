package com.dalveren.addons.esim

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.euicc.DownloadableSubscription
import android.telephony.euicc.EuiccManager

/**
 * The phone's eSIM (its eUICC, through the system's EuiccManager): whether it has one, and
 * installing a subscription from its activation code, which the system downloads and activates.
 */
class EsimProvider(private val context: Context) {

    private fun euicc(): EuiccManager? = context.getSystemService(Context.EUICC_SERVICE) as EuiccManager?

    fun isSupported(): Boolean = euicc()?.isEnabled == true

    /** Whether an app can hand the system an activation code to install (Android 9 and up). */
    fun isDirectInstallSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && isSupported()

    fun install(activity: Activity, activationCode: String?): EsimResult {
        if (activationCode == null || !ACTIVATION_CODE.matches(activationCode)) {
            return EsimResult.Error(EsimErrorCode.INVALID_ACTIVATION_CODE)
        }
        val manager = euicc()
        if (manager == null || !isDirectInstallSupported()) {
            return EsimResult.Error(EsimErrorCode.NOT_SUPPORTED)
        }
        val result = PendingIntent.getBroadcast(
            activity, 0, Intent(ACTION_DOWNLOAD_RESULT).setPackage(activity.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        manager.downloadSubscription(DownloadableSubscription.forActivationCode(activationCode), true, result)
        return EsimResult.Success
    }

    companion object {
        const val ACTION_DOWNLOAD_RESULT = "com.dalveren.addons.esim.DOWNLOAD_RESULT"
        private val ACTIVATION_CODE = Regex("LPA:1\\$[^$]+\\$[^$]*(\\$.*)?")
    }
}
