/*
 * Applies a failed caption style list load, handed over by dispatchOnMainThread, to the data
 * source that started that load.
 */
package com.dalveren.sz.mediasdk.editpage.captions

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaSdkLogger
import kotlin.jvm.functions.Function0

class CaptionLoadFailedTask(private val dataSource: SSZCaptionsPageViewModel.CaptionStyleDataSource, private val token: String?) : Function0<Unit> {
	override fun invoke() {
		val model = dataSource.viewModelRef.get()
		// Does nothing if the view model is gone, a newer load changed requestToken, or the source
		// is no longer loading (state 1).
		if (model == null || token != dataSource.requestToken || dataSource.loadState != 1) {
			return
		}
		MediaSdkLogger.log("CaptionStyleDataSource", "onFailure: load failed, isHighlight = ${dataSource.isHighlight}")
		dataSource.pendingRequest = null
		dataSource.loadState = 3
		if (model.isActiveDataSource(dataSource)) {
			model.captionStyleListLoadingLiveData.k(CaptionStyleListState.Failed)
		}
	}
}
