package com.dalveren.sdk.modules.call

/** The chat SDK's call client, which CallParams hands to a chat; its members are declared as their callers come in. */
interface CallClient
