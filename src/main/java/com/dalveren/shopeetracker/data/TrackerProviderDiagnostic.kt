/*
 * Builds and reports diagnostics about whether the package manager can resolve the tracker's
 * content provider authority. Both attach and onProviderCreate record the expected authority,
 * which is the package name plus the provider name. onProviderCreate also keeps a snapshot string
 * that later reports embed. Missing-provider reports go to ExceptionTracker at most once per
 * authority, guarded by a synchronized set.
 */
package com.dalveren.shopeetracker.data

import android.content.Context
import android.content.pm.ProviderInfo
import android.net.Uri

import com.dalveren.monitor.ExceptionTracker
import com.dalveren.monitor.network.model.LogSubType
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.shopeetracker.utils.ProcessUtils

object TrackerProviderDiagnostic {

    @Volatile
    private var expectedAuthority: String = ""

    /**
     * Holds the authorities already reported as unresolvable; add returns false on a repeat, which
     * suppresses duplicate reports. Access is synchronized on the set itself.
     */
    private val reportedMissingAuthorities = mutableSetOf<String>()

    /**
     * Holds the last diagnostic captured in onProviderCreate, which is appended to every later
     * build result.
     */
    @Volatile
    private var providerCreateDiagnostic: String = ""

    /**
     * Failures inside the diagnostic itself are reported to ExceptionTracker rather than thrown,
     * so callers never see them.
     */
    fun attach(context: Context, uri: Uri) {
        try {
            expectedAuthority = "${context.packageName}.${URIParams.PROVIDER_NAME}"
            logIfProviderCannotBeResolved(context, "ATTACH", uri)
        } catch (e: Exception) {
            ExceptionTracker.reportException(
                e,
                LogSubType.INIT_DATABASE,
                "Tracker provider diagnostic failed",
                "operation=ATTACH,uri=$uri"
            )
        }
    }

    /**
     * Context may be null here; expectedAuthority then keeps its earlier value, and build leaves
     * the package, process and provider fields empty or null.
     */
    fun onProviderCreate(context: Context?, authority: String) {
        try {
            context?.let { expectedAuthority = "${it.packageName}.${URIParams.PROVIDER_NAME}" }
            providerCreateDiagnostic = build(context, "PROVIDER_ON_CREATE", providerUri(authority))

            if (ShopeeTracker.isInitialized()) {
                ShopeeTracker.getInstance().handler?.info(
                    "trackingSDK provider onCreate: $providerCreateDiagnostic"
                )
            }
        } catch (e: Exception) {
            // Reporting through ExceptionTracker is only attempted once ShopeeTracker is
            // initialized; otherwise the error goes to the local Logger.
            if (ShopeeTracker.isInitialized()) {
                ExceptionTracker.reportException(
                    e,
                    LogSubType.INIT_DATABASE,
                    "Tracker provider onCreate diagnostic failed",
                    "operation=PROVIDER_ON_CREATE,authority=$authority"
                )
            } else {
                Logger.error(e)
            }
        }
    }

    private fun logIfProviderCannotBeResolved(context: Context, operation: String, uri: Uri) {
        // A URI without an authority is skipped without any report.
        val authority = uri.authority ?: return
        val providerInfo = resolveProvider(context, authority)
        if (providerInfo != null) {
            return
        }

        // Calling add inside the lock makes the check and the insert atomic, so concurrent callers
        // report a given authority only once.
        synchronized(reportedMissingAuthorities) {
            if (!reportedMissingAuthorities.add(authority)) {
                return
            }
        }

        ExceptionTracker.reportException(
            Exception("Tracker provider cannot be resolved"),
            LogSubType.INIT_DATABASE,
            "Tracker provider cannot be resolved",
            build(context, operation, uri)
        )
    }

    /**
     * Produces a comma-joined key=value list, for example
     * operation=ATTACH,uri=...,providerResolved=false. The embedded onCreate snapshot has its
     * commas turned into semicolons so that it stays a single field.
     */
    private fun build(context: Context?, operation: String, uri: Uri): String {
        val authority = uri.authority.orEmpty()
        val providerInfo = context?.let { resolveProvider(it, authority) }
        return listOf(
            "operation=$operation",
            "uri=$uri",
            "authority=$authority",
            "path=${uri.path.orEmpty()}",
            "expectedAuthority=$expectedAuthority",
            "contextPackage=${context?.packageName.orEmpty()}",
            "applicationInfoPackage=${context?.applicationInfo?.packageName.orEmpty()}",
            "processName=${context?.let { ProcessUtils.getCurrentProcessName(it) }.orEmpty()}",
            "thread=${Thread.currentThread().name}",
            "sdkVersion=4.09.06",
            "providerResolved=${providerInfo != null}",
            "providerInfo=${providerInfo?.toDiagnosticString() ?: "null"}",
            "lastProviderCreate=${providerCreateDiagnostic.replace(",", ";")}"
        ).joinToString(",")
    }

    private fun resolveProvider(context: Context, authority: String): ProviderInfo? {
        // An empty authority yields null without querying the package manager.
        if (authority.isEmpty()) {
            return null
        }
        return context.packageManager.resolveContentProvider(authority, 0)
    }

    private fun ProviderInfo.toDiagnosticString(): String {
        return "packageName=$packageName;name=$name;processName=$processName;enabled=$enabled;exported=$exported"
    }

    private fun providerUri(authority: String): Uri {
        return Uri.parse("content://$authority/${URIParams.EVENTS}")
    }
}
