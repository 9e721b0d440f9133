/*
 * Shows the screen that appears when a live session ends, counts down, and then moves the viewer
 * on. On non-shop pages it slides the host to the next page; on shop pages it turns off auto-skip
 * for the matching fragment. bindEndPage picks the countdown length and chooses between the
 * inflated end-page view and the older layout, then schedules either skipRunnable, which ticks
 * once per second, or quickSkipRunnable on the shared main-thread handler. Both runnables set
 * countdownFinished and call finishEndPage, which does nothing while the user is touching or
 * before the countdown has finished; a touch release, a detach or a pending resume can try again.
 * Set activity, userInfo, pageId, endPageOwner and viewModel before bindEndPage, because
 * showEndPageView passes them to the end-page view.
 */
package com.dalveren.live.livestreaming.audience.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dalveren.live.livestreaming.ImageLoaderProvider
import com.dalveren.live.livestreaming.audience.AudienceSessionUtils
import com.dalveren.live.livestreaming.audience.activity.AudienceHost
import com.dalveren.live.livestreaming.audience.fragment.AudienceFragment
import com.dalveren.live.livestreaming.audience.fragment.FragmentSessionOverCallback
import com.dalveren.live.livestreaming.audience.fragment.SessionEndLogMessage
import com.dalveren.live.livestreaming.audience.fragment.ShopSkipLogMessage
import com.dalveren.live.livestreaming.audience.perf.PerfMonitor
import com.dalveren.live.livestreaming.audience.view.endpage.ConfigEndPage
import com.dalveren.live.livestreaming.audience.view.endpage.CountdownEndPage
import com.dalveren.live.livestreaming.audience.view.endpage.EndPageCallback
import com.dalveren.live.livestreaming.audience.view.endpage.EndPageSource
import com.dalveren.live.livestreaming.audience.view.endpage.LiveSessionOverView
import com.dalveren.live.livestreaming.audience.view.endpage.StaticEndPage
import com.dalveren.live.livestreaming.audience.view.viewpager.SlidePageController
import com.dalveren.live.livestreaming.audience.viewmodel.SessionOverViewModel
import com.dalveren.live.livestreaming.base.streamingmode.StreamingMode
import com.dalveren.live.livestreaming.base.view.BaseRelativeLayout
import com.dalveren.live.livestreaming.common.data.UserInfoEntity
import com.dalveren.live.livestreaming.ktx.DpUtils
import com.dalveren.live.livestreaming.log.LogCategory
import com.dalveren.live.livestreaming.mixtab.MixTabHost
import com.dalveren.live.livestreaming.util.ContextUtils
import com.dalveren.live.livestreaming.util.ImageUrlUtil
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.ScreenUtils
import com.dalveren.live.livestreaming.util.ToastUtils
import com.dalveren.live.livewrapper.abtest.AbTestManager
import com.dalveren.sz.image.ImageLoadCallback
import com.dalveren.sz.image.base.ImageScaleType
import com.dalveren.sz.image.transform.BackgroundTransformation
import com.dalveren.tw.R

/**
 * Added as a lifecycle observer of the end-page owner fragment in showEndPageView, so
 * onFragmentResume runs on that fragment's ON_RESUME.
 */
class LiveSessionOverLayer(context: Context, attrs: AttributeSet?) : BaseRelativeLayout(
    context, attrs, 0
),
    SlidePageController.SlideListener, LifecycleObserver {

    @JvmField var activity: AudienceHost? = null
    @JvmField var endPageStub: ViewStub? = null
    @JvmField var endPage: EndPageSource? = null
    @JvmField var userInfo: UserInfoEntity? = null
    @JvmField var pageId: Long = 0
    @JvmField var endPageView: LiveSessionOverView? = null
    @JvmField var endPageOwner: EndPageCallback? = null
    @JvmField var viewModel: SessionOverViewModel? = null

    /**
     * Seconds left before the skip. bindEndPage sets it from the end-page source and skipRunnable
     * counts it down to -1.
     */
    @JvmField var countdown = 3
    /**
     * Shown as a toast at most once per finish; finishEndPage empties it after showing it.
     */
    @JvmField var toastMessage: String? = ""

    /**
     * Removing every pending callback first means a second bind never runs two countdowns at once.
     * Example with countdownSeconds 5: the text shows 5 at bind, then 4, 3, 2, 1 and 0 on each
     * second, and the tick at about 6 seconds takes countdown to -1 and finishes.
     */
    fun bindEndPage(endPage: EndPageSource?) {
        this.endPage = endPage
        countdownFinished = false
        mainHandler.removeCallbacksAndMessages(null)
        if (endPage is CountdownEndPage) {
            countdown = endPage.countdownSeconds
            showEndPageView()
            oldEndPageLayout?.visibility = View.GONE
        } else if (endPage is ConfigEndPage) {
            val config = endPage.config
            countdown = config.countdownSeconds
            toastMessage = config.toastText
            if (config.showEndPage) {
                showEndPageView()
                oldEndPageLayout?.visibility = View.GONE
            } else {
                oldEndPageLayout?.visibility = View.VISIBLE
            }
        } else if (endPage is StaticEndPage) {
            // StaticEndPage always uses 3 seconds. A null source or any other type keeps whatever
            // countdown value was left from before.
            countdown = 3
            oldEndPageLayout?.visibility = View.VISIBLE
        }

        // A countdown of 1 or less, including 0 or a negative config value, skips the ticking. It
        // shows the end text right away and tries the quick skip after 200 ms.
        if (countdown > 1) {
            mainHandler.postDelayed(skipRunnable, 1000)
            setSkipCountDownText(countdown)
        } else {
            var autoSkipString = ResourceUtils.getString(R.string.live_stream_the_session_end_toast)
            if (isShop) {
                autoSkipString = ResourceUtils.getString(R.string.live_streaming_shop_page_live_end_toast, 1.toString())
            }
            autoSkipText.text = autoSkipString
            endPageView?.setCountDownText(autoSkipString)
            mainHandler.postDelayed(quickSkipRunnable, 200)
        }
    }

    /**
     * A null or empty url leaves the current background unchanged. Otherwise the image is resized
     * to 360x640 dp scaled to the screen, center-cropped, and delivered to imageCallback.
     */
    fun setBackground(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val request = ImageLoaderProvider.getInstance()
                .with(context)
                .load(ImageUrlUtil.buildUrl(url))
            request.resize(
                ScreenUtils.scaleWidth(DpUtils.dpToPx(360f).toInt(), context),
                ScreenUtils.scaleHeight(DpUtils.dpToPx(640f).toInt(), context)
            )
            request.transformation = BackgroundTransformation(
                context.applicationContext
            )
            request.scaleType = ImageScaleType.CENTER_CROP
            request.into(imageCallback)
        }
    }

    @JvmField
    val imageCallback: ImageLoadCallback = object : ImageLoadCallback {
        override fun onLoadFailed(drawable: Drawable?, data: Any?) {
            this@LiveSessionOverLayer.background = getDefaultDrawable()
        }

        override fun onLoadCleared(drawable: Drawable?, data: Any?) {
            this@LiveSessionOverLayer.background = getDefaultDrawable()
        }

        override fun onResourceReady(data: Any?, resource: Any?) {
            this@LiveSessionOverLayer.background = resource as Drawable?
        }

        override fun onLoadStarted(drawable: Drawable?) {
        }
    }

    /**
     * Gate for finishEndPage. The runnables, onDetachedFromWindow and onFragmentResume set it;
     * finishEndPage and bindEndPage clear it.
     */
    @JvmField var countdownFinished = false
    /**
     * Kept true while a finger is down or a slide animation is still running, so finishEndPage
     * waits for the release.
     */
    @JvmField var isTouching = false

    @JvmField var isShop = false
    /**
     * When true, the next ON_RESUME of the owning fragment forces a finish; onFragmentResume then
     * clears it.
     */
    @JvmField var resumePending = false

    @JvmField var slideController: SlidePageController? = null
    @JvmField var defaultDrawable: Drawable? = null

    @JvmField var listener: SessionOverCallback? = null

    /**
     * autoSkipText gets shop or room text. The end-page view checks CountdownEndPage first, so
     * brand-ads text wins over shop text there; other pages get shop text or the generic skip
     * text.
     */
    fun setSkipCountDownText(second: Int) {
        if (isShop) {
            autoSkipText.text = ResourceUtils.getString(R.string.live_streaming_shop_page_live_end_toast, second)
        } else {
            autoSkipText.text = ResourceUtils.getString(
                R.string.live_streaming_streaming_room_auto_slide,
                second
            )
        }
        if (endPageView != null) {
            if (endPage is CountdownEndPage) {
                endPageView!!.setCountDownText(
                    ResourceUtils.getString(R.string.live_streaming_viewer_brand_ads_ending_page, second)
                )
            } else if (isShop) {
                endPageView!!.setCountDownText(
                    ResourceUtils.getString(R.string.live_streaming_shop_page_live_end_toast, second)
                )
            } else {
                endPageView!!.setCountDownText(
                    ResourceUtils.getString(R.string.live_streaming_skip_to_next_toast, second)
                )
            }
        }
    }

    fun setSkipCountDownVisibility(visibility: Int) {
        autoSkipText.visibility = visibility
    }

    fun setActivity(activity: AudienceHost?) {
        this.activity = activity
    }

    fun setUserInfoEntity(userInfo: UserInfoEntity?) {
        this.userInfo = userInfo
    }

    @JvmField var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Decrements first, so the tick that takes countdown from 0 to -1 triggers the end instead of
     * showing "-1".
     */
    @JvmField var skipRunnable: Runnable = object : Runnable {
        override fun run() {
            countdown--
            if (countdown >= 0) {
                setSkipCountDownText(countdown)
                mainHandler.postDelayed(skipRunnable, 1000)
            }
            if (countdown < 0) {
                countdownFinished = true
                // On a CountdownEndPage the countdown only switches the end-page view to its
                // anchor state; the page is never finished from here.
                if (endPage is CountdownEndPage) {
                    if (null != endPageView) {
                        endPageView!!.updateAnchorState(true)
                    }
                    // Cleared again so a later touch release or resume cannot skip away from a
                    // countdown end page.
                    countdownFinished = false
                } else {
                    finishEndPage(pageId)
                }
            }
        }
    }

    @JvmField
    val quickSkipRunnable: Runnable = object : Runnable {
        override fun run() {
            countdownFinished = true
            finishEndPage(pageId)
            // Retry every second while the finish is still pending and the quick skip experiment is on
            if (countdownFinished && AbTestManager.isEnabled("enable_opt_endpage_quick_skip", true)) {
                mainHandler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Both guards must pass. Without a listener the flag is still cleared and the end text still
     * shown, but no navigation happens. The listener must be a FragmentSessionOverCallback, or the
     * casts throw.
     */
    fun finishEndPage(targetPageId: Long) {
        if (isTouching) {
            return
        }

        if (!countdownFinished) {
            return
        }

        if (listener != null) {
            AudienceSessionUtils.notifySessionOver(context, liveContext, true)
            if (isShop) {
                val callback: FragmentSessionOverCallback = listener as FragmentSessionOverCallback
                if (!ContextUtils.isActivityUnavailable(callback.fragment.activity)) {
                    LogCategory.ShopAutoPlayer.log(
                        SessionEndLogMessage(callback, targetPageId)
                    )
                    // Auto-skip is turned off only if the target is still the fragment's current
                    // page, so a late finish for a page already left does not affect the new one.
                    if (targetPageId == callback.fragment.currentPageId) {
                        callback.fragment.setAutoSkipEnabled(false)
                    }
                }
            } else {
                val callback: FragmentSessionOverCallback = listener as FragmentSessionOverCallback
                // With no host, neither slideToNext nor skipToNext runs, but the toast and the
                // reset below still happen.
                callback.fragment.host?.let { host ->
                    LogCategory.ShopAutoPlayer.log(
                        ShopSkipLogMessage(callback, targetPageId)
                    )
                    host.slideToNext(
                        targetPageId, callback.fragment.currentPageId,
                        0, 0, "", "", false
                    )
                    callback.fragment.activityDelegate?.skipToNext()
                }
            }

            // isNullOrEmpty covers both null and "", so the toast is shown once and emptied
            // afterwards.
            if (!toastMessage.isNullOrEmpty()) {
                ToastUtils.show(context, toastMessage)
                toastMessage = ""
            }
        }
        countdownFinished = false

        // Puts the text into its ended state; the shop version is formatted with "0", where
        // bindEndPage's quick path uses "1".
        var autoSkipString = ResourceUtils.getString(R.string.live_stream_the_session_end_toast)
        if (isShop) {
            autoSkipString = ResourceUtils.getString(R.string.live_streaming_shop_page_live_end_toast, 0.toString())
        }
        autoSkipText.text = autoSkipString
        endPageView?.setCountDownText(autoSkipString)
    }

    lateinit var closeIcon: ImageView
    lateinit var autoSkipText: TextView
    @JvmField var closeLayout: FrameLayout? = null
    @JvmField var oldEndPageLayout: RelativeLayout? = null

    /**
     * The layout is inflated straight into this layer. Making the layer focusable and clickable
     * lets it take touches instead of passing them to the views underneath.
     */
    init {

        val view = LayoutInflater.from(context)
            .inflate(R.layout.live_streaming_layout_live_session_over, this, true)

        closeIcon = view.findViewById(R.id.iv_page_close)
        closeLayout = view.findViewById(R.id.close_layout)
        endPageStub = view.findViewById(R.id.session_over_new_view)
        oldEndPageLayout = view.findViewById(R.id.old_session_over_layout)

        PerfMonitor.PerfTracker.register(context, ViewCreatedListener(this, context))

        val textView = view.findViewById<TextView>(R.id.tv_session_over)
        textView.text = ResourceUtils.getString(R.string.live_streaming_viewer_slide_ending_page)
        autoSkipText = view.findViewById(R.id.tv_auto_skip_session)

        isFocusable = true
        isClickable = true
    }

    /**
     * The close button shows only when the host is in portrait and not in full-screen mode. If no
     * host is found it is shown too; if closeLayout is null, nothing happens.
     */
    fun updateCloseButton(context: Context) {
        closeLayout?.let {
            val host = ContextUtils.findAudienceHost(context, liveContext)

            if (host != null) {
                if (!host.isHostLandscape && !host.isInMode(
                        StreamingMode.FULL_SCREEN_MODE
                    )
                ) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            } else {
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A ViewStub can be inflated only once, so the null check keeps later calls reusing the same
     * view. endPageOwner must be an AudienceFragment for the lifecycle cast.
     */
    fun showEndPageView() {
        if (endPageView == null) {
            endPageStub?.inflate()?.let {
                endPageView = it as LiveSessionOverView
            }
        }
        endPageView?.let {
            it.visibility = VISIBLE
            it.bindData(
                userInfo, pageId, endPageOwner, viewModel, endPage,
                object : LiveSessionOverView.Callback {}
            )
            if (endPageOwner != null) {
                val lifecycle = (endPageOwner as AudienceFragment).lifecycle
                // Remove first so the layer is observed only once
                lifecycle?.let {
                    it.removeObserver(this@LiveSessionOverLayer)
                    it.addObserver(this@LiveSessionOverLayer)
                }
            }
        }
    }

    /**
     * Each event still goes on to super; the flags are only a side record. ACTION_DOWN and
     * ACTION_MOVE mark a touch in progress.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when {
            event.action == MotionEvent.ACTION_DOWN -> {
                isTouching = true
            }
            event.action == MotionEvent.ACTION_MOVE -> {
                isTouching = true
            }
            // If the slide animator is running or started, the finish waits. Otherwise the touch
            // is over and any finish held back while touching is tried now.
            event.action == MotionEvent.ACTION_UP -> {
                slideController?.let {
                    it.animator?.let { animator ->
                        if (animator.isRunning || animator.isStarted) {
                            isTouching = true
                        } else {
                            isTouching = false
                            finishEndPage(pageId)
                        }
                    } ?: run {
                        isTouching = false
                        finishEndPage(pageId)
                    }
                } ?: run {
                    isTouching = false
                    finishEndPage(pageId)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * countdownFinished is set so the next finish attempt gets past that guard. Under a
     * MixTabHost, pending callbacks are dropped only when shouldReleaseOnDetach is true, so the
     * countdown can keep going while detached. The end-page observer is removed in both cases.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countdownFinished = true
        when {
            (activity is MixTabHost) -> {
                (activity as MixTabHost).takeIf { it.shouldReleaseOnDetach() }?.let {
                    mainHandler.removeCallbacksAndMessages(null)
                }
                endPageView?.removeObserver()
            }
            else -> {
                mainHandler.removeCallbacksAndMessages(null)
                endPageView?.removeObserver()
            }
        }
    }

    fun setCloseBtnClickListener(listener: OnClickListener?) {
        closeIcon.setOnClickListener(listener)
    }

    /**
     * The drawable is loaded on the first call and cached for later failures and clears.
     */
    private fun getDefaultDrawable(): Drawable? {
        if (defaultDrawable == null) {
            defaultDrawable = ResourceUtils.getDrawable(R.drawable.live_streaming_bg_slide_page_prepare)
        }
        return defaultDrawable
    }

    @OnLifecycleEvent(
        Lifecycle.Event.ON_RESUME
    )
    /**
     * Forces a finish that resumePending asked for. The touch guard in finishEndPage still
     * applies.
     */
    fun onFragmentResume() {
        if (resumePending) {
            resumePending = false
            countdownFinished = true
            finishEndPage(pageId)
        }
    }

    /**
     * Has no members. finishEndPage casts the listener to FragmentSessionOverCallback.
     */
    interface SessionOverCallback
}
