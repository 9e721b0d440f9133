package com.dalveren.live.livestreaming.feature.mediaeffect.entity

import com.google.gson.annotations.SerializedName

/** The live server's lists for the host's effect panels: magic, filter, sticker and text tabs and items. */

data class MagicTabListEntity(@SerializedName("tabs") val tabs: List<EffectTabEntity>?)

data class MagicItemListEntity(@SerializedName("items") val items: List<EffectItemEntity>?)

data class FilterTabListEntity(@SerializedName("tabs") val tabs: List<EffectTabEntity>?)

data class FilterItemListEntity(@SerializedName("items") val items: List<EffectItemEntity>?)

data class StickerTabListEntity(@SerializedName("tabs") val tabs: List<EffectTabEntity>?)

data class StickerTextListEntity(@SerializedName("items") val items: List<EffectItemEntity>?)

data class StickerListEntity(
    @SerializedName("items") val items: List<EffectItemEntity>?,
    @SerializedName("next_offset") val nextOffset: String?
)

/** A tab of an effect panel. */
data class EffectTabEntity(
    @SerializedName("tab_id") val tabId: String?,
    @SerializedName("name") val name: String?
)

/** An effect of an effect panel's tab. */
data class EffectItemEntity(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?
)
