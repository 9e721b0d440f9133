package com.dalveren.leego.eventbus

/** An event of the template renderer's bus: its type and string arguments. */
class Event(@JvmField val type: String, @JvmField val args: Map<String, String> = emptyMap())
