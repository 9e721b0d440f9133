package com.dalveren.leego.vaf.virtualview.event

/** What a virtual view's event carries: the view's tracking data as JSON text. */
class EventData(@JvmField val data: String?)
