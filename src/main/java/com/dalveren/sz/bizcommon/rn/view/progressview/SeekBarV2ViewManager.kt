/*
 * Connects a React Native progress bar, registered as "MMSPlayerProgressBar" (the same name
 * SeekBarViewManager uses), to SeekBarV2 views. createViewInstance takes a view from ViewPool when
 * pooling is on, or builds a themed one, then wires the event dispatcher and listeners and resets
 * its defaults. The "progress" prop and the "setProgress" command both end in
 * SeekBarV2.setProgress. The native events ProgressChanged, StartTracking and StopTracking reach
 * JS as onMove, onGranted and onRelease.
 */
package com.dalveren.sz.bizcommon.rn.view.progressview

import android.view.ContextThemeWrapper
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.annotations.ReactProp
import com.dalveren.rncompat.compat.CompatContext
import com.dalveren.rncompat.compat.CompatSimpleViewManager
import com.dalveren.sz.bizcommon.viewpool.ViewPool
import com.dalveren.tw.R

class SeekBarV2ViewManager : CompatSimpleViewManager<SeekBarV2>() {

    override fun getName(): String = NAME

    /**
     * JS calls "setProgress" by name, and it arrives in receiveCommand as id 1.
     */
    override fun getCommandsMap(): Map<String, Int>? = MapBuilder.of("setProgress", progressCommand)

    override fun createViewInstance(context: CompatContext): SeekBarV2 {
        // Reuse a pooled view when pooling is enabled
        val viewPool: ViewPool = ViewPool.instance
        var seekBar: SeekBarV2? =
            if (viewPool.enabled) viewPool.seekBarV2Pool.acquire(context) as SeekBarV2 else null
        if (seekBar == null) {
            seekBar = SeekBarV2(ContextThemeWrapper(context, R.style.SeekbarStyle), null, 0)
        }
        // This wiring runs for pooled views too, so a reused view reports to the current context's
        // dispatcher.
        seekBar.eventDispatcher = context.getEventDispatcher()
        seekBar.setOnSeekBarChangeListener(SeekBarV2ProgressListener(seekBar))
        seekBar.setTouchListener(SeekBarV2TouchListener(seekBar))
        // Every instance, new or pooled, is reset to these defaults so no state carries over from
        // an earlier use.
        seekBar.setTappable(false)
        seekBar.setDraggableStyle(1)
        isHighlight(seekBar, false)
        seekBar.setProgress(1)
        return seekBar
    }

    override fun receiveCommand(progressBar: SeekBarV2, commandID: Int, receivedArray: ReadableArray?) {
        // Other command ids and a null argument array are ignored; the first element is read as
        // the new progress.
        if (commandID == progressCommand && receivedArray != null) {
            progressBar.setProgress(receivedArray.getDouble(0))
        }
    }

    override fun addEventEmitters(context: CompatContext, view: Any) {
    }

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> =
        MapBuilder.of(
            "ProgressChanged", MapBuilder.of("registrationName", "onMove"),
            "StartTracking", MapBuilder.of("registrationName", "onGranted"),
            "StopTracking", MapBuilder.of("registrationName", "onRelease")
        )

    override fun canOverrideExistingModule(): Boolean = true

    @ReactProp(name = "progress")
    fun setProgress(progressBar: SeekBarV2, progress: Double) {
        progressBar.setProgress(progress)
    }

    @ReactProp(name = "alignment")
    fun setAlignment(seekBar: SeekBarV2, mode: Int) {
        seekBar.setAlignment(mode)
    }

    @ReactProp(name = "highlight")
    fun isHighlight(seekBar: SeekBarV2, isHighLight: Boolean) {
        seekBar.setHighlight(isHighLight)
    }

    @ReactProp(name = "type")
    fun setType(seekBar: SeekBarV2, type: String?) {
        seekBar.setType(type)
    }

    companion object {
        private const val NAME = "MMSPlayerProgressBar"
        private const val TAG = "SeekBarV2ViewManager"
        private const val COMMAND_PROGRESS = 1
    }

    /**
     * Declared after the companion object and read by both getCommandsMap and receiveCommand, so
     * the name and the id stay in step.
     */
    private val progressCommand = COMMAND_PROGRESS
}
