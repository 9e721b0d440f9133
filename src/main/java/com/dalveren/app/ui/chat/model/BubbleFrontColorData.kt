package com.dalveren.app.ui.chat.model

/** What a bubble's JavaScript sends to color one of its nodes: the message's ref and the node's color. */
data class BubbleFrontColorData(val ref: String? = null, val data: FrontColorData? = null)

/** A node of a bubble, by its node id, and the color ("#RRGGBB") of its texts. */
data class FrontColorData(val nid: String? = null, val color: String? = null)
