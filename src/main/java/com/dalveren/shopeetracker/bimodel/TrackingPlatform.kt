package com.dalveren.shopeetracker.bimodel

enum class TrackingPlatform(val value: String) {
    ANDROID("android")
}
