package com.dalveren.plugins.chatinterface.bizchat.data

/** What a business chat asks of its AI video conversation info; none of it is read here. */
class AiVideoOption
