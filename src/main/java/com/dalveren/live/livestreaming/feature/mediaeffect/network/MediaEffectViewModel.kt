package com.dalveren.live.livestreaming.feature.mediaeffect.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalveren.live.livestreaming.base.mvvm.BaseViewModel
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.base.network.NetworkRequester
import com.dalveren.live.livestreaming.feature.mediaeffect.entity.FilterItemListEntity
import com.dalveren.live.livestreaming.feature.mediaeffect.entity.FilterTabListEntity
import com.dalveren.live.livestreaming.feature.mediaeffect.entity.MagicTabListEntity
import com.dalveren.live.livestreaming.feature.mediaeffect.entity.StickerListEntity
import com.dalveren.live.livestreaming.feature.mediaeffect.entity.StickerTabListEntity
import com.dalveren.live.livestreaming.feature.mediaeffect.entity.StickerTextListEntity
import com.dalveren.live.network.NetworkException
import com.dalveren.sz.mediasdk.effecttext.entity.SSZMediaEffectTextModel
import com.dalveren.sz.mediasdk.filter.entity.SSZFilterModel
import com.dalveren.sz.mediasdk.filter.entity.SSZFilterTabModel
import com.dalveren.sz.mediasdk.load.LoadCallback
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicTable
import com.dalveren.sz.mediasdk.sticker.model.SSZStickerListResponse
import com.dalveren.sz.mediasdk.sticker.model.SSZStickerTabResponse

/** The answer to one effect list request: its tab (0 when it has none), the list, or the failure. */
data class MediaEffectResult<T>(val tabId: Long, val data: T?, val code: Int, val message: String?) {
    val isSuccess: Boolean get() = data != null
}

/**
 * The host's effect panels' lists from the live server, in the effect SDK's models. Each answer
 * goes to the live data that the host screen watches and hands on to the panel that asked:
 * magicCategories the magic tabs, pollingFilters a tab's filters, filterPolling the filter tabs,
 * greenScreenItems the sticker tabs, beautyGroups the text effects and moveTitleEvent a page of a
 * sticker tab.
 */
class MediaEffectViewModel : BaseViewModel<MediaEffectApiRepository>() {

    @JvmField val magicCategories = MutableLiveData<MediaEffectResult<ArrayList<SSZMediaMagicTable>>>()
    @JvmField val pollingFilters = MutableLiveData<MediaEffectResult<List<SSZFilterModel>>>()
    @JvmField val filterPolling = MutableLiveData<MediaEffectResult<ArrayList<SSZFilterTabModel>>>()
    @JvmField val greenScreenItems = MutableLiveData<MediaEffectResult<SSZStickerTabResponse>>()
    @JvmField val beautyGroups = MutableLiveData<MediaEffectResult<List<SSZMediaEffectTextModel>>>()
    @JvmField val moveTitleEvent = MutableLiveData<MediaEffectResult<SSZStickerListResponse>>()

    override fun createRepository(loadState: LiveData<LoadState>) = MediaEffectApiRepository(loadState)

    fun onMagicTabs(entity: MagicTabListEntity) {
        val tabs = ArrayList<SSZMediaMagicTable>()
        entity.tabs?.forEach { tabs.add(SSZMediaMagicTable(it.tabId, it.name)) }
        magicCategories.value = MediaEffectResult(0L, tabs, 0, null)
    }

    fun onMagicTabsFailed(error: NetworkException) {
        magicCategories.value = failure(0L, error)
    }

    fun onFilterItems(tabId: Long, entity: FilterItemListEntity) {
        pollingFilters.value = MediaEffectResult(tabId, entity.items.orEmpty().map { SSZFilterModel(it.name) }, 0, null)
    }

    fun onFilterItemsFailed(tabId: Long, error: NetworkException) {
        pollingFilters.value = failure(tabId, error)
    }

    fun onFilterTabs(entity: FilterTabListEntity) {
        val tabs = ArrayList<SSZFilterTabModel>()
        entity.tabs?.forEach { tabs.add(SSZFilterTabModel(it.tabId, it.name)) }
        filterPolling.value = MediaEffectResult(0L, tabs, 0, null)
    }

    fun onFilterTabsFailed(error: NetworkException) {
        filterPolling.value = failure(0L, error)
    }

    fun onStickerTabs(entity: StickerTabListEntity) {
        val tabs = SSZStickerTabResponse()
        tabs.tabIds = entity.tabs.orEmpty().mapNotNull { it.tabId }
        greenScreenItems.value = MediaEffectResult(0L, tabs, 0, null)
    }

    fun onStickerTabsFailed(error: NetworkException) {
        greenScreenItems.value = failure(0L, error)
    }

    fun onTextEffects(entity: StickerTextListEntity) {
        beautyGroups.value = MediaEffectResult(0L, entity.items.orEmpty().map { SSZMediaEffectTextModel(it.id) }, 0, null)
    }

    fun onTextEffectsFailed(error: NetworkException) {
        beautyGroups.value = failure(0L, error)
    }

    /** The first page of a sticker tab, for the tab's pending request on the host screen. */
    fun loadStickerList(tabId: Long) {
        NetworkRequester.request(repository, repository.apiService.getStickerList(tabId, "0", PAGE_SIZE),
            { moveTitleEvent.value = MediaEffectResult(tabId, toStickers(it), 0, null) },
            { moveTitleEvent.value = failure(tabId, it) })
    }

    fun loadMoreStickers(pageSize: Int, tabId: Long, offset: String?, callback: LoadCallback<SSZStickerListResponse>?) {
        deliver(repository.apiService.getStickerList(tabId, offset ?: "0", pageSize), callback)
    }

    fun loadStickerByKey(key: String?, callback: LoadCallback<SSZStickerListResponse>?) {
        deliver(repository.apiService.getStickerByKey(key.orEmpty()), callback)
    }

    fun loadStickerDetail(tabId: Long, callback: LoadCallback<SSZStickerListResponse>?) {
        deliver(repository.apiService.getStickerDetail(tabId), callback)
    }

    private fun deliver(
        call: retrofit2.Call<com.dalveren.live.livestreaming.network.common.BaseResponse<StickerListEntity>>,
        callback: LoadCallback<SSZStickerListResponse>?
    ) {
        NetworkRequester.request(repository, call,
            { callback?.onSuccess(toStickers(it)) },
            { callback?.onFailure(it.errorCode, it.errorMessage) })
    }

    private fun toStickers(entity: StickerListEntity): SSZStickerListResponse {
        val page = SSZStickerListResponse()
        page.stickerIds = entity.items.orEmpty().mapNotNull { it.id }
        page.nextOffset = entity.nextOffset
        return page
    }

    private fun <T> failure(tabId: Long, error: NetworkException) =
        MediaEffectResult<T>(tabId, null, error.errorCode, error.errorMessage)

    private companion object {
        const val PAGE_SIZE = 20
    }
}
