/*
 * Backs the captions edit page. It keeps two style lists, normal and highlight, each in its own
 * CaptionStyleDataSource that fetches from the job's artTextProvider and remembers load state,
 * list, selection and a request token. Load results are moved onto the main thread, and only the
 * data source set as current by loadCaptionsStyleList passes its states to
 * captionStyleListLoadingLiveData. Style file downloads go through a CaptionStyleLoader built on
 * first use. The remaining methods build tracking events tagged with the job's business type and
 * page names.
 */
package com.dalveren.sz.mediasdk.editpage.captions

import android.os.Looper
import android.os.SystemClock
import androidx.annotation.Keep
import androidx.lifecycle.d0
import com.dalveren.sz.mediaeffect.algorithm.AlgorithmResourceManager
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.dependency.DependencyResource
import com.dalveren.sz.mediasdk.editpage.EditPageViewModel
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.editpage.captions.bean.CaptionStyle
import com.dalveren.sz.mediasdk.load.LoadCallback
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaSdkLogger
import com.dalveren.sz.mediasdk.text.ArtTextFileHelper
import com.dalveren.sz.mediasdk.text.bean.ArtTextDownloadTask
import com.dalveren.sz.mediasdk.text.bean.SSZArtTextListResponse
import com.dalveren.sz.mediasdk.text.bean.SSZMediaArtTextModel
import com.dalveren.sz.mediasdk.text.loader.CaptionStyleLoader
import com.dalveren.sz.mediasdk.text.loader.DownloadListener
import com.dalveren.sz.mediasdk.ui.view.fontpicker.CaptionStyleDefaults
import com.dalveren.sz.mediasdk.util.track.CaptionStyleClickEvent
import com.dalveren.sz.mediasdk.util.track.HighlightRemoveClickEvent
import com.dalveren.sz.mediasdk.util.track.HighlightStyleClickEvent
import com.dalveren.sz.mediasdk.util.track.HighlightDoneClickEvent
import com.dalveren.sz.mediasdk.util.track.NormalStyleSectionImpressionEvent
import com.dalveren.sz.mediasdk.util.track.HighlightStyleSectionImpressionEvent
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer
import com.dalveren.tw.R
import java.lang.ref.WeakReference

@Keep
class SSZCaptionsPageViewModel(pageName: String, subPageName: String, globalConfig: SSZMediaGlobalConfig) : EditPageViewModel(pageName, subPageName, globalConfig) {

	val TAG: String = "SSZCaptionsPageViewModel"

	var player: SSZBusinessVideoPlayer? = null

	/**
	 * Passed as the limit argument of loadArtTextList and never changed in this class, so every
	 * request sends 0.
	 */
	private var limit = 0

	val snapshotComponent by lazy {
		com.dalveren.sz.mediasdk.trim.view.SnapshotComponent(TAG)
	}


	/**
	 * Built on first access from the job's compose entity; if there is none for jobId, the list
	 * starts empty.
	 */
	val tmpMediaList: ArrayList<SSZEditPageMediaEntity> by lazy {
		val mediaList =
			com.dalveren.sz.mediasdk.editpage.compose.EditComposeEntityManager.getInstance().getComposeEntity(
				jobId
			)?.cloneMediasAndChangeImageDuration(jobId) ?: listOf()
		ArrayList<SSZEditPageMediaEntity>(mediaList)
	}

	/**
	 * Only the active data source writes here, so a background load of the other style kind never
	 * shows up on the page.
	 */
	val captionStyleListLoadingLiveData = d0<CaptionStyleListState>()

	val captionStyleSelectionLiveData = d0<CaptionStyle?>()

	val captionStyleDownloadLiveData = d0<Pair<CaptionStyle?, Boolean>>()

	/**
	 * Both sources live as long as the view model and hold only a weak reference back to it.
	 */
	private val normalCaptionStyleDataSource: CaptionStyleDataSource =
		CaptionStyleDataSource(false, this)

	private val highlightCaptionStyleDataSource: CaptionStyleDataSource =
		CaptionStyleDataSource(true, this)

	/**
	 * The first call to downloadCaptionStyle, getCaptionStyleLoadState or getCaptionStylePath
	 * builds this, using the business id for jobId and wiring the download listener and load
	 * callback.
	 */
	private val captionStyleLoader: CaptionStyleLoader by lazy {
		CaptionStyleLoader(com.dalveren.sz.mediasdk.util.JobBusinessUtils.getBusinessId(jobId)).apply {
			downloader.listener = DownloadListener(this)
			downloader.downloadType = 11
			callback = CaptionStyleLoaderCallback(this@SSZCaptionsPageViewModel, this)
		}
	}

	private fun reportHighlightStyleSectionImpression() {
		HighlightStyleSectionImpressionEvent(
			com.dalveren.sz.mediasdk.util.JobBusinessUtils.getBusinessType(jobId),
			com.dalveren.sz.mediasdk.util.track.MediaTrackReporter.Holder.instance, jobId, "caption_edit_page", "video_edit_page",
		).report()
	}

	private fun reportNormalStyleSectionImpression() {
		NormalStyleSectionImpressionEvent(
			com.dalveren.sz.mediasdk.util.JobBusinessUtils.getBusinessType(jobId),
			com.dalveren.sz.mediasdk.util.track.MediaTrackReporter.Holder.instance, jobId, "caption_edit_page", "video_edit_page",
		).report()
	}

	/**
	 * Null until loadCaptionsStyleList runs; isActiveDataSource compares against it by identity.
	 */
	internal var currentCaptionStyleDataSource: CaptionStyleDataSource? = null

	fun isUsingHighlightCaptionStyleDataSource() =
		currentCaptionStyleDataSource === highlightCaptionStyleDataSource

	fun notifyCaptionStyleSelected(captionStyle: CaptionStyle) {
		captionStyleSelectionLiveData.k(captionStyle)
	}

	/**
	 * Every download started here is flagged manual and uses the loader's own business id.
	 */
	fun downloadCaptionStyle(model: SSZMediaArtTextModel, downloadId: Int, downloadKey: String) {
		val loader = captionStyleLoader
		val task = ArtTextDownloadTask(model).apply {
			this.downloadId = downloadId
			isManual = true
			this.downloadKey = downloadKey
		}
		loader.downloader.download(task, loader.businessId)
	}

	fun getCaptionStyleLoadState(model: SSZMediaArtTextModel) =
		captionStyleLoader.getLoadState(model, false)

	fun getCaptionStylePath(model: SSZMediaArtTextModel) =
		captionStyleLoader.getPath(model)

	/**
	 * The source is made current before loadStyles runs, so the Loading or Success state it
	 * produces reaches the LiveData.
	 */
	fun loadCaptionsStyleList(isHighlight: Boolean, defaultStyleName: String?, defaultCaptionModel: SSZMediaArtTextModel?) {
		(if (!isHighlight) normalCaptionStyleDataSource else highlightCaptionStyleDataSource)
		.also { currentCaptionStyleDataSource = it }
		?.loadStyles(isFirstTry = true, defaultCaptionName = defaultStyleName, defaultCaptionModel = defaultCaptionModel)
	}

	/**
	 * Loads both lists without defaults and without changing the current source. If the page later
	 * asks for a list that finished loading, loadStyles hits state 2 and returns the cached list
	 * at once.
	 */
	fun preloadCaptionStyleList() {
		MediaSdkLogger.log("CaptionStyleDataSource", "start preloading")
		normalCaptionStyleDataSource.loadStyles(isFirstTry = false, defaultCaptionName = null, defaultCaptionModel = null)
		highlightCaptionStyleDataSource.loadStyles(isFirstTry = false, defaultCaptionName = null, defaultCaptionModel = null)
	}

	fun reportCaptionStyleClick() = CaptionStyleClickEvent(
		com.dalveren.sz.mediasdk.util.JobBusinessUtils.getBusinessType(jobId),
		com.dalveren.sz.mediasdk.util.track.MediaTrackReporter.Holder.instance, jobId, "caption_edit_page", "video_edit_page",
	).report()

	/**
	 * With no current source, neither branch matches and nothing is reported.
	 */
	fun reportCaptionStyleSectionImpression() {
		when (currentCaptionStyleDataSource) {
			normalCaptionStyleDataSource -> reportNormalStyleSectionImpression()
			highlightCaptionStyleDataSource -> reportHighlightStyleSectionImpression()
		}
	}

	fun reportHighlightDoneClick(keywordStart: Int, keywordEnd: Int) = HighlightDoneClickEvent(
		com.dalveren.sz.mediasdk.util.JobBusinessUtils.getBusinessType(jobId), keywordStart, keywordEnd, com.dalveren.sz.mediasdk.util.track.MediaTrackReporter.Holder.instance,
		jobId, "caption_edit_page", "video_edit_page",
	).report()

	fun reportHighlightRemoveClick() = HighlightRemoveClickEvent(
		com.dalveren.sz.mediasdk.util.JobBusinessUtils.getBusinessType(jobId),
		com.dalveren.sz.mediasdk.util.track.MediaTrackReporter.Holder.instance, jobId, "caption_edit_page", "video_edit_page",
	).report()

	fun reportHighlightStyleClick() = HighlightStyleClickEvent(
		com.dalveren.sz.mediasdk.util.JobBusinessUtils.getBusinessType(jobId),
		com.dalveren.sz.mediasdk.util.track.MediaTrackReporter.Holder.instance, jobId, "caption_edit_page", "video_edit_page",
	).report()


	internal fun isActiveDataSource(dataSource: CaptionStyleDataSource): Boolean = dataSource === currentCaptionStyleDataSource


	/**
	 * Holds the load state of one style kind between requests, so a repeated load reuses a running
	 * or finished fetch instead of starting another.
	 */
	class CaptionStyleDataSource(val isHighlight: Boolean, viewModel: SSZCaptionsPageViewModel) {

		// 1 = loading, 2 = loaded, 3 = failed
		var loadState = 0
		var styleList: List<CaptionStyle>? = null
		var selectedStyle: CaptionStyle? = null
		/**
		 * Default name and model requested while a load is running; it is set to null on failure
		 * and when a finished list is served.
		 */
		var pendingRequest: Pair<String?, SSZMediaArtTextModel?>? = null
		/**
		 * Renewed at each fetch start; failure tasks whose token differs from it are ignored.
		 */
		var requestToken: String? = null

		/**
		 * Weak so this source does not keep the view model alive; loadStyles returns early once it
		 * is cleared.
		 */
		val viewModelRef = WeakReference(viewModel)

		fun loadStyles(isFirstTry: Boolean, defaultCaptionName: String?, defaultCaptionModel: SSZMediaArtTextModel?) {
			val viewModel = viewModelRef.get() ?: return
			// A placeholder default style is created only on a first try with nothing selected yet
			// and a non-empty default name; it counts as downloaded (status 2) and uses a built-in
			// icon.
			if (isFirstTry && selectedStyle == null) {
				val defaultStyleName = if (!isHighlight) CaptionStyleDefaults.getNormalStyleName() else CaptionStyleDefaults.getHighlightStyleName()
				if (defaultStyleName.isNotEmpty()) {
					selectedStyle = CaptionStyle(name = defaultStyleName, isHighlight = isHighlight).apply {
						downloadStatus = 2
						iconRes = if (isHighlight) {
							R.drawable.media_sdk_ic_default_highlight_caption_style
						} else {
							R.drawable.media_sdk_ic_default_normal_caption_style
						}
					}
				}
			}
			// State 1 reuses the running fetch, state 2 serves the cached list, and 0 or 3
			// (failed) starts a new fetch.
			when (loadState) {
				1 -> {
					MediaSdkLogger.log("CaptionStyleDataSource", "load: already loading, isHighlight = $isHighlight")
					// Without a name or model, any earlier pending request is kept rather than
					// replaced.
					if (!defaultCaptionName.isNullOrEmpty() || defaultCaptionModel != null) {
						pendingRequest = Pair(defaultCaptionName, defaultCaptionModel)
					}
					if (viewModel.isActiveDataSource(this)) {
						viewModel.captionStyleListLoadingLiveData.k(CaptionStyleListState.Loading(selectedStyle))
					}
				}
				2 -> {
					MediaSdkLogger.log("CaptionStyleDataSource", "load: already loaded successfully, isHighlight = $isHighlight")
					pendingRequest = null
					if (viewModel.isActiveDataSource(this)) {
						viewModel.captionStyleListLoadingLiveData.k(
							CaptionStyleListState.Success(styleList, selectedStyle, defaultCaptionName, defaultCaptionModel)
						)
					}
				}
				else -> {
					MediaSdkLogger.log("CaptionStyleDataSource", "load: start loading, isHighlight = $isHighlight, lastStatus = $loadState")
					loadState = 1
					// Set after loadState so callbacks from an older fetch no longer match once
					// this one starts.
					requestToken = SystemClock.uptimeMillis().toString()
					if (!defaultCaptionName.isNullOrEmpty() || defaultCaptionModel != null) {
						pendingRequest = Pair(defaultCaptionName, defaultCaptionModel)
					}
					if (viewModel.isActiveDataSource(this)) {
						viewModel.captionStyleListLoadingLiveData.k(CaptionStyleListState.Loading(selectedStyle))
					}
					// Captured locally so each callback carries the token its own fetch started
					// with.
					val token = requestToken
					// If the job or its provider is missing, the failure task is sent at once and
					// loadState moves from 1 to 3.
					SSZMediaManager.getInstance().getJob(viewModel.globalConfig.jobId)?.artTextProvider?.apply {
						loadArtTextList(isHighlight, viewModel.limit, "", object : LoadCallback {
							override fun onSuccess(obj: Any?) {
								val response = obj as SSZArtTextListResponse?
								val defaultDigest = if (!isHighlight) {
									AlgorithmResourceManager.resourceMap["stt_caption_normal_1"]?.digest ?: ""
								} else {
									AlgorithmResourceManager.resourceMap["stt_caption_highlight_1"]?.digest ?: ""
								}
								// Entries whose file digest equals the built-in default's digest
								// become null and are removed by filterNotNull. If no default
								// digest is found it is empty and no entry is dropped.
								val rawList = response?.getData()?.getList()?.map { model ->
									if (defaultDigest.isNotEmpty() && defaultDigest == model.getFileDigest()) {
										// skip the style that matches the built-in default resource
										null
									} else {
										// A dependency resource is made only when the model has a
										// non-empty dependency config.
										model.dependencyResource = if (model.getDependencyConfig().isNullOrEmpty()) {
											null
										} else {
											DependencyResource(
												model.getDependencyConfig()
											)
										}
										// A style already stored with a non-empty path gets
										// downloadState 4 and that path, which the next step maps
										// to downloadStatus 2; every other style gets 0.
										if (ArtTextFileHelper.isResourceReady(model)) {
											val path = ArtTextFileHelper.getResourcePath(model)
											if (!path.isNullOrEmpty()) {
												model.downloadState = 4
												model.path = path
											}
										}
										CaptionStyle(model = model, isHighlight = isHighlight).also {
											it.downloadStatus = if (model.downloadState == 4) 2 else 0
										}
									}
								}?.filterNotNull()
								// The list is built on the callback's thread; only the resulting
								// task is moved to the main thread.
								dispatchOnMainThread(this@CaptionStyleDataSource, CaptionSuccessLoadedTask(this@CaptionStyleDataSource, token, response, rawList))
							}

							override fun onFailure(errorCode: Int, error: Throwable?) {
								dispatchOnMainThread(this@CaptionStyleDataSource, CaptionLoadFailedTask(this@CaptionStyleDataSource, token))
							}
						})
					} ?: dispatchOnMainThread(this@CaptionStyleDataSource, CaptionLoadFailedTask(this@CaptionStyleDataSource, token))
				}
			}
		}

		companion object {
			/**
			 * Runs the task right away when called on the main looper, otherwise posts it to the
			 * UI thread executor, so state changes and LiveData writes happen on the main thread.
			 */
			fun dispatchOnMainThread(dataSource: CaptionStyleDataSource, task: () -> Unit) {
				if (Looper.myLooper() == Looper.getMainLooper()) {
					task()
				} else {
					com.ixtefen.android.appkit.thread.UiThreadExecutor.getInstance().post(CaptionMainThreadTask(task))
				}
			}
		}
	}
}
