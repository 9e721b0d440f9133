/*
 * Base for a lucky draw records panel. It reads the anchor session id, draw id and draw type from
 * the fragment arguments, then builds a content area three fifths of the screen tall and slides it
 * up from below on its first draw. Tapping the close icon or the main layout outside the content
 * goes back. Subclasses supply the title and onScrollIdle, which runs each time the list stops
 * scrolling and after every completed layout pass.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.a

import com.dalveren.live.livestreaming.base.mvvm.BaseFragment
import com.dalveren.live.livestreaming.base.mvvm.BaseViewModel
import com.dalveren.live.livestreaming.common.view.LSRobotoTextView
import com.dalveren.live.livestreaming.ktx.DimenUtils
import com.dalveren.live.livestreaming.util.CornerBackgroundFactory
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.tw.dfpluginshopee7.R

abstract class BaseRecordsFragment<T: BaseViewModel<*>>: BaseFragment<T>() {
  lateinit var mTitleTv: LSRobotoTextView
  lateinit var mCloseIv: ImageView
  lateinit var mContentView: View
  lateinit var mMainView: View
  var dividerView: View? = null

  var anchorSessionId = 0L
  var luckyDrawId = 0L
  var luckyDrawType = 0

  abstract fun getTitle(): String

  override fun initViews(rootView: View) {
    super.initViews(rootView)

    mTitleTv = rootView.findViewById(R.id.tv_title)
    mCloseIv = rootView.findViewById(R.id.iv_close)

    mContentView = rootView.findViewById(R.id.cl_content)
    mMainView = rootView.findViewById(R.id.main_layout)
    dividerView = rootView.findViewById(R.id.v_line)

    mContentView.updateLayoutParams<ViewGroup.LayoutParams> {
      // The height is fixed at three fifths of the screen height, so on a display 2000 px tall the
      // content is 1200 px.
      height = (resources.displayMetrics.heightPixels) * 3 / 5
    }

    // The close button and the area around the content both leave the page
    mCloseIv.setOnClickListener { activity?.onBackPressed() }
    mMainView.setOnClickListener { activity?.onBackPressed() }
    // Consumes clicks on the content so they don't reach the main layout
    mContentView.setOnClickListener { }

    mTitleTv.text = getTitle()

    // The corner radius is converted from dp to pixels before it is passed to the background
    // factory.
    val radius = DimenUtils.dpToPx(4F)
    mContentView.background = CornerBackgroundFactory.createCornerBackground(
      floatArrayOf(radius, radius, radius, radius, 0F, 0F, 0F, 0F),
      ResourceUtils.getColor(R.color.color_bottom_product)
    )

    // The slide needs the measured height, so it waits for the first pre-draw. If the observer is
    // no longer alive, no listener is added and the content just shows in place with no animation.
    val observer: ViewTreeObserver? = mContentView.viewTreeObserver.takeIf { it.isAlive }
    if (observer != null) {
      // The content stays hidden until the animation starts, so it is never drawn at its final
      // position before sliding.
      mContentView.visibility = View.INVISIBLE
      observer.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
          // The listener is removed at once so that later redraws do not start the slide again.
          mContentView.viewTreeObserver.takeIf { it.isAlive }?.removeOnPreDrawListener(this)
          // Slides the content in from the bottom once it has been measured
          val view: View = mContentView
          // The offset shrinks from one full height to zero over 200 ms. With a 1200 px view, the
          // content sits 600 px below its place halfway through.
          val enterAnimator = ValueAnimator.ofFloat(1F, 0F)
          enterAnimator.duration = 200
          enterAnimator.interpolator = LinearInterpolator()
          enterAnimator.addUpdateListener { animation ->
            view.translationY = view.height * (animation.animatedValue as Float)
          }
          enterAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
              view.visibility = View.VISIBLE
            }
          })
          enterAnimator.start()
          return true
        }
      })
    }

    // The listener is added here so onScrollIdle fires each time the list settles after a scroll.
    getRecyclerView().addOnScrollListener(scrollListener)
  }

  override fun configureRefresh(refreshLayout: a) {
    refreshLayout.x0 = false
    refreshLayout.r(false)
  }

  /**
   * Fades the content from transparent to opaque over 200 ms. Visibility is set to VISIBLE on
   * start, cancel and end, so the view is shown even if the fade is cut short.
   */
  fun fadeInContent() {
    val view: View = mContentView
    view.run {
      val alphaAnimator = ValueAnimator.ofFloat(0F, 1F)
      alphaAnimator.duration = 200
      alphaAnimator.interpolator = LinearInterpolator()
      alphaAnimator.addUpdateListener { animation ->
        val anFloat = animation.animatedValue as Float
        view.alpha = anFloat
      }
      alphaAnimator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
          alpha = 0F
          visibility = View.VISIBLE
        }

        override fun onAnimationCancel(animation: Animator) {
          visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
          visibility = View.VISIBLE
        }
      })
      alphaAnimator.start()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Each value stays 0 when the arguments or their key are missing. They are read before the
    // super call, so they are set before the base class creates the view.
    arguments?.run {
      anchorSessionId = getLong("key.anchor_session_id", 0L)
      luckyDrawId = getLong("key.anchor_lucky_draw_id", 0L)
      luckyDrawType = getInt("key.anchor_lucky_draw_type", 0)
    }

    return super.onCreateView(inflater, container, savedInstanceState)
  }

  abstract fun onScrollIdle(recyclerView: RecyclerView)

  val scrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        onScrollIdle(recyclerView)
      }
    }
  }

  /**
   * This is final so every subclass gets this manager. Because it calls onScrollIdle after each
   * completed layout, the hook also runs when rows first appear, with no scroll needed.
   */
  final override fun createLayoutManager(recyclerView: RecyclerView): RecyclerView.LayoutManager {
    return object : LinearLayoutManager(recyclerView.context) {
      override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        onScrollIdle(recyclerView)
      }

      override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Layout errors are swallowed instead of crashing the page
        try {
          super.onLayoutChildren(recycler, state)
        } catch (e: Throwable) {
        }
      }
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.live_streaming_fragment_draw_records
  }

  override fun onDestroyView() {
    super.onDestroyView()

  }

  companion object {
    @JvmField
    val DEFAULT_VALUE = 0
  }
}
