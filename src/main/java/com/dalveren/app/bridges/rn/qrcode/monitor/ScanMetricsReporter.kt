/*
 * Turns one ScanMetrics object into a LuBan custom event with five string dimensions and thirteen
 * numeric values. The dimensions are result text, barcode types, scan mode, result format and
 * serialized extra info. The event is reported under id 9101.
 */
package com.dalveren.app.bridges.rn.qrcode.monitor

import com.dalveren.app.infra.BuildConfig2
import com.dalveren.luban.LuBanSDK
import com.dalveren.multifunctionalcamera.react.monitor.ScanMetrics
import com.dalveren.sdk.util.JsonSerializer

object ScanMetricsReporter {

    /**
     * The value is read once on first access and cached, so later changes to the A/B setting are
     * not seen.
     */
    val enabledFlag: Lazy<Boolean> = lazy { ABTestManager.getInstance().reportScanMetrics }

    fun reportMetrics(metrics: ScanMetrics) {
        val dimension = ArrayList<String>()
        val value = ArrayList<Double>()

        try {
            // Text over 2048 characters is cut to its first 2047, so 3000 becomes 2047. This
            // changes the caller's metrics object. If it throws, the text is left as it was.
            if (metrics.resultText.length > 2048)
                metrics.resultText = metrics.resultText.substring(0, 2047)
        } catch (e: Exception) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace()
            }
        }
        dimension.apply {
            add(metrics.resultText)
            add(metrics.barcodeTypeSet())
            add(metrics.scanMode)
            add(metrics.resultFormat)
            // If serialization fails, an empty string is added instead, so the dimension list
            // still has five entries.
            add(try {
                JsonSerializer.serialize(metrics.extraInfo)
            } catch (e: Exception) {
                if (!BuildConfig2.FOR_PUBLIC) {
                    e.printStackTrace()
                }
                ""
            })
        }
        value.apply {
            add(metrics.scanDuration)
            add(metrics.detectDuration)
            add(metrics.decodeDuration)
            add(metrics.cameraStartDuration)
            add(metrics.frameCount)
            add(metrics.processedFrameCount)
            add(metrics.firstFrameDuration)
            add(metrics.averageFrameDuration)
            // hasResult is stored as 1.0 or 0.0 to fit the Double list.
            add(if (metrics.hasResult) 1.0 else 0.0)
            add(metrics.zoomRatio)
            add(metrics.lightLevel)
            add(metrics.imageWidth)
            add(metrics.imageHeight)
        }
        // If newEvent returns null, the safe-call chain stops and nothing is reported.
        LuBanSDK.customEvent().newEvent(9101)
            ?.putDimensions(dimension)
            ?.putValues(value)
            ?.report()
    }

}
