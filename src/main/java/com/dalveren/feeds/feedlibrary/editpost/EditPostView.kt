package com.dalveren.feeds.feedlibrary.editpost

import com.dalveren.feeds.feedlibrary.data.entity.BaseEditEntity
import com.dalveren.feeds.feedlibrary.presenter.HashTagPresenter

/** The screen that edits a post's caption, as its presenters see it. */
interface EditPostView : HashTagPresenter.HashTagView {
    fun onFlagChanged(show: Boolean)

    fun showDiscardDialog(msg: String?)

    fun onEntityRemoved(sourceType: Int, entity: BaseEditEntity?)

    /** Tracks that the user sees the screen. */
    fun trackEditPostView()

    /** Tells the user that loading or saving the post failed (the presenter's error message). */
    fun showPostError()

    /** Shows the loaded post: its media and its caption, with its links. */
    fun applyCaptionWithLinks()

    fun setProgressVisible(isProgress: Boolean)
}
