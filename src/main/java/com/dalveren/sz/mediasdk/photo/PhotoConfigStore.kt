package com.dalveren.sz.mediasdk.photo

/** The photo settings of each job: the longest side (px) a photo keeps before it is compressed. */
class PhotoConfigStore {

    class PhotoConfig(val maxLength: Int)

    private val configs = HashMap<String, PhotoConfig>()

    fun getConfig(jobId: String?): PhotoConfig? = configs[jobId]

    fun putConfig(jobId: String, config: PhotoConfig) {
        configs[jobId] = config
    }

    companion object {
        @JvmField
        val INSTANCE = PhotoConfigStore()
    }
}
