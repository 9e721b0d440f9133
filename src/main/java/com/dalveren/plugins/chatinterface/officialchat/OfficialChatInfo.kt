package com.dalveren.plugins.chatinterface.officialchat

/** The official chat a business chat belongs to; none of it is read here. */
class OfficialChatInfo
