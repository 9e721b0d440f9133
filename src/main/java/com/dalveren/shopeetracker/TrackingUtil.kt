package com.dalveren.shopeetracker

/** Tracking helpers that run whether or not ShopeeTracker is initialized. */
object TrackingUtil
