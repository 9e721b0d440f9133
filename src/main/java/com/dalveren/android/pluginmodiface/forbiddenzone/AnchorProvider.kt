package com.dalveren.android.pluginmodiface.forbiddenzone

/** The anchor of a forbidden zone: the view's content, read through its ViewProvider. */
class AnchorProvider(val viewProvider: ViewProvider)
