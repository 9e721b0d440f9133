/*
 * Runs a media-picking album screen: it builds the top bar, one of three bottom bars and a single
 * MediaAlbumFragment child, keeps the list of picked media, and sends the pick on to editing,
 * preview, trimming, cropping, face detection, one-clip template generation or a trimmer result.
 * The selectedMedia list holds the picks; refreshAlbumView and bottomBar.updateSelectedMedia copy
 * it into the gallery, the album child and the bottom bar after every change. albumMode is read
 * from the arguments in onCreate and chooses the bottom bar, the count limits, the page name and
 * where a finished pick goes. selectedMedia and albumFragment are first set in createFragments,
 * and most later methods dereference them with !!, so loader and click callbacks must arrive after
 * it. The fragment registers with EventBus when it is constructed and unregisters at most once, in
 * onDestroyView or before a multi-photo re-edit.
 */
package com.dalveren.sz.mediasdk.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ixtefen.android.appkit.thread.ThreadManager
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.ui.navigator.NavigationPath
import com.dalveren.sz.mediasdk.SSZMediaManager as MediaJobManager
import com.dalveren.sz.mediasdk.MediaSdkEnv
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.ailook.AiLookHelper
import com.dalveren.sz.mediasdk.album.preview.PreviewEditStore
import com.dalveren.sz.mediasdk.album.preview.repo.PreviewRepo
import com.dalveren.sz.mediasdk.badge.LibraryPageCardCallback
import com.dalveren.sz.mediasdk.badge.SSZGuideRequestHelper
import com.dalveren.sz.mediasdk.badge.SSZMediaTemplateCardModel
import com.dalveren.sz.mediasdk.beauty.TrackParamsBuilder
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.data.AdaptRegion
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.data.SSZTrimEntranceBean
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity
import com.dalveren.sz.mediasdk.editor.CustomEventDispatcher
import com.dalveren.sz.mediasdk.editpage.SSZMultipleEditActivity
import com.dalveren.sz.mediasdk.editpage.compress.CompressFailInfo
import com.dalveren.sz.mediasdk.editpage.compress.CompressListener
import com.dalveren.sz.mediasdk.editpage.compress.CompressResult
import com.dalveren.sz.mediasdk.editpage.compress.CompressTask
import com.dalveren.sz.mediasdk.endpoint.MediaEndpointConfig
import com.dalveren.sz.mediasdk.event.MusicResultEvent
import com.dalveren.sz.mediasdk.event.TrimmerMediaSelectedEvent
import com.dalveren.sz.mediasdk.export.ExportEngine
import com.dalveren.sz.mediasdk.external.ExternalTracker as ExternalMediaTracker
import com.dalveren.sz.mediasdk.fittingroom.bean.SSZMediaFittingRoomCropData
import com.dalveren.sz.mediasdk.fittingroom.crop.SSZMediaFittingRoomCropActivity
import com.dalveren.sz.mediasdk.keyevent.SSZKeyEventReporter as KeyEventReporter
import com.dalveren.sz.mediasdk.keyevent.KeyEventTime
import com.dalveren.sz.mediasdk.kv.MediaKvStore
import com.dalveren.sz.mediasdk.util.MediaFileUtils
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder
import com.dalveren.sz.mediasdk.media.loader.FolderCursorLoader
import com.dalveren.sz.mediasdk.media.loader.MediaCursorLoader
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnable
import com.dalveren.sz.mediasdk.mediautils.dynamictranslation.DynamicTranslation
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.MediaFeatureToggle
import com.dalveren.sz.mediasdk.mediautils.utils.MediaScaleUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.album.AlbumHostCallback
import com.dalveren.sz.mediasdk.mediautils.utils.album.LowResolutionChecker
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger as MediaSdkLogger
import com.dalveren.sz.mediasdk.mediautils.utils.view.TextViewUtils
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewUtils
import com.dalveren.sz.mediasdk.photo.PhotoConfigStore
import com.dalveren.sz.mediasdk.preview.PreviewLauncher
import com.dalveren.sz.mediasdk.preview.SSZPreviewFlowHelper
import com.dalveren.sz.mediasdk.preview.bean.PreviewBean
import com.dalveren.sz.mediasdk.reviewtemplate.helper.ReviewTemplateHelper
import com.dalveren.sz.mediasdk.template.TemplateGuideStore
import com.dalveren.sz.mediasdk.template.oneclip.OneClipButtonGuideHelper
import com.dalveren.sz.mediasdk.template.oneclip.OneClipProcessor
import com.dalveren.sz.mediasdk.template.oneclip.OneClipTask
import com.dalveren.sz.mediasdk.template.oneclip.interceptors.OneClipInterceptor
import com.dalveren.sz.mediasdk.track.trackv3.TrackV3
import com.dalveren.sz.mediasdk.track.trackv3.TrackV3MediaHelper
import com.dalveren.sz.mediasdk.track.trackv3.business.PhotoTrackState
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplateOneClipAlbumActivity
import com.dalveren.sz.mediasdk.ui.activity.album.SSZMediaAlbumAddClipActivity
import com.dalveren.sz.mediasdk.ui.inter.MediaPreviewSelectCallback
import com.dalveren.sz.mediasdk.ui.uti.CompressTargetInfo
import com.dalveren.sz.mediasdk.ui.uti.MediaConvertHelper
import com.dalveren.sz.mediasdk.ui.uti.MediaProcessHelper
import com.dalveren.sz.mediasdk.ui.uti.MultiVideoCheckHelper
import com.dalveren.sz.mediasdk.ui.uti.ProcessReleaseRunnable
import com.dalveren.sz.mediasdk.ui.uti.TrimmerPageRouter
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaBottomBar
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickBottomBarView
import com.dalveren.sz.mediasdk.ui.view.bottombar.OnBottomEventCallBack
import com.dalveren.sz.mediasdk.ui.view.bottombar.OneClipBottomBarView
import com.dalveren.sz.mediasdk.ui.view.bottombar.PreviewModeBottomBarView
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderPopupWindow
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryMediaCache
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGallery
import com.dalveren.sz.mediasdk.ui.view.topbar.MediaPickTopBarCallback
import com.dalveren.sz.mediasdk.ui.view.topbar.MediaPickTopBarView
import com.dalveren.sz.mediasdk.ui.view.topbar.MediaTopBar
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerCallbackManager
import com.dalveren.sz.mediasdk.util.MediaFeatureUtils
import com.dalveren.sz.mediasdk.util.MediaJobConfigUtils
import com.dalveren.sz.mediasdk.util.MediaTypeUtils
import com.dalveren.sz.mediasdk.util.PermissionTrackHelper
import com.dalveren.sz.mediasdk.util.track.BackClickEvent
import com.dalveren.sz.mediasdk.util.track.CommonTrackEvent
import com.dalveren.sz.mediasdk.util.track.DraftBoxClickEvent
import com.dalveren.sz.mediasdk.util.track.DraftBoxImpressionEvent
import com.dalveren.sz.mediasdk.util.track.InfoClickEvent
import com.dalveren.sz.mediasdk.util.track.OneClipClickEvent
import com.dalveren.sz.mediasdk.util.track.OneClipImpressionEvent
import com.dalveren.sz.mediasdk.util.track.OneClipTrackReporter
import com.dalveren.sz.mediasdk.util.track.PageImpressionEvent
import com.dalveren.sz.mediasdk.util.track.PreviewBackClickEvent
import com.dalveren.sz.mediasdk.util.track.PreviewClickEvent
import com.dalveren.sz.mediasdk.util.track.PreviewPageImpressionEvent
import com.dalveren.sz.mediasdk.util.track.TemplateCardClickEvent
import com.dalveren.sz.mediasdk.util.track.TemplateCardImpressionEvent
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter as TrackReporter
import com.dalveren.sz.mediasdk.util.track.TrackerProvider
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackV2EventFactory
import com.dalveren.sz.mediauicomponent.dialog.BaseLoadingDialog
import com.dalveren.sz.mediauicomponent.dialog.CompressDialog
import com.dalveren.sz.mediauicomponent.dialog.LoadingDialog
import com.dalveren.sz.mediauicomponent.dialog.ProgressDialog
import com.dalveren.tw.R
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.Queue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SSZNewMediaFragment : BaseMediaFragment(), MediaPreviewSelectCallback {

    /**
     * Assigned in createBottomBarView to one of three implementations: the preview-flow bar, the
     * one-clip bar for albumMode 2, or the pick bar. Selection changes are pushed into it through
     * updateSelectedMedia, clearSelected and reset.
     */
    var bottomBar: MediaBottomBar? = null
    /**
     * Read only in the runnable posted from createTopBarView, where its marginTop becomes the top
     * bar's top margin; while it is null the margin is left as laid out.
     */
    var adaptRegion: AdaptRegion? = null
    /**
     * Set in createTopBarView. Its titleTv shows the current folder name cut to titleMaxLength,
     * and getCurrentFolderName reads that cut text back, which is why titleMap exists.
     */
    var topBar: MediaTopBar? = null
    /**
     * The only child fragment, created in createFragments. The loader callbacks (albumHasLoad,
     * onLoadCallBack, onLoadPartCallBack, albumFragmentHasLoadFinish) forward to it with !!, so
     * they assume it already exists.
     */
    var albumFragment: MediaAlbumFragment? = null
    /**
     * Created lazily by the first library-title click after loading has finished. Until then
     * albumHasLoad and onLoadFolderCallBack skip binding it, and findFolder returns null.
     */
    var folderWindow: FolderPopupWindow? = null
    /**
     * Loading dialog for one-clip processing when the new loading dialog is turned off.
     * clearSelectedMediaDialogs and updateLoadingProgress try this dialog first and try
     * loadingDialog only when this one is not showing.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Receives close requests and the library cover media. When it is null, closeAlbumPage in the
     * host-owned branch only tracks and the cover updates are dropped.
     */
    var storyCallback: StoryPickCallback? = null
    /**
     * Used for one-clip loading instead of progressDialog when
     * MediaEndpointConfig.useNewLoadingDialog() is true; it is created once and reused on later
     * clicks.
     */
    var loadingDialog: LoadingDialog? = null
    /**
     * Built in onCreate before super.onCreate. Its mode is passed to
     * MediaAlbumFragment.newInstance, and its limitCallback reports the count, type, duration and
     * size rejections from checkMediaSelectable.
     */
    var mediaPickGallery: MediaPickGallery<MediaEditBottomBarEntity>? = null
    /**
     * Filled by one-clip event 11. The next onResume runs it once and then clears it, so work the
     * processor hands back waits until the page is in the foreground again.
     */
    var pendingRunnable: Runnable? = null
    /**
     * The picked media in selection order, created empty in createFragments. Items count as the
     * same when their paths match (isMediaSelected, getSelectIndex). The same list object is
     * shared with the gallery and the album child, so it is changed in place (clear and addAll,
     * iterator removal) rather than replaced.
     */
    var selectedMedia: MutableList<SSZLocalMedia>? = null
    /**
     * Set or cleared by MusicResultEvent type 1. It is passed to the edit pages, tagged
     * "media_edit" before launch, and cloned before going to the multiple-edit page.
     */
    var musicInfo: MusicInfo? = null

    /**
     * 多选场景下，额外多选的数量
     */
    var extraSelectedCount: Int = 0
    /**
     * Template guide card. While templateCardVisible is true, refreshAlbumView shows it through
     * showTemplateCardGuide when nothing is selected and hides it as soon as anything is selected.
     */
    var templateCardView: View? = null

    /**
     * 相册游标
     */
    var albumCursor: Cursor? = null
    /**
     * Folder cursor for the current tab of a rating-merged album, loaded in switchAlbumTab. When
     * it is replaced by a different cursor the old one is closed. The folder popup prefers it over
     * albumCursor when it is non-null in that album type.
     */
    var tabCursor: Cursor? = null

    @Volatile
    var eventBusUnregistered = false

    /**
     * 主页面callBack
     */
    var albumCallback: AlbumHostCallback? = null
    /**
     * Last folder list from onLoadFolderCallBack. It is kept so that a folder popup created later
     * can be filled on its first opening; it is cast to ArrayList there.
     */
    var folders: List<SSZLocalMediaFolder>? = null
    /**
     * Folder currently shown. albumHasLoad and switchAlbumTab set it from the first row of the
     * folder cursor.
     */
    var currentFolder: SSZLocalMediaFolder? = null
    /**
     * Set by onTaskCreated from the compress-and-preview flow started in onFinishClick.
     */
    var compressTask: CompressTask? = null // 这是一个正在压缩处理中的任务

    /**
     * 标题最大长度
     */
    var titleMaxLength = 16
    /**
     * The page impression in onPageSelected is reported while this is true and then it is set
     * false, so later page selections report only page enter.
     */
    var needTrackImpression = true

    // Set when the guide card request has to wait until the album fragment exists
    var pendingTopBarInit = false

    /**
     * Guide-card中请求"Template"页面卡片数据的开关，请求后置为true
     */
    var templateGuideRequested = false

    /**
     * Guide-card中是否显示"Template"的开关，用户点击后置为false
     */
    var templateCardVisible = true
    /**
     * Data of the template card. showTemplateCardGuide reports its impression and then sets it to
     * null, so only the first showing is reported.
     */
    var templateCardModel: SSZMediaTemplateCardModel? = null

    /**
     * 相册页Tab类型
     */
    var tabType = 1
    /**
     * Path to album position saved by openPreview before it renumbers the picks for the preview.
     * onSelectedChangedFromPreview puts the saved positions back on the items the preview returns.
     */
    var positionMap: MutableMap<String?, Int> = HashMap()
    /**
     * Read from "key_album_mode", default 1. Mode 2 uses the one-clip bottom bar, gallery mode 2
     * and its own page name. Mode 3 puts the album child into trimmer mode, fills the trimmer
     * extras and sends the pick back as TrimmerMediaSelectedEvent.
     */
    var albumMode = 1
    /**
     * Read from "trigger_mode"; used only as the trigger field of the one-clip impression and
     * click events.
     */
    var triggerMode: String = ""
    /**
     * Guards onFinishClick against a second tap: it is set at the start and cleared only in the
     * compress listener's onComplete.
     */
    var selectionFinishing = false // 是否正在处理选择完成逻辑
    /**
     * Set true when an AI-look compress or face detection starts. While it is true, later
     * single-select clicks on that path are logged and ignored.
     */
    var aiLookDetecting = false
    /**
     * Created on the first finish click and reused. It is dismissed on back press and when
     * compression reports failure.
     */
    var compressDialog: CompressDialog? = null
    /**
     * Inflated once from the vs_tool_tip_container ViewStub and reused for every later one-clip
     * button guide.
     */
    var guideContainer: FrameLayout? = null
    /**
     * Task returned by OneClipProcessor.start. One-clip events 3, 5 and 9 read its isImageClip
     * flag, template id and trigger source.
     */
    var oneClipHelper: OneClipTask? = null
    /**
     * Millisecond limits read from the arguments in onCreate, used only in albumMode 3 trimmer
     * extras and passed to the preview page. 600000 ms is 600 seconds.
     */
    var totalDurationLimit: Long = 600000L
    /**
     * The field starts at 600000 ms, but when the arguments bundle exists onCreate falls back to
     * 300000 ms instead.
     */
    var eachImportDurationLimit: Long = 600000L
    var allAssetMaxDuration: Long = 600000L
    /**
     * Asset ids from "trimmer_selected_assets" are appended in onCreate and passed on to the
     * trimmer extras and the preview unchanged.
     */
    var selectedAssets: ArrayList<String> = ArrayList<String>()
    /**
     * Set by one-clip event 13 together with closing the loading dialogs; cleared at the start of
     * every onResume.
     */
    var oneClipInterrupted = false
    /**
     * Maps the title cut to titleMaxLength back to the full folder name, filled in
     * onLoadPartCallBack. findFolder needs it because the top bar holds only the cut text.
     */
    var titleMap: HashMap<String?, String?> = HashMap()
    /**
     * Tab waiting for the album child's tabs. onAlbumTabReady applies it through switchAlbumTab
     * and resets it to 0; 0 means nothing is pending.
     */
    var pendingTab = 0
    /**
     * Makes the preview-flow page impression go out at most once across initData and
     * onPageSelected.
     */
    var hasTrackedLoad = false

    /**
     * Registered under key 1 in initData and unregistered in onDestroyView. It turns a confirmed
     * trim of a single picked video into a launch of the single edit page.
     */
    var trimmerListener: TrimmerCallbackManager.Callback = object : TrimmerCallbackManager.Callback {
        override fun onTrimConfirm(
            activity: FragmentActivity?,
            result: SSZTrimmerEntity?,
            source: Any
        ): Boolean {
            MediaSdkLogger.debug(TAG, "callBackFinish Source: " + source.toString())
            // Only a trim started from this album (fromSource 1, a SSZLocalMedia source and trim
            // params) is handled here; any other result returns true without doing anything.
            if (source is SSZLocalMedia && result != null && result.fromSource == 1
                && result.trimVideoParams != null
            ) {
                val data: TrimVideoParams = result.trimVideoParams
                // Sets the range to the chosen window and resets the normalized line, bounds,
                // scroll offset and position, so the edit page starts with the whole range equal
                // to the trimmed selection, scrolled to its start.
                data.setLeftRange(data.getChooseLeftTime())
                data.setRightRange(data.getChooseRightTime())
                data.setNormalizedLineValue(0.0)
                data.setNormalizedMinValue(0.0)
                data.setNormalizedMaxValue(1.0)
                data.setScrollX(0f)
                data.setScrollPosition(0)
                val trimAudioParams: TrimAudioParams? = musicInfo?.trimAudioParams
                // The music start is moved by the trim's left edge so the track stays in step with
                // the trimmed video; with no music this does nothing.
                trimAudioParams?.setMusicPlayTimeOffsetVideo(data.getChooseLeftTime())
                val listSSZLocalMedia = ArrayList<SSZLocalMedia>(1)
                listSSZLocalMedia.add(source)
                val config = globalConfig()
                val jobId: String? = if (config == null) "" else config.jobId
                // Counts the items that need a low-resolution conversion. The list holds exactly
                // one item, so this ends as 0 or 1 and is passed to MediaProcessHelper.
                var maxCount = 0
                if (listSSZLocalMedia.size > 0) {
                    for (i in listSSZLocalMedia.indices) {
                        if (MediaConvertHelper.needLowResolutionConvert(
                                listSSZLocalMedia[i],
                                false,
                                true,
                                jobId
                            )
                        ) {
                            maxCount++
                        }
                    }
                }
                // The application context is used first; the fragment context is the fallback and
                // may itself be null when the fragment is detached.
                var context: Context? = MediaSdkEnv.Holder.INSTANCE.getAppContext()
                if (context == null) {
                    context = this@SSZNewMediaFragment.context
                }
                // A null config yields "" rather than null above, so only a null jobId from a
                // present config stops here with false.
                if (jobId == null) {
                    return false
                }
                // The helper calls onPrepare to collect export engines, runs them, then calls
                // onComplete, which opens the edit page with the trim params held in data.
                val helper = MediaProcessHelper(maxCount, context, jobId, true)
                helper.callback = object : MediaProcessHelper.Callback {
                    override fun onPrepare(
                        listEngine: Queue<ExportEngine>,
                        listPath: Queue<String>
                    ) {
                        if (listSSZLocalMedia.size > 0) {
                            for (i in listSSZLocalMedia.indices) {
                                val prepareResponse: ExportEngine? = MediaConvertHelper.createExportTask(
                                    listSSZLocalMedia[i],
                                    false, helper
                                )
                                // Only media for which an export task was created are queued. The
                                // path and the engine are offered in the same step, so the two
                                // queues stay in the same order.
                                if (prepareResponse != null) {
                                    MediaSdkLogger.debug(
                                        "LowResolutionHelper",
                                        "Path Queue insert success: " + listPath.offer(listSSZLocalMedia[i].path)
                                    )
                                    MediaSdkLogger.debug(
                                        "LowResolutionHelper",
                                        "Engine Queue insert success: " + listEngine.offer(prepareResponse)
                                    )
                                }
                            }
                        }
                    }

                    override fun onComplete() {
                        musicInfo?.fromSource = "media_edit"
                        // activity is read when the completion runs, so a fragment that has been
                        // detached by then passes null.
                        SSZMediaEditActivity.launch(
                            activity, listSSZLocalMedia, globalConfig(), data,
                            musicInfo, ""
                        )
                    }

                    override fun onStart() {}

                    override fun onCancel() {
                        // Cancelling the conversion only reports the cancel_loading event; the
                        // edit page is not opened.
                        reportCancelLoading(this@SSZNewMediaFragment)
                    }

                    override fun onFail() {}

                    override fun onRelease() {}
                }
                helper.start()
            }
            // Every branch except the missing-jobId case returns true, including results this
            // listener does not handle.
            return true
        }

        override fun onCreate(activity: FragmentActivity?) {
            MediaSdkLogger.debug(TAG, "callBackFinish callBackOnCreate.")
        }
    }

    init {
        // Registration runs in the constructor, before the fragment is attached.
        // unregisterEventBus undoes it only once.
        EventBus.getDefault().register(this)
        MediaSdkLogger.info(TAG, "==EventBus== register EventBus")
    }

    /**
     * Reports the info click with the page type and sub-page name from TrackV3.provider; when the
     * provider is null both become empty strings.
     */
    override fun trackInfoClick(action: String?) {
        val jobId = globalConfig().jobId
        val pageName = pageName()
        val type = TrackV3.provider?.getPageType(pageName) ?: ""
        val track = TrackReporter.Holder.INSTANCE
        val bizType: Int? = MediaJobConfigUtils.getBizType(jobId)
        val key = TrackV3.provider?.getSubPageName(jobId, pageKey) ?: ""
        InfoClickEvent(track, bizType, type, key, jobId, action).report()
    }

    /**
     * Decides at most once whether to request the template guide card. Without an album child it
     * only sets pendingTopBarInit, and initView later posts a retry. It always asks the child to
     * start a load, then checks in order: not requested before, albumMode not 2, config present,
     * multiple video supported, card not clicked by this user, camera and general config present,
     * and finally bit 4 of cameraType, both feature toggles and one of four RN sources. A failing
     * check only logs.
     */
    fun requestTemplateGuideCard() {
        val fragment = albumFragment
        if (fragment == null) {
            pendingTopBarInit = true
            return
        }
        // Through the callback set in createFragments this starts mediaLoader.startLoad(false,
        // false) unless loading has been stopped.
        fragment.albumCallBack?.onMediaAlbumLoad(false)
        var needRequest = false
        if (templateGuideRequested) {
            MediaSdkLogger.debug(
                "TemplateGuide",
                "needRequestLibraryPageCardInfo: already requested, no need to request again"
            )
        } else if (albumMode == 2) {
            MediaSdkLogger.debug(
                "TemplateGuide",
                "needRequestLibraryPageCardInfo: no need to request in template one clip album"
            )
        } else {
            val config = globalConfig()
            if (config == null) {
                MediaSdkLogger.debug("TemplateGuide", "needRequestLibraryPageCardInfo: globalConfig == null")
            } else {
                val supportMultipleVideo = MediaJobConfigUtils.getBusinessFeatures(config.jobId).isSupportMultipleVideo
                MediaSdkLogger.debug("SSZBusinessFeaturesUtils", " isSupportMultipleVideo : $supportMultipleVideo")
                if (!supportMultipleVideo) {
                    MediaSdkLogger.debug(
                        "TemplateGuide",
                        "needRequestLibraryPageCardInfo: isMultipleVideoFeatures == false"
                    )
                } else {
                    val userId = ShopeeSdk.getInstance().userModule.getUserInfo().userId
                    val clicked: Boolean? = TemplateGuideStore.clickedMap[userId]
                    // A user with no entry in clickedMap counts as not having clicked the card.
                    if (clicked ?: false) {
                        MediaSdkLogger.debug(
                            "TemplateGuide",
                            "needRequestLibraryPageCardInfo: guide card is already clicked"
                        )
                    } else {
                        val cameraConfig = config.cameraConfig
                        val generalConfig = config.generalConfig
                        if (cameraConfig != null && generalConfig != null) {
                            val cameraType = cameraConfig.cameraType
                            val rnSource = generalConfig.getRNSource()
                            // Bit test on the camera type: 5 (binary 101) passes and 3 (binary
                            // 011) fails.
                            val isSupportTemplate = (cameraType and 4) != 0
                            val isTemplateOn = MediaFeatureToggle.isTemplateEnabled()
                            val isMmcSdkOn = MediaFeatureToggle.isMmcSdkEnabled()
                            if (isSupportTemplate && isTemplateOn && isMmcSdkOn && ("home_header_tab" == rnSource
                                        || "add_product_guide" == rnSource || "affiliate_offer_detail" == rnSource
                                        || "merge_tab_home_header" == rnSource)
                            ) {
                                needRequest = true
                            }
                            MediaSdkLogger.debug(
                                "TemplateGuide",
                                "needRequestLibraryPageCardInfo: isSupportTemplate = " + isSupportTemplate +
                                        ", isTemplateOn = " + isTemplateOn + ", isMmcSDKOn = " + isMmcSdkOn +
                                        " rnSource = " + rnSource + ", result = " + needRequest
                            )
                        } else {
                            MediaSdkLogger.debug(
                                "TemplateGuide",
                                "needRequestLibraryPageCardInfo: cameraConfig == null? " + (cameraConfig == null) +
                                        " generalConfig == null? " + (generalConfig == null)
                            )
                        }
                    }
                }
            }
        }
        // needRequest is true only when every check above passed.
        if (needRequest) {
            val config = globalConfig()
            val helper = SSZGuideRequestHelper(config.jobId)
            val callback = GuideCardCallback(this)
            MediaSdkLogger.debug("SSZGuideRequestHelper", "loadLibraryPageCard")
            val job = SSZMediaManager.getInstance().getJob(helper.jobId)
            // The request goes out only when the job and its guideProvider exist, yet
            // templateGuideRequested is set either way, so a missing job is not retried later.
            if (job != null && job.guideProvider != null) {
                // GuideCardCallback keeps only a weak reference, so the pending request does not
                // keep the fragment alive.
                job.guideProvider.requestLibraryPageCard(LibraryPageCardCallback(helper, callback))
            }
            templateGuideRequested = true
        }
    }

    /**
     * True only for an album config whose VC processing page type is 2; a null config or album
     * config gives false. getMediaType and handleMediaClick use it to pick the face-detection
     * path.
     */
    fun isVcProcessingAlbum(config: SSZMediaGlobalConfig?): Boolean {
        if (config == null) {
            return false
        }
        val configAlbum = config.albumConfig
        return configAlbum != null && configAlbum.selectMediaVCProcessingPageType == 2
    }

    /**
     * The bottom bar is cleared every time; the album views are refreshed only when there was
     * something in the list to remove.
     */
    fun clearSelectedMedia() {
        bottomBar?.clearSelected()
        val list = selectedMedia
        if (list != null) {
            if (!list.isEmpty()) {
                list.clear()
                refreshAlbumView()
            }
        }
    }

    /**
     * Only albumMode 3 fills the map, with the trimmer limits and the album config's duration and
     * count limits; every other mode returns an empty map. MultiVideoCheckHelper receives it in
     * both the select check and the duration check.
     */
    fun buildTrimmerExtras(): Map<String, Any> {
        val extras = HashMap<String, Any>()
        if (albumMode == 3) {
            extras["KEY_ALBUM_MODE"] = 3
            extras["key_total_duration_limit"] = totalDurationLimit
            extras["trimmer_all_asset_max_duration"] = allAssetMaxDuration
            extras["trimmer_selected_assets"] = selectedAssets
            extras["key_each_import_duration_limit"] = eachImportDurationLimit
            extras["key_min_duration"] = globalConfig().albumConfig.minDuration
            extras["key_max_duration"] = globalConfig().albumConfig.maxDuration
            extras["key_max_count"] = globalConfig().albumConfig.maxCount
            extras["key_max_video_count"] = globalConfig().albumConfig.maxVideoCount
            extras["key_max_image_count"] = globalConfig().albumConfig.maxImageCount
        }
        return extras
    }

    /**
     * Checked in order: albumMode 3 returns the config maxCount as is. Otherwise, outside review
     * templates with multiple video supported, the result is 15 minus extraSelectedCount. Then,
     * for any mode but 2, it is maxCount minus extraSelectedCount, clamped at 0. Mode 2 returns 15
     * minus extraSelectedCount. Examples: maxCount 9 with 3 extra gives 6, 9 with 12 extra gives
     * 0, and the multi-video path with 2 extra gives 13.
     */
    val maxSelectableCount: Int
        get() {
            if (albumMode == 3) {
                return globalConfig().albumConfig.maxCount
            }
            if (!ReviewTemplateHelper.isReviewTemplate(globalConfig())) {
                val supportMultipleVideo =
                    MediaJobConfigUtils.getBusinessFeatures(globalConfig().jobId).isSupportMultipleVideo
                MediaSdkLogger.debug("SSZBusinessFeaturesUtils", " isSupportMultipleVideo : $supportMultipleVideo")
                if (supportMultipleVideo) {
                    return 15 - extraSelectedCount
                }
            }
            if (albumMode != 2) {
                val count = globalConfig().albumConfig.maxCount - extraSelectedCount
                return if (count < 0) 0 else count
            }
            return 15 - extraSelectedCount
        }

    /**
     * Business "1001" follows PhotoTrackState.isPhoto. Any other business reports "photo" only for
     * multi-photo export and "video" otherwise.
     */
    fun getMediaTypeForTrack(): String {
        val config = globalConfig()
        val mediaTypeForTrack = "photo"
        if (config != null) {
            val generalConfig = config.generalConfig
            if (generalConfig != null && "1001" == generalConfig.businessId) {
                if (PhotoTrackState.isPhoto) {
                    return "photo"
                }
                return "video"
            }
        }
        return if (!isMultiPhotoExport) "video" else mediaTypeForTrack
    }

    /**
     * Index 0 counts items whose pictureType starts with "video"; index 1 counts all others,
     * including those with a null pictureType. Null items are skipped. Example: video/mp4,
     * image/jpeg and image/png give [1, 2].
     */
    fun countMediaByType(): IntArray {
        val result = IntArray(2)
        val list = selectedMedia
        if (list != null) {
            for (mediaFile in list) {
                if (mediaFile != null) {
                    val pictureType = mediaFile.pictureType
                    if (pictureType != null && pictureType.startsWith("video")) {
                        result[0]++
                        continue
                    }
                    result[1]++
                }
            }
        }
        return result
    }

    /**
     * Returns whether media may be picked, showing a toast or a limit callback on refusal. Outside
     * review templates with multiple video supported, MultiVideoCheckHelper decides everything and
     * the low-resolution check runs only if it allowed the item. Otherwise the checks run in
     * order: file exists, type and total count limits (only when adding), video readable,
     * duration, size, aspect ratio, low resolution.
     */
    fun checkMediaSelectable(media: SSZLocalMedia): Boolean {
        if (!ReviewTemplateHelper.isReviewTemplate(globalConfig())) {
            val supportMultipleVideo =
                MediaJobConfigUtils.getBusinessFeatures(globalConfig().jobId).isSupportMultipleVideo
            MediaSdkLogger.debug("SSZBusinessFeaturesUtils", " isSupportMultipleVideo : $supportMultipleVideo")
            if (supportMultipleVideo) {
                val config = globalConfig()
                var albumConfig: SSZMediaAlbumConfig? = null
                if (config != null) {
                    albumConfig = config.albumConfig
                }
                // The current selection size, both type limits, the per-type counts and the
                // trimmer extras are handed over; the callback lets the helper ask back about
                // selection, size limit, ratio and toasts.
                val allow = MultiVideoCheckHelper.checkSelect(
                    selectedMedia!!.size,
                    albumConfig?.maxVideoCount ?: 0,
                    albumConfig?.maxImageCount ?: 0, countMediaByType(),
                    media, isMultiEditMode(), extraSelectedCount, buildTrimmerExtras(),
                    object : MultiVideoCheckHelper.SelectCheckCallback {
                        override fun isSelected(): Boolean {
                            return isMediaSelected(media)
                        }

                        override fun getVideoMaxSize(): Int {
                            if (globalConfig() != null && globalConfig().albumConfig != null) {
                                return globalConfig().albumConfig.videoMaxSize
                            }
                            return 0
                        }

                        override fun showToast(message: String?) {
                            this@SSZNewMediaFragment.showToast(message)
                        }

                        override fun isAbnormalRatio(): Boolean {
                            return MediaConvertHelper.isAbnormalRatio(media, globalConfig().jobId)
                        }
                    })
                // The low-resolution check, and its toast, runs only after the helper has allowed
                // the item.
                val lowReso = if (allow) checkLowResolutionTip(0, media, false) else true
                return allow && lowReso
            }
        }
        // The file is checked even for media already selected, so a deleted file is refused both
        // when picking and when unpicking.
        val file = File(media.path)
        if (!file.exists()) {
            showToast(DynamicTranslation.getString(R.string.media_sdk_toast_file_deleted))
            return false
        }
        val maxCount = globalConfig().albumConfig.maxCount
        val maxVideoCount = globalConfig().albumConfig.maxVideoCount
        val maxImageCount = globalConfig().albumConfig.maxImageCount
        // The count limits apply only when adding. Tapping an already selected item at the limit
        // still passes, so it can be removed.
        if (!isMediaSelected(media)) {
            if (maxVideoCount > 0 || maxImageCount > 0) {
                val typeCount = countMediaByType()
                // A limit of 0 turns that type check off. The video count is tested before the
                // image count, and both before the total count.
                if (maxVideoCount > 0 && typeCount[0] >= maxVideoCount) {
                    mediaPickGallery!!.limitCallback?.onTypeCountLimit(maxVideoCount, false)
                    return false
                }
                if (maxImageCount > 0 && typeCount[1] >= maxImageCount) {
                    mediaPickGallery!!.limitCallback?.onTypeCountLimit(maxImageCount, true)
                    return false
                }
            }
            if (selectedMedia!!.size >= maxCount) {
                mediaPickGallery!!.limitCallback?.onCountLimit(maxCount)
                return false
            }
        }
        val isVideo = media.pictureType.startsWith("video")
        if (isVideo) {
            // A result of 1 means the file passed; any other code goes to showVideoErrorToast.
            val result: Int = MediaConvertHelper.checkVideoFile(media.path)
            if (result != 1) {
                showVideoErrorToast(result)
                return false
            }
        }
        val minDuration = globalConfig().albumConfig.minDuration
        var maxDuration = globalConfig().albumConfig.maxDuration
        val videoMaxSize = globalConfig().albumConfig.videoMaxSize
        // With long-video trimming on, the upper bound becomes 600000 ms, so a video longer than
        // the configured maximum but no longer than 600 s passes here; handleMediaClick then sends
        // it to the trimmer.
        if (MediaJobConfigUtils.isLongVideoTrimEnabled(globalConfig().jobId)) {
            maxDuration = 600000L
        }
        if (isVideo && (media.duration < minDuration || media.duration > maxDuration)) {
            // Milliseconds become whole seconds for the message: 3000 and 600000 are reported as 3
            // and 600.
            mediaPickGallery!!.limitCallback?.onDurationLimit(minDuration / 1000L, maxDuration / 1000L)
            return false
        }
        // Size is compared in megabytes only for media type 2, and a videoMaxSize of 0 turns the
        // check off.
        if (MediaFileUtils.getMediaType(media.pictureType) == 2 && videoMaxSize > 0
            && MediaUtils.getFileSizeMb(media.path) > videoMaxSize
        ) {
            mediaPickGallery!!.limitCallback?.onSizeLimit(videoMaxSize)
            return false
        }
        if (isVideo && MediaConvertHelper.isAbnormalRatio(media, globalConfig().jobId)) {
            showToast(DynamicTranslation.getString(R.string.media_sdk_toast_video_abnormal_ratio))
            return false
        }
        // Last gate: refuses a video the low-resolution checker flags, showing its toast at once
        // (delay 0).
        return checkLowResolutionTip(0, media, false)
    }

    /**
     * Replaces the picks with the list the preview returns, in place so the shared list object
     * stays the same. Positions renumbered by openPreview are restored from positionMap where the
     * path is known. A null result changes nothing.
     */
    override fun onSelectedChangedFromPreview(result: ArrayList<SSZLocalMedia>?) {
        if (result != null) {
            MediaSdkLogger.debug("AlbumMediaSelection", "onSelectedChangedFromPreview")
            selectedMedia!!.clear()
            selectedMedia!!.addAll(result)
            if (positionMap.size > 0 && selectedMedia!!.size > 0) {
                for (mediaFile in selectedMedia!!) {
                    val path = mediaFile.path
                    if (positionMap.containsKey(path)) {
                        mediaFile.position = positionMap[mediaFile.path]!!
                    }
                }
            }
            refreshAlbumView()
            bottomBar!!.updateSelectedMedia(globalConfig(), selectedMedia)
        }
    }

    /**
     * In albumMode 1 with a non-empty jobId it first dispatches "event_close_album". Unless the
     * integration type is 2 or the mode is 2 or 3, closing is left to storyCallback and the source
     * is "back"; otherwise the host activity is finished and the source is "close". The close
     * event is tracked only when track is true.
     */
    fun closeAlbumPage(track: Boolean, closeStory: Boolean) {
        val config = globalConfig()
        if (config != null && albumMode == 1) {
            val jobId = config.jobId
            if (!TextUtils.isEmpty(jobId)) {
                CustomEventDispatcher.dispatch(null, jobId, "event_close_album")
            }
        }
        val source: String
        if (globalConfig().generalConfig.integrationType != 2 && albumMode != 2 && albumMode != 3) {
            if (storyCallback != null) {
                MediaSdkLogger.debug(TAG, "IPickStoryMedia close.")
                storyCallback!!.onClose(closeStory)
            }
            source = "back"
        } else {
            activity?.finish()
            source = "close"
        }
        if (track) {
            (tracker as ExternalMediaTracker).trackClose(globalConfig().jobId, source, "")
        }
    }

    /**
     * Returns true when the click must not continue: the context was gone in the preview branch,
     * or the single-select checks refused the media. Multi-select, and single-select in a preview
     * flow, open the preview page. Single-select otherwise goes, in priority order, to the
     * trimmer, the fitting-room crop, AI-look face detection or the edit page.
     */
    fun handleMediaClick(
        currentFolder: SSZLocalMediaFolder?,
        items: List<SSZLocalMedia>?,
        items2: List<SSZLocalMedia>?,
        media: SSZLocalMedia,
        enterType: Int,
        fromSource: String?
    ): Boolean {
        val config: SSZMediaGlobalConfig? = globalConfig()
        val isAiLookAlbum = isVcProcessingAlbum(config)
        var breakAction = false
        // Truth table: an AI-look album in single select never previews; any multi-select
        // previews; a single select previews only in a preview flow.
        val allowPreview: Boolean = if (!isAiLookAlbum || !isSingleSelectMode) {
            val jobId = if (config != null) config.jobId else ""
            !isSingleSelectMode || SSZPreviewFlowHelper.isPreviewFlow(jobId)
        } else {
            false
        }
        var mediaType = "video"
        if (allowPreview) {
            if (media.pictureType.startsWith("image")) {
                mediaType = "photo"
            }
            if (!isSingleSelectMode) {
                val externalTracker = tracker as ExternalMediaTracker
                val params = TrackParamsBuilder.create(externalTracker, globalConfig().jobId, "media_type", mediaType)
                params.addProperty("template_id", "")
                ExternalMediaTracker.reportEvent(externalTracker.reporter, "media_library_click_media", params)
            }
            // Checked after the click tracking, so a click with no context is tracked but opens
            // nothing.
            if (context == null) {
                return true
            }
            val previewConfig = globalConfig()
            val jobId = if (previewConfig != null) previewConfig.jobId else ""
            val mode = albumMode
            // Preview album mode follows albumMode for 2 and 3; every other value is sent as 1.
            var previewAlbumMode = 1
            if (mode != 2) {
                if (mode == 3) {
                    previewAlbumMode = 3
                }
            } else {
                previewAlbumMode = 2
            }
            // The preview learns which page opened it: "" for mode 2, the trimmer page name for
            // mode 3, and this fragment's name otherwise.
            val preSubPageName = if (mode != 2) {
                if (mode == 3) "SSZMultipleTrimmerNewActivity" else "SSZNewMediaFragment"
            } else {
                ""
            }
            // items and selectedItems both receive the selection when openPreview is the caller;
            // extras carry the tapped media, music, limits and album mode under the keys the
            // preview reads.
            val builder = PreviewBean.Builder(context, jobId)
            builder.folder = currentFolder
            builder.items = items
            builder.selectedItems = items2
            builder.enterType = enterType
            builder.extraSelectedCount = extraSelectedCount
            builder.putExtra(media, "KEY_MEDIA_INFO")
            builder.putExtra(musicInfo, "KEY_MUSIC_INFO")
            builder.putExtra(fromSource, "KEY_FROM_SOURCE")
            builder.putExtra(isMultiEditMode(), "KEY_HIDE_BOTTOM_PANEL")
            builder.putExtra(previewAlbumMode, "KEY_ALBUM_MODE")
            builder.putExtra(totalDurationLimit, "key_total_duration_limit")
            builder.putExtra(allAssetMaxDuration, "trimmer_all_asset_max_duration")
            builder.putExtra(selectedAssets, "trimmer_selected_assets")
            builder.putExtra(eachImportDurationLimit, "key_each_import_duration_limit")
            builder.putExtra(globalConfig().albumConfig.minDuration, "key_min_duration")
            builder.putExtra(globalConfig().albumConfig.maxDuration, "key_max_duration")
            builder.putExtra(globalConfig().albumConfig.maxCount, "key_max_count")
            builder.putExtra(globalConfig().albumConfig.maxVideoCount, "key_max_video_count")
            builder.putExtra(globalConfig().albumConfig.maxImageCount, "key_max_image_count")
            builder.putExtra(preSubPageName, "pre_sub_page_name")
            val multiPhotoExport = isMultiPhotoExport
            // The bean is built field by field from the builder, adding the fragment's multi-photo
            // export flag, which the builder does not carry.
            PreviewLauncher.launch(
                PreviewBean(
                    builder.context, builder.jobId, builder.items, builder.folder, builder.selectedItems,
                    builder.enterType, builder.extras, builder.flags, multiPhotoExport, builder.extraSelectedCount
                )
            )
            MediaSdkLogger.debug(TAG, "enter preview page by media folder")
        } else if (isSingleSelectMode) {
            // Trimmer route example: maxDuration 60000 ms, long trimming on, multiple edit off, a
            // 120000 ms video goes to the trimmer; a 700000 ms video fails the 600000 ms bound,
            // and checkMediaSelectable has already refused it.
            val toTrimmerPage = (media.pictureType.startsWith("video")
                    && MediaJobConfigUtils.isLongVideoTrimEnabled(albumGlobalConfig.jobId)
                    && media.duration > albumGlobalConfig.albumConfig.maxDuration
                    && media.duration <= 600000L
                    && !MediaFeatureUtils.isMultipleEditEnabled())
            val albumConfig = globalConfig().albumConfig
            // Page type 1 means fitting-room crop and page type 2 AI-look face detection; the
            // trimmer route above is tried before both.
            val checkToFittingRoomCropPage: Boolean =
                albumConfig != null && albumConfig.selectMediaVCProcessingPageType == 1
            val checkToAiLookFaceDetectPage: Boolean = isVcProcessingAlbum(globalConfig())
            if (checkMediaSelectable(media)) {
                MediaSdkLogger.debug(
                    TAG,
                    "handleAlbumSingleSelectImageClick, toTrimmerPage: " + toTrimmerPage +
                            "  checkToFittingRoomCropPage = " + checkToFittingRoomCropPage +
                            " checkToAiLookFaceDetectPage = " + checkToAiLookFaceDetectPage
                )
                if (toTrimmerPage) {
                    val trimEntranceBean = SSZTrimEntranceBean()
                    trimEntranceBean.localMedia = media
                    trimEntranceBean.fromSource = 1
                    trimEntranceBean.trackFromSource = 0
                    trimEntranceBean.minDuration = globalConfig().albumConfig.minDuration
                    trimEntranceBean.maxDuration = globalConfig().albumConfig.maxDuration
                    trimEntranceBean.jobId = globalConfig().jobId
                    trimEntranceBean.subPageName = "SSZNewMediaFragment"
                    trimEntranceBean.leftResId = R.drawable.media_sdk_ic_library_back_red
                    TrimmerPageRouter.open(activity, trimEntranceBean)
                } else if (checkToFittingRoomCropPage) {
                    val cropData = SSZMediaFittingRoomCropData()
                    cropData.imgPath = media.path
                    if (activity != null) {
                        val configPhoto = PhotoConfigStore.INSTANCE.getConfig(globalConfig().jobId)
                        // An image larger than the photo config's maxLength on either side is
                        // compressed before cropping. Example: maxLength 1080 and a 1920x1080
                        // image give a target of 1080, 1080, 1082 and the file suffix "_1080"; a
                        // 1080x1080 image goes straight to the crop page.
                        if (configPhoto != null && configPhoto.maxLength > 0 && (media.width
                                    > configPhoto.maxLength || media.height > configPhoto.maxLength)
                        ) {
                            val length = configPhoto.maxLength
                            val list = ArrayList<SSZLocalMedia>()
                            list.add(media)
                            val helper = MediaProcessHelper(0, activity, globalConfig().jobId, true)
                            helper.callback = FittingRoomCompressCallback(this, cropData, media)
                            helper.setTranscodeList(list)
                            val suffix = "_$length"
                            helper.targetInfo = CompressTargetInfo(length, length, length + 2, "", true, suffix)
                            helper.start()
                        } else {
                            // No compression needed, or no photo config: the crop page opens at
                            // once with source "photo_library_page".
                            SSZMediaFittingRoomCropActivity.start(
                                activity, cropData, globalConfig(), "photo_library_page", 2
                            )
                        }
                    }
                } else if (checkToAiLookFaceDetectPage) {
                    // A second tap while detection is running is ignored.
                    if (aiLookDetecting) {
                        MediaSdkLogger.debug(
                            TAG,
                            "checkNeedCompressMediaAndDetectAiLook ignore while detecting"
                        )
                    } else if (!media.isImage()) {
                        MediaSdkLogger.warn(
                            TAG,
                            "checkNeedCompressMediaAndDetectAiLook skip non-image media"
                        )
                    } else {
                        // Set before the compress or detect call starts, so taps during the
                        // asynchronous work hit the guard above.
                        aiLookDetecting = true
                        val configPhoto = PhotoConfigStore.INSTANCE.getConfig(globalConfig().jobId)
                        if (configPhoto != null && configPhoto.maxLength > 0 && (media.width
                                    > configPhoto.maxLength || media.height > configPhoto.maxLength)
                        ) {
                            val length = configPhoto.maxLength
                            val list = ArrayList<SSZLocalMedia>()
                            list.add(media)
                            val helper = MediaProcessHelper(0, activity, globalConfig().jobId, true)
                            helper.callback = AiLookCompressCallback(this, media)
                            helper.setTranscodeList(list)
                            val suffix = "_$length"
                            helper.targetInfo = CompressTargetInfo(length, length, length + 2, "", true, suffix)
                            helper.start()
                        } else {
                            // No compression needed: the original path goes to face detection, and
                            // AiLookDetectCallback receives the result.
                            AiLookHelper.detectFace(
                                activity, globalConfig().jobId, media.path,
                                false, AiLookDetectCallback(this)
                            )
                        }
                    }
                } else {
                    turnToMediaEdit(media)
                }
            } else {
                // The selection checks already showed why the media was refused.
                breakAction = true
            }
        }
        return breakAction
    }

    /**
     * Delivered on the main thread. Only type 1 events change the music; a null musicInfo in such
     * an event clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onMusicResultEvent(musicInfoEvent: MusicResultEvent) {
        if (musicInfoEvent.type == 1) {
            val info = musicInfoEvent.musicInfo
            if (info != null) {
                musicInfo = info
                MediaSdkLogger.debug(TAG, "Fragment get MusicInfo: " + info.toString())
            } else {
                musicInfo = null
                MediaSdkLogger.debug(TAG, "Fragment get MusicInfo: null")
            }
        }
    }

    /**
     * Closes the open dialogs, drops the cached preview data and detaches from an add-clip host;
     * it always returns true.
     */
    override fun onBackPressed(isFromSystem: Boolean): Boolean {
        clearSelectedMediaDialogs()
        compressDialog?.dismiss()
        PreviewRepo.cachedData = null
        val activity = activity
        if (activity is SSZMediaAlbumAddClipActivity) {
            activity.mediaFragment = null
        }
        return true
    }

    /**
     * Returns true when the media may go on. Null, non-video, a tip turned off in config, or zero
     * width or height all pass. With isSelected set, a media already picked in a multi-pick album
     * also passes, so unpicking is never blocked. Otherwise LowResolutionChecker decides: when the
     * pair's first value is true, a toast formatted with the second value is shown now (delayMs ≤
     * 0) or posted after delayMs, and the method returns false either way.
     */
    fun checkLowResolutionTip(
        delayMs: Int,
        media: SSZLocalMedia?,
        isSelected: Boolean
    ): Boolean {
        if (media == null) return true
        if (!media.isVideo) return true
        if (!globalConfig().albumConfig.isShowLowResolutionTip) return true
        if (isSelected && globalConfig().albumConfig.maxCount > 1 && isMediaSelected(media)) {
            MediaSdkLogger.info(
                TAG,
                "handleSelectMediaLowResolutionTip, getMaxCount: " + globalConfig().albumConfig.maxCount
            )
            return true
        }
        MediaSdkLogger.debug(
            TAG,
            "handleSelectMediaLowResolutionTip, path: " + media.path + ", width: " + media.width + ", height: " + media.height
        )
        if (media.width != 0 && media.height != 0) {
            val requestPair: Pair<*, *> = LowResolutionChecker.check(media)
            if (requestPair.first as Boolean) {
                if (delayMs <= 0) {
                    ToastUtils.show(
                        context,
                        DynamicTranslation.getFormatString(
                            R.string.media_sdk_toast_library_low_resolution_new,
                            requestPair.second
                        )
                    )
                } else {
                    val toastRunnable = LowResolutionToastRunnable(this, requestPair)
                    // SafeRunnable wraps the delayed toast, which may run after the fragment has
                    // gone away.
                    ThreadManager.getInstance().postDelayed(delayMs, SafeRunnable(toastRunnable))
                }
                return false
            }
        }
        return true
    }

    /**
     * Only one dialog is closed per call: loadingDialog is checked only when progressDialog is not
     * showing. The closed dialog's field is set to null so the next one-clip run builds a new one.
     */
    fun clearSelectedMediaDialogs() {
        val dialog = progressDialog
        if (dialog != null && dialog.isShowing()) {
            progressDialog!!.dismiss()
            progressDialog = null
        } else {
            val loading: BaseLoadingDialog? = loadingDialog
            if (loading != null && loading.isShowing()) {
                loadingDialog!!.dismiss()
                loadingDialog = null
            }
        }
    }

    /**
     * Linear scan comparing paths, so a different SSZLocalMedia object with the same path counts
     * as selected.
     */
    fun isMediaSelected(media: SSZLocalMedia): Boolean {
        for (item in selectedMedia!!) {
            if (media.path == item.path) return true
        }
        return false
    }

    /**
     * Only rating-merged albums can be single-clip. Tab 1 with maxImageCount 1 stays true; tab 2
     * with maxVideoCount 1 becomes true through isSingleVideo; any other pairing is false.
     * Example: tab 2 with maxVideoCount 3 gives false.
     */
    val isSingleClipTemplateMode: Boolean
        get() {
            val isRatingMerged = ReviewTemplateHelper.isRatingMergedAlbum(albumGlobalConfig)
            var single = true
            var isSingleVideo = false
            if (isRatingMerged) {
                val videoCount = globalConfig().albumConfig.maxVideoCount
                val imageCount = globalConfig().albumConfig.maxImageCount
                val tab = tabType
                if (tab == 2 && videoCount == 1) {
                    isSingleVideo = true
                }
                if (tab != 1 || imageCount != 1) {
                    single = isSingleVideo
                }
            } else {
                single = false
            }
            return single
        }

    /**
     * True in single-clip template mode; otherwise true only when at most one item may be picked
     * and the mode is not 3.
     */
    val isSingleSelectMode: Boolean
        get() {
            if (isSingleClipTemplateMode) {
                return true
            }
            return !(maxSelectableCount != 1 || albumMode == 3)
        }

    /**
     * With multiple video supported, the total duration is checked first and the method stops on
     * failure; the callback supplies the toast and the total-duration limit. It then records the
     * edit start time, counts the items needing low-resolution conversion and lists those needing
     * transcoding, and runs MediaProcessHelper. onComplete sends the result on: back to the
     * trimmer in mode 3, otherwise to the single or multiple edit page.
     */
    fun jumpToEditPage(selectedMedia: ArrayList<SSZLocalMedia>?) {
        MediaSdkLogger.debug(TAG, "Fragment jump2EditPage.")
        val jobId = globalConfig().jobId
        val supportMultipleVideo = MediaJobConfigUtils.getBusinessFeatures(jobId).isSupportMultipleVideo
        MediaSdkLogger.debug("SSZBusinessFeaturesUtils", " isSupportMultipleVideo : $supportMultipleVideo")
        if (supportMultipleVideo && !MultiVideoCheckHelper.checkDuration(
                selectedMedia,
                jobId,
                buildTrimmerExtras(),
                object : MultiVideoCheckHelper.DurationCheckCallback {
                    override fun showToast(message: String?) {
                        this@SSZNewMediaFragment.showToast(message)
                    }

                    override fun getMaxDuration(): Long {
                        return MultiVideoCheckHelper.getMaxTotalDuration(globalConfig())
                    }
                })
        ) {
            return
        }
        KeyEventTime.editStartTime = System.currentTimeMillis()
        var maxCount = 0
        val listConvertVideo = ArrayList<SSZLocalMedia>()
        if (selectedMedia != null && selectedMedia.size > 0) {
            for (i in selectedMedia.indices) {
                if (MediaConvertHelper.needLowResolutionConvert(selectedMedia[i], false, true, jobId)) {
                    maxCount++
                }
                if (MediaConvertHelper.needTranscode(selectedMedia[i], jobId)) {
                    listConvertVideo.add(selectedMedia[i])
                }
            }
        }
        val helper = MediaProcessHelper(maxCount, context, jobId, true)
        helper.callback = object : MediaProcessHelper.Callback {
            override fun onPrepare(
                listEngine: Queue<ExportEngine>,
                listPath: Queue<String>
            ) {
                if (selectedMedia != null && selectedMedia.size > 0) {
                    for (i in selectedMedia.indices) {
                        // Same parallel queueing as in the trimmer listener: an item gets a path
                        // entry only when it also gets an engine.
                        val prepareResponse: ExportEngine? = MediaConvertHelper.createExportTask(
                            selectedMedia[i],
                            false, helper
                        )
                        if (prepareResponse != null) {
                            MediaSdkLogger.debug(
                                "LowResolutionHelper",
                                "Path Queue insert success: " + listPath.offer(selectedMedia[i].path)
                            )
                            MediaSdkLogger.debug(
                                "LowResolutionHelper",
                                "Engine Queue insert success: " + listEngine.offer(prepareResponse)
                            )
                        }
                    }
                }
            }

            override fun onComplete() {
                musicInfo?.fromSource = "media_edit"
                // Trimmer mode: the picks go out as TrimmerMediaSelectedEvent, the helper is
                // released through a posted ProcessReleaseRunnable, and the album activity
                // finishes instead of opening an edit page.
                if (albumMode == 3) {
                    val event = TrimmerMediaSelectedEvent(selectedMedia)
                    EventBus.getDefault().post(event)
                    ThreadManager.getInstance().post(ProcessReleaseRunnable(helper))
                    activity?.finish()
                } else {
                    val isMultiVideo = MediaJobConfigUtils.getBusinessFeatures(jobId).isSupportMultipleVideo
                    MediaSdkLogger.debug("SSZBusinessFeaturesUtils", " isSupportMultipleVideo : $isMultiVideo")
                    // The single edit page is used only when neither the business's multiple-video
                    // feature nor the multiple-edit feature is on.
                    if (!isMultiVideo && !MediaFeatureUtils.isMultipleEditEnabled()) {
                        MediaSdkLogger.debug(TAG, "jump2EditPage: SSZMediaEditActivity")
                        SSZMediaEditActivity.launch(
                            activity,
                            selectedMedia,
                            globalConfig(),
                            null,
                            musicInfo, "SSZNewMediaFragment"
                        )
                    } else {
                        MediaSdkLogger.debug(TAG, "jump2EditPage: SSZMultipleEditActivity")
                        val info = musicInfo
                        var musicInfoClone: MusicInfo? = null
                        if (info != null) {
                            try {
                                // The multiple-edit page gets its own copy of the music; if
                                // cloning fails it gets no music at all rather than the shared
                                // object.
                                musicInfoClone = info.clone() as MusicInfo
                            } catch (e: Exception) {
                                MediaSdkLogger.debug(TAG, "jump2EditPage error msg:" + e.message)
                                musicInfoClone = null
                            }
                        }
                        SSZMultipleEditActivity.start(
                            activity,
                            selectedMedia,
                            globalConfig(),
                            musicInfoClone, "SSZNewMediaFragment",
                            null
                        )
                    }
                }
            }

            override fun onStart() {}

            override fun onCancel() {
                reportCancelLoading(this@SSZNewMediaFragment)
            }

            override fun onFail() {}

            override fun onRelease() {}
        }
        // The transcode list has to be set before start so the helper can include those videos.
        helper.setTranscodeList(listConvertVideo)
        helper.start()
    }

    /**
     * Pushes the same list object into the gallery and the album child, then redraws the selection
     * marks. The template card follows the selection: shown when it is empty, hidden otherwise,
     * and left alone once templateCardVisible is false.
     */
    fun refreshAlbumView() {
        mediaPickGallery!!.selectedList = selectedMedia
        val list = selectedMedia
        albumFragment!!.setSelectedMedias(list)
        albumFragment!!.refreshSelectState()
        if (templateCardView != null && templateCardVisible) {
            if (selectedMedia!!.isEmpty()) {
                showTemplateCardGuide()
            } else {
                templateCardView?.visibility = View.GONE
            }
        }
    }

    /**
     * Saves each pick's album position in positionMap, then renumbers the picks 0, 1, 2 in
     * selection order for the preview. Example: picks at album positions 12 and 4 become 0 and 1,
     * and the preview's return restores 12 and 4. The preview then opens on the first pick, with
     * enterType as the start index and source "preview". With no album child or no picks nothing
     * happens.
     */
    fun openPreview(enterType: Int) {
        if (albumFragment != null) {
            val list = selectedMedia
            if (list != null && list.size != 0) {
                positionMap.clear()
                var i = 0
                for (mediaFile in selectedMedia!!) {
                    positionMap[mediaFile.path] = mediaFile.position
                    mediaFile.position = i
                    i++
                }
                val medias = selectedMedia
                handleMediaClick(null, medias, medias, medias!![0], enterType, "preview")
            }
        }
    }

    /**
     * A new load resets the album child's state and the bottom bar.
     */
    override fun beginLoadCallBack(firstLoad: Boolean) {
        MediaSdkLogger.debug(TAG, "Override beginLoadCallBack: $firstLoad")
        albumFragment!!.beginLoad(firstLoad)
        bottomBar!!.reset()
    }

    /**
     * Does anything only in rating-merged albums. It stores the tab, updates single-select mode
     * and bottom-bar visibility, loads that tab's folder cursor on the calling thread, and shows
     * the cursor's first folder. It then moves the gallery group to the matching tab and clears
     * the picks: tab 2 maps to gallery tab 2 and album type 2, tab 1 to tab 3 and type 3.
     */
    fun switchAlbumTab(tabType: Int, fromClick: Boolean) {
        if (ReviewTemplateHelper.isRatingMergedAlbum(albumGlobalConfig)) {
            this.tabType = tabType
            val fragment = albumFragment
            if (fragment != null) {
                fragment.isSingleSelect = isSingleClipTemplateMode
            }
            val bar = bottomBar
            if (bar != null) {
                bar.view.visibility = if (isSingleClipTemplateMode) View.GONE else View.VISIBLE
            }
            // Tab 1 loads with loader type 1; every other tab uses loader type 2.
            val loaderType = if (this.tabType == 1) 1 else 2
            val albumFolderName: String? =
                if (globalConfig() != null && globalConfig().albumConfig != null) globalConfig().albumConfig.albumFolderName else ""
            try {
                val cursor = FolderCursorLoader.create(context, loaderType, albumFolderName).loadInBackground()
                val previousCursor = tabCursor
                tabCursor = cursor
                if (cursor != null) {
                    val window = folderWindow
                    if (window != null) {
                        window.bindCursor(cursor)
                        folderWindow!!.selectedPosition = 0
                    }
                    // The old cursor is closed only after the new one is bound to the popup, and
                    // never when the loader returned the same object.
                    if (previousCursor != null && previousCursor !== cursor) {
                        previousCursor.close()
                    }
                    if (tabCursor!!.moveToFirst()) {
                        if (topBar != null) {
                            // The title comes from the loader type, not the cursor row, cut to
                            // titleMaxLength (16 by default).
                            val title = MediaJobConfigUtils.getFolderTitle(loaderType)
                            topBar!!.titleTv.text = TextViewUtils.getLimitString(title, titleMaxLength)
                        }
                        currentFolder = SSZLocalMediaFolder.valueOf(tabCursor)
                        currentFolder!!.setLoaderType(loaderType)
                        albumFragment?.switchFolder(0, currentFolder)
                        updateGalleryCover(context, currentFolder, loaderType)
                    }
                }
            } catch (e: Exception) {
                MediaSdkLogger.debug(TAG, "refreshRatingMergedAlbumByTabType error: " + e.message)
            }
            if (tabType == 2) {
                val albumPage = albumFragment
                if (albumPage != null) {
                    val groupView = albumPage.galleryGroupView
                    if (groupView != null) {
                        albumPage.currentTab = 2
                        groupView.setCurrentTab(2)
                    }
                }
                clearSelectedMedia()
                bottomBar?.setCurrentAlbumType(2)
            } else if (tabType == 1) {
                val albumPage = albumFragment
                if (albumPage != null) {
                    val groupView = albumPage.galleryGroupView
                    if (groupView != null) {
                        albumPage.currentTab = 3
                        groupView.setCurrentTab(3)
                    }
                }
                clearSelectedMedia()
                bottomBar?.setCurrentAlbumType(3)
            }
        }
    }

    /**
     * Sends two back-click events: the v2 event with the page's media type (1 as "photo", 2 as
     * "video", anything else "all"), then the preview-flow or the standard v3 back click.
     */
    fun trackBackClick() {
        val track = TrackReporter.Holder.INSTANCE
        val bizType = MediaJobConfigUtils.getBizType(globalConfig().jobId)
        val pageName = TrackPageUtils.getPageName(globalConfig().jobId, pageKey)
        val jobId = globalConfig().jobId
        val mediaType = getMediaType()
        val type = if (mediaType != 1) {
            if (mediaType != 2) "all" else "video"
        } else {
            "photo"
        }
        BackClickEvent(bizType, track, "video_library_page", pageName, jobId, type).report()
        if (SSZPreviewFlowHelper.isPreviewFlow(globalConfig().jobId)) {
            val biz = TrackPageUtils.getBizType(MediaJobConfigUtils.getBusinessId(globalConfig().jobId))
            val pageType = TrackV3.provider?.getPageType(pageName()) ?: ""
            val prePage = TrackV3.provider?.getSubPageName(globalConfig().jobId, pageKey) ?: ""
            PreviewBackClickEvent(biz, track, pageType, prePage, globalConfig().jobId, getMediaTypeForTrack()).report()
        } else {
            val biz = TrackPageUtils.getBizType(MediaJobConfigUtils.getBusinessId(globalConfig().jobId))
            val pageType = TrackV3.provider?.getPageType(pageName()) ?: ""
            val prePage = TrackV3.provider?.getSubPageName(globalConfig().jobId, pageKey) ?: ""
            track.trackBackClick(pageType, biz, prePage, globalConfig().jobId, "", getMediaTypeForTrack())
        }
    }

    /**
     * Refreshes the album unless the call comes from a switch. Page enter is tracked unless the
     * integration type is 2 and this is not a switch. The first call also reports the page
     * impression, which in a preview flow goes out only if initData has not already reported it.
     * Finally the gallery group and the album child are told the page is visible.
     */
    fun onPageSelected(fromSwitch: Boolean) {
        if (!fromSwitch) {
            refreshAlbum()
        }
        if (tracker != null && globalConfig() != null) {
            val pageName = TrackPageUtils.getPageName(globalConfig().jobId, pageKey)
            // Trimmer mode reports the fixed page name "trimmer_edit_page" instead of the
            // configured one.
            val trackPageName = if (albumMode == 3) "trimmer_edit_page" else pageName
            val generalConfig = globalConfig().generalConfig
            if (generalConfig != null && (generalConfig.integrationType != 2 || fromSwitch)) {
                val track = TrackReporter.Holder.INSTANCE
                val businessId = globalConfig().generalConfig.businessId
                val jobId = globalConfig().jobId
                val mediaType = getMediaType()
                // A mixed media type is reported as 0.
                track.trackPageEnter(
                    if (MediaTypeUtils.isAllType(mediaType)) 0 else mediaType, businessId, "video_library_page",
                    trackPageName, jobId,
                    if (globalConfig().generalConfig.integrationType == 2) "" else "media_create", "",
                    "video_create_page_library", fromSwitch, !fromSwitch
                )
            }
            if (needTrackImpression) {
                if (SSZPreviewFlowHelper.isPreviewFlow(globalConfig().jobId)) {
                    if (!hasTrackedLoad) {
                        val track = TrackReporter.Holder.INSTANCE
                        val bizType = TrackPageUtils.getBizType(globalConfig().generalConfig.businessId)
                        val pageNameV = TrackPageUtils.getPageName(globalConfig().jobId, pageKey)
                        val jobId = globalConfig().jobId
                        val mediaTypeForTrack = getMediaTypeForTrack()
                        val action = if (isMultiEditMode()) "add_caption" else "normal"
                        PreviewPageImpressionEvent(
                            bizType, track, "video_library_page", pageNameV, jobId,
                            mediaTypeForTrack, action
                        ).report()
                        hasTrackedLoad = true
                    }
                } else {
                    val albumConfig = MediaJobConfigUtils.getAlbumConfig(globalConfig().jobId)
                    // Image-only albums report "photo_library_page"; every other media type
                    // reports "video_library_page".
                    val page = if (albumConfig != null && MediaTypeUtils.isImageOnly(albumConfig.mediaType))
                        "photo_library_page" else "video_library_page"
                    val track = TrackReporter.Holder.INSTANCE
                    val bizType = TrackPageUtils.getBizType(globalConfig().generalConfig.businessId)
                    val jobId = globalConfig().jobId
                    val prePage = TrackV3.provider?.getSubPageName(jobId, pageKey) ?: ""
                    val mediaTypeForTrack = getMediaTypeForTrack()
                    val action = if (isMultiEditMode()) "add_caption" else "normal"
                    PageImpressionEvent(bizType, track, page, prePage, globalConfig().jobId, mediaTypeForTrack, action).report()
                }
                needTrackImpression = false
            }
            val fragment = albumFragment
            if (fragment != null) {
                val groupView: View? = fragment.galleryGroupView
                if (groupView != null && groupView.visibility == View.VISIBLE) {
                    fragment.galleryGroupView.onShow()
                }
            }
            // Reached only when a tracker and a config exist; albumFragment must already exist
            // then.
            albumFragment!!.onAlbumShow()
        }
    }

    /**
     * The copy is made on the main thread so the worker iterates a list that cannot change under
     * it. Removal then happens on the main thread against the live list, matched by path, so items
     * added in between are kept unless they share a missing path.
     */
    override fun checkSelectList() {
        MediaSdkLogger.debug(TAG, "checkSelectList")
        val snapshot = ArrayList(selectedMedia!!)
        postToWorker(object : Runnable {
            override fun run() {
                // Checks a copy on a worker thread for every item whose file is gone or that
                // GalleryMediaCache no longer lists. Those items are removed in place and the
                // views refreshed afterwards on the main thread.
                val missingPaths = HashSet<String?>()
                for (mediaFile in snapshot) {
                    val file = File(mediaFile.path)
                    if (file.exists() && GalleryMediaCache.getInstance().paths.contains(file.path)) {
                        continue
                    }
                    missingPaths.add(mediaFile.path)
                }
                postToMain(object : Runnable {
                    override fun run() {
                        val iterator = selectedMedia!!.iterator()
                        while (iterator.hasNext()) {
                            if (missingPaths.contains(iterator.next().path)) {
                                iterator.remove()
                            }
                        }
                        bottomBar!!.updateSelectedMedia(globalConfig(), selectedMedia)
                        refreshAlbumView()
                    }
                })
            }
        })
    }

    /**
     * Needs an attached fragment, since requireContext throws otherwise. Clearing
     * templateCardModel afterwards means the impression is reported only on the first showing,
     * while the card itself can be shown again.
     */
    fun showTemplateCardGuide() {
        if (templateCardView != null) {
            val context = requireContext()
            val limitedGranted = ContextCompat.checkSelfPermission(
                context,
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
            ) == PackageManager.PERMISSION_GRANTED
            val fullGranted = ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED
            // Only on Android 14+ with partial media access
            if (!(Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || !limitedGranted || fullGranted)) {
                templateCardView!!.visibility = View.VISIBLE
                val config = globalConfig()
                val model = templateCardModel
                if (model != null && config != null) {
                    val jobId = config.jobId
                    val track = TrackReporter.Holder.INSTANCE
                    val bizType = MediaJobConfigUtils.getBizType(jobId)
                    val pageName = TrackPageUtils.getPageName(jobId, pageKey)
                    TemplateCardImpressionEvent(
                        bizType, track, "video_library_page", pageName, jobId,
                        model.templateId, model.cardId
                    ).report()
                }
                templateCardModel = null
            }
        }
    }

    /**
     * Tracks a single select of the media's type and opens the edit flow with a one-item list.
     */
    fun turnToMediaEdit(media: SSZLocalMedia) {
        MediaSdkLogger.debug(TAG, "turn2MediaEditPage :" + media.toString())
        val type = getTrackMediaType(media.pictureType)
        (tracker as ExternalMediaTracker).trackSingleSelect(globalConfig().jobId, type, "true", "")
        val list = ArrayList<SSZLocalMedia>(1)
        list.add(media)
        jumpToEditPage(list)
    }

    /**
     * Chooses the bar in order: preview-flow bar, one-clip bar for albumMode 2, else the pick bar,
     * which may carry a one-time one-clip button guide. The bar is initialised with the mode,
     * media type, count limits and feature flags, and every bottom-bar action is wired here. In
     * single-select mode the bar is hidden; its view is returned in every case.
     */
    override fun createBottomBarView(): View {
        val supportMultipleVideo = MediaJobConfigUtils.getBusinessFeatures(globalConfig().jobId).isSupportMultipleVideo
        MediaSdkLogger.debug("SSZBusinessFeaturesUtils", " isSupportMultipleVideo : $supportMultipleVideo")
        // Multiple-video handling and the one-clip entry are both turned off while editing an
        // existing multi-photo post; one-clip is also off in trimmer mode.
        val isMultiVideo = supportMultipleVideo && !isMultiEditMode()
        val isOneClipEnabled = MediaFeatureUtils.isOneClipEnabled(globalConfig().jobId) && !isMultiEditMode() && albumMode != 3
        val bar: MediaBottomBar
        if (globalConfig() != null && SSZPreviewFlowHelper.isPreviewFlow(globalConfig().jobId)) {
            bar = PreviewModeBottomBarView(context)
        } else if (albumMode == 2) {
            bar = OneClipBottomBarView(context)
        } else {
            val pickBar = MediaPickBottomBarView(context)
            bar = pickBar
            if (isOneClipEnabled) {
                var guideShown: Boolean
                try {
                    val userId = ShopeeSdk.getInstance().userModule.getUserInfo().userId
                    // The shown flag is stored per user id. If reading it throws, the guide counts
                    // as already shown and is skipped.
                    guideShown = MediaKvStore.preferences.getBoolean(
                        "is_template_one_clip_button_guide_shown_$userId",
                        false
                    )
                } catch (e: Throwable) {
                    MediaSdkLogger.error(
                        "SSZTemplateOneClipButtonGuideHelper",
                        "hasGuideBeenShown: fail to get config", e
                    )
                    guideShown = true
                }
                val guideHelper: OneClipButtonGuideHelper? = if (guideShown) null else OneClipButtonGuideHelper()
                if (guideHelper != null) {
                    if (guideContainer == null) {
                        val root = getView()
                        if (root != null) {
                            // A ViewStub can be inflated only once, so the container is kept in
                            // guideContainer and reused by later bars.
                            guideContainer = root.findViewById<ViewStub>(R.id.vs_tool_tip_container)!!
                                .inflate() as FrameLayout
                        }
                    }
                    guideHelper.container = guideContainer
                    pickBar.setTemplateOneClipButtonGuideHelper(guideHelper)
                }
            }
        }
        bottomBar = bar
        MediaSdkLogger.debug(
            TAG,
            String.format(
                Locale.CHINA,
                "create MediaPickMediaBottomBarView by mediaType: %d, maxCount: %d, isMultiVideo: %d",
                Integer.valueOf(getMediaType()),
                Integer.valueOf(maxSelectableCount),
                Integer.valueOf(if (isMultiVideo) 1 else 0)
            )
        )
        val albumConfig: SSZMediaAlbumConfig? = globalConfig().albumConfig
        // Missing album config means both type limits are passed as 0.
        bottomBar!!.init(
            albumMode, getMediaType(), maxSelectableCount,
            if (albumConfig == null) 0 else albumConfig.maxVideoCount,
            if (albumConfig == null) 0 else albumConfig.maxImageCount,
            extraSelectedCount, isMultiVideo, isOneClipEnabled, isMultiEditMode(), globalConfig(), pageKey
        )
        bottomBar!!.setOnBottomEventCallBack(object : OnBottomEventCallBack {
            // Builds per-media JSON (type, duration, scale) for tracking, reports the next click,
            // then either compares the picks with the post being edited (multi-edit mode) or opens
            // the edit flow with the album child's selection.
            override fun onNextClick() {
                MediaSdkLogger.debug(TAG, "OnBottomEventCallBack onNextClick.")
                val fragment = this@SSZNewMediaFragment
                val mediaArray = JsonArray()
                for (media in fragment.selectedMedia!!) {
                    val item = JsonObject()
                    val pictureType = media.pictureType
                    var type = "image"
                    if (!pictureType.startsWith("image")) {
                        type = "video"
                    }
                    item.addProperty("media_type", type)
                    item.addProperty("video_duration", media.duration)
                    // A negative rotation is read from the file's metadata and written back onto
                    // the media object, so later scale computations reuse it.
                    if (media.pictureType.startsWith("video") && media.rotation < 0) {
                        media.rotation = MediaFileUtils.getVideoMeta(media.path).rotation
                    }
                    val mediaPictureType = media.pictureType
                    item.addProperty(
                        "media_scale",
                        MediaScaleUtils.getScale(media.width, media.height, media.rotation, mediaPictureType)
                    )
                    mediaArray.add(item)
                }
                val jobId = fragment.globalConfig().jobId
                val albumConfigOfJob = MediaJobConfigUtils.getAlbumConfig(jobId)
                val pageName = if (albumConfigOfJob != null && MediaTypeUtils.isImageOnly(albumConfigOfJob.mediaType)) {
                    "photo_library_page"
                } else {
                    "video_library_page"
                }
                val generalConfig = MediaJobConfigUtils.getGeneralConfig(jobId)
                val job = MediaJobManager.getInstance().getJob(jobId)
                val userStickerCount: Int
                val useTextCount: Int
                if (job != null) {
                    useTextCount = job.useTextCount
                    userStickerCount = job.userStickerCount
                } else {
                    useTextCount = 0
                    userStickerCount = 0
                }
                // Business "1003" skips the external next-media tracking and the v2 next-click
                // event.
                if ("1003" != fragment.globalConfig().generalConfig.businessId) {
                    val track = TrackReporter.Holder.INSTANCE
                    val businessId = fragment.globalConfig().generalConfig.businessId
                    val prePage = TrackV3.provider?.getSubPageName(jobId, fragment.pageKey) ?: ""
                    val size = fragment.selectedMedia!!.size
                    val shopID = generalConfig.shopID
                    val accountType = generalConfig.accountType
                    val userID = generalConfig.userID
                    val sellerUserID = generalConfig.sellerUserID
                    TrackerProvider.externalTracker.trackNextMediaInfo(mediaArray, jobId, "")
                    track.v2Reporter.report(
                        TrackV2EventFactory.createNextClickEvent(
                            businessId, pageName, prePage, jobId, 0, size,
                            useTextCount, userStickerCount, shopID, accountType, userID, sellerUserID, null, null, null
                        )
                    )
                }
                var convertCount = 0
                // Business "1001" reports the next click with the job's product shop and item ids,
                // using 0 when no product item exists; the page name becomes the photo page when
                // PhotoTrackState says photo.
                if ("1001" == fragment.globalConfig().generalConfig.businessId) {
                    val item = MediaJobConfigUtils.getProductItem(jobId)
                    val page = if (PhotoTrackState.isPhoto) "photo_library_page" else pageName
                    val track = TrackReporter.Holder.INSTANCE
                    val bizType = MediaJobConfigUtils.getBizType(jobId)
                    val prePage = TrackV3.provider?.getSubPageName(jobId, fragment.pageKey) ?: ""
                    val sessionId = track.sessionId
                    val totalDuration = MultiVideoCheckHelper.getTotalDuration(0L, fragment.selectedMedia).toInt()
                    val mediaHelper = TrackV3MediaHelper.INSTANCE
                    track.trackNextClickWithProduct(
                        jobId, bizType, page, prePage, sessionId, totalDuration,
                        mediaHelper.getMediaTypes(fragment.selectedMedia),
                        mediaHelper.getMediaDurations(fragment.selectedMedia),
                        fragment.selectedMedia!!.size, fragment.getMediaTypeForTrack(),
                        if (item == null) 0L else item.shopId,
                        if (item == null) 0L else item.itemId
                    )
                } else {
                    val track = TrackReporter.Holder.INSTANCE
                    val bizType = MediaJobConfigUtils.getBizType(jobId)
                    val prePage = TrackV3.provider?.getSubPageName(jobId, fragment.pageKey) ?: ""
                    val list = fragment.selectedMedia
                    val totalDuration = MultiVideoCheckHelper.getTotalDuration(
                        MultiVideoCheckHelper.getMaxTotalDuration(fragment.globalConfig()),
                        list
                    ).toInt()
                    val size = fragment.selectedMedia!!.size
                    val mediaHelper = TrackV3MediaHelper.INSTANCE
                    track.trackNextClick(
                        bizType, totalDuration, size, pageName, prePage, jobId,
                        mediaHelper.getMediaTypes(fragment.selectedMedia),
                        mediaHelper.getMediaDurations(fragment.selectedMedia),
                        fragment.getMediaTypeForTrack()
                    )
                }
                // Multi-edit compares the album's picks with the existing post items by path. A
                // different count, a changed index for a known path, or a path not in the post
                // marks the picks changed. Example: post [a@0, b@1] and picks [b@0, a@1] are
                // changed by index; picks [a@0, b@1, c@2] change by size, and only c goes into
                // newMedia. If nothing changed, the activity returns a result and finishes;
                // otherwise only the new media are processed and MultiPhotoCompressCallback
                // continues with the whole selection.
                if (fragment.isMultiEditMode()) {
                    val editJobId = fragment.globalConfig().jobId
                    val albumSelected: ArrayList<SSZLocalMedia> = fragment.albumFragment!!.selectedMedias
                    val newMedia = ArrayList<SSZLocalMedia>()
                    var changed: Boolean
                    if (albumSelected.size > -fragment.extraSelectedCount) {
                        val items = SSZMediaManager.getInstance()
                            .getMultiImagePostResult(fragment.globalConfig().jobId).items
                        val size = albumSelected.size
                        if (size != items.size) {
                            MediaSdkLogger.info(
                                TAG,
                                "multi photo info change,size change ,new size:" + albumSelected.size +
                                        ",old size:" + items.size
                            )
                            changed = true
                        } else {
                            changed = false
                        }
                        if (albumSelected.size > 0) {
                            for (media in albumSelected) {
                                val path = media.path
                                val position = media.position
                                var found = false
                                for (item in items) {
                                    if (!Objects.equals(item.path, path)) {
                                        continue
                                    }
                                    if (position != item.index) {
                                        MediaSdkLogger.info(
                                            TAG,
                                            "multi photo info change index,path:" + path + ",new index:" +
                                                    position + ",old index:" + item.index
                                        )
                                        changed = true
                                    }
                                    found = true
                                    break
                                }
                                if (!found) {
                                    MediaSdkLogger.info(TAG, "multi photo info change add new path:$path")
                                    newMedia.add(media)
                                    changed = true
                                }
                            }
                        }
                    } else {
                        changed = false
                    }
                    if (!changed) {
                        val intent = Intent()
                        intent.putExtra("multi_photo_info_change", false)
                        intent.putExtra("multi_photo_update_result", true)
                        val activity: Activity? = fragment.activity
                        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                            // -1 equals Activity.RESULT_OK; the extras tell the caller the post
                            // did not change.
                            activity.setResult(-1, intent)
                            activity.finish()
                        }
                    } else {
                        // From here on the fragment receives no more EventBus events, such as
                        // music results.
                        fragment.unregisterEventBus()
                        val listConvertVideo = ArrayList<SSZLocalMedia>()
                        if (newMedia.size > 0) {
                            convertCount = 0
                            for (i in newMedia.indices) {
                                if (MediaConvertHelper.needLowResolutionConvert(newMedia[i], false, true, editJobId)) {
                                    convertCount++
                                }
                                if (MediaConvertHelper.needTranscode(newMedia[i], editJobId)) {
                                    listConvertVideo.add(newMedia[i])
                                }
                            }
                        }
                        val helper = MediaProcessHelper(convertCount, fragment.context, editJobId, true)
                        helper.callback = MultiPhotoCompressCallback(fragment, newMedia, helper, editJobId, albumSelected)
                        helper.setTranscodeList(listConvertVideo)
                        helper.start()
                    }
                } else {
                    fragment.jumpToEditPage(fragment.albumFragment!!.selectedMedias)
                }
            }

            override fun onInformationClick() {
                MediaSdkLogger.debug(TAG, "IBottomEventCallBack onInformationClick.")
                // Same handling as the top bar's info button: the panel opens and the click is
                // tracked with action "click".
                showInfoPanel()
                trackInfoClick("click")
            }

            // Reports that the one-clip button was shown, with triggerMode as the trigger.
            override fun onOneClipShow() {
                val config = globalConfig()
                if (config != null) {
                    val track = TrackReporter.Holder.INSTANCE
                    val bizType = MediaJobConfigUtils.getBizType(config.jobId)
                    val pageType = TrackV3.provider?.getPageType(pageName()) ?: ""
                    val prePage = TrackV3.provider?.getSubPageName(config.jobId, pageKey) ?: ""
                    OneClipImpressionEvent(bizType, track, pageType, prePage, config.jobId, triggerMode).report()
                }
            }

            // The bottom-bar index becomes the preview's start index, so the preview opens on the
            // tapped pick.
            override fun onMediaItemClick(entity: MediaEditBottomBarEntity, itemSelectIndex: Int) {
                MediaSdkLogger.debug(
                    TAG,
                    "OnBottomEventCallBack onMediaItemClick: " + itemSelectIndex +
                            " MediaEditBottomBarEntity: " + entity.toString()
                )
                val mediaType = if (entity.pictureType.startsWith("image")) "photo" else "video"
                (tracker as ExternalMediaTracker).trackSelectedMediaClick(globalConfig().jobId, mediaType, "", true)
                openPreview(itemSelectIndex)
            }

            // Opens the preview at the first pick and reports how many picks are photos and how
            // many are videos.
            override fun onPreviewClick() {
                if (albumFragment != null) {
                    val list = selectedMedia
                    if (list != null && list.size > 0) {
                        openPreview(0)
                        var videoCount = 0
                        var photoCount = 0
                        for (selectedItem in selectedMedia!!) {
                            if (selectedItem.pictureType.startsWith("image")) {
                                photoCount++
                                continue
                            }
                            videoCount++
                        }
                        val track = TrackReporter.Holder.INSTANCE
                        val bizType = TrackPageUtils.getBizType(globalConfig().generalConfig.businessId)
                        val pageName = TrackPageUtils.getPageName(globalConfig().jobId, pageKey)
                        val jobId = globalConfig().jobId
                        PreviewClickEvent(bizType, videoCount, photoCount, track, "video_library_page", pageName, jobId).report()
                    }
                }
            }

            // Shows the compress dialog, starts compress-and-preview for the picks, then reports
            // the finish with video, photo, trimmed and cropped counts and a KeyEvent. The
            // selectionFinishing guard ignores taps until the compress listener reports
            // completion.
            override fun onFinishClick() {
                val fragment = this@SSZNewMediaFragment
                if (fragment.selectionFinishing) {
                    return
                }
                fragment.selectionFinishing = true
                val context: Context? = fragment.context
                if (context != null) {
                    if (fragment.compressDialog == null) {
                        val dialog = CompressDialog(context)
                        fragment.compressDialog = dialog
                        val listener = CompressDialogListener(fragment)
                        dialog.dialogListener = listener
                    }
                    fragment.compressDialog!!.show(0.6f, 1.0f, 1.0f)
                }
                SSZPreviewFlowHelper.compressAndPreview(
                    activity, globalConfig().jobId, selectedMedia, "",
                    object : CompressListener {
                        override fun onProgress(progress: Float) {
                            if (compressDialog == null) {
                                return
                            }
                            // Progress may arrive on a worker thread; it is then posted to the UI
                            // thread. requireActivity throws IllegalStateException once the
                            // fragment is detached, and that update is only logged.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                compressDialog!!.setProgress(progress)
                            } else {
                                try {
                                    requireActivity().runOnUiThread(CompressProgressRunnable(this, progress))
                                } catch (e: IllegalStateException) {
                                    MediaSdkLogger.error(
                                        TAG,
                                        "onLoadingProgress IllegalStateException: " + e.message
                                    )
                                }
                            }
                        }

                        // Only a failure dismisses the dialog here; on success the dialog stays
                        // open for the flow that follows.
                        override fun onFinish(success: Boolean) {
                            if (!success) {
                                compressDialog?.dismiss()
                            }
                        }

                        override fun onTaskCreated(task: CompressTask) {
                            compressTask = task
                        }

                        override fun onComplete(success: Boolean, failInfo: CompressFailInfo?) {
                            // Completion, successful or not, re-enables the finish button.
                            selectionFinishing = false
                        }

                        override fun onResult(success: Boolean, result: CompressResult?) {}
                    })
                var countVideo = 0
                var countPhoto = 0
                var trimmedCount = 0
                for (media in selectedMedia!!) {
                    if (media.pictureType.startsWith("image")) {
                        countPhoto++
                    } else {
                        countVideo++
                    }
                    // An item counts as trimmed when its preview edit info has a non-empty
                    // trimPath.
                    val trimInfo = PreviewEditStore.getEditInfo(globalConfig().jobId, media.path)
                    if (trimInfo != null && !TextUtils.isEmpty(trimInfo.trimPath)) {
                        trimmedCount++
                    }
                }
                val config = globalConfig()
                val jobId: String = if (config != null) config.jobId else ""
                var hasCrop: Int
                var cropImageCount: Int
                // hasCrop turns 1 if any pick was cropped, while cropImageCount counts only
                // cropped images. Example: a cropped image and a cropped video give hasCrop 1 and
                // cropImageCount 1.
                if (selectedMedia != null && !TextUtils.isEmpty(jobId)) {
                    hasCrop = 0
                    cropImageCount = 0
                    for (item in selectedMedia!!) {
                        if (item != null) {
                            val cropInfo = PreviewEditStore.getEditInfo(jobId, item.path)
                            if (cropInfo != null && cropInfo.isCropped) {
                                if (item.isImage()) {
                                    cropImageCount++
                                }
                                hasCrop = 1
                            }
                        }
                    }
                } else {
                    cropImageCount = 0
                    hasCrop = 0
                }
                val track = TrackReporter.Holder.INSTANCE
                track.trackFinishSelect(
                    TrackPageUtils.getBizType(globalConfig().generalConfig.businessId),
                    "video_library_page",
                    TrackPageUtils.getPageName(globalConfig().jobId, pageKey),
                    globalConfig().jobId,
                    countVideo,
                    countPhoto,
                    trimmedCount,
                    cropImageCount
                )
                val emptyArray = JsonArray()
                val bizType = MediaJobConfigUtils.getBizType(fragment.globalConfig().jobId)
                val pageType = TrackV3.provider?.getPageType(fragment.pageName()) ?: ""
                val prePage = TrackV3.provider?.getSubPageName(fragment.globalConfig().jobId, fragment.pageKey) ?: ""
                val trackJobId = fragment.globalConfig().jobId
                val actionVideo = TrackV3.provider?.getActionName() ?: "action_video"
                // Only the page fields, the "album" source, the action name, the photo and video
                // counts, hasCrop, the media type and 100 carry values; every other field is zero,
                // empty or an empty array.
                track.trackMediaProcess(
                    bizType, pageType, prePage, trackJobId, "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, "album", "",
                    emptyArray, "", "", emptyArray, 0, 0, 0, 0, "", 0, "", 0, 0, 0, 0, "", "",
                    emptyArray, emptyArray, emptyArray, emptyArray, actionVideo, countPhoto, countVideo, hasCrop,
                    0, 0, 0, fragment.getMediaTypeForTrack(), emptyArray, 0, 100, 0
                )
                KeyEventReporter.INSTANCE.report(
                    "FinishSelectAssets",
                    countPhoto.toString(),
                    countVideo.toString()
                )
            }

            // Tracks the removal, taking the index before the item is removed, then removes the
            // first pick with the entity's path and refreshes the album and bar.
            override fun onRemoveMediaItem(entity: MediaEditBottomBarEntity, itemSelectIndex: Int) {
                MediaSdkLogger.debug(
                    TAG,
                    "OnBottomEventCallBack onRemoveMediaItem: " + itemSelectIndex +
                            " MediaEditBottomBarEntity: " + entity.toString()
                )
                val mediaType = if (entity.pictureType.startsWith("image")) "photo" else "video"
                val jobId = globalConfig().jobId
                val externalTracker = tracker as ExternalMediaTracker
                val params = TrackParamsBuilder.create(externalTracker, jobId, "media_type", mediaType)
                params.addProperty("template_id", "")
                ExternalMediaTracker.reportEvent(
                    externalTracker.reporter,
                    "media_library_click_selected_media_bar_unselect",
                    params
                )
                val track = TrackReporter.Holder.INSTANCE
                val bizType = TrackPageUtils.getBizType(MediaJobConfigUtils.getBusinessId(globalConfig().jobId))
                val pageType = TrackV3.provider?.getPageType(pageName()) ?: ""
                val prePage = TrackV3.provider?.getSubPageName(jobId, pageKey) ?: ""
                val duration = entity.duration.toInt()
                track.trackUnselectMedia(
                    bizType, duration, MultiVideoCheckHelper.indexOfPath(entity.path, selectedMedia),
                    pageType, prePage, jobId, "bottom_cancel_click", mediaType
                )
                val cancelPath = entity.path
                val iterator = selectedMedia!!.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().path == cancelPath) {
                        iterator.remove()
                        break
                    }
                }
                refreshAlbumView()
                bottomBar!!.updateSelectedMedia(globalConfig(), selectedMedia)
            }

            // Counts photos and videos for the KeyEvent, starts OneClipProcessor with an
            // interceptor that drives the loading UI, and reports the one-clip click. Events
            // handled: 1 shows loading, 3 sets progress 0.2 for non-image clips, 5 maps percent
            // progress, 7 and 8 close the dialogs with a toast, 9 tracks loading close, 11 stores
            // a runnable for onResume, 13 marks the run interrupted.
            override fun onOneClipClick() {
                val config = globalConfig()
                var photoCount = 0
                var videoCount = 0
                for (selectedItem in selectedMedia!!) {
                    if (selectedItem.isVideo) {
                        videoCount++
                        continue
                    }
                    photoCount++
                }
                KeyEventReporter.INSTANCE.report("FinishSelectAssets", photoCount.toString(), videoCount.toString())
                val fragment = this@SSZNewMediaFragment
                val processor = OneClipProcessor(config, fragment.selectedMedia, object : OneClipInterceptor {
                    override fun onEvent(event: Int, vararg args: Any?) {
                        // Progress floor: 0.4 by default, 0.2 for non-image clips in event 5.
                        var minProgress = 0.4f
                        when (event) {
                            1 -> {
                                val globalConfig = globalConfig()
                                if (globalConfig != null) {
                                    OneClipTrackReporter.Holder.INSTANCE.trackLoadingShow(globalConfig.jobId, "")
                                }
                                val context = fragment.context
                                if (context != null) {
                                    // Whichever dialog exists is reused, and it is shown only if
                                    // it is not already showing.
                                    if (MediaEndpointConfig.useNewLoadingDialog()) {
                                        if (fragment.loadingDialog == null) {
                                            val dialog = LoadingDialog(context)
                                            fragment.loadingDialog = dialog
                                            val listener = LoadingDialogListener(fragment)
                                            dialog.dialogListener = listener
                                        }
                                        if (!fragment.loadingDialog!!.isShowing()) {
                                            fragment.loadingDialog!!.show()
                                        }
                                    } else {
                                        if (fragment.progressDialog == null) {
                                            val dialog = ProgressDialog(context)
                                            fragment.progressDialog = dialog
                                            val listener = ProgressDialogListener(fragment)
                                            dialog.dialogListener = listener
                                        }
                                        if (!fragment.progressDialog!!.isShowing()) {
                                            fragment.progressDialog!!.setMediaList(fragment.selectedMedia)
                                            // The old dialog starts at 0.4, the same floor event 5
                                            // uses for image clips.
                                            fragment.progressDialog!!.setProgress(0.4f)
                                            fragment.progressDialog!!.show()
                                        }
                                    }
                                }
                            }

                            3 -> {
                                val task = fragment.oneClipHelper
                                if (task != null && !task.isImageClip) {
                                    updateLoadingProgress(fragment, 0.2f)
                                }
                            }

                            5 -> {
                                val task = fragment.oneClipHelper
                                val isImageClip = task != null && task.isImageClip
                                if (args.size == 1) {
                                    val value = args[0]
                                    if (value is Int) {
                                        if (!isImageClip) {
                                            minProgress = 0.2f
                                        }
                                        // Percent becomes a fraction clamped to 0–1, then spread
                                        // over the range above the floor. Example: 50 for a video
                                        // clip gives 0.8 × 0.5 + 0.2 = 0.6; for an image clip 0.6
                                        // × 0.5 + 0.4 = 0.7; 150 clamps to 1.0.
                                        val progress = Math.max(0.0f, Math.min(1.0f, value / 100.0f))
                                        updateLoadingProgress(fragment, (1.0f - minProgress) * progress + minProgress)
                                    }
                                }
                            }

                            7 -> {
                                fragment.clearSelectedMediaDialogs()
                                val message = DynamicTranslation.getString(R.string.media_sdk_proceeding_failed)
                                fragment.showToast(message)
                            }

                            8 -> {
                                fragment.clearSelectedMediaDialogs()
                                val message = DynamicTranslation.getString(R.string.media_sdk_tip_network_error)
                                fragment.showToast(message)
                            }

                            9 -> {
                                val globalConfig = globalConfig()
                                if (globalConfig != null) {
                                    val jobId: String = globalConfig.jobId
                                    val track = OneClipTrackReporter.Holder.INSTANCE
                                    val task = fragment.oneClipHelper
                                    val templateId: String? = task?.getTemplateId()
                                    val pageType = TrackV3.provider?.getPageType(fragment.pageName()) ?: ""
                                    val prePage = TrackV3.provider?.getSubPageName(jobId, fragment.pageKey) ?: ""
                                    val triggerTask = fragment.oneClipHelper
                                    track.trackLoadingClose(jobId, templateId, pageType, prePage, triggerTask?.triggerSource, true)
                                }
                            }

                            // The runnable waits in pendingRunnable until the next onResume, which
                            // runs it once.
                            11 -> if (args.size == 1) {
                                val value = args[0]
                                if (value is Runnable) {
                                    fragment.pendingRunnable = value
                                }
                            }

                            13 -> {
                                fragment.clearSelectedMediaDialogs()
                                fragment.oneClipInterrupted = true
                            }

                            else -> {}
                        }
                    }

                    // The processor treats any non-resumed state of the fragment as an
                    // interruption.
                    override fun isInterrupted(): Boolean {
                        return !this@SSZNewMediaFragment.isResumed
                    }

                    override fun getActivity(): FragmentActivity? {
                        return this@SSZNewMediaFragment.activity
                    }
                })
                val isOneClipPick = fragment.albumMode == 2
                // Mode 2 passes an empty source page and no music; other modes pass this
                // fragment's name and the current music.
                fragment.oneClipHelper = processor.start(
                    if (isOneClipPick) "" else "SSZNewMediaFragment", true,
                    if (isOneClipPick) null else fragment.musicInfo, null, null, null
                )
                if (config != null) {
                    val track = TrackReporter.Holder.INSTANCE
                    val bizType = MediaJobConfigUtils.getBizType(config.jobId)
                    val pageType = TrackV3.provider?.getPageType(pageName()) ?: ""
                    val prePage = TrackV3.provider?.getSubPageName(config.jobId, pageKey) ?: ""
                    val list = selectedMedia
                    val count = if (list == null) 0 else list.size
                    OneClipClickEvent(bizType, count, track, pageType, prePage, config.jobId, triggerMode).report()
                }
            }
        })
        // 单选模式下隐藏底部bottomBar
        if (isSingleSelectMode) {
            bottomBar!!.view.visibility = View.GONE
        }
        // Bar text starts with a count of 0 before the first refresh.
        bottomBar!!.setNextText(0)
        bottomBar!!.refreshView()
        return bottomBar!!.view
    }

    /**
     * Idempotent: the flag is set before the unregister call, so a failed attempt is logged and
     * not retried.
     */
    fun unregisterEventBus() {
        if (eventBusUnregistered) {
            return
        }
        eventBusUnregistered = true
        try {
            EventBus.getDefault().unregister(this)
            MediaSdkLogger.info(TAG, "==EventBus== unregisterEventBus")
        } catch (t: Throwable) {
            MediaSdkLogger.debug(TAG, "==EventBus== unregisterEventBus error:" + t.message)
        }
    }

    /**
     * Starts a fresh selectedMedia. In multi-edit mode it seeds the list from the post being
     * edited: visible items that are not type 1 become picks positioned at their index, and every
     * other item raises extraSelectedCount. Example: [image, type-1, hidden image, image] gives
     * picks at 0 and 3 and 2 extra. This has to come before maxSelectableCount below, which
     * subtracts the extras.
     */
    override fun createFragments(): ArrayList<Fragment> {
        val fragments = ArrayList<Fragment>()
        selectedMedia = ArrayList()
        if (isMultiEditMode()) {
            val items = SSZMediaManager.getInstance().getMultiImagePostResult(globalConfig().jobId).items
            if (items != null) {
                if (items.size > 0) {
                    selectedMedia!!.clear()
                    for (i in items.indices) {
                        val item = items[i]
                        if (item.type != 1 && !item.isHidden) {
                            val media = SSZLocalMedia()
                            media.position = i
                            media.path = item.path
                            selectedMedia!!.add(media)
                        } else {
                            extraSelectedCount++
                        }
                    }
                }
            }
        }
        val mediaType = getMediaType()
        val maxCount = maxSelectableCount
        val config = globalConfig()
        val albumConfig: SSZMediaAlbumConfig? = config?.albumConfig
        val maxVideoCount: Int
        val maxImageCount: Int
        if (config != null && albumConfig != null) {
            maxVideoCount = albumConfig.maxVideoCount
            maxImageCount = albumConfig.maxImageCount
        } else {
            maxVideoCount = 0
            maxImageCount = 0
        }
        MediaSdkLogger.debug(TAG, "create SSZMediaAlbumFragment by mediaType: $mediaType, maxCount: $maxCount")
        val arguments: Bundle? = arguments
        // The default tab comes from "default_album_tab", 0 when there are no arguments.
        val defaultTab = if (arguments != null) arguments.getInt("default_album_tab", 0) else 0
        val fragment = MediaAlbumFragment.newInstance(
            mediaPickGallery!!.mode, globalConfig(), mediaType, pageKey, maxCount,
            maxVideoCount, maxImageCount, albumMode == 2, defaultTab
        )
        albumFragment = fragment
        if (albumMode == 3) {
            // Trimmer mode is set right after creation, before any load reaches the child.
            fragment.isTrimmerMode = true
        }
        fragment.albumCallBack = object : MediaAlbumFragment.MediaAlbumCallBack {
            // Index of the path in the selection order, or -1 for an empty path or a path that is
            // not picked.
            override fun getSelectIndex(path: String?): Int {
                if (!TextUtils.isEmpty(path)) {
                    val size = selectedMedia!!.size
                    for (i in 0 until size) {
                        if (selectedMedia!![i].path == path) {
                            return i
                        }
                    }
                    return -1
                }
                return -1
            }

            override fun checkIsContain(path: String?): Boolean {
                MediaSdkLogger.debug(TAG, "MediaAlbumCallBack checkIsContain: $path")
                return mediaPickGallery!!.contains(path)
            }

            override fun checkBeforeSelect(media: SSZLocalMedia): Boolean {
                MediaSdkLogger.debug(TAG, "MediaAlbumCallBack checkBeforeSelect: " + media.toString())
                return mediaPickGallery!!.checkBeforeSelect(media)
            }

            // Returns the cut title text, not the full folder name; findFolder maps it back
            // through titleMap.
            override fun getCurrentFolderName(): String {
                return topBar!!.titleTv.text.toString()
            }

            override fun onMediaAlbumLoad(firstLoad: Boolean) {
                MediaSdkLogger.debug(TAG, "MediaAlbumCallBack onMediaAlbumLoad")
                // loadStopped is honoured here, so a stopped loader ignores album load requests.
                if (!loadStopped) {
                    mediaLoader.startLoad(firstLoad, false)
                }
            }

            override fun showFolderArrow() {
                folderArrowView.visibility = View.VISIBLE
                topBar!!.setTitleEnable(true)
            }

            override fun getMaxSelectNum(): Int {
                return mediaPickGallery!!.getMaxSelectNum()
            }

            override fun getTotalSelectCount(): Int {
                return mediaPickGallery!!.getTotalSelectCount()
            }

            override fun hideFolderArrow() {
                folderArrowView.visibility = View.GONE
                topBar!!.setTitleEnable(false)
            }

            override fun onMediaAlbumClickMedia(
                index: Int,
                media: SSZLocalMedia?,
                folder: SSZLocalMediaFolder?,
                list: List<*>?
            ) {
                // The gallery receives this fragment's selection list, not the list passed by the
                // child.
                val gallery = mediaPickGallery!!
                val medias = selectedMedia
                gallery.selectCallback?.onMediaClick(index, media, folder, medias)
            }

            override fun onMediaAlbumGetFirstMedia(media: SSZLocalMedia) {
                if (storyCallback != null) {
                    MediaSdkLogger.debug(
                        TAG,
                        "MediaAlbumCallBack onMediaAlbumGetFirstMedia SSZLocalMedia: " + media.toString()
                    )
                    // Rating-merged albums always report no cover here; switchAlbumTab supplies
                    // their cover through updateGalleryCover.
                    if (ReviewTemplateHelper.isRatingMergedAlbum(albumGlobalConfig)) {
                        storyCallback!!.onLibraryCover(null, false)
                    } else {
                        storyCallback!!.onLibraryCover(media, false)
                    }
                }
            }

            // Resets every pick's position to -1, then walks the child's cursor from row 0 and
            // gives a pick the row index where its path equals the _data column. Picks not in the
            // cursor keep -1. An exception ends the walk and keeps the positions found so far.
            // Example: picks b and z over rows a, b, c give b position 1 and z position -1.
            override fun syncSelectedPositions() {
                val albumPage = albumFragment
                if (albumPage != null && albumPage.getCursor() != null) {
                    val list = selectedMedia
                    if (list != null && list.size > 0) {
                        for (media in selectedMedia!!) {
                            media.position = -1
                        }
                        val cursor = albumFragment!!.getCursor()
                        var i = 0
                        try {
                            while (cursor.moveToPosition(i)) {
                                val data = cursor.getString(cursor.getColumnIndex("_data"))
                                if (!TextUtils.isEmpty(data)) {
                                    for (media in selectedMedia!!) {
                                        if (data == media.path) {
                                            media.position = i
                                        }
                                    }
                                }
                                i++
                            }
                        } catch (e: Exception) {
                            MediaSdkLogger.debug(TAG, "\u8bfb\u53d6cursor\u5f02\u5e38")
                        }
                    }
                }
            }

            override fun onAlbumTabReady() {
                // A tab requested before the tabs were ready is applied now and then cleared.
                val tab = pendingTab
                if (tab != 0) {
                    switchAlbumTab(tab, false)
                    pendingTab = 0
                }
            }

            override fun onMediaAlbumUnSelectMedia(index: Int, media: SSZLocalMedia) {
                MediaSdkLogger.debug(
                    TAG,
                    "MediaAlbumCallBack onMediaAlbumUnSelectMedia index: " + index +
                            " SSZLocalMedia: " + media.toString()
                )
                mediaPickGallery!!.selectCallback?.onUnselectMedia(index, media)
            }

            override fun onMediaAlbumSelectMedia(index: Int, media: SSZLocalMedia) {
                MediaSdkLogger.debug(
                    TAG,
                    "MediaAlbumCallBack onMediaAlbumSelectMedia index: " + index +
                            " SSZLocalMedia: " + media.toString()
                )
                mediaPickGallery!!.onSelectMedia(index, media)
            }

            override fun getBusinessId(): String? {
                return MediaJobConfigUtils.getBusinessId(globalConfig().jobId)
            }

            override fun getGalleryViewMaxDuration(): Long {
                return globalConfig().albumConfig.maxDuration
            }

            override fun getGalleryViewMinDuration(): Long {
                return globalConfig().albumConfig.minDuration
            }

            override fun getTemplateId(): String {
                return ""
            }

            // Permission and limited-access changes are both handled by the same
            // onAlbumStateChanged call.
            override fun onPermissionStateChanged(show: Boolean) {
                onAlbumStateChanged(show)
            }

            override fun onCheckSelectList() {
                checkSelectList()
            }

            override fun onLimitedAccessChanged(show: Boolean) {
                onAlbumStateChanged(show)
            }

            override fun findFolder(name: String?): SSZLocalMediaFolder? {
                return SSZNewMediaFragment.findFolder(this@SSZNewMediaFragment, name)
            }
        }
        fragments.add(fragment)
        return fragments
    }

    /**
     * Loads the folder's media cursor on the calling thread and reports its first item as the
     * library cover; an empty or missing cursor reports a null cover. Errors are logged only.
     */
    fun updateGalleryCover(
        context: Context?,
        currentFolder: SSZLocalMediaFolder?,
        loaderType: Int
    ) {
        var data: Cursor? = null
        try {
            data = MediaCursorLoader.create(context, currentFolder, loaderType).loadInBackground()
            if (data != null && data.count > 0) {
                data.moveToFirst()
                val media = SSZLocalMedia.valueOf(data)
                data.close()
                val callback = storyCallback
                if (callback != null && media != null) {
                    callback.onLibraryCover(media, false)
                }
            } else {
                storyCallback?.onLibraryCover(null, false)
            }
        } catch (e: Exception) {
            MediaSdkLogger.debug(TAG, "updateRatingGalleryCover error: " + e.message)
        } finally {
            data?.close()
        }
    }

    /**
     * The VC-processing album and photo-only multi-edit both force 1, which trackBackClick reports
     * as "photo". Outside review templates, mixed media or albumMode 2 give 3. Everything else
     * uses the base class's type.
     */
    override fun getMediaType(): Int {
        if (isVcProcessingAlbum(globalConfig())) {
            return 1
        }
        val featureUtils = MediaFeatureUtils.INSTANCE
        if (featureUtils.isPhotoOnlyEdit(globalConfig().jobId) && isMultiEditMode()) {
            return 1
        }
        if (!ReviewTemplateHelper.isReviewTemplate(globalConfig())
            && (featureUtils.isMixMediaEnabled(globalConfig().jobId) || albumMode == 2)
        ) {
            return 3
        }
        return super.getMediaType()
    }

    /**
     * Registers this fragment with the hosting activity by its type, registers the trim listener
     * under key 1, and, when the integration type is 2, tracks an "auto_enter" page enter; in a
     * preview flow it also reports the page impression once.
     */
    override fun initData() {
        val activity = activity
        if (activity is SSZMediaActivity) {
            activity.albumFragmentList.add(this)
        } else if (activity is SSZMediaTemplateOneClipAlbumActivity) {
            activity.albumFragmentList.add(this)
        } else if (activity is SSZMediaAlbumAddClipActivity) {
            activity.mediaFragment = this
        }
        TrimmerCallbackManager.getInstance().register(1, trimmerListener)
        if (globalConfig().generalConfig.integrationType == 2) {
            val track = TrackReporter.Holder.INSTANCE
            val businessId = globalConfig().generalConfig.businessId
            val pageName = TrackPageUtils.getPageName(globalConfig().jobId, pageKey)
            val jobId = globalConfig().jobId
            val mediaType = getMediaType()
            track.trackPageEnter(
                if (MediaTypeUtils.isAllType(mediaType)) 0 else mediaType,
                businessId,
                "video_library_page",
                pageName,
                jobId,
                if (globalConfig().generalConfig.integrationType == 2) "" else "media_create",
                "",
                "auto_enter",
                false, true
            )
            // hasTrackedLoad is shared with onPageSelected, so the preview impression is reported
            // by whichever of the two runs first.
            if (SSZPreviewFlowHelper.isPreviewFlow(globalConfig().jobId) && !hasTrackedLoad) {
                val bizType = TrackPageUtils.getBizType(globalConfig().generalConfig.businessId)
                val pageNameV = TrackPageUtils.getPageName(globalConfig().jobId, pageKey)
                val trackJobId = globalConfig().jobId
                val mediaTypeForTrack = getMediaTypeForTrack()
                val action = if (isMultiEditMode()) "add_caption" else "normal"
                PreviewPageImpressionEvent(
                    bizType,
                    track,
                    "video_library_page",
                    pageNameV,
                    trackJobId,
                    mediaTypeForTrack,
                    action
                ).report()
                hasTrackedLoad = true
            }
        }
    }

    /**
     * Creates the pick top bar and wires its clicks: back tracks and closes the page, info opens
     * the panel, the draft box pushes the draft route, the library title opens or closes the
     * folder popup. The top margin from adaptRegion is applied in a posted runnable, after the
     * view is attached.
     */
    override fun createTopBarView(): View {
        val bar = MediaPickTopBarView(context)
        topBar = bar
        bar.init(globalConfig(), getMediaType(), albumMode == 2, isMultiEditMode(), false)
        topBar!!.setMediaPickTopBarCallback(object : MediaPickTopBarCallback {
            override fun onBackClick() {
                MediaSdkLogger.debug(TAG, "MediaPickTopBarCallback onBackClick.")
                trackBackClick()
                closeAlbumPage(true, true)
            }

            override fun onInformationClick() {
                MediaSdkLogger.debug(TAG, "MediaPickTopBarCallback onInformationClick.")
                showInfoPanel()
                trackInfoClick("click")
            }

            override fun onDraftBoxClick() {
                val activity = activity ?: return
                // The draft page receives the job id and the "media_album" source as a JSON string
                // inside "customized_data".
                val customizedData = JsonObject()
                customizedData.addProperty(
                    "alias_jobid",
                    if (globalConfig() == null) "" else globalConfig().jobId
                )
                customizedData.addProperty("draft_box_source", "media_album")
                val extras = JsonObject()
                extras.addProperty("customized_data", customizedData.toString())
                ShopeeSdk.getInstance().navigator.push(
                    activity,
                    NavigationPath.fromUrl("rn/@shopee-rn/lucky-video/DRAFT_BOX"),
                    extras
                )
                val jobId = globalConfig().jobId
                val pageType = TrackV3.provider?.getPageType(pageName()) ?: ""
                val track = TrackReporter.Holder.INSTANCE
                val bizType = MediaJobConfigUtils.getBizType(jobId)
                val prePage = TrackV3.provider?.getSubPageName(jobId, pageKey) ?: ""
                DraftBoxClickEvent(bizType, track, pageType, prePage, jobId).report()
            }

            override fun onDraftBoxShow() {
                val jobId = globalConfig().jobId
                val pageType = TrackV3.provider?.getPageType(pageName()) ?: ""
                val track = TrackReporter.Holder.INSTANCE
                val bizType = MediaJobConfigUtils.getBizType(jobId)
                val prePage = TrackV3.provider?.getSubPageName(jobId, pageKey) ?: ""
                DraftBoxImpressionEvent(bizType, track, pageType, prePage, jobId).report()
            }

            // Works only after the loader has finished. The first click builds the popup, sized to
            // the content height minus the top bar container's height, binds the tab cursor
            // (rating-merged album) or the album cursor, and fills in the stored folders. Each
            // later click toggles the popup and the title arrow.
            override fun onLibraryClick() {
                MediaSdkLogger.debug(TAG, "MediaPickTopBarCallback onLibraryClick.")
                val fragment = this@SSZNewMediaFragment
                if (fragment.mediaLoader.loadFinished) {
                    if (fragment.folderWindow == null) {
                        val content = fragment.contentLayout
                        val headViewHeight = if (content != null && fragment.topBarContainer != null) {
                            content.height - fragment.topBarContainer.height
                        } else {
                            0
                        }
                        fragment.folderWindow = FolderPopupWindow(
                            fragment.context, true,
                            fragment.albumMode == 2, headViewHeight
                        )
                        val cursor = if (!ReviewTemplateHelper.isRatingMergedAlbum(fragment.albumGlobalConfig)
                            || fragment.tabCursor == null
                        ) {
                            fragment.albumCursor
                        } else {
                            fragment.tabCursor
                        }
                        if (cursor != null) {
                            val window = fragment.folderWindow!!
                            val bindCursor = if (!ReviewTemplateHelper.isRatingMergedAlbum(fragment.albumGlobalConfig)
                                || fragment.tabCursor == null
                            ) {
                                fragment.albumCursor
                            } else {
                                fragment.tabCursor
                            }
                            window.bindCursor(bindCursor)
                        }
                        val folders = fragment.folders
                        if (folders != null) {
                            fragment.folderWindow!!.setFolders(
                                folders as ArrayList<SSZLocalMediaFolder>,
                                fragment.globalConfig().albumConfig.albumFolderName
                            )
                        }
                        fragment.folderWindow!!.setOnDismissListener(FolderDismissListener(fragment))
                        fragment.folderWindow!!.onFolderSelectListener = FolderSelectListener(fragment)
                    }
                    if (fragment.folderWindow!!.isShowing) {
                        fragment.folderWindow!!.dismiss()
                        val bar = fragment.topBar
                        if (bar != null) {
                            (bar as MediaPickTopBarView).setFolderExpanded(false)
                        }
                    } else {
                        val window: PopupWindow? = fragment.folderWindow
                        if (window != null) {
                            // The content is measured before showing so the popup has a size when
                            // it drops down under the title.
                            window.contentView.measure(
                                ViewUtils.getMeasureSpec(fragment.folderWindow!!.width),
                                ViewUtils.getMeasureSpec(fragment.folderWindow!!.height)
                            )
                            ResourceUtils.getDimensionPixelSize(R.dimen.dp5)
                            val bar = fragment.topBar
                            if (bar != null) {
                                (bar as MediaPickTopBarView).setFolderExpanded(true)
                            }
                            val folderPopup = fragment.folderWindow!!
                            val adapter = folderPopup.adapter
                            if (adapter != null) {
                                // The adapter's highlight is synced with the popup's selected
                                // position, which switchAlbumTab resets to 0.
                                adapter.selectedPosition = folderPopup.selectedPosition
                                adapter.notifyDataSetChanged()
                            }
                            PopupWindowCompat.showAsDropDown(
                                fragment.folderWindow!!,
                                fragment.topBar!!.titleTv,
                                0,
                                0,
                                Gravity.START
                            )
                        }
                    }
                    (fragment.tracker as ExternalMediaTracker).trackFolderClick(fragment.globalConfig().jobId, "", false)
                    if (SSZPreviewFlowHelper.isPreviewFlow(fragment.globalConfig().jobId)) {
                        TrackReporter.Holder.INSTANCE.trackFolderClick(
                            TrackPageUtils.getBizType(fragment.globalConfig().generalConfig.businessId),
                            0,
                            "video_library_page",
                            TrackPageUtils.getPageName(fragment.globalConfig().jobId, fragment.pageKey),
                            fragment.globalConfig().jobId,
                            "cluster",
                            ""
                        )
                    }
                }
            }
        })
        topBar!!.view.post(object : Runnable {
            override fun run() {
                val region = adaptRegion
                if (region != null) {
                    ViewUtils.setTopMargin(region.marginTop, topBar!!.view)
                }
            }
        })
        return topBar!!.view
    }

    /**
     * A guide-card request left pending because the child did not exist is retried here, posted to
     * the top bar's view so it runs after the current pass. The flag is cleared first so it is
     * retried once. Trimmer mode marks the child as ready.
     */
    override fun initView() {
        if (pendingTopBarInit) {
            val bar = topBar
            if (bar != null) {
                pendingTopBarInit = false
                bar.view.post(object : Runnable {
                    override fun run() {
                        requestTemplateGuideCard()
                    }
                })
            }
        }
        if (albumMode == 3) {
            albumFragment?.trimmerReady = true
        }
    }

    /**
     * A host that does not implement AlbumHostCallback leaves albumCallback null, which turns off
     * the reload check in onResume.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            albumCallback = context as AlbumHostCallback
        } catch (e: ClassCastException) {
        }
    }

    /**
     * Reads the mode, trigger and trimmer limits from the arguments and builds the gallery with
     * its callbacks before super.onCreate, so the setup the base class does in onCreate already
     * finds them. The multi-edit page key is set after super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        MediaSdkLogger.debug(TAG, "Fragment onCreate.")
        val extras: Bundle? = arguments
        if (extras != null) {
            albumMode = extras.getInt("key_album_mode", 1)
            triggerMode = extras.getString("trigger_mode", "")
            totalDurationLimit = extras.getLong("total_duration_limit", 600000L)
            // Here the per-import limit falls back to 300000 ms, not the field's 600000 ms.
            eachImportDurationLimit = extras.getLong("each_import_duration_limit", 300000L)
            allAssetMaxDuration = extras.getLong("trimmer_all_asset_max_duration", 600000L)
            val assets = extras.getStringArrayList("trimmer_selected_assets")
            if (assets != null && !assets.isEmpty()) {
                selectedAssets.addAll(assets)
            }
            isShareAlbumPage = albumMode == 2
        }
        // Multi-photo export is on for multi-edit mode or when the job's feature says so;
        // getMediaTypeForTrack depends on it.
        isMultiPhotoExport = isMultiEditMode() || MediaFeatureUtils.isMultiPhotoExport(globalConfig().jobId)
        val gallery = MediaPickGallery<MediaEditBottomBarEntity>()
        mediaPickGallery = gallery
        gallery.mode = if (albumMode != 2) 0 else 2
        gallery.limitCallback = GalleryLimitCallback(this)
        gallery.selectCallback = GallerySelectCallback(this)
        super.onCreate(savedInstanceState)
        if (isMultiEditMode()) {
            pageKey = "SSZMediaAlbumChoiceActivity"
        }
    }

    /**
     * Undoes the EventBus and trim-listener registrations before the view is torn down.
     */
    override fun onDestroyView() {
        MediaSdkLogger.debug(TAG, "Fragment onDestroyView.")
        unregisterEventBus()
        TrimmerCallbackManager.getInstance().unregister(1, trimmerListener)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Permission tracking runs only when the job turns it on; pause reports the page type and
        // name.
        if (MediaJobConfigUtils.isPermissionTrackEnabled(globalConfig().jobId)) {
            val helper = PermissionTrackHelper.INSTANCE
            val jobId = globalConfig().jobId
            val type = TrackV3.provider?.getPageType(pageName()) ?: ""
            helper.onPagePause(this, jobId, type, TrackPageUtils.getPageName(globalConfig().jobId, pageKey))
        }
    }

    /**
     * Clears the one-clip interrupt flag and runs a runnable the one-clip flow left pending. If
     * the host says the album should reload and skipResumeReload is false, the flag is cleared
     * first and the album resumes and restarts loading.
     */
    override fun onResume() {
        super.onResume()
        if (MediaJobConfigUtils.isPermissionTrackEnabled(globalConfig().jobId)) {
            PermissionTrackHelper.INSTANCE.onPageResume(this)
        }
        oneClipInterrupted = false
        val runnable = pendingRunnable
        if (runnable != null) {
            runnable.run()
            pendingRunnable = null
        }
        val callback = albumCallback
        if (callback != null) {
            val fragment = albumFragment
            if (callback.shouldReload(if (fragment != null) fragment.albumId else -1L) && !skipResumeReload) {
                albumCallback!!.setShouldReload(false)
                resumeAlbum()
                mediaLoader.restartLoad(false, true)
            }
        }
    }

    /**
     * Asks the draft box for this user's draft count each time the fragment starts;
     * DraftCountCallback handles the answer.
     */
    override fun onStart() {
        super.onStart()
        MediaSdkLogger.info(TAG, "checkDraftCount")
        val config = MediaJobConfigUtils.getGeneralConfig(globalConfig().jobId)
        SSZMediaManager.getInstance().mediaDraftBoxFunction
            .getDraftBoxCount(config.userID.toString(), config.businessId, config.shopID, DraftCountCallback(this))
    }

    override fun albumHasLoad(cursor: Cursor) {
        // The cursor is moved to its first row so SSZLocalMediaFolder.valueOf reads the first
        // folder. It is kept for the folder popup, and the one it replaces is closed.
        cursor.moveToFirst()
        if (albumCursor !== cursor) albumCursor?.close()
        albumCursor = cursor
        currentFolder = SSZLocalMediaFolder.valueOf(cursor)
        MediaSdkLogger.debug(
            "SSZMediaBaseAlbumFragment",
            "SSZLoadMediaManager albumLoad isMultiPhotoExport=$isMultiPhotoExport"
        )
        folderWindow?.bindCursor(cursor)
        // The child receives the first folder as the initial folder to show.
        albumFragment!!.onAlbumLoad(currentFolder)
    }

    /**
     * The load is complete, so the child is told the whole album has been loaded and the bottom
     * bar is reset.
     */
    override fun albumFragmentHasLoadFinish() {
        albumFragment!!.onLoadComplete(true)
        bottomBar!!.reset()
    }

    override fun onLoadCallBack(folderName: String?, items: List<SSZLocalMedia>?) {
        if (folderName != null) {
            MediaSdkLogger.debug(TAG, "Override onLoadCallBack: $folderName")
        } else {
            MediaSdkLogger.debug(TAG, "Override onLoadCallBack: null")
        }
        albumFragment!!.onLoadFinish(folderName, items)
    }

    /**
     * Folders are kept for a popup created later. When the first folder has no images, the title
     * is disabled so the popup cannot be opened.
     */
    override fun onLoadFolderCallBack(folders: List<SSZLocalMediaFolder>?) {
        MediaSdkLogger.debug(TAG, "Override onLoadFolderCallBack.")
        this.folders = folders
        folderWindow?.setFolders(
            folders as ArrayList<SSZLocalMediaFolder>?,
            globalConfig().albumConfig.albumFolderName
        )
        if (folders != null && folders.size > 0 && folders[0].imageNum == 0) {
            topBar!!.setTitleEnable(false)
        }
    }

    override fun setHideBottom(hideBottom: Boolean) {
        val fragment = albumFragment!!
        fragment.hideBottom = hideBottom
        fragment.hideBottomChanged = true
    }

    /**
     * Shows the cut folder name and records cut to full in titleMap. Example: a 20-character
     * folder name shows as its first 16 characters (as TextViewUtils cuts it), and findFolder
     * later maps that back to the full name.
     */
    override fun onLoadPartCallBack(index: Int, folderName: String?, items: List<*>?) {
        if (folderName != null) {
            MediaSdkLogger.debug(TAG, "Override onLoadPartCallBack: $folderName")
        } else {
            MediaSdkLogger.debug(TAG, "Override onLoadPartCallBack: null")
        }
        val limitString = TextViewUtils.getLimitString(folderName, titleMaxLength)
        topBar!!.titleTv.text = limitString
        titleMap[limitString] = folderName
        albumFragment!!.onLoadPart(index, folderName, items)
    }

    override fun onAlbumRefresh() {
        bottomBar?.reset()
        albumFragment?.refresh()
    }

    /**
     * Mode 2 reports the one-clip album activity's name; other modes use the base page name.
     */
    override fun pageName(): String {
        return if (albumMode == 2) {
            "SSZMediaTemplateOneClipAlbumActivity"
        } else {
            super.pageName()
        }
    }

    override fun albumShow() {
        albumFragment?.onAlbumShow()
    }

    override fun resumeAlbum() {
        albumFragment?.onAlbumResume()
    }

    override fun onLoadNothing() {
    }

    /**
     * Holds the fragment weakly so a pending card request does not keep it alive. onGuideCardClick
     * hides the card for good, records the click for the user so requestTemplateGuideCard stops
     * requesting, stores the card, closes the album with tracking but without closing the story,
     * and reports the card click.
     */
    class GuideCardCallback(fragment: SSZNewMediaFragment) : SSZGuideRequestHelper.Callback {
        val fragmentRef: WeakReference<SSZNewMediaFragment> = WeakReference(fragment)

        companion object {
            @JvmStatic
            fun onGuideCardClick(
                callback: GuideCardCallback,
                fragment: SSZNewMediaFragment,
                userId: Long,
                cardModel: SSZMediaTemplateCardModel,
                source: String?
            ) {
                fragment.templateCardVisible = false
                fragment.templateCardView?.visibility = View.GONE
                TemplateGuideStore.clickedMap.put(userId, true)
                TemplateGuideStore.clickedCard = cardModel
                fragment.closeAlbumPage(true, false)
                val config = fragment.globalConfig()
                if (config != null) {
                    val jobId = config.jobId
                    val track = TrackReporter.Holder.INSTANCE
                    val bizType = MediaJobConfigUtils.getBizType(jobId)
                    val pageName = TrackPageUtils.getPageName(jobId, fragment.pageKey)
                    TemplateCardClickEvent(
                        bizType, track, "video_library_page", pageName, jobId,
                        cardModel.templateId, source, cardModel.cardId
                    ).report()
                }
            }
        }
    }

    /**
     * Host hook for closing the story picker and for the library cover; closeStory and a null
     * cover are passed as is.
     */
    interface StoryPickCallback {
        fun onClose(closeStory: Boolean)

        fun onLibraryCover(media: SSZLocalMedia?, isFirstLoad: Boolean)
    }

    companion object {
        private const val TAG = "SSZNewMediaFragment"

        /**
         * Reports a "cancel_loading" event with the job's shop, account and user fields and the
         * tracked media type.
         */
        @JvmStatic
        fun reportCancelLoading(fragment: SSZNewMediaFragment) {
            val config = MediaJobConfigUtils.getGeneralConfig(fragment.globalConfig().jobId)
            val track = TrackReporter.Holder.INSTANCE
            val bizType = MediaJobConfigUtils.getBizType(fragment.globalConfig().jobId)
            val pageType = TrackV3.provider?.getPageType(fragment.pageName()) ?: ""
            val jobId = fragment.globalConfig().jobId
            val prePage = TrackV3.provider?.getSubPageName(jobId, fragment.pageKey) ?: ""
            val builder = CommonTrackEvent.Builder(
                bizType, pageType, prePage, fragment.globalConfig().jobId,
                "cancel_loading"
            )
            builder.mediaType = fragment.getMediaTypeForTrack()
            builder.shopId = config.shopID
            builder.accountType = config.accountType
            builder.userId = config.userID
            builder.sellerUserId = config.sellerUserID
            track.report(builder.build())
        }

        /**
         * Turns a title, possibly cut, back into a full folder name and looks it up in the popup;
         * unknown titles are used as given. Before API 24 getOrDefault is unavailable, so the
         * containsKey branch gives the same result. Without a popup it returns null.
         */
        @JvmStatic
        fun findFolder(fragment: SSZNewMediaFragment, name: String?): SSZLocalMediaFolder? {
            var folderName = name
            val folder: SSZLocalMediaFolder?
            if (fragment.folderWindow != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    folderName = fragment.titleMap.getOrDefault(folderName, folderName)
                } else if (fragment.titleMap.containsKey(folderName)) {
                    folderName = fragment.titleMap[folderName]
                }
                folder = fragment.folderWindow!!.findFolder(folderName)
            } else {
                folder = null
            }
            return folder
        }

        /**
         * Sends progress to the progress dialog if it is showing, otherwise to the loading dialog
         * if that is showing; with neither showing the value is dropped.
         */
        @JvmStatic
        fun updateLoadingProgress(fragment: SSZNewMediaFragment, progress: Float) {
            val dialog = fragment.progressDialog
            if (dialog != null && dialog.isShowing()) {
                fragment.progressDialog!!.setProgress(progress)
            } else {
                val loading: BaseLoadingDialog? = fragment.loadingDialog
                if (loading != null && loading.isShowing()) {
                    fragment.loadingDialog!!.setProgress(progress)
                }
            }
        }
    }
}
