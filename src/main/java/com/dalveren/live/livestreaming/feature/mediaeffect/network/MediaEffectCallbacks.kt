package com.dalveren.live.livestreaming.feature.mediaeffect.network

import com.dalveren.live.livestreaming.feature.mediaeffect.entity.FilterItemListEntity
import com.dalveren.live.livestreaming.feature.mediaeffect.entity.FilterTabListEntity
import com.dalveren.live.livestreaming.feature.mediaeffect.entity.MagicItemListEntity
import com.dalveren.live.livestreaming.feature.mediaeffect.entity.MagicTabListEntity
import com.dalveren.live.livestreaming.feature.mediaeffect.entity.StickerTabListEntity
import com.dalveren.live.livestreaming.feature.mediaeffect.entity.StickerTextListEntity
import com.dalveren.live.network.NetworkException

/*
 * The answers of the effect panels' list requests (NetworkRequester's success and failure
 * callbacks), handed to the view model, or for a magic tab's items to the panel's handler with
 * the tab asked for.
 */

/** Hands a request's answer on to the next callback. */
open class Relay<T>(private val target: (T) -> Unit) : (T) -> Unit {
    override fun invoke(value: T) = target(value)
}

class MagicItemListSuccess(private val handler: (Long, MagicItemListEntity) -> Unit, private val tabId: Long) : (MagicItemListEntity) -> Unit {
    override fun invoke(entity: MagicItemListEntity) = handler(tabId, entity)
}

class MagicItemListFailure(private val handler: (Long, NetworkException) -> Unit, private val tabId: Long) : (NetworkException) -> Unit {
    override fun invoke(error: NetworkException) = handler(tabId, error)
}

class MagicItemListSuccessCallback(success: MagicItemListSuccess) : Relay<MagicItemListEntity>(success)

class MagicItemListFailureCallback(failure: MagicItemListFailure) : Relay<NetworkException>(failure)

class MagicTabListSuccess(private val viewModel: MediaEffectViewModel) : (MagicTabListEntity) -> Unit {
    override fun invoke(entity: MagicTabListEntity) = viewModel.onMagicTabs(entity)
}

class MagicTabListFailure(private val viewModel: MediaEffectViewModel) : (NetworkException) -> Unit {
    override fun invoke(error: NetworkException) = viewModel.onMagicTabsFailed(error)
}

class MagicTabListSuccessCallback(success: MagicTabListSuccess) : Relay<MagicTabListEntity>(success)

class MagicTabListFailureCallback(failure: MagicTabListFailure) : Relay<NetworkException>(failure)

class FilterItemSuccessHandler(private val viewModel: MediaEffectViewModel, private val tabId: Long) : (FilterItemListEntity) -> Unit {
    override fun invoke(entity: FilterItemListEntity) = viewModel.onFilterItems(tabId, entity)
}

class FilterItemErrorHandler(private val viewModel: MediaEffectViewModel, private val tabId: Long) : (NetworkException) -> Unit {
    override fun invoke(error: NetworkException) = viewModel.onFilterItemsFailed(tabId, error)
}

class FilterItemSuccessAdapter(handler: FilterItemSuccessHandler) : Relay<FilterItemListEntity>(handler)

class FilterItemErrorAdapter(handler: FilterItemErrorHandler) : Relay<NetworkException>(handler)

class FilterTabSuccessHandler(private val viewModel: MediaEffectViewModel) : (FilterTabListEntity) -> Unit {
    override fun invoke(entity: FilterTabListEntity) = viewModel.onFilterTabs(entity)
}

class FilterTabErrorHandler(private val viewModel: MediaEffectViewModel) : (NetworkException) -> Unit {
    override fun invoke(error: NetworkException) = viewModel.onFilterTabsFailed(error)
}

class FilterTabSuccessAdapter(handler: FilterTabSuccessHandler) : Relay<FilterTabListEntity>(handler)

class FilterTabErrorAdapter(handler: FilterTabErrorHandler) : Relay<NetworkException>(handler)

class StickerTabSuccessHandler(private val viewModel: MediaEffectViewModel) : (StickerTabListEntity) -> Unit {
    override fun invoke(entity: StickerTabListEntity) = viewModel.onStickerTabs(entity)
}

class StickerTabErrorHandler(private val viewModel: MediaEffectViewModel) : (NetworkException) -> Unit {
    override fun invoke(error: NetworkException) = viewModel.onStickerTabsFailed(error)
}

class StickerTabSuccessAdapter(handler: StickerTabSuccessHandler) : Relay<StickerTabListEntity>(handler)

class StickerTabErrorAdapter(handler: StickerTabErrorHandler) : Relay<NetworkException>(handler)

class TextEffectSuccessHandler(private val viewModel: MediaEffectViewModel) : (StickerTextListEntity) -> Unit {
    override fun invoke(entity: StickerTextListEntity) = viewModel.onTextEffects(entity)
}

class TextEffectErrorHandler(private val viewModel: MediaEffectViewModel) : (NetworkException) -> Unit {
    override fun invoke(error: NetworkException) = viewModel.onTextEffectsFailed(error)
}

class TextEffectSuccessAdapter(handler: TextEffectSuccessHandler) : Relay<StickerTextListEntity>(handler)

class TextEffectErrorAdapter(handler: TextEffectErrorHandler) : Relay<NetworkException>(handler)
