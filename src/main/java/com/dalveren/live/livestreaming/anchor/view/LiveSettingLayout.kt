/*
 * Builds and orders the stack of notice banners on the streamer's preview screen: a frozen-account
 * notice, violation, reminder and warning notices, the preview info banner, a promo label, a
 * smart-SSP task banner and a streaming reminder bar. Each add method creates its view at most
 * once, guarded by a nullable field, and picks an insertion index from whichever neighbouring
 * banners already exist, so the vertical order holds whatever order the calls arrive in. Banners
 * log impressions and clicks with the streaming id read from the PreviewPageCommand stored by
 * setPreviewPageCommand, so that setter should run before the add methods. The SSP banner and the
 * reminder bar share a slot: showing the bar hides the SSP banner, and dismissing or removing the
 * bar shows it again.
 */
package com.dalveren.live.livestreaming.anchor.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.app.ui.chat2.TrackingUtils
import com.dalveren.live.livestreaming.ImageLoaderProvider
import com.dalveren.live.livestreaming.anchor.mergecreation.base.PreviewDialogHelper
import com.dalveren.live.livestreaming.anchor.mergecreation.command.PreviewPageCommand
import com.dalveren.live.livestreaming.anchor.mergecreation.data.BonusFailureHandler
import com.dalveren.live.livestreaming.anchor.mergecreation.data.BonusRequestErrorLog
import com.dalveren.live.livestreaming.anchor.mergecreation.data.BonusSuccessHandler
import com.dalveren.live.livestreaming.anchor.mergecreation.data.LiveAnchorPreviewPageRepository
import com.dalveren.live.livestreaming.anchor.mergecreation.data.qcwarning.QcWarningCallback
import com.dalveren.live.livestreaming.anchor.mergecreation.data.qcwarning.QcWarningEntity
import com.dalveren.live.livestreaming.anchor.mergecreation.data.smartssp.Bonus
import com.dalveren.live.livestreaming.anchor.mergecreation.feature.PreviewPageFeature
import com.dalveren.live.livestreaming.anchor.mergecreation.track.BannerTracker
import com.dalveren.live.livestreaming.anchor.mergecreation.track.PromoLabelClickLog
import com.dalveren.live.livestreaming.anchor.mergecreation.track.PromoLabelImpressionLog
import com.dalveren.live.livestreaming.anchor.mergecreation.track.PromoPopupImpressionLog
import com.dalveren.live.livestreaming.anchor.mergecreation.track.SmartSspBannerClickLog
import com.dalveren.live.livestreaming.anchor.mergecreation.track.SmartSspBannerImpressionLog
import com.dalveren.live.livestreaming.anchor.view.dialog.PromoLabelDialog
import com.dalveren.live.livestreaming.base.view.BaseLinearLayout
import com.dalveren.live.livestreaming.feature.tracking.BubbleTracker
import com.dalveren.live.livestreaming.ktx.DpUtils
import com.dalveren.live.livestreaming.ktx.onClick
import com.dalveren.live.livestreaming.log.LogCategory
import com.dalveren.live.livestreaming.util.ContextUtils
import com.dalveren.live.livestreaming.util.GlobalStreamingConfig
import com.dalveren.live.livestreaming.util.ImageUrlUtil
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.shopee.AccountTypeUtils
import com.dalveren.live.livewrapper.abtest.AbTestManager
import com.dalveren.live.livewrapper.modules.ActivityNavigator
import com.dalveren.sdk.modules.ui.navigator.NavigationPath
import com.dalveren.tw.R

/**
 * Vertical container whose children are banner views added on demand; the init block at the end
 * sets the orientation and the transparent spacing drawn between them.
 */
class LiveSettingLayout(context: Context, attrs: AttributeSet?) : BaseLinearLayout(context, attrs, 0) {
    /**
     * Each banner field stays null until its add method first runs; once set, later calls to that
     * method never create or insert a second view.
     */
    private var frozenUserBanner: BannerItemView? = null
    private var warningBanner: BannerItemView? = null
    private var reminderBanner: BannerItemView? = null
    private var violationBanner: BannerItemView? = null
    private var previewPageBanner: PreviewPageBanner? = null
    private var promoLabelBanner: BannerItemView? = null
    private var sspBanner: BannerItemView? = null
    private var inFoodScenePhase2 = false
    private var reminderBar: ReminderBannerView? = null
    private var previewPageCommand: PreviewPageCommand? = null
    /**
     * Latest entity passed to addReminderBanner or addWarningBanner; both banners' click handlers
     * read it at tap time, so whichever of those methods ran last decides the dialog content for
     * both.
     */
    private var qcWarning: QcWarningEntity? = null
    /**
     * Built with this layout and handed to every QC warning dialog opened from the reminder or
     * warning banner.
     */
    private val callback: QcWarningCallback = LiveSettingPresenter(this, context)

    /**
     * Yields an empty string both when the preview banner has not been added yet and when it has
     * no description.
     */
    fun getInfoDescription(): String {
        val desc = previewPageBanner?.description
        return desc ?: ""
    }

    /**
     * Same fallback as getInfoDescription: empty when there is no banner or no title.
     */
    fun getInfoTitle(): String {
        val desc = previewPageBanner?.title
        return desc ?: ""
    }

    /**
     * Does nothing until addPreviewPageBanner has created the banner; the value is not kept for a
     * banner created later.
     */
    fun setPreviewInfo(previewInfo: String?) {
        previewPageBanner?.setPreviewInfo(previewInfo)
    }

    fun setInFoodScenePhase2(inFoodScenePhase2: Boolean) {
        this.inFoodScenePhase2 = inFoodScenePhase2
    }

    /**
     * The command is read each time a banner is built or tapped, so a later call changes tracking
     * ids and bonus requests for existing banners, except the preview banner, which received its
     * own copy at creation.
     */
    fun setPreviewPageCommand(previewPageCommand: PreviewPageCommand?) {
        this.previewPageCommand = previewPageCommand
    }

    /**
     * Adds the smart-SSP task banner once; later calls return at once, so the Bonus captured here
     * stays the one used by the click handler even if a newer Bonus arrives.
     */
    fun addSmartSspBanner(bonusInfo: Bonus?) {
        if (sspBanner == null) {
            val streamingContext = ContextUtils.getStreamingContext(context)
            // Requires the command to be null or a PreviewPageFeature; a null command, or a null
            // Bonus on the next lines, falls back to 0 in the tracking payload.
            val streamingId = (previewPageCommand as PreviewPageFeature?)?.streamingId ?: 0L
            val itemId = bonusInfo?.itemId ?: 0L
            val shopId = bonusInfo?.shopId ?: 0L
            LogCategory.MergeCreationTrack.log(SmartSspBannerImpressionLog(streamingId))
            // Impression is sent only on first creation, wrapped as a one-element viewed_objects
            // array, unlike the click event below, which sends a bare object.
            BubbleTracker.track(
                context, streamingContext,
                "impression",
                "streamer_streaming_preview", "",
                "streamer_task_banner",
                TrackingUtils.wrap(
                    "viewed_objects",
                    JsonArray().apply {
                        add(
                            JsonObject().apply {
                                addProperty(
                                    "ctx_streaming_id",
                                    GlobalStreamingConfig.getStreamingId(context, streamingContext)
                                )
                                addProperty("ctx_streaming_id", streamingId)
                                addProperty("streamer_id", AccountTypeUtils.getStreamerId())
                                addProperty("itemid", itemId)
                                addProperty("shopid", shopId)
                                addProperty("account_type", AccountTypeUtils.getAccountType())
                                addProperty("task_type", "smart_tool_task")
                            }
                        )
                    }
                )
            )
            // Mode 2 is the style used only by this banner; the promo label uses 1 and the notice
            // banners 0.
            sspBanner = BannerItemView(context).apply {
                setMode(2)
                val backgroundKey = "smart_ssp_banner_background"
                // Looks up the background URL in the shared AbTestManager string cache, locking on
                // the class so concurrent callers do not both run the remote config lookup.
                val backgroundUrl = synchronized(AbTestManager::class.java) {
                    var cached = AbTestManager.stringConfigs[backgroundKey]
                    // On a cache miss the value is read from the config module; a missing module,
                    // a null value or any thrown error leaves it empty.
                    if (cached == null) {
                        var config = ""
                        try {
                            val ccmsModule = ActivityNavigator.getCcmsModule()
                            if (ccmsModule != null) {
                                val value = ccmsModule.getString(
                                    "szlive_feature_toggle_config",
                                    backgroundKey,
                                    ""
                                )
                                if (value != null) {
                                    config = value
                                }
                            }
                        } catch (e: Throwable) {
                            // a failed lookup keeps the empty config
                        }
                        // The empty result is cached as well, so a failed or absent config is not
                        // retried on later banners; it stays empty until the cache entry changes.
                        AbTestManager.stringConfigs[backgroundKey] = config
                        cached = config
                    }
                    cached
                }
                val defaultDrawable = ResourceUtils.drawable(R.drawable.live_streaming_bg_ssp_banner)
                // A blank URL, including one made only of spaces, skips the network load and uses
                // the bundled drawable directly.
                if (backgroundUrl.isBlank()) {
                    background = defaultDrawable
                } else {
                    // The bundled drawable is both the placeholder during loading and the fallback
                    // handed to BannerBackgroundTarget.
                    ImageLoaderProvider.getImageLoader().with(context)
                        .load(ImageUrlUtil.toImageUrl(backgroundUrl)).also {
                            it.placeholder(defaultDrawable)
                        }
                        .into(
                            BannerBackgroundTarget(
                                this,
                                defaultDrawable
                            )
                        )
                }
                setText(ResourceUtils.string(R.string.live_streaming_ssp_smart_banner_title))
                // Each tap recomputes the streaming id from the current command rather than
                // reusing the ids captured at impression time.
                onClick {
                    val clickStreamingContext = ContextUtils.getStreamingContext(context)
                    val clickStreamingId = (previewPageCommand as PreviewPageFeature?)?.streamingId ?: 0L
                    val clickItemId = bonusInfo?.itemId ?: 0L
                    val clickShopId = bonusInfo?.shopId ?: 0L
                    LogCategory.MergeCreationTrack.log(SmartSspBannerClickLog(clickStreamingId))
                    BubbleTracker.track(
                        context, clickStreamingContext,
                        "click",
                        "streamer_streaming_preview", "",
                        "streamer_task_banner",
                        JsonObject().apply {
                            addProperty(
                                "ctx_streaming_id",
                                GlobalStreamingConfig.getStreamingId(context, clickStreamingContext)
                            )
                            addProperty("ctx_streaming_id", clickStreamingId)
                            addProperty("streamer_id", AccountTypeUtils.getStreamerId())
                            addProperty("itemid", clickItemId)
                            addProperty("shopid", clickShopId)
                            addProperty("account_type", AccountTypeUtils.getAccountType())
                            addProperty("task_type", "smart_tool_task")
                        }
                    )
                    // With no command set, a tap only sends the click events and requests nothing.
                    previewPageCommand?.let { command ->
                        val feature = command as PreviewPageFeature
                        val dataManager = feature.dataManager
                        val requestStreamingId: Long = feature.streamingId
                        // only one bonus request at a time
                        if (!dataManager.isLoading) {
                            // The isLoading flag on the data manager is the only guard against
                            // duplicate taps; while it is true further taps are ignored.
                            try {
                                // Set before the call so a tap arriving during the request sees
                                // it; resetting it after completion is left to the handlers passed
                                // in.
                                dataManager.isLoading = true
                                (dataManager.getRepository() as LiveAnchorPreviewPageRepository)
                                    .requestBonus(
                                        requestStreamingId,
                                        BonusSuccessHandler(dataManager),
                                        BonusFailureHandler(dataManager)
                                    )
                            } catch (e: Throwable) {
                                // An exception from the request is logged and the loading flag is
                                // cleared; the click handler never rethrows.
                                dataManager.isLoading = false
                                // After a thrown error the flag is already false again, so the
                                // next tap can retry.
                                LogCategory.AnchorView.log(BonusRequestErrorLog(e))
                            }
                        }
                    }
                }
            }
            // If the reminder bar was created first and is visible, the new SSP banner starts
            // hidden; it reappears when the bar is dismissed or removed.
            reminderBar?.let {
                if (it.visibility == View.VISIBLE) {
                    LogCategory.StreamerReminder.log { "hideSSPBanner" }
                    setSSPBannerVisibility(false)
                }
            }
            // Width -1 is MATCH_PARENT; the height is 40dp converted to pixels.
            val sspLayoutParams = ViewGroup.LayoutParams(-1, DpUtils.dpToPx(40F).toInt())
            // Placed right after the promo label, else right after the preview banner, else at the
            // end; for example with preview banner at index 1 and no promo label, it lands at
            // index 2.
            promoLabelBanner?.let {
                addView(sspBanner, indexOfChild(it) + 1, sspLayoutParams)
            } ?: previewPageBanner?.let {
                addView(sspBanner, indexOfChild(it) + 1, sspLayoutParams)
            } ?: kotlin.run { addView(sspBanner, sspLayoutParams) }
        }
    }

    /**
     * Adds the 76dp preview info banner once, placed directly before the promo label or, failing
     * that, before the SSP banner, so it sits above both.
     */
    fun addPreviewPageBanner() {
        if (previewPageBanner == null) {
            previewPageBanner = PreviewPageBanner(context, null, 0)
            // Receives the command current at creation; setPreviewPageCommand calls after this do
            // not reach it.
            previewPageBanner?.setPreviewPageCommand(previewPageCommand)
            val height = DpUtils.dpToPx(76F).toInt()
            val infoLp = ViewGroup.LayoutParams(-1, height)
            // Using the neighbour's own index inserts before it, pushing the promo label one
            // position down.
            promoLabelBanner?.let {
                addView(previewPageBanner, indexOfChild(it), infoLp)
            } ?: sspBanner?.let {
                addView(previewPageBanner, indexOfChild(it), infoLp)
            } ?: kotlin.run {
                addView(previewPageBanner, infoLp)
            }
        }
    }

    /**
     * Adds the 22dp promo label once; the title is applied only on creation, so later calls with
     * another title change nothing.
     */
    fun addPromoLabelBanner(title: String) {
        if (promoLabelBanner == null) {
            val streamingContext = ContextUtils.getStreamingContext(context)
            val streamingId = (previewPageCommand as PreviewPageFeature?)?.streamingId ?: 0L
            LogCategory.MergeCreationTrack.log(PromoLabelImpressionLog(streamingId))
            // Impression carries only the streaming id, without streamer or item fields.
            BubbleTracker.track(
                context, streamingContext,
                "impression",
                "streamer_streaming_preview", "",
                "promo_label",
                TrackingUtils.wrap(
                    "viewed_objects",
                    JsonArray().apply {
                        add(
                            JsonObject().apply {
                                addProperty(
                                    "ctx_streaming_id",
                                    GlobalStreamingConfig.getStreamingId(context, streamingContext)
                                )
                                addProperty("ctx_streaming_id", streamingId)
                            }
                        )
                    }
                )
            )
            // Text background and end arrow mark this as a tappable entry that opens the label
            // picker dialog.
            promoLabelBanner = BannerItemView(context).apply {
                setTextBackground(ResourceUtils.color(R.color.black_26))
                setMode(1)
                setEndIcon(R.drawable.live_streaming_ic_right_arrow_enter)
                setText(ResourceUtils.string(R.string.live_streaming_host_new_preview_highlight_title))
                setPromoLabelName(title)
                // The whole handler is skipped when the context does not resolve to a
                // FragmentActivity, since the dialog needs its fragment manager.
                onClick {
                    (ContextUtils.getActivity(context) as? FragmentActivity)?.let { activity ->
                        val fragmentManager = activity.supportFragmentManager
                        val clickStreamingContext = ContextUtils.getStreamingContext(context)
                        val clickStreamingId =
                            (previewPageCommand as PreviewPageFeature?)?.streamingId ?: 0L
                        LogCategory.MergeCreationTrack.log(PromoLabelClickLog(clickStreamingId))
                        BubbleTracker.track(
                            context, clickStreamingContext,
                            "click",
                            "streamer_streaming_preview", "",
                            "promo_label",
                            JsonObject().apply {
                                addProperty(
                                    "ctx_streaming_id",
                                    GlobalStreamingConfig.getStreamingId(context, clickStreamingContext)
                                )
                                addProperty("ctx_streaming_id", clickStreamingId)
                            }
                        )
                        // The pop-up impression is logged before the dialog is shown, right after
                        // the label click event.
                        val popupStreamingContext = ContextUtils.getStreamingContext(context)
                        val popupStreamingId =
                            (previewPageCommand as PreviewPageFeature?)?.streamingId ?: 0L
                        LogCategory.MergeCreationTrack.log(PromoPopupImpressionLog(popupStreamingId))
                        BubbleTracker.track(
                            context, popupStreamingContext,
                            "impression",
                            "streamer_streaming_preview", "",
                            "promo_pop_up",
                            TrackingUtils.wrap(
                                "viewed_objects",
                                JsonArray().apply {
                                    add(
                                        JsonObject().apply {
                                            addProperty(
                                                "ctx_streaming_id",
                                                GlobalStreamingConfig.getStreamingId(
                                                    context,
                                                    popupStreamingContext
                                                )
                                            )
                                            addProperty("ctx_streaming_id", popupStreamingId)
                                        }
                                    )
                                }
                            )
                        )
                        // Null when no command is set; then the dialog is shown without subtitles
                        // copied in and without a command.
                        val subtitles = previewPageCommand?.let { command ->
                            val feature = command as PreviewPageFeature
                            // mark the currently selected subtitle as checked
                            try {
                                // Before opening the dialog, each subtitle's checked flag is set
                                // so only entries whose text matches the selected one are checked.
                                val selected = feature.selectedSubtitle
                                val allSubtitles = feature.subtitles
                                if (selected != null && allSubtitles != null) {
                                    val selectedText = selected.subtitle
                                    for (entity in allSubtitles) {
                                        if (entity != null) {
                                            // TextUtils.equals treats two nulls as equal, so with
                                            // a null selected text every entry whose subtitle is
                                            // also null becomes checked.
                                            entity.isChecked =
                                                TextUtils.equals(entity.subtitle, selectedText)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                // A failure while marking is only logged; the list is still
                                // returned, possibly with some flags not updated.
                                LogCategory.AnchorView.log { e.toString() }
                            }
                            // The returned list is the feature's own list, so the checked flags
                            // set above travel with the same entity objects into the dialog.
                            feature.subtitles
                        }
                        val promoLabelDialog = PromoLabelDialog()
                        // The dialog's list is cleared and refilled with the current entities, so
                        // each tap starts from the latest subtitles.
                        subtitles?.let {
                            promoLabelDialog.subtitles.clear()
                            promoLabelDialog.subtitles.addAll(it)
                            promoLabelDialog.previewPageCommand = previewPageCommand
                        }
                        promoLabelDialog.show(fragmentManager, "PromoLabelDialog")
                    }
                }
            }
            val liveParams = ViewGroup.LayoutParams(-1, DpUtils.dpToPx(22F).toInt())
            // Placed after the preview banner, else before the SSP banner, else at the end, so it
            // stays between those two.
            previewPageBanner?.let {
                addView(promoLabelBanner, indexOfChild(it) + 1, liveParams)
            } ?: sspBanner?.let {
                addView(promoLabelBanner, indexOfChild(it), liveParams)
            } ?: kotlin.run {
                addView(promoLabelBanner, liveParams)
            }
        }
    }

    /**
     * Impression is tracked on every call, even when the banner already exists and nothing else
     * happens.
     */
    fun addViolationBanner(content: String, redirectUrl: String) {
        BannerTracker.trackImpression(
            (previewPageCommand as PreviewPageFeature?)?.streamingId ?: 0L,
            context,
            ContextUtils.getStreamingContext(context),
            "violation"
        )
        // Content and redirect URL are captured only here; later calls with new values do not
        // update the banner or its link.
        if (violationBanner == null) {
            violationBanner = BannerItemView(context).apply {
                setTextBackground(ResourceUtils.color(R.color.black_26))
                setMode(0)
                setImageRes(R.drawable.live_streaming_ic_qc_red_alert)
                setEndIcon(R.drawable.live_streaming_ic_right_arrow_enter)
                setText(content)
                onClick {
                    BannerTracker.trackClick(
                        (previewPageCommand as PreviewPageFeature?)?.streamingId ?: 0L,
                        context,
                        ContextUtils.getStreamingContext(context),
                        "violation"
                    )
                    // Opens the path built from the redirect URL passed on the first call.
                    ActivityNavigator.navigate(
                        ContextUtils.getActivity(context),
                        NavigationPath.fromUrl(redirectUrl),
                        null
                    )
                }
            }
            // Goes just below the frozen-user banner, or at the top when there is none; reminder
            // and warning banners use the same slot, so the most recently created of the three
            // sits highest.
            val id = frozenUserBanner?.let {
                indexOfChild(it) + 1
            } ?: 0
            val cUI = DpUtils.dpToPx(26F).toInt()
            addView(violationBanner, id, ViewGroup.LayoutParams(-1, cUI))
        }
    }

    /**
     * A null entity returns before any tracking; otherwise the impression is logged and the stored
     * entity replaced on every call.
     */
    fun addReminderBanner(qcWarning: QcWarningEntity?) {
        if (qcWarning == null) {
            return
        }
        BannerTracker.trackImpression(
            (previewPageCommand as PreviewPageFeature?)?.streamingId ?: 0L,
            context,
            ContextUtils.getStreamingContext(context),
            "reminder"
        )
        this.qcWarning = qcWarning
        if (reminderBanner == null) {
            reminderBanner = BannerItemView(context).apply {
                setTextBackground(ResourceUtils.color(R.color.black_26))
                setMode(0)
                setImageRes(R.drawable.live_streaming_ic_qc_yellow_alert)
                setEndIcon(R.drawable.live_streaming_ic_qc_close)
                // The close icon uses a dedicated listener bound to this layout instead of opening
                // the dialog.
                setOnEndClickListener(ReminderCloseListener(this@LiveSettingLayout))
                // Text is taken from the entity current at creation and is not refreshed when
                // later calls replace qcWarning.
                setText(this@LiveSettingLayout.qcWarning?.bannerContent)
                onClick {
                    BannerTracker.trackClick(
                        (previewPageCommand as PreviewPageFeature?)?.streamingId ?: 0L,
                        context,
                        ContextUtils.getStreamingContext(context),
                        "reminder"
                    )
                    (ContextUtils.getActivity(context) as? FragmentActivity)?.let {
                        // The dialog gets the current banner content, whether a redirect URL
                        // exists, and the shared callback.
                        PreviewDialogHelper.showQcWarningDialog(
                            it.supportFragmentManager,
                            this@LiveSettingLayout.qcWarning?.bannerContent ?: "",
                            !TextUtils.isEmpty(this@LiveSettingLayout.qcWarning?.bannerRedirectUrl),
                            callback
                        )
                    }
                }
            }
            val id = frozenUserBanner?.let {
                indexOfChild(it) + 1
            } ?: 0
            val cUI = DpUtils.dpToPx(26F).toInt()
            addView(reminderBanner, id, ViewGroup.LayoutParams(-1, cUI))
        }
    }

    /**
     * Same flow as addReminderBanner, with the red alert icon and no end icon, so tapping anywhere
     * opens the QC dialog.
     */
    fun addWarningBanner(qcWarning: QcWarningEntity?) {
        if (qcWarning == null) {
            return
        }
        BannerTracker.trackImpression(
            (previewPageCommand as PreviewPageFeature?)?.streamingId ?: 0L,
            context,
            ContextUtils.getStreamingContext(context),
            "warning"
        )
        this.qcWarning = qcWarning
        if (warningBanner == null) {
            warningBanner = BannerItemView(context).apply {
                setTextBackground(ResourceUtils.color(R.color.black_26))
                setMode(0)
                setImageRes(R.drawable.live_streaming_ic_qc_red_alert)
                // With no end icon, there is no separate close action on this banner.
                setEndIconVisible(false)
                setText(this@LiveSettingLayout.qcWarning?.bannerContent)
                onClick {
                    BannerTracker.trackClick(
                        (previewPageCommand as PreviewPageFeature?)?.streamingId ?: 0L,
                        context,
                        ContextUtils.getStreamingContext(context),
                        "warning"
                    )
                    (ContextUtils.getActivity(context) as? FragmentActivity)?.let {
                        PreviewDialogHelper.showQcWarningDialog(
                            it.supportFragmentManager,
                            this@LiveSettingLayout.qcWarning?.bannerContent ?: "",
                            !TextUtils.isEmpty(this@LiveSettingLayout.qcWarning?.bannerRedirectUrl),
                            callback
                        )
                    }
                }
            }
            val id = frozenUserBanner?.let {
                indexOfChild(it) + 1
            } ?: 0
            val cUI = DpUtils.dpToPx(26F).toInt()
            addView(warningBanner, id, ViewGroup.LayoutParams(-1, cUI))
        }

    }

    /**
     * Creates the reminder bar on first call; every call then hides the SSP banner and rebinds the
     * bar to the given ids.
     */
    fun showStreamingReminder(
        shopId: Long,
        sessionId: Long,
        streamingId: Long
    ) {
        if (reminderBar == null) {
            // initView runs before the dismissed callback is set, and the callback brings the SSP
            // banner back when the user closes the bar.
            reminderBar = ReminderBannerView(context, null, 0).apply {
                initView()
                setDismissedCallback { setSSPBannerVisibility(true) }
            }
            val layoutParams = ViewGroup.LayoutParams(-1, DpUtils.dpToPx(40F).toInt())
            // Same placement rule as the SSP banner, so whichever of the two is added later sits
            // directly after the promo label or preview banner.
            promoLabelBanner?.let {
                addView(reminderBar, indexOfChild(it) + 1, layoutParams)
            } ?: previewPageBanner?.let {
                addView(reminderBar, indexOfChild(it) + 1, layoutParams)
            } ?: kotlin.run {
                addView(reminderBar, layoutParams)
            }
            // Impression is sent once, when the bar is created, not on each rebinding.
            BubbleTracker.track(
                context, liveContext,
                "impression",
                "streamer_streaming_preview", "",
                "reminder",
                TrackingUtils.wrap(
                    "viewed_objects",
                    JsonArray().apply {
                        add(
                            JsonObject().apply {
                                addProperty(
                                    "ctx_streaming_id",
                                    GlobalStreamingConfig.getStreamingId(context, liveContext)
                                )
                                // The streamingId argument is reported as the plan id, not as the
                                // context streaming id above.
                                addProperty("streaming_planid", streamingId)
                            }
                        )
                    }
                )
            )
        }
        // Runs on every call, also when the bar already existed, so repeat calls re-hide an SSP
        // banner made visible in between.
        setSSPBannerVisibility(false)
        reminderBar?.let {
            it.setBanner(shopId, sessionId)
            // The click listener is replaced each time, so the latest streamingId is the one used
            // on tap.
            it.setOnClickListener(StreamingReminderClickListener(this, streamingId))
        }
    }

    /**
     * Detaches the bar, shows the SSP banner again and clears the field so the next
     * showStreamingReminder builds a fresh bar; errors are swallowed by runCatching.
     */
    fun removeStreamingReminder() {
        runCatching {
            reminderBar?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                setSSPBannerVisibility(true)
                LogCategory.StreamerReminder.log { "showStreamingBanner" }
            }
            // Cleared even when there was no bar, leaving the layout ready for a new one.
            reminderBar = null
        }
    }

    /**
     * No-op while the SSP banner does not exist; showing it also resets its title text.
     */
    private fun setSSPBannerVisibility(visible: Boolean) {
        sspBanner?.apply {
            visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                setText(ResourceUtils.string(R.string.live_streaming_ssp_smart_banner_title))
            }
            LogCategory.StreamerReminder.log { visible.toString() }
        }
    }

    /**
     * Adds the frozen-account notice once, always at index 0, so it stays first and the QC banners
     * are inserted below it.
     */
    fun addFrozenUserBanner() {
        if (frozenUserBanner == null) {
            frozenUserBanner = BannerItemView(context).apply {
                setTextBackground(ResourceUtils.color(R.color.color_ee2c4a_54))
                setMode(0)
                setImageRes(R.drawable.live_streaming_ic_forbidden_user_pink_alert)
                setEndIcon(R.drawable.live_streaming_ic_right_arrow_enter)
                setText(
                    ResourceUtils.string(R.string.live_streaming_host_new_preview_frozen_user_tips)
                )
                onClick {
                    (ContextUtils.getActivity(context) as? FragmentActivity)?.let {
                        // The tips dialog is given the description text and null for its last
                        // argument.
                        PreviewDialogHelper.showTipsDialog(
                            it.supportFragmentManager,
                            ResourceUtils.string(R.string.live_streaming_host_new_preview_frozen_user_tips_desc),
                            null
                        )
                    }
                }
            }
            addView(
                frozenUserBanner,
                0,
                ViewGroup.LayoutParams(-1, DpUtils.dpToPx(26F).toInt())
            )
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Vertical, centered layout with a transparent 8dp-high divider drawn only between children,
     * which yields an 8dp gap between consecutive banners.
     */
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val drawable = GradientDrawable()
        drawable.setColor(ResourceUtils.color(R.color.live_transparent))
        // For a vertical LinearLayout the divider's height sets the gap, so only the 8dp matters;
        // the width of 1 is not used.
        drawable.setSize(1, DpUtils.dpToPx(8F).toInt())
        dividerDrawable = drawable
        showDividers = SHOW_DIVIDER_MIDDLE
    }
}
