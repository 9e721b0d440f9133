package com.dalveren.sdk.modules.call

/** The options of the chat SDK's calls, which CallParams hands to a chat; its members are declared as their callers come in. */
class CallOptions
