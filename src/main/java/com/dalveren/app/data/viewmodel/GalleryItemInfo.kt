package com.dalveren.app.data.viewmodel

/** An image of the device's gallery: the path of its file. */
class GalleryItemInfo(val path: String)
