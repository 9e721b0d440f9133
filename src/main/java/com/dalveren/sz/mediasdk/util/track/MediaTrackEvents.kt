package com.dalveren.sz.mediasdk.util.track

// The album page's tracking events: each reports itself, with its values, to the reporter it is given.

data class InfoClickEvent(
    val reporter: MediaTrackReporter, val bizType: Int?, val pageType: String?, val prePage: String?,
    val jobId: String?, val action: String?
) {
    fun report() = reporter.report(this)
}

data class BackClickEvent(
    val bizType: Int?, val reporter: MediaTrackReporter, val page: String?, val pageName: String?,
    val jobId: String?, val mediaType: String?
) {
    fun report() = reporter.report(this)
}

data class PreviewBackClickEvent(
    val bizType: Int?, val reporter: MediaTrackReporter, val pageType: String?, val prePage: String?,
    val jobId: String?, val mediaType: String?
) {
    fun report() = reporter.report(this)
}

data class PreviewPageImpressionEvent(
    val bizType: Int?, val reporter: MediaTrackReporter, val page: String?, val pageName: String?,
    val jobId: String?, val mediaType: String?, val action: String?
) {
    fun report() = reporter.report(this)
}

data class PageImpressionEvent(
    val bizType: Int?, val reporter: MediaTrackReporter, val page: String?, val prePage: String?,
    val jobId: String?, val mediaType: String?, val action: String?
) {
    fun report() = reporter.report(this)
}

data class TemplateCardImpressionEvent(
    val bizType: Int?, val reporter: MediaTrackReporter, val page: String?, val pageName: String?,
    val jobId: String?, val templateId: String?, val cardId: String?
) {
    fun report() = reporter.report(this)
}

data class TemplateCardClickEvent(
    val bizType: Int?, val reporter: MediaTrackReporter, val page: String?, val pageName: String?,
    val jobId: String?, val templateId: String?, val source: String?, val cardId: String?
) {
    fun report() = reporter.report(this)
}

data class DraftBoxClickEvent(
    val bizType: Int?, val reporter: MediaTrackReporter, val pageType: String?, val prePage: String?,
    val jobId: String?
) {
    fun report() = reporter.report(this)
}

data class DraftBoxImpressionEvent(
    val bizType: Int?, val reporter: MediaTrackReporter, val pageType: String?, val prePage: String?,
    val jobId: String?
) {
    fun report() = reporter.report(this)
}

data class OneClipImpressionEvent(
    val bizType: Int?, val reporter: MediaTrackReporter, val pageType: String?, val prePage: String?,
    val jobId: String?, val triggerMode: String?
) {
    fun report() = reporter.report(this)
}

data class OneClipClickEvent(
    val bizType: Int?, val mediaCount: Int, val reporter: MediaTrackReporter, val pageType: String?,
    val prePage: String?, val jobId: String?, val triggerMode: String?
) {
    fun report() = reporter.report(this)
}

data class PreviewClickEvent(
    val bizType: Int?, val videoCount: Int, val photoCount: Int, val reporter: MediaTrackReporter,
    val page: String?, val pageName: String?, val jobId: String?
) {
    fun report() = reporter.report(this)
}

/** An event of the page by name, with the job's account values. */
data class CommonTrackEvent(
    val bizType: Int?, val pageType: String?, val prePage: String?, val jobId: String?, val event: String?,
    val mediaType: String?, val shopId: String?, val accountType: Int, val userId: Long, val sellerUserId: Long
) {
    class Builder(
        val bizType: Int?, val pageType: String?, val prePage: String?, val jobId: String?, val event: String?
    ) {
        var mediaType: String? = null
        var shopId: String? = null
        var accountType: Int = 0
        var userId: Long = 0
        var sellerUserId: Long = 0

        fun build() = CommonTrackEvent(
            bizType, pageType, prePage, jobId, event, mediaType, shopId, accountType, userId, sellerUserId
        )
    }
}
