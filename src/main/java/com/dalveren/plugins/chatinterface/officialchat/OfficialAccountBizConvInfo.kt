package com.dalveren.plugins.chatinterface.officialchat

/** An official account conversation's info as the server sends it; none of it is read here. */
class OfficialAccountBizConvInfo
