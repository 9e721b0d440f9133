package com.dalveren.app.ui.chat.preload

/** A chat page's apprl to load ahead, before the user opens it from its push. */
class ApprlPreloadRequest(val apprl: String?)

/**
 * Loads chat data ahead of the user: the people whose chat pushes arrived and the chat pages that
 * pushes lead to. It keeps what is asked, in order, for the chat screens to load first.
 */
object ChatPreloader {
    @JvmField
    val users = LinkedHashSet<Long>()

    @JvmField
    val requests = ArrayList<ApprlPreloadRequest>()

    @JvmStatic
    fun preloadUser(userId: Long) {
        if (userId > 0) {
            users.add(userId)
        }
    }

    /** A chat screen starts: what earlier screens left queued is dropped, for this one's own requests. */
    fun init() {
        requests.clear()
    }

    fun enqueue(request: ApprlPreloadRequest) {
        if (!request.apprl.isNullOrEmpty()) {
            requests.add(request)
        }
    }
}
