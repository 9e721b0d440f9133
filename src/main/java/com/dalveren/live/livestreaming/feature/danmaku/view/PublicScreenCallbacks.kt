package com.dalveren.live.livestreaming.feature.danmaku.view

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import com.dalveren.live.livestreaming.common.expose.ExposeManager
import com.dalveren.live.livestreaming.feature.danmaku.adapter.DanmakuAdapter
import com.dalveren.live.livestreaming.feature.danmaku.adapter.itemViewHolder.ItemClickListener
import com.dalveren.live.livestreaming.feature.danmaku.entity.HighLightEntity
import com.dalveren.live.livestreaming.feature.danmaku.entity.PresetMessageEntity
import com.dalveren.live.livestreaming.feature.danmaku.presenter.DanmakuPresenter
import com.dalveren.live.livestreaming.feature.danmaku.scroll.DanmakuLayoutManager
import com.dalveren.live.livestreaming.feature.tracking.CommentTracker
import com.dalveren.live.livestreaming.util.StreamingSession
import com.google.gson.JsonObject

/**
 * The public screen's comment list, made when the screen loads (kind 0): the presenter, and the
 * adapter on the comment view, which then takes its height.
 */
class PerfLoadCallback(private val view: PublicScreenView, private val kind: Int) : Runnable {
    override fun run() {
        view.danmakuPresenter = DanmakuPresenter(view)
        val adapter = DanmakuAdapter(view)
        view.danmakuAdapter = adapter
        view.binding.danmakuView.layoutManager = DanmakuLayoutManager(view.context)
        view.binding.danmakuView.adapter = adapter
        view.updateMaxHeights()
    }
}

/** The highlight's share button: tracked, and the highlight bar closes. */
class ShareClickListener(private val view: PublicScreenView) : View.OnClickListener {
    override fun onClick(v: View) {
        CommentTracker.trackClick(v.context, "highlight", "share_button", roomData())
        view.binding.llHighLight.visibility = View.GONE
    }
}

/** The highlight's follow button: tracked, and the highlight bar closes. */
class FollowClickListener(private val view: PublicScreenView) : View.OnClickListener {
    override fun onClick(v: View) {
        CommentTracker.trackClick(v.context, "highlight", "follow_button", roomData())
        view.binding.llHighLight.visibility = View.GONE
    }
}

/** Lets the pin's see-more text reach its screen. */
class PublicScreenExpandListener(@JvmField val publicScreenView: PublicScreenView) :
    RobotoSupportEmojiSeeMoreTextView.OnExpandClickListener

/** After an unpin has been laid out: the pin hides, and the next queued pin may show. */
class PinAnimationEndDraw(private val view: PublicScreenView) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        view.binding.scrPin.viewTreeObserver.removeOnPreDrawListener(this)
        view.hidePin()
        view.binding.scrPin.visibility = View.GONE
        view.binding.ivClose.visibility = View.GONE
        view.binding.danmakuView.setMaxHeight(PublicScreenView.getMaxHeightOf(view))
        view.pinAnimating = false
        view.showNextPin()
        return true
    }
}

/** Once the pin has gone: the comment list takes the freed height. */
class PresetVisibilityDraw(private val view: PublicScreenView) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        view.binding.rtvPin.viewTreeObserver.removeOnPreDrawListener(this)
        view.binding.danmakuView.setMaxHeight(PublicScreenView.getMaxHeightOf(view))
        return true
    }
}

/** Once the pin has scrolled: it goes back to its top. */
class PinScrollDraw(private val view: PublicScreenView) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        view.binding.scrPin.viewTreeObserver.removeOnPreDrawListener(this)
        view.binding.scrPin.scrollTo(0, 0)
        return true
    }
}

/** Once the pin is shown: the list shrinks by the pin's height and the height callback hears it. */
class PinShowDraw(private val view: PublicScreenView) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        view.binding.rtvPin.viewTreeObserver.removeOnPreDrawListener(this)
        view.binding.danmakuView.setMaxHeight(PublicScreenView.getMaxHeightOf(view))
        view.heightCallback?.onHeightChanged(PublicScreenView.getPinHeightOf(view))
        return true
    }
}

/** Once the pin is hidden: the list grows back and the height callback hears it. */
class PinHideDraw(private val view: PublicScreenView) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        view.binding.rtvPin.viewTreeObserver.removeOnPreDrawListener(this)
        view.binding.danmakuView.setMaxHeight(PublicScreenView.getMaxHeightOf(view))
        view.heightCallback?.onHeightChanged(0)
        return true
    }
}

/** Shows a highlight (kind 0) through the screen's presenter. */
class HighLightRunnable(private val view: PublicScreenView, private val entity: HighLightEntity, private val kind: Int) :
    Runnable {
    override fun run() {
        view.danmakuPresenter.addHighLight(entity)
    }
}

/** A tapped preset message is sent as the viewer's comment. */
class PresetMsgClickListener(private val view: PublicScreenView) : ItemClickListener {
    override fun onItemClick(item: PresetMessageEntity) {
        view.sendLocalMessage(item.text)
    }
}

/** Tracks each preset message as the list shows it. */
class PresetMessageExposeListener(private val view: PresetMessageView, private val context: Context) :
    ExposeManager.ExposeListener<PresetMessageEntity> {
    override fun onExpose(item: PresetMessageEntity, position: Int) {
        val data = roomData()
        data.addProperty("content", item.text)
        data.addProperty("location", item.index)
        CommentTracker.trackImpression(context, "", "preset_message", data)
    }
}

/** Slides the preset messages in from the side as the animator runs. */
class SlideUpdateListener(private val view: PresetMessageView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.translationX = animation.animatedValue as Float
    }
}

private fun roomData() = JsonObject().apply {
    addProperty("streaming_id", StreamingSession.getInstance().streamingId)
    addProperty("instream_id", StreamingSession.getInstance().instreamId)
    addProperty("instream_source", StreamingSession.getInstance().instreamSource)
}
