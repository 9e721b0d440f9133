/*
 * Starts the image zip download for one bundle. It reads the prepackaged manifest from the
 * unpacker's resident raw resource and looks up the image URL for the device's short type. It then
 * gives a ZipDownloader the zip path, the destination folder and an ImageZipListener, which
 * records the outcome.
 */
package com.ixtefen.reactpush.v4.unpack

import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.PrepackageManifest
import com.ixtefen.reactpush.util.FileUtils2
import com.ixtefen.reactpush.util.ZipDownloader

internal class ImageZipTask(
    private val unpacker: ImageUnpacker,
    private val bundleName: String,
) : Runnable {
    override fun run() {
        try {
            val context = unpacker.context
            val rootPath = unpacker.rootPath

            val json = FileUtils2.readRawResource(unpacker.residentRawId, context)
            val manifest = ReactPush.JsonHelper.fromJson(json, PrepackageManifest::class.java)
            val deviceTypeShort = ReactPush.getDeviceTypeShort(unpacker.manifestConfig.deviceType)
            // A device type with no entry yields null and takes the logging branch below.
            val imageZipUrl = manifest.images[deviceTypeShort]
            if (imageZipUrl != null) {
                // Plain concatenation, so rootPath must end with a separator: "/data/rp/" and
                // "home" give "/data/rp/home.zip" and "/data/rp/drawable-home".
                val imageZipPath = "$rootPath$bundleName.zip"
                val destImageFolder = "${rootPath}drawable-$bundleName"
                val downloader = ZipDownloader(
                    OkHttpClientProvider.getOkHttpClient(),
                    imageZipPath,
                    destImageFolder,
                    imageZipUrl,
                    ImageZipListener(unpacker)
                )

                downloader.start()
            } else {
                // With no URL, only a log line is written; the persisted state and the downloading
                // flag stay as they were.
                ReactPush.logger.info("Failed to download image zip pack: URL is null")
            }
        } catch (e: Exception) {
            ReactPush.logger.info("Failed to download image zip pack")
            ReactPush.logger.error(e)
            // Mirrors ImageZipListener.onFailure, so a failure before or during start also marks
            // the download as still needed.
            unpacker.updateImageZipState(needImageZipDownload = true)
            unpacker.imageZipDownloading = false
        }
    }
}
