package com.dalveren.android.pluginchat.helper.tracking

/** The tracking page of a chat setting screen: its page type, and where the user came from. */
class ChatSettingHelper(val pageType: String, val source: String?)
