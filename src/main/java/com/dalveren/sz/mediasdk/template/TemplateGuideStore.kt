package com.dalveren.sz.mediasdk.template

import com.dalveren.sz.mediasdk.badge.SSZMediaTemplateCardModel

/** The template guide card's state: which users clicked it, and the card clicked last. */
object TemplateGuideStore {
    @JvmField
    val clickedMap: MutableMap<Long, Boolean> = HashMap()

    @JvmField
    var clickedCard: SSZMediaTemplateCardModel? = null
}
