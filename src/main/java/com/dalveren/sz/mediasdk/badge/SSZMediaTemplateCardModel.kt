package com.dalveren.sz.mediasdk.badge

/** The template guide card of the album: the template it opens and the card's id. */
class SSZMediaTemplateCardModel(var templateId: String? = "", var cardId: String? = "")
