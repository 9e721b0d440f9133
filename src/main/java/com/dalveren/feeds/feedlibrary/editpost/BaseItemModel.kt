package com.dalveren.feeds.feedlibrary.editpost

/** The items of the post screens' suggestion lists. */
class BaseItemModel {

    /** Hears a suggestion picked: a hashtag, or an account to mention. */
    interface FeedItemListener {
        fun onHashTagItemClicked(item: SafeModel, position: Int)

        fun onAtItemClicked(contentTag: SafeModel)
    }
}
