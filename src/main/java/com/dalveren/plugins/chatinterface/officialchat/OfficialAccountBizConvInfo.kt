package com.dalveren.plugins.chatinterface.officialchat

/** An official account conversation's info as the server sends it: the account's shop. */
class OfficialAccountBizConvInfo(val shop: OfficialAccountShop? = null)
