/*
 * Handles the result of one asset's HTTP download. A success increments the shared counter and
 * lets the owner apply the asset diff, and a failure appends an error entry. Either way the shared
 * latch is counted down exactly once, so the waiter is always released.
 */
package com.ixtefen.reactpush.v5.sync

import android.text.TextUtils
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.AssetDiff
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.data.ReactAsset
import com.ixtefen.reactpush.util.DownloadError
import com.ixtefen.reactpush.util.HttpDownloader
import okhttp3.Call
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

class AssetDownloadCallback(
    private val errorUrls: StringBuffer,
    private val countdown: CountDownLatch,
    private val successCount: AtomicInteger,
    private val owner: ManifestSyncer2,
    private val assetDiff: AssetDiff,
    private val plugin: Plugin?,
    private val newAsset: ReactAsset,
    private val oldAsset: ReactAsset?,
) : HttpDownloader.DownloadCallback {
    override fun onDownloaded(file: File) {
        // Incremented before countDown so the waiter, released by the latch, includes this success
        // in its final count.
        successCount.getAndIncrement()
        owner.applyDiff(assetDiff, plugin, newAsset, oldAsset, successCount)
        countdown.countDown()
        ReactPush.logger.info("Updating assets: Success, ${countdown.count} to go")
    }

    override fun onFailure(code: Call?, e: DownloadError?) {
        ReactPush.logger.error(e)
        // Each entry has the form code:url followed by a comma, for example 404:<url>,; a missing
        // error or call puts the text null in its place.
        var url = "${e?.code}:${code?.request()?.url?.toString()}"

        if (!TextUtils.isEmpty(url)) {
            url += ","
            errorUrls.append(url)
        }
        countdown.countDown()
        ReactPush.logger.info("Updating assets: Failure, ${countdown.count} to go")
    }

}
