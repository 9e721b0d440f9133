package com.dalveren.core.imageloader

/** An image that plays, such as an animated GIF or WebP. */
typealias AnimatedImage = android.graphics.drawable.Animatable
