/*
 * Receives the result of one bundle's manifest download. On success it parses the JSON into
 * manifestRef and deletes both the manifest file and the downloaded file. In every outcome it
 * counts down the latch once, so a waiting thread can continue.
 */
package com.ixtefen.reactpush.v5.sync

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.util.DownloadError
import com.ixtefen.reactpush.util.HttpDownloader
import com.ixtefen.reactpush.v3.BaseSyncer
import okhttp3.Call
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

class ManifestDownloadCallback(@JvmField val latch: CountDownLatch, @JvmField val syncController: BaseSyncer, @JvmField val bundleName: String, @JvmField val manifestRef: AtomicReference<Manifest>, @JvmField val manifestFile: File): HttpDownloader.DownloadCallback{



    /**
     * The file parameter is not used; the path is built from downloadFolder, config.name and
     * bundleName through syncController as receiver. For example, config "prod" and bundle "home"
     * give manifest.prod.home.json.
     */
    override fun onDownloaded(file: File) {
        syncController.run {
            try {
                val downloadedFile = File("${downloadFolder}/manifest.${config.name}.${bundleName}.json")
                val inputStream = BufferedReader(FileReader(downloadedFile))

                val manifest = inputStream.use { ReactPush.JsonHelper.fromJson(it, Manifest::class.java) }
                // manifestRef is set only after a successful parse, so on any error it keeps its
                // earlier value.
                manifestRef.set(manifest)
                if(manifestFile.exists()){manifestFile.delete()}
                if(downloadedFile.exists()){downloadedFile.delete()}

                latch.countDown()
            } catch (e: FileNotFoundException) {
                // Both catch blocks still count down, and the error itself is dropped.
                latch.countDown()
            } catch (e: Exception) {
                latch.countDown()
            }
        }
    }

    /**
     * A failed download releases the waiter without touching manifestRef.
     */
    override fun onFailure(call: Call?, e: DownloadError) {
        latch.countDown()
    }
}
