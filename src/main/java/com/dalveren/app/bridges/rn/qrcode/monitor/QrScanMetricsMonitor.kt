/*
 * Listens to camera scan events and routes their metrics. After each frame, it hands frames to
 * ScanImageCollector, but only when collection is on and the frame is collectable. On success, it
 * queues a MetricsSaveTask on ThreadExecutor and, outside a fixed region list, a ShopeePay scan
 * monitor report. On failure, it sets flags on the metrics object and reports nothing.
 */
package com.dalveren.app.bridges.rn.qrcode.monitor

import com.dalveren.app.bridges.rn.qrcode.QrScanConfig
import com.dalveren.app.bridges.rn.qrcode.collectimages.ScanImageCollector
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor
import com.dalveren.luban.LuBanSDK
import com.dalveren.multifunctionalcamera.frameprocessor.FrameProcessor
import com.dalveren.multifunctionalcamera.react.monitor.ScanMetrics
import com.dalveren.multifunctionalcamera.react.monitor.ScanMonitorListener
import com.ixbevo.scan.plugin.util.SPPScanMonitor

/**
 * This [ScanMonitorListener] implementation collects scan frames and reports scan metrics.
 */
class QrScanMetricsMonitor : ScanMonitorListener {

    override fun onFrameStart(frameProcessor: FrameProcessor, metrics: ScanMetrics) {
    }

    override fun onFrameEnd(frameProcessor: FrameProcessor, metrics: ScanMetrics) {
        // Both checks must pass before a frame is saved.
        if (!ScanImageCollector.isCollectEnabled()) {
            return
        }
        if (!metrics.isFrameCollectable) {
            return
        }
        ScanImageCollector.saveFrame(frameProcessor, metrics)
    }

    override fun onScanSuccess(metrics: ScanMetrics) {
        // enabledFlag is lazy, so the first success fixes its value for every later scan.
        if (!ScanMetricsReporter.enabledFlag.value) {
            return
        }
        ThreadExecutor.execute(MetricsSaveTask(metrics))
        // Regions are matched exactly against these lowercase strings.
        val isCBLocale = BuildConfig2.REGION in listOf(
            "argentina",
            "chile",
            "colombia",
            "mexico",
            "taiwan"
        )
        // Regions outside this list also report to the ShopeePay scan monitor
        if (!isCBLocale) {
            // Like the save task, this runs on the executor rather than on the calling thread.
            ThreadExecutor.execute { reportToScanMonitor(metrics) }
        }
    }

    override fun onScanFailure(metrics: ScanMetrics?) {
        // A null metrics object makes this a no-op.
        metrics?.apply {
            val pageId = LuBanSDK.pageInfo().pageId

            // This is true unless the page id contains that ShopeePay camera path.
            val shouldReportReflectionTime: Boolean =
                    !pageId.contains("shopee-rn/shopeepay/SHOPEEPAY_CAMERA")
            withReflectionTime = shouldReportReflectionTime

            // The flag takes whatever resolve returns for this barcode set, live source and page.
            withMediaScanTime = QrScanConfig.resolve(
                barcodeTypeSet(),
                QrScanConfig.ScanSource.LIVE,
                pageId,
                null,
            )

            withImageSaveTime =
                    ScanImageCollector.scanMetricsEnabled.value
        }
    }

    companion object {
        @JvmStatic
        fun reportToScanMonitor(metrics: ScanMetrics) {
            SPPScanMonitor.onReport(metrics)
        }
    }
}
