package com.dalveren.plugins.chatinterface.bizchat.response

/** A business chat conversation's AI video info as the server sends it; none of it is read here. */
class AiVideoBizConvInfo
