/*
 * Builds one styled text from a source text, an uppercase brand prefix, left icons (one icon or a
 * list), a right icon and a truncate icon, and cuts it to a line limit. Setters write observable
 * properties, and each change renders once text and lines limit have been set since the last
 * resetSetStates; under spTextRenderOpt, brand text and style must also have been set. Icon
 * setters load images in coroutines on the main dispatcher, scale them, then set a loaded flag and
 * the drawable, and that assignment renders again. With batch rendering on, a render is skipped
 * until all three icon loaded flags are true. Animatable icons are started on render and on
 * visibility when attached, and stopped when replaced or hidden.
 */
package com.dalveren.leego.virtualview.views.sptext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.StaticLayout
import android.text.TextUtils
import android.view.View

import com.libra.d
import com.dalveren.leego.vaf.virtualview.Helper.AbTestAndToggleUtils
import com.dalveren.leego.vaf.virtualview.Helper.ImageLoader
import com.dalveren.leego.vaf.virtualview.view.image.ImageBaseHelper
import com.dalveren.leego.vaf.virtualview.view.text.NativeTextImp

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.properties.Delegates

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

@SuppressLint("ViewConstructor")
class SPTextView(
    context: Context,
    private val imageLoader: ImageLoader?
) : NativeTextImp(context), CoroutineScope {
    private val TOGGLE_ENABLE_ATTACH_TO_WINDOW_SET_TEXT = "334cb1031c09c4c9417b8a2267052a69da7bc15096f875bc038e265a550da806"

    /**
     * A SupervisorJob keeps one failed icon load from cancelling the others, and cancelling it in
     * destroy cancels every load launched from this scope.
     */
    private val job: CompletableJob = SupervisorJob()

    /**
     * Main.immediate runs the launched loads on the main thread, so the icon fields, flags and
     * setText calls they reach are touched from that thread.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main.immediate + job

    /**
     * Delegates.observable runs its callback on every assignment, even one with an equal value, so
     * each set marks the flag and may render again.
     */
    private var _srcText by Delegates.observable<String?>(null) { _, _, _ ->
        textSet = true
        if (areTextAndLinesLimitSet()) triggerRender()
    }
    private var _brandText by Delegates.observable<String?>(null) { _, _, _ ->
        brandTextSet = true
        if (areTextAndLinesLimitSet()) triggerRender()
    }
    /**
     * Icon properties set no flags of their own; a change only re-renders once the text gate is
     * open.
     */
    private var leftIconDrawable by Delegates.observable<Pair<Drawable, IconAttributes>?>(null) { _, _, _ ->
        if (areTextAndLinesLimitSet()) triggerRender()
    }
    private var leftIconDrawables by Delegates.observable<List<Pair<Drawable, IconAttributes>>?>(null) { _, _, _ ->
        if (areTextAndLinesLimitSet()) triggerRender()
    }
    private var rightIconDrawable by Delegates.observable<Pair<Drawable, IconAttributes>?>(null) { _, _, _ ->
        if (areTextAndLinesLimitSet()) triggerRender()
    }
    private var truncateIconDrawable by Delegates.observable<Pair<Drawable, IconAttributes>?>(null) { _, _, _ ->
        if (areTextAndLinesLimitSet()) triggerRender()
    }
    /**
     * -1 means no limit in getTextLimited; render also skips limiting for 0, Int.MAX_VALUE or when
     * no truncate icon is held.
     */
    var linesLimit by Delegates.observable(-1) { _, _, _ ->
        linesLimitSet = true
        if (areTextAndLinesLimitSet()) triggerRender()
    }
    private var _brandTextStyle by Delegates.observable<String?>(null) { _, _, _ ->
        brandTextStyleSet = true
        if (areTextAndLinesLimitSet()) triggerRender()
    }

    /**
     * Chooses whether triggerRender reads leftIconDrawables or leftIconDrawable, and blocks
     * single-icon requests while a list is loading.
     */
    @Volatile
    private var isLeftIconListMode = false
    /**
     * Gate flags cleared by resetSetStates; rendering waits until they are set again.
     */
    private var textSet = false
    private var linesLimitSet = false
    /**
     * Read by areAllIconsReady; set when a load finishes, when the source is empty, or when an
     * unchanged request finds its earlier job completed.
     */
    private var leftIconLoaded = false
    private var rightIconLoaded = false
    private var truncateIconLoaded = false
    private var brandTextSet = false
    private var brandTextStyleSet = false

    /**
     * Kept so that a new request for the same slot can cancel the load still running.
     */
    private var loadLeftImageJob: Job? = null
    private var loadRightImageJob: Job? = null
    private var loadTruncateImageJob: Job? = null

    /**
     * Data-class equality is how setters spot an unchanged request; heights are normalized before
     * the comparison.
     */
    data class IconAttributes(
        val iconSrc: String? = null, val iconWidth: Int? = null, val iconHeight: Int? = null
    )

    /**
     * Set as callback on every loaded drawable so animated drawables redraw this view and schedule
     * their frames on the view's handler.
     */
    inner class IconDrawableRunnable : Drawable.Callback {
        override fun invalidateDrawable(drawable: Drawable) { invalidate() }

        override fun scheduleDrawable(drawable: Drawable, runnable: Runnable, `when`: Long) {
            // The drawable is passed as the token for the posted runnable.
            handler.postAtTime(runnable, drawable, `when`)
        }

        override fun unscheduleDrawable(drawable: Drawable, runnable: Runnable) { handler.removeCallbacks(runnable) }
    }

    private val leftIconDrawableRunnable = IconDrawableRunnable()
    private val rightIconDrawableRunnable = IconDrawableRunnable()
    private val truncateIconDrawableRunnable = IconDrawableRunnable()

    /**
     * Read once per instance; turned on by either the toggle or the A/B value equal to "on".
     */
    private val batchRenderingEnabled =
        AbTestAndToggleUtils.getToggleValue(TOGGLE_VIRTUALVIEW_SPTEXT_CODEOPT, false) ||
            AbTestAndToggleUtils.getAbTestValue(AB_VIRTUALVIEW_SPTEXT_CODEOPT) == AB_CODEOPT_VALUE_ON

    /**
     * When on, render marks the yoga node dirty whenever the shown text changes.
     */
    private val enableSPTextRefresh = AbTestAndToggleUtils.getToggleValue(TOGGLE_VIRTUALVIEW_SPTEXT_YOGA_REFRESH, false)

    override fun destroy() {
        super.destroy()
        // Cancelling the job stops pending loads, so they never assign drawables or trigger a
        // render after destroy.
        job.cancel()
    }

    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // Animatable icons are only started or stopped here when that feature is on; otherwise
        // visibility changes leave them alone.
        if (ImageBaseHelper.optimizeGifLeakFeatureOn()) {
            if (visibility == View.VISIBLE) {
                checkStartAllAnimatable()
            } else {
                checkStopAllAnimatable()
            }
        }
    }

    /**
     * Reset all flags of setting src, brand text is controlled by [spTextRenderOpt].
     */
    fun resetSetStates() {
        // After a reset nothing renders until text and lines limit are assigned again.
        textSet = false
        linesLimitSet = false
        // In list mode the left flag is kept, so a running or finished list load is not treated as
        // unloaded.
        if (!isLeftIconListMode) {
            leftIconLoaded = false
        }
        rightIconLoaded = false
        truncateIconLoaded = false
        if (spTextRenderOpt) {
            brandTextSet = false
            brandTextStyleSet = false
        }
    }

    /**
     * Check all text related parameters are set, if not, skip render to avoid jank.
     * Brand text params check can be disabled by [spTextRenderOpt].
     */
    private fun areTextAndLinesLimitSet() = if (spTextRenderOpt) {
        // With the option on, brand text and style count as required inputs as well.
        textSet && linesLimitSet && brandTextSet && brandTextStyleSet
    } else {
        textSet && linesLimitSet
    }

    fun setBrandText(text: String?, textStyleStr: String?) {
        // Each assignment may render on its own; with the option off, the first render can use the
        // new brand text with the old style.
        _brandText = text
        _brandTextStyle = textStyleStr
    }

    fun setLeftIcon(iconAttr: IconAttributes) {
        // A single-icon request is dropped while a list load is still running.
        if (isLeftIconListMode && loadLeftImageJob?.isActive == true) {
            // Skip setting because left icon list is being loaded.
            return
        }
        isLeftIconListMode = false
        if (leftIconDrawables != null) {
            if (ImageBaseHelper.optimizeGifLeakFeatureOn()) {
                leftIconDrawables?.forEach { checkStopAnimatable(it.first) }
            }
            leftIconDrawables = null
        }

        // A missing or negative height becomes lineHeight, e.g. iconHeight -1 with lineHeight 42
        // gives 42, and the comparison below uses this normalized value.
        val icon2 = if (iconAttr.iconHeight != null && iconAttr.iconHeight >= 0) {
            iconAttr
        } else {
            val height = lineHeight
            iconAttr.copy(iconHeight = height)
        }
        // Unchanged request: nothing is reloaded; the flag is restored only if the earlier job
        // completed, otherwise that job sets it.
        if (leftIconDrawable?.second == icon2) {
            if (loadLeftImageJob?.isCompleted == true) {
                // SrcImage loaded completely, set loadFlag true
                leftIconLoaded = true
            }
            return
        }
        leftIconLoaded = false

        // The old load is cancelled first so it cannot overwrite the slot after it is cleared.
        loadLeftImageJob?.cancel()

        // reset left icon image setting
        if (ImageBaseHelper.optimizeGifLeakFeatureOn()) {
            checkStopAnimatable(leftIconDrawable?.first)
        }
        // This assignment can render right away without a left icon.
        leftIconDrawable = null

        val src = icon2.iconSrc
        // An empty source means no icon, which counts as loaded.
        if (src.isNullOrEmpty()) {
            leftIconLoaded = true
            return
        }

        // The flag is set before the drawable because the drawable assignment renders, and the
        // batch check reads the flag; a failed load still assigns null and renders.
        loadLeftImageJob = launch {
            val drawable = loadImage(src)
            drawable?.let {
                scaleToSize(it, icon2.iconWidth ?: -1, icon2.iconHeight ?: -1)
                it.callback = leftIconDrawableRunnable
            }
            leftIconLoaded = true
            leftIconDrawable = drawable?.let { it to icon2 }
        }
    }

    fun setLeftIconList(iconAttrList: List<IconAttributes>) {
        // List mode starts at once, even when the request turns out to be unchanged.
        isLeftIconListMode = true

        // Entries without a valid height get DEFAULT_ICON_SIZE_PX instead of lineHeight.
        val defaultHeightIcons = iconAttrList.map {
            if (it.iconHeight == null || it.iconHeight < 0) {
                it.copy(iconHeight = DEFAULT_ICON_SIZE_PX)
            } else it
        }
        val iconAttrs = leftIconDrawables?.map { it.second }
        // Compared with the attributes of drawables that actually loaded, so a list with a failed
        // or empty entry never matches and is loaded again.
        if (iconAttrs == defaultHeightIcons) {
            if (loadLeftImageJob?.isCompleted == true) {
                // SrcImage loaded completely, set loadFlag true
                leftIconLoaded = true
            }
            return
        }
        leftIconLoaded = false

        loadLeftImageJob?.cancel()

        // An empty list clears both left slots and counts as loaded.
        if (defaultHeightIcons.isEmpty()) {
            if (ImageBaseHelper.optimizeGifLeakFeatureOn()) {
                leftIconDrawables?.forEach { checkStopAnimatable(it.first) }
                checkStopAnimatable(leftIconDrawable?.first)
            }

            leftIconDrawables = null
            leftIconDrawable = null
            leftIconLoaded = true
            return
        }

        // reset left icon image setting
        if (ImageBaseHelper.optimizeGifLeakFeatureOn()) {
            leftIconDrawables?.forEach { checkStopAnimatable(it.first) }
            checkStopAnimatable(leftIconDrawable?.first)
        }
        // The previous list stays shown until the new one finishes loading.
        leftIconDrawable = null

        loadLeftImageJob = launch {
            // Images load one after another because each loadImage suspends; entries with an empty
            // source or a failed load are dropped.
            val drawables = defaultHeightIcons.mapNotNull { attr ->
                val src = attr.iconSrc
                if (src.isNullOrEmpty()) return@mapNotNull null
                val drawable = loadImage(src) ?: return@mapNotNull null
                scaleToSize(drawable, attr.iconWidth ?: -1, attr.iconHeight ?: -1)
                drawable.callback = leftIconDrawableRunnable
                drawable to attr
            }
            // Flag before list, so the render triggered by the assignment passes the batch check.
            leftIconLoaded = true
            leftIconDrawables = drawables
        }
    }

    /**
     * Same flow as the single left icon, with the right icon's own job, flag and callback.
     */
    fun setRightIcon(iconAttr: IconAttributes) {
        val icon2 = if (iconAttr.iconHeight != null && iconAttr.iconHeight >= 0) {
            iconAttr
        } else {
            val height = lineHeight
            iconAttr.copy(iconHeight = height)
        }
        if (rightIconDrawable?.second == icon2) {
            if (loadRightImageJob?.isCompleted == true) {
                // SrcImage loaded completely, set loadFlag true
                rightIconLoaded = true
            }
            return
        }
        rightIconLoaded = false

        loadRightImageJob?.cancel()

        // reset right icon image setting
        if (ImageBaseHelper.optimizeGifLeakFeatureOn()) {
            checkStopAnimatable(rightIconDrawable?.first)
        }
        rightIconDrawable = null

        val src = icon2.iconSrc
        if (src.isNullOrEmpty()) {
            rightIconLoaded = true
            return
        }

        loadRightImageJob = launch {
            val drawable = loadImage(src)
            drawable?.let {
                scaleToSize(it, icon2.iconWidth ?: -1, icon2.iconHeight ?: -1)
                it.callback = rightIconDrawableRunnable
            }
            rightIconLoaded = true
            rightIconDrawable = drawable?.let { it to icon2 }
        }
    }

    /**
     * Same flow again for the icon drawn after truncated text.
     */
    fun setTruncateIcon(iconAttr: IconAttributes) {
        val icon2 = if (iconAttr.iconHeight != null && iconAttr.iconHeight >= 0) {
            iconAttr
        } else {
            val height = lineHeight
            iconAttr.copy(iconHeight = height)
        }
        if (truncateIconDrawable?.second == icon2) {
            if (loadTruncateImageJob?.isCompleted == true) {
                // SrcImage loaded completely, set loadFlag true
                truncateIconLoaded = true
            }
            return
        }
        truncateIconLoaded = false

        loadTruncateImageJob?.cancel()

        // reset truncate icon image setting
        if (ImageBaseHelper.optimizeGifLeakFeatureOn()) {
            checkStopAnimatable(truncateIconDrawable?.first)
        }
        truncateIconDrawable = null

        val src = icon2.iconSrc
        if (src.isNullOrEmpty()) {
            truncateIconLoaded = true
            return
        }
        loadTruncateImageJob = launch {
            val drawable = loadImage(src)
            drawable?.let {
                scaleToSize(it, icon2.iconWidth ?: -1, icon2.iconHeight ?: -1)
                it.callback = truncateIconDrawableRunnable
            }
            truncateIconLoaded = true
            truncateIconDrawable = drawable?.let { it to icon2 }
        }
    }

    /**
     * In batch mode, after a reset each slot must be requested again, even with an empty source,
     * or these flags stay false and nothing renders.
     */
    private fun areAllIconsReady(): Boolean {
        if (!leftIconLoaded) {
            return false
        }
        if (!rightIconLoaded) {
            return false
        }
        if (!truncateIconLoaded) {
            return false
        }
        return true
    }

    private fun triggerRender() {
        // Absent drawables become an empty list, or a list of at most one icon in single mode.
        val leftIconDrawables = if (isLeftIconListMode) {
            leftIconDrawables?.map { it.first } ?: listOf()
        } else {
            listOfNotNull(leftIconDrawable?.first)
        }
        val allIconsReady = areAllIconsReady()

        // Null strings are passed on as empty strings.
        checkRender(
            allIconsReady,
            _srcText ?: "",
            leftIconDrawables,
            rightIconDrawable?.first,
            truncateIconDrawable?.first,
            linesLimit,
            _brandText ?: "",
            _brandTextStyle ?: ""
        )
    }

    private fun checkRender(
        allIconsReady: Boolean,
        text: String,
        leftIcons: List<Drawable>,
        rightIcon: Drawable?,
        truncateIcon: Drawable?,
        linesLimit: Int,
        brandText: String,
        brandTextStyle: String
    ) = if (!batchRenderingEnabled || allIconsReady) {
        // With batching off, a render happens at once, even while icons are still loading.
        render(text, leftIcons, rightIcon, truncateIcon, linesLimit, brandText, brandTextStyle)
    } else {
        // Skipped renders are not queued; the next flag-and-drawable assignment triggers another
        // attempt.
        Unit
    }

    /**
     * Render the text to be displayed.
     * @param text Source text
     * @param leftIcons Resources for icons before text
     * @param rightIcon Resources for icons after text
     * @param truncateIcon Resources for icons after truncated text
     * @param linesLimit Text lines limit
     */
    private fun render(
        text: String,
        leftIcons: List<Drawable>,
        rightIcon: Drawable?,
        truncateIcon: Drawable?,
        linesLimit: Int,
        brandText: String,
        brandTextStyle: String
    ) {
        val srcText = text

        // apply the brand text style
        val textStyle = if (brandTextStyle.isEmpty()) {
            "bold"
        } else {
            // An empty style falls back to bold.
            brandTextStyle
        }

        // The brand is wrapped in a styled span and uppercased before formatting.
        val brand = "<span style=\"font-style:" + textStyle + "\">" + brandText.uppercase() + "</span>"

        // First pass: brand and left icons only, laid out alone to see whether the brand fits on
        // one line.
        val leftFormatted = TextFormatter.getFormattedString(brand, leftIcons, null)
        leftIcons.forEach {
            // Animatable icons only start while the view is attached.
            if (it is Animatable && isAttachedToWindow) {
                it.start()
            }
        }

        // lay the brand out on a single line, with an empty placeholder as the truncate icon
        val placeholder = ColorDrawable(0)
        // Zero-size bounds mean truncation reserves no width for an icon.
        placeholder.setBounds(0, 0, 0, 0)
        // With a one-line limit, a brand that fits comes back unchanged; otherwise the first line
        // is kept, the rest ellipsized, and a '[' appended.
        val real = getTextLimited(leftFormatted, null, placeholder, 1)

        // check if needed to add the line feed
        val brandTextNext = if (brandText.isNotEmpty() && real.isNotEmpty()) {
            // Starting and ending with '[': the first two characters and the last are dropped and
            // a newline added, e.g. "[xABC[" becomes "ABC" plus newline; shorter inputs keep the
            // brand plus a space.
            if (real.startsWith('[') && real.endsWith('[')) {
                if (real.length >= 3) {
                    real.subSequence(2, real.length - 1).toString() + "\n"
                } else {
                    brandText + ' '
                }
            } else if (real.endsWith('[')) {
                // Only a trailing '[': that character is replaced by a newline, so the source text
                // starts on the next line.
                real.subSequence(0, real.length - 1).toString() + "\n"
            } else {
                // The brand fit on one line, so the source text follows after a space.
                brandText + ' '
            }
        } else {
            // An empty brand, or an empty layout result, leaves the brand text as given.
            brandText
        }

        // The chosen brand string is wrapped and uppercased again for the final pass.
        val brandNewStr = "<span style=\"font-style:" + textStyle + "\">" + brandTextNext.uppercase() + "</span>"
        // Second pass: brand plus source text, with both left and right icons.
        var result: CharSequence = TextFormatter.getFormattedString(brandNewStr + srcText, leftIcons, rightIcon)

        // check if needed to limit the text lines
        if (linesLimit > 0 && linesLimit != Int.MAX_VALUE && truncateIcon != null) {
            // handle text end icon
            result = getTextLimited(result, rightIcon, truncateIcon, linesLimit)
        } else if (rightIcon is Animatable) {
            // Without truncation the right icon starts here; on the truncation path getTextLimited
            // starts it only when the text already fits.
            if (isAttachedToWindow) {
                rightIcon.start()
            }
        }

        // Kept so the change check after setText compares old and new content.
        val oldText = this.text
        setText(result)
        // The yoga node is marked dirty only when the new CharSequence is not equal to the old
        // one.
        if (enableSPTextRefresh && oldText != result) {
            this@SPTextView.virtualView?.markYogaDirty()
        }
    }

    private fun getTextLimited(
        text: CharSequence,
        rightIcon: Drawable?,
        truncateIcon: Drawable,
        linesLimit: Int
    ): CharSequence {
        var result = text
        // truncate the text according to the limit
        val width = measuredWidth
        val paint = paint
        val staticLayout = createStaticLayout(text)
        // No limit, or text within it, returns the input unchanged.
        if (linesLimit == -1 || staticLayout.lineCount <= linesLimit) {
            // text not need to truncate, do nothing
            if (rightIcon is Animatable) {
                if (isAttachedToWindow) {
                    rightIcon.start()
                }
            }
            return result
        }
        if (truncateIcon is Animatable) {
            if (isAttachedToWindow) {
                truncateIcon.start()
            }
        }
        val endOffset = staticLayout.getLineStart(linesLimit - 1)
        val truncatedLast = text.subSequence(endOffset, text.length)
        // A single '[' with the truncate icon span set over range 0 to 1.
        val truncateIconSpannableText = SpannableStringBuilder().apply {
            append("[")
            TextFormatter.setIconSpan(truncateIcon, this, 0, 1)
        }
        val truncateIconSpannableString = SpannedString(truncateIconSpannableText)

        // The ellipsized tail is narrowed by the icon's bound width so the icon fits after it; the
        // zero-size placeholder narrows nothing.
        val ellipsized = TextUtils.ellipsize(
            truncatedLast, paint, width.toFloat() - truncateIcon.bounds.width(), TextUtils.TruncateAt.END
        )
        result = TextUtils.concat(
            text.subSequence(0, endOffset),
            ellipsized,
            truncateIconSpannableString
        )
        return result
    }

    private fun createStaticLayout(text: CharSequence): StaticLayout {
        val width = width
        // API 23 and up use the builder; older levels use the constructor with the same paint,
        // width, alignment, spacing and padding.
        val staticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
                .setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setEllipsizedWidth(0)
                .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                .setIncludePad(includeFontPadding)
                .build()
        } else {
            StaticLayout(
                text,
                0,
                text.length,
                paint,
                width,
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier,
                lineSpacingExtra,
                includeFontPadding,
                TextUtils.TruncateAt.END,
                0
            )
        }
        return staticLayout
    }

    private suspend fun loadImage(src: String, reqWidth: Int = -1, reqHeight: Int = -1): Drawable? {
        // Suspends until a listener callback arrives; returns null when no loader is present or
        // loading fails.
        return suspendCancellableCoroutine { cancellableContinuation ->
            if (imageLoader == null) {
                cancellableContinuation.resume(null)
                return@suspendCancellableCoroutine
            }
            val listener = object : ImageLoader.Listener {
                override fun onImageLoadSuccess(bmp: Bitmap?) {
                    // Resumes only while the continuation is active, so a second callback or one
                    // after cancellation is ignored.
                    if (cancellableContinuation.isActive) {
                        // A bitmap result is wrapped as a drawable with this view's resources.
                        cancellableContinuation.resume(bmp?.let { BitmapDrawable(resources, it) })
                    }
                }

                override fun onImageLoadSuccess(drawable: Drawable?) {
                    if (cancellableContinuation.isActive) {
                        cancellableContinuation.resume(drawable)
                    }
                }

                override fun onImageLoadFailed() {
                    if (cancellableContinuation.isActive) {
                        cancellableContinuation.resume(null)
                    }
                }
            }
            imageLoader.getBitmap(
                src,
                null,
                null,
                reqWidth,
                reqHeight,
                listener
            )
        }
    }

    /**
     * -1 means unspecified; with both unspecified the drawable keeps its bounds.
     */
    internal fun scaleToSize(drawable: Drawable, width: Int, height: Int) {
        // do not need to scale
        if (height < 0 && width < 0) {
            return
        }

        // Intrinsic width over height; a negative ratio, such as one side reported as -1, leaves
        // bounds unchanged.
        val ratio = try {
            drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat()
        } catch (err: Throwable) {
            -1f
        }

        if (ratio < 0) {
            return
        }

        if (height == 0 || width == 0) {
            drawable.setBounds(0, 0, width, height)
        }

        // Both sizes positive set exact bounds; height alone keeps the aspect, e.g. ratio 2.0 and
        // height 16 give width 32.
        if (height > 0 && width > 0) {
            // force scale on width and height
            drawable.setBounds(0, 0, width, height)
        } else if (height >= 0) {
            // scale on height
            val intrinsicWidth = (ratio * height).toInt()
            drawable.setBounds(0, 0, intrinsicWidth, height)
        } else {
            // scale on width
            val intrinsicHeight = (ratio / width).toInt()
            drawable.setBounds(0, 0, width, intrinsicHeight)
        }
    }

    companion object {
        private val DEFAULT_ICON_SIZE_PX = d.a(16.0)
        private const val TAG = "SPTextView"
        private const val AB_VIRTUALVIEW_SPTEXT_CODEOPT = "virtualview_sptext_codeopt"
        private const val TOGGLE_VIRTUALVIEW_SPTEXT_CODEOPT = "9852dca5284a722ed675aaf73aa2bcbdaf46f6659738282d1121b0069b91ce3c"
        private const val AB_CODEOPT_VALUE_ON = "on"
        private const val TOGGLE_VIRTUALVIEW_SPTEXT_YOGA_REFRESH = "6618b59b90f310bbecce8e444744090710267c5ace8127b22ded7c95cc419009"
        /**
         * Shared by every instance; read by resetSetStates and the render gate.
         */
        @Volatile
        var spTextRenderOpt = false
    }

    /**
     * Starts any stopped animatable across all icon slots, single and list.
     */
    fun checkStartAllAnimatable() {
        (leftIconDrawable?.first as? Animatable)?.let {
            if (!it.isRunning) it.start()
        }
        leftIconDrawables?.forEach {
            (it.first as? Animatable)?.let { animatable ->
                if (!animatable.isRunning) animatable.start()
            }
        }
        (rightIconDrawable?.first as? Animatable)?.let {
            if (it.isRunning.not()) it.start()
        }
        (truncateIconDrawable?.first as? Animatable)?.let {
            if (it.isRunning.not()) it.start()
        }
    }

    /**
     * Stops every animatable held in any slot, including the left list.
     */
    fun checkStopAllAnimatable() {
        checkStopAnimatable(leftIconDrawable?.first)
        leftIconDrawables?.forEach { checkStopAnimatable(it.first) }
        checkStopAnimatable(rightIconDrawable?.first)
        checkStopAnimatable(truncateIconDrawable?.first)
    }

    /**
     * Non-animatable or null drawables are ignored.
     */
    private fun checkStopAnimatable(drawable: Drawable?) {
        (drawable as? Animatable)?.let {
            if (it.isRunning) {
                it.stop()
            }
        }
    }

    fun setSrcText(text: String?) {
        // Marks the text as set and may render at once.
        _srcText = text
    }
}
