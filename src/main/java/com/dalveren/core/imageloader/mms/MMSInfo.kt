package com.dalveren.core.imageloader.mms

/** An image on the MMS image server: its business, its id and the suffix of the form asked for. */
data class MMSInfo(val bizId: Int, val imageId: String, val suffix: String?)
