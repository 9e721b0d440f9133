package com.dalveren.addon.imagepicker.proto.react

/** maxCount: how many images the user may pick at most (more than one lets them pick several). */
class PickImageRequest(val maxCount: Int = 1)

/** maxAgeSeconds: how long ago the image may have been added at most (0 or less: any age). */
class RecentImageRequest(val maxAgeSeconds: Int = 0)

/** code: 1 when images were picked or taken, 0 when none was; images: their files' paths. */
class ImagePickerResponse {
    private var code = 0
    private var images: List<String> = emptyList()

    fun setCode(code: Int) {
        this.code = code
    }

    fun setImages(images: List<String>) {
        this.images = images
    }
}
