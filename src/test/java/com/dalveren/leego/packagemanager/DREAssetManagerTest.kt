package com.dalveren.leego.packagemanager

import android.content.Context
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.packagemanager.util.getModulePath
import com.dalveren.leego.packagemanager.util.isAvailable
import com.ixtefen.reactpush.server.BundleServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The package manager makes the modules of the app's stored manifest ready from the package server. */
@RunWith(RobolectricTestRunner::class)
class DREAssetManagerTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BundleServer
    private val events = LinkedBlockingQueue<String>()
    private val listener = object : AssetUpdateListener {
        override fun onAssetUpdateSuccess(asset: DREAsset, param: AssetUpdateListener.UpdateSuccessParam) {
            events.add("ready ${asset.moduleName} local=${param.localUnzipReady}")
        }

        override fun onAssetUpdateFailed(asset: DREAsset, code: Int, message: String) {
            events.add("failed ${asset.moduleName} $code")
        }
    }

    @Before
    fun setUp() {
        server = BundleServer.start(folder.root)
        DREAssetManager.init(app, DREAssetDownloader())
        DREAssetManager.listeners.add(listener)
    }

    @After
    fun tearDown() {
        DREAssetManager.listeners.remove(listener)
        server.stop()
    }

    /** A package on the server, as a zip of the given files; gives its MD5. */
    private fun serve(name: String, files: Map<String, String>): String {
        val file = File(folder.root, name)
        ZipOutputStream(file.outputStream()).use { zip ->
            files.forEach { (path, text) ->
                zip.putNextEntry(ZipEntry(path))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
        }
        return MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
    }

    /** Stores the manifest as the app's fetch does, then has the package manager update. */
    private fun update(vararg assets: JSONObject): String {
        app.getSharedPreferences(DREAssetManager.MANIFEST_PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(DREAssetManager.MANIFEST_KEY, JSONObject().put("data", JSONArray(assets.toList())).toString())
            .commit()
        DREAssetManager.updateLatestAssets("rms")
        return events.poll(10, TimeUnit.SECONDS) ?: "nothing"
    }

    private fun cart(md5: String) = JSONObject().put("moduleName", "cart").put("version", "1.0.0")
        .put("versionCode", 1).put("url", server.url("/cart.zip")).put("md5", md5)

    private fun asset(json: JSONObject) = DREAssetManager.gson.fromJson(json.toString(), DREAsset::class.java)

    @Test
    fun downloadsUnpacksAndReadsTheModuleOfTheManifest() {
        val md5 = serve("cart.zip", mapOf(
            "main.js" to "render()",
            "config.json" to """{"imgManifest": {"logo.png": {"width": 40}}}"""
        ))

        assertEquals("ready cart local=false", update(cart(md5)))

        val ready = asset(cart(md5))
        assertTrue(ready.isAvailable())
        assertEquals("render()", File(ready.getModulePath(), "main.js").readText())
        assertEquals(listOf("/cart.zip"), server.requests())
    }

    @Test
    fun failsWithoutInstallingWhatDoesNotMatchOrIsRolledBack() {
        val md5 = serve("cart.zip", mapOf("main.js" to "render()"))

        // a package whose MD5 is not the manifest's is not kept (downloader code 2)
        assertEquals("failed cart 2", update(cart("0".repeat(32))))
        assertFalse(asset(cart(md5)).isAvailable())

        // a version that the manifest rolls back is fetched but not made ready (code 5)
        assertEquals("failed cart 5", update(cart(md5).put("rollback", JSONArray(listOf(1)))))
        assertFalse(asset(cart(md5)).isAvailable())

        // a config.json that is no JSON object fails the module (code 4)
        val broken = serve("cart.zip", mapOf("main.js" to "render()", "config.json" to "[1"))
        assertEquals("failed cart 4", update(cart(broken)))
        assertFalse(asset(cart(broken)).isAvailable())
    }

    @Test
    fun anEntryOutsideTheModuleFolderIsNotWritten() {
        val md5 = serve("cart.zip", mapOf("main.js" to "render()", "../../escape.js" to "x"))
        // the package is refused as a whole (code 4)
        assertEquals("failed cart 4", update(cart(md5)))
        val module = File(asset(cart(md5)).getModulePath())
        assertEquals("render()", File(module, "main.js").readText())
        assertFalse(File(module, "../../escape.js").canonicalFile.exists())
    }

    @Test
    fun aModuleReadyOnDiskIsNotDownloadedAgain() {
        val md5 = serve("cart.zip", mapOf("main.js" to "render()"))
        assertEquals("ready cart local=false", update(cart(md5)))

        assertEquals("ready cart local=true", update(cart(md5)))
        assertEquals(listOf("/cart.zip"), server.requests())
    }

    @Test
    fun aPackageAlreadyDownloadingIsNotStartedAgain() {
        val pending = asset(cart("0".repeat(32)).put("moduleName", "pending"))
        DREAssetManager.downloadingAssetList.add(pending)
        try {
            WaitPreparedLambdaTask(pending, app).invoke()
            assertEquals(1, DREAssetManager.downloadingAssetList.count { it == pending })
        } finally {
            DREAssetManager.downloadingAssetList.removeAll(listOf(pending))
        }
    }
}
