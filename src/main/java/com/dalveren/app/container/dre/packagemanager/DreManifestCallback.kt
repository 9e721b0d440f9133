/*
 * Handles the OkHttp result of a module manifest request sent by DreFetchConfig.requestModules. A
 * transport failure or a non-success status is reported and handed to
 * DreFetchConfig.retryOnFailure. A success body is still passed to retryOnFailure so that an
 * "error" code inside it can cause a retry. Only when no retry is scheduled is the body checked
 * against the revision the request was sent with, stored in preferences, and followed by an asset
 * update, either at once or after DreAssetDelayConfig's delay.
 */
package com.dalveren.app.container.dre.packagemanager

import com.dalveren.app.container.api.DreManifestListener
import com.dalveren.app.container.dre.DownloadReporter
import com.dalveren.app.container.dre.DreAssetDelayConfig
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.splogger.api.SploggerProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.leego.packagemanager.DREAssetManager
import com.dalveren.leego.packagemanager.DREPatchManager
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class DreManifestCallback(
        val startedAt: Long,
        val reporter: DownloadReporter?,
        val withPfb: Boolean,
        val source: String,
        val revision: Ref.LongRef
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        ServiceRouter.get(DreManifestListener::class.java)?.onDREManifestFailure(
                call,
                e,
                startedAt
        )
        reporter?.report(-1, e.message)
        DreFetchConfig.retryOnFailure(withPfb, reporter, source, e)
    }

    override fun onResponse(call: Call, response: Response) {
        // The body can be read only once, so the text is kept and reused for the listener, the
        // retry check and storage.
        val responseText = response.body()?.string()
        ServiceRouter.get(DreManifestListener::class.java)?.onDREManifestResponse(
                call,
                response,
                responseText,
                startedAt,
                ManifestFailureCallback()
        )
        if (response.isSuccessful) {
            // Only the body is passed, so the retry decision here depends only on the "error"
            // codes in the JSON.
            if (!DreFetchConfig.retryOnFailure(withPfb, reporter, source, null, null, responseText)) {
                //解析插件的数值，判断是否有新的文件需要进行下载
                val editor = DreFetchConfig.getPreferences()?.edit()
                if (editor != null) {
                    if (DREPatchManager.enable) {
                        responseText?.let { res ->
                            val error: String? = try {
                                val resp = JSONObject(res)
                                val dataStr = resp.opt("data")
                                // A missing revision gives -1, which the check below always
                                // rejects.
                                val rev = resp.optLong("revision", -1L)
                                if (dataStr == null) {
                                    SploggerProvider.get()?.logInfo("data is null", null)
                                    reporter?.onSuccess("")
                                    return
                                }
                                // Equal revisions are rejected too. Example: sent 12, so 12 is
                                // ignored and 13 is stored.
                                if (rev < 0 || rev <= revision.element) { //服务端下发的revision 小于 本地的revision 则不继续处理
                                    SploggerProvider.get()?.logInfo("revision is not growth ,ignore  $rev ${revision.element} ", null)
                                    reporter?.onSuccess("")
                                    return
                                }
                                editor.putLong("dre_rms_fetch_revision", rev)
                                null
                            } catch (e: Throwable) {
                                // A parse failure is reported with -1 and nothing is stored. A
                                // null message becomes "" so that null can still mean success.
                                e.message ?: ""
                            }
                            if (error != null) {
                                reporter?.report(-1, error)
                                return
                            }
                        }
                    }
                    editor.putString("dre_rms_config", responseText)
                    // commit writes to disk synchronously before the immediate asset update below.
                    // apply then runs as well.
                    if (BuildConfig2.FOR_PUBLIC.not() && withPfb) {
                        editor.commit()
                    }
                    editor.apply()
                }
                // Pfb fetches update assets at once. Others are posted to assetConfigHandler when
                // DreAssetDelayConfig gives a positive delay.
                if (withPfb) {
                    DREAssetManager.updateLatestAssets(source)
                } else {
                    if (DreAssetDelayConfig.delayMs() > 0) {
                        DREAssetManager.assetConfigHandler?.postDelayed(AssetUpdateRunnable(source), DreAssetDelayConfig.delayMs())
                    } else {
                        DREAssetManager.updateLatestAssets(source)
                    }
                }
            }
            // Runs even when retryOnFailure has scheduled a retry.
            reporter?.onSuccess("")
        } else {
            reporter?.report(response.code(), response.message())
            // Passes the status code so responseCodes ranges decide whether to retry.
            DreFetchConfig.retryOnFailure(withPfb, reporter, source, null, response.code())
        }
    }
}
