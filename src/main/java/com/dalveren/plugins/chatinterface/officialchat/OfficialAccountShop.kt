package com.dalveren.plugins.chatinterface.officialchat

/** The shop of an official account: its name and the tag it is shown with. */
data class OfficialAccountShop(val shopName: String? = null, val tagName: String? = null)
