package com.dalveren.app.tracking.trackingv3.model

/** One v3 tracking event. */
class TrackingEvent(val info: Info)
