/*
 * Bridges a React Native progress bar to a ProgressSeekBar, with JS fractions from 0 to 1 scaled
 * to integer progress from 0 to 1000. The touch listener's onDown and onRelease bracket a drag and
 * send StartTracking and StopTracking. Between them, onProgressChanged sends ProgressChanged only
 * for the dragged bar. The highlight and type props pick the progress drawable and thumb through
 * setSeekBarDrawable and setThumb. The alignment prop changes the vertical padding, deferred
 * through AlignmentListener until the bar has a height.
 */
package com.dalveren.sz.bizcommon.rn.view.progressview

import android.os.Build
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.SeekBar
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.annotations.ReactProp
import com.dalveren.rncompat.compat.CompatContext
import com.dalveren.rncompat.compat.CompatSimpleViewManager
import com.dalveren.rncompat.compat.EventDispatcher
import com.dalveren.sz.bizcommon.logger.Logger
import com.dalveren.sz.bizcommon.rn.view.progressview.event.ProgressChangedEvent
import com.dalveren.sz.bizcommon.rn.view.progressview.event.StartTrackingEvent
import com.dalveren.sz.bizcommon.rn.view.progressview.event.StopTrackingEvent
import com.dalveren.tw.R
import java.util.WeakHashMap

/**
 * The dispatcher, type and highlight are stored on the manager, not on each bar. Every bar it
 * creates shares them, and the most recent update wins.
 */
class SeekBarViewManager : CompatSimpleViewManager<SeekBar>() {

    companion object {
        private const val NAME = "MMSPlayerProgressBar"

        /**
         * Scale between JS fractions and bar progress: 0.25 becomes 250, and 730 becomes 0.73.
         */
        private const val MAX_PROGRESS_VALUE = 1000
        /**
         * Id sent in tracking events when the touch callback gets a null bar.
         */
        private const val NOT_INIT = 0

        /**
         * Any other alignment value falls through the when in setAlignmentInternal and leaves the
         * padding unchanged.
         */
        private const val ALIGN_TOP = 0
        private const val ALIGN_CENTER = 1
        private const val ALIGN_BOTTOM = 2
    }

    /**
     * Overwritten by each createViewInstance call, so every bar dispatches through the most recent
     * context's dispatcher.
     */
    private var mEventDispatcher: EventDispatcher? = null
    /**
     * Set in onDown and cleared in onRelease, so only one bar is tracked as dragging at a time.
     */
    private var mIsDragging = false
    private var mDraggingBar: SeekBar? = null
    /**
     * The last fraction seen from any bar; it is only logged in setSeekBarDrawable.
     */
    private var mLastProgress = 0.0
    /**
     * Weak keys let entries vanish with their bars; a bar present here already has an
     * AlignmentListener attached.
     */
    private val mAlignmentModes = WeakHashMap<SeekBar, Int>()

    private var mCurrentType: String = "medium"

    private var mCurrentHighlight = false

    override fun getName(): String = NAME

    override fun addEventEmitters(context: CompatContext, view: Any) {
    }

    override fun createViewInstance(context: CompatContext): SeekBar {
        mEventDispatcher = context.getEventDispatcher()
        val seekBar = ProgressSeekBar(ContextThemeWrapper(context, R.style.SeekbarStyle), null, 0)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (Logger.isEnabled()) {
                    Logger.log(
                        "MMSPlayerProgressBar",
                        "onProgressChanged progress:$progress fromUser:$fromUser"
                    )
                }
                // Converts back to a fraction (250 becomes 0.25) for the event. Events go out
                // only for the bar being dragged, between onDown and
                // onRelease, so progress set from JS is not echoed back as onMove.
                mLastProgress = progress.toDouble() / MAX_PROGRESS_VALUE
                if (mIsDragging && mDraggingBar === seekBar) {
                    mEventDispatcher?.dispatchEvent(
                        ProgressChangedEvent(
                            seekBar.id,
                            mLastProgress,
                            fromUser
                        )
                    )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        seekBar.setTouchListener(object : ProgressSeekBar.TouchListener {
            override fun onDown(seekBar: SeekBar?) {
                Logger.log("MMSPlayerProgressBar", "OnDown")
                // The flag and dragged bar are set after StartTracking, so ProgressChanged events
                // only begin once onDown has run.
                mEventDispatcher?.dispatchEvent(StartTrackingEvent(seekBar?.id ?: NOT_INIT))
                mIsDragging = true
                mDraggingBar = seekBar
            }

            override fun onRelease(seekBar: SeekBar?) {
                Logger.log("MMSPlayerProgressBar", "onRelease")
                mEventDispatcher?.dispatchEvent(
                    StopTrackingEvent(
                        seekBar?.id ?: NOT_INIT,
                        seekBar?.progress?.let { it.toDouble() / MAX_PROGRESS_VALUE } ?: 0.0
                    )
                )
                // Clearing these stops onProgressChanged from sending further ProgressChanged
                // events.
                mIsDragging = false
                mDraggingBar = null
            }
        })

        // Each new bar starts non-tappable with draggable style 1.
        seekBar.setTappable(false)
        seekBar.setDraggableStyle(1)

        // Also resets the shared highlight to false, so a later type change on any bar uses
        // unhighlighted drawables until highlight is set again.
        isHighlight(seekBar, false)

        return seekBar
    }

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> =
        MapBuilder.of(
            "ProgressChanged", MapBuilder.of("registrationName", "onMove"),
            "StartTracking", MapBuilder.of("registrationName", "onGranted"),
            "StopTracking", MapBuilder.of("registrationName", "onRelease")
        )

    override fun canOverrideExistingModule(): Boolean = true

    @ReactProp(name = "highlight")
    fun isHighlight(progressBar: SeekBar, isHighLight: Boolean) {
        Logger.log("MMSPlayerProgressBar", "isHighLight:$isHighLight")
        // The flag is stored before the redraw, because setType later reads it for whichever bar
        // it updates.
        mCurrentHighlight = isHighLight
        setSeekBarDrawable(progressBar, isHighLight)
        setThumb(progressBar, isHighLight)
    }

    @ReactProp(name = "alignment")
    fun setAlignment(progressBar: SeekBar, mode: Int) {
        // A height of 0 means the bar has not been laid out yet, so the padding math would use 0.
        // The listener defers the work and stays attached, reapplying the latest mode on every
        // later layout.
        if (progressBar.height == 0) {
            // put returns null only when the bar is first recorded, so each bar gets one listener;
            // repeat calls just replace the stored mode.
            if (mAlignmentModes.put(progressBar, mode) == null) {
                progressBar.addOnLayoutChangeListener(AlignmentListener(progressBar, this, mode))
            }
        } else {
            // Keeps the map current so later layouts reapply this mode instead of the deferred
            // one.
            if (mAlignmentModes.containsKey(progressBar)) mAlignmentModes[progressBar] = mode
            setAlignmentInternal(progressBar, mode)
        }
    }

    /**
     * With height 60 and thumb minimum height 20, ALIGN_TOP adds (60 - 20) / 2 = 20 of bottom
     * padding, pushing the track up, and ALIGN_BOTTOM adds the same as top padding. Left and right
     * padding are kept.
     */
    fun setAlignmentInternal(progressBar: SeekBar, mode: Int) {
        Logger.log(
            "MMSPlayerProgressBar",
            "alignment:$mode height:${progressBar.height} thumb:${progressBar.thumb.minimumHeight}"
        )
        when (mode) {
            ALIGN_TOP -> progressBar.setPadding(
                progressBar.paddingLeft,
                0,
                progressBar.paddingRight,
                (progressBar.height - progressBar.thumb.minimumHeight) / 2
            )
            ALIGN_CENTER -> progressBar.setPadding(
                progressBar.paddingLeft,
                0,
                progressBar.paddingRight,
                0
            )
            ALIGN_BOTTOM -> progressBar.setPadding(
                progressBar.paddingLeft,
                (progressBar.height - progressBar.thumb.minimumHeight) / 2,
                progressBar.paddingRight,
                0
            )
        }
    }

    @ReactProp(name = "progress")
    fun setProgress(progressBar: SeekBar, progress: Double) {
        // toInt truncates, so 0.4567 becomes 456.
        val calcProgress = (progress * MAX_PROGRESS_VALUE).toInt()

        // Inputs above 1.0 clamp to 1000.
        val setProgress =
            if (calcProgress > MAX_PROGRESS_VALUE) MAX_PROGRESS_VALUE else calcProgress

        if (Logger.isEnabled()) {
            Logger.log(
                "MMSPlayerProgressBar",
                "setProgress:$progress result:$setProgress max:${progressBar.max}"
            )
        }

        // setProgress(int, boolean) exists from API 24, so older devices jump to the value without
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(setProgress, true)
        } else {
            progressBar.progress = setProgress
        }
    }

    @ReactProp(name = "type")
    fun setType(seekBar: SeekBar, type: String?) {
        try {
            Logger.log("MMSPlayerProgressBar", "type:$type isHighlight:$mCurrentHighlight")
            // A null or empty type keeps the current type; any exception below is logged and
            // swallowed.
            if (TextUtils.isEmpty(type)) return
            type?.let {
                // Stored on the manager, then applied to this bar with the shared highlight flag.
                mCurrentType = it
                setThumb(seekBar, mCurrentHighlight)
                setSeekBarDrawable(seekBar, mCurrentHighlight)
            }
        } catch (throwable: Throwable) {
            Logger.log("MMSPlayerProgressBar", "type:$type $throwable")
        }
    }

    private fun setSeekBarDrawable(seekBar: SeekBar, isHighLight: Boolean) {
        Logger.log(
            "MMSPlayerProgressBar",
            "setSeekBarDrawable type:$mCurrentType $isHighLight $mLastProgress"
        )

        // "large" ignores highlight. "small", "medium" and unknown types switch to the large
        // drawable when highlighted. "medium2" has its own large2 and medium2 pair. Unknown types
        // otherwise fall back to medium.
        val progressDrawable = when (mCurrentType) {
            "small" -> if (isHighLight) {
                seekBar.resources.getDrawable(R.drawable.seekbar_progress_drawable_large_progress)
            } else {
                seekBar.resources.getDrawable(R.drawable.seekbar_progress_drawable_small_progress)
            }
            "large" -> seekBar.resources.getDrawable(R.drawable.seekbar_progress_drawable_large_progress)
            "medium" -> if (isHighLight) {
                seekBar.resources.getDrawable(R.drawable.seekbar_progress_drawable_large_progress)
            } else {
                seekBar.resources.getDrawable(R.drawable.seekbar_progress_drawable_medium_progress)
            }
            "medium2" -> if (isHighLight) {
                seekBar.resources.getDrawable(R.drawable.seekbar_progress_drawable_large2_progress)
            } else {
                seekBar.resources.getDrawable(R.drawable.seekbar_progress_drawable_medium2_progress)
            }
            else -> if (isHighLight) {
                seekBar.resources.getDrawable(R.drawable.seekbar_progress_drawable_large_progress)
            } else {
                seekBar.resources.getDrawable(R.drawable.seekbar_progress_drawable_medium_progress)
            }
        }
        progressDrawable?.let {
            seekBar.progressDrawable = it
            refreshProgress(seekBar)
        }
    }

    // Moves to an adjacent value first, then back to the stored progress
    private fun refreshProgress(seekBar: SeekBar) {
        // At 1000 it steps down to 999, otherwise up by one (400 goes to 401, then back to 400).
        // ProgressBar ignores a set to its current value, so this change makes the new drawable
        // show the level; below API 24 only the plain set runs.
        val progress = seekBar.progress
        val surrogateProgress = if (progress >= 1000) {
            progress - 1
        } else {
            progress + 1
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            seekBar.setProgress(surrogateProgress, true)
        }
        seekBar.progress = progress
    }

    private fun setThumb(seekBar: SeekBar, isHighLight: Boolean) {
        // "medium2" always shows its thumb. Other types use the small drawable with alpha 0 when
        // not highlighted, which hides the thumb but keeps its size for the padding math.
        if (mCurrentType == "medium2") {
            if (isHighLight) {
                seekBar.thumb =
                    seekBar.resources.getDrawable(R.drawable.smooth_seekbar_thumb_large, null)
            } else {
                seekBar.thumb =
                    seekBar.resources.getDrawable(R.drawable.smooth_seekbar_thumb_small, null)
            }
            // mutate() gives this thumb its own state, so changing alpha does not touch other
            // drawables loaded from the same resource.
            seekBar.thumb.mutate().alpha = 255
        } else {
            if (isHighLight) {
                seekBar.thumb = seekBar.resources.getDrawable(R.drawable.smooth_seekbar_thumb, null)
                seekBar.thumb.mutate().alpha = 255
            } else {
                seekBar.thumb =
                    seekBar.resources.getDrawable(R.drawable.smooth_seekbar_thumb_small, null)
                seekBar.thumb.mutate().alpha = 0
            }
        }
    }

    // Applies the alignment once the bar has been laid out
    private class AlignmentListener(
        private val progressBar: SeekBar,
        private val manager: SeekBarViewManager,
        private val mode: Int
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Runs on every layout change, so the latest stored mode is reapplied after resizes;
            // the constructor mode is used if the map entry is gone.
            manager.setAlignmentInternal(progressBar, manager.mAlignmentModes[progressBar] ?: mode)
        }
    }
}
