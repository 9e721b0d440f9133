package com.dalveren.app.ui.home.handler

import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.util.UiEventBus

/** Home's sharing: the share panels that pages on home open go through the UI event bus. */
class ShareHandler(@JvmField val activity: HomeActivity, @JvmField val uiEventBus: UiEventBus) : HomeHandlerBase()
