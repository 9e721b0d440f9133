package com.dalveren.app.network.http.data.chat.cleanup

/**
 * A feedback reason offered to the user.
 */
class FeedbackReason
