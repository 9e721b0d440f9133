package com.dalveren.sz.mediasdk.reviewtemplate.helper

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig

/**
 * The product review jobs: a review template job is one opened from the review page's React
 * source, and its rating album merges photos and videos in two tabs.
 */
object ReviewTemplateHelper {
    private const val REVIEW_SOURCE = "review_template"
    private const val RATING_MERGED_SOURCE = "rating_merged_album"

    @JvmStatic
    fun isReviewTemplate(config: SSZMediaGlobalConfig?): Boolean {
        val source = config?.generalConfig?.rnSource ?: return false
        return source == REVIEW_SOURCE || source == RATING_MERGED_SOURCE
    }

    @JvmStatic
    fun isRatingMergedAlbum(config: SSZMediaGlobalConfig?): Boolean =
        config?.generalConfig?.rnSource == RATING_MERGED_SOURCE
}
