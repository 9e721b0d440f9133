/*
 * Holds edit-page UI state as LiveData, with each MutableLiveData field paired with a read-only
 * counterpart. The show and hide methods write numeric codes into visibleState and log each
 * change. updateAllEffect reads the job's compose entity from EditPageComposeCache and sends
 * render parameters to the attached player. Subclasses may override doClosePage, textEditDone and
 * shouldExportMultipleMediaFilesV2.
 */
package com.dalveren.sz.mediasdk.editpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.data.AdaptRegion
import com.dalveren.sz.mediasdk.data.SSZArtTextTransYData
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity
import com.dalveren.sz.mediasdk.editpage.utils.EditPageUtils

open class SSZBasePageViewModel(jobId: String, sessionId: String, config: SSZMediaGlobalConfig) :
    EditPageBaseViewModel(jobId, sessionId, config) {

    var hasResourceChange = false

    // numeric panel state; -1 until a panel is shown or hidden
    val _visibleState = MutableLiveData(-1)
    /**
     * Values written by this class are 0 (menu shown), 1 (menu hidden), 4 (text panel), 5 (sticker
     * panel) and 8 (showing panel hidden), and observers receive each change.
     */
    val visibleState: LiveData<Int> get() = _visibleState

    val _stickerGifState = MutableLiveData<Boolean>()
    /**
     * Declared as var, so this exposed LiveData can be reassigned; visibleState, by contrast,
     * always reads _visibleState.
     */
    var stickerGifState: LiveData<Boolean> = _stickerGifState

    val _scalePlayerContainerState = MutableLiveData(false)
    var scalePlayerContainerState: LiveData<Boolean> = _scalePlayerContainerState

    val _transPlayerContainerState = MutableLiveData(false)
    var transPlayerContainerState: LiveData<Boolean> = _transPlayerContainerState

    val _transArtTextState = MutableLiveData<SSZArtTextTransYData>()
    var transArtTextState: LiveData<SSZArtTextTransYData> = _transArtTextState

    var player: com.dalveren.sz.sszplayer.a? = null
    var playerForMultiPhoto: com.dalveren.sz.sszplayer.a? = null

    var videoWidth: Int = 0
    var videoHeight: Int = 0
    open fun shouldExportMultipleMediaFilesV2(): Boolean {
        return false
    }

    fun hideMenuContainer() {
        // LiveData.setValue must run on the main thread, so every show and hide method here must
        // be called from it.
        _visibleState.value = 1
        com.dalveren.sz.mediasdk.mediautils.utils.log.a.b(TAG, "menu container hide")
    }

    fun showMenuContainer() {
        _visibleState.value = 0
        com.dalveren.sz.mediasdk.mediautils.utils.log.a.b(TAG, "menu container show")
    }

    fun showTextPanel() {
        _visibleState.value = 4
        com.dalveren.sz.mediasdk.mediautils.utils.log.a.b(TAG, "text panel show")
    }

    fun showStickerPanel() {
        _visibleState.value = 5
        com.dalveren.sz.mediasdk.mediautils.utils.log.a.b(TAG, "sticker panel show")
    }

    fun hideShowingPanel() {
        _visibleState.value = 8
        com.dalveren.sz.mediasdk.mediautils.utils.log.a.b(TAG, "showing panel hide")
    }

    var shouldExportMultipleMediaFilesV2 = false

    open fun doClosePage() {}

    open fun textEditDone(
            stickerCompressEntity: StickerCompressEntity?,
            isDialogAlive: Boolean,
            isNewText: Boolean,
            addRegion: Int
    ) {
        // The base version only clears the sticker GIF state and ignores its parameters.
        _stickerGifState.value = false
    }

    var adaptRegion: AdaptRegion? = null
    /**
     * Fixed at 1 for every instance.
     */
    val pageIndex: Int = 1

    fun scalePlayerContainer(isScaling: Boolean) {
        _scalePlayerContainerState.value = isScaling
    }

    fun transPlayerContainer(isScaling: Boolean) {
        _transPlayerContainerState.value = isScaling
    }

    fun transArtTextState(data: SSZArtTextTransYData) {
        _transArtTextState.value = data
    }

    fun updateAllEffect() {
        // Uses getComposeEntity, so a non-null currentEntity is used instead of this job's entry.
        // If there is no entity or no player, nothing is rendered.
        val entity = EditPageComposeCache.getInstance().getComposeEntity(jobId)
        entity ?: return
        player?.let {
            val renderParams = EditPageUtils.getRenderParams(
                entity.mediaRenderEntity,
                entity.mediaDuetEntity,
                entity.magicEffectEntity,
                entity.transitionEffectList,
                true,
                false,
                entity.renderSize
            )
            // The parameters are rebuilt on each call from the entity's render, duet, magic and
            // transition data and its render size.
            it.G(renderParams)
        }
    }

    companion object {
        private const val TAG = "SSZBasePageViewModel"
    }

}
