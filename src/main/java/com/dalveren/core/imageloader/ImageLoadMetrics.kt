package com.dalveren.core.imageloader

/** The sources of one load: the one asked for and the one loaded after rewriting. */
class ImageLoadMetrics private constructor(val originalSource: Any?, val finalSource: Any?) {

    class Builder {
        private var originalSource: Any? = null
        private var finalSource: Any? = null

        fun originalSource(source: Any?): Builder = apply { originalSource = source }

        fun finalSource(source: Any?): Builder = apply { finalSource = source }

        fun build(): ImageLoadMetrics = ImageLoadMetrics(originalSource, finalSource)
    }
}
