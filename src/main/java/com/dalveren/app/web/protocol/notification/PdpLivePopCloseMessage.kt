package com.dalveren.app.web.protocol.notification

/** The product page's message that its live popup closed, with the live stream's data. */
class PdpLivePopCloseMessage(@JvmField val data: String? = null)
