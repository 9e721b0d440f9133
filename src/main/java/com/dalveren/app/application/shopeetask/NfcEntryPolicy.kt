/*
 * Implements the NFC entry callback as a singleton that answers each question through a separate
 * service lookup. Plugin configuration decides whether NFC applies to an RnContainerActivity, and
 * a remote config manager decides whether the CTA drawer toggle is removed. The web container
 * builds the redirection intent, and the homepage preload experiment config gates platform
 * optimisation. The object keeps no fields; the only shared state is the lazily created
 * CcmsConfigManager instance.
 */
package com.dalveren.app.application.shopeetask

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.app.biz.home.api.HomepagePreloadServiceProvider
import com.dalveren.app.biz.shopeecommonbiz.nfc.NfcRedirectionProvider
import com.dalveren.app.commonbiz.baseutils.base.utils.nfc.NfcEntryCallback
import com.dalveren.app.container.rn.api.RnContainerActivity
import com.dalveren.app.container.web.api.WebApi
import com.dalveren.app.plugin.definitions.PluginConfigService
import com.dalveren.app.remoteconfig.CcmsConfigManagerFactoryImpl
import com.dalveren.app.remoteconfig.util.CcmsConfigManager
import com.dalveren.app.remoteconfig.util.CcmsConfigManagerFactory
import com.dalveren.core.servicerouter.ServiceRouter

object NfcEntryPolicy : NfcEntryCallback {
    override fun isNfcEnabled(activity: Activity): Boolean {
        // Any activity that is not an RnContainerActivity answers false. Otherwise the plugin
        // config named "nfc" must list the container's moduleName. A missing service, config or
        // module list anywhere along the chain also yields false.
        val container = activity as? RnContainerActivity ?: return false
        return ServiceRouter.get(PluginConfigService::class.java)
            ?.pluginConfigs()
            ?.firstOrNull { it.name == "nfc" }
            ?.moduleNames
            ?.contains(container.moduleName) == true
    }

    override fun isCtaDrawerToggleRemoved(): Boolean {
        // The config lookup is reached only when RegionChecker.isDefaultRegion accepts "ID"; every
        // other case returns false without touching CcmsConfigManager.
        if (!RegionChecker.isDefaultRegion("ID")) return false

        // Lazily creates the shared config manager from its registered factory.
        if (CcmsConfigManager.instance == null) {
            // Double-checked locking on the class object: the outer check skips the lock once an
            // instance exists, and the inner check stops two racing threads from each creating
            // one. The factory must be set before the first call, or this throws
            // IllegalStateException.
            synchronized(CcmsConfigManager::class.java) {
                if (CcmsConfigManager.instance == null) {
                    val factory: CcmsConfigManagerFactory = CcmsConfigManager.factory
                        ?: throw IllegalStateException(
                            "CcmsConfigManager factory not set. Call CcmsConfigManager.setFactory() first.",
                        )
                    val configSource = (factory as CcmsConfigManagerFactoryImpl).create()
                    CcmsConfigManager.instance = CcmsConfigManager(configSource)
                }
            }
        }

        // The instance is non-null here because the block above either found it or created it.
        return CcmsConfigManager.instance!!.getBooleanConfig(
            "shopee_platform-android",
            "removeCTADrawerToggle",
            false,
        )
    }

    /**
     * WebApi must be registered with ServiceRouter or the !! throws. If NfcRedirectionProvider or
     * its URL is missing, orEmpty passes an empty string instead of null.
     */
    override fun createRedirectionIntent(context: Context): Intent =
        ServiceRouter.get(WebApi::class.java)!!.createWebPageIntent(
            context,
            ServiceRouter.get(NfcRedirectionProvider::class.java)?.redirectionUrl.orEmpty(),
            null,
            null,
        )
    /**
     * True only when every link of the chain is present and platformOpt is true; a null anywhere
     * gives false.
     */
    override fun isPlatformOptEnabled(): Boolean =
        HomepagePreloadServiceProvider.get()?.expConfig()?.lifecycleOptConfig?.platformOpt == true
}
