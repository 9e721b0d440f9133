/*
 * Shows the end-of-session panel on the audience page. It displays the anchor's name and avatar, a
 * follow button, and a blue tick whose style comes from an A/B setting, and it reports tracking
 * events when the panel is shown and when its buttons are tapped. bindData stores its inputs,
 * registers one lazily created observer on the view model's follow result, and sets the follow
 * button's visibility. That visibility comes either from the fragment's known follow state or from
 * a server query by shop id. Follow results change the button only when their shopId equals the
 * bound anchorId. removeObserver and release detach that observer, and release also clears the
 * bound references.
 */
package com.dalveren.live.livestreaming.audience.view.endpage

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.dalveren.app.asm.fix.glide.GlideFixUtil
import com.dalveren.live.livestreaming.ImageLoaderProvider
import com.dalveren.live.livestreaming.audience.follow.FollowApi
import com.dalveren.live.livestreaming.audience.follow.FollowResult
import com.dalveren.live.livestreaming.audience.follow.FollowState
import com.dalveren.live.livestreaming.audience.follow.view.FollowSource
import com.dalveren.live.livestreaming.audience.fragment.AudiencePageFragment
import com.dalveren.live.livestreaming.audience.view.LiveSessionOverLayer
import com.dalveren.live.livestreaming.audience.viewmodel.SessionOverViewModel
import com.dalveren.live.livestreaming.base.view.BaseConstraintLayout
import com.dalveren.live.livestreaming.common.data.UserInfoEntity
import com.dalveren.live.livestreaming.databinding.LiveSessionOverViewBinding
import com.dalveren.live.livestreaming.feature.tracking.TrackingReporter
import com.dalveren.live.livestreaming.fix.inflateWithType
import com.dalveren.live.livestreaming.ktx.onClick
import com.dalveren.live.livestreaming.network.NetworkExecutor
import com.dalveren.live.livestreaming.network.service.ServiceFactory
import com.dalveren.live.livestreaming.util.GlobalStreamingConfig
import com.dalveren.live.livestreaming.util.ImageUrlUtil
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.live.livestreaming.util.ktx.ifAllNotNull
import com.dalveren.live.livewrapper.abtest.AbTestConfig
import com.dalveren.tw.R

class LiveSessionOverView : BaseConstraintLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The binding is inflated while the view is being constructed, with this view as the parent.
     * The lambda only passes the inflater, parent and attach flag on to the generated binding.
     */
    val mViewBinding: LiveSessionOverViewBinding =
        inflateWithType(context, this) { inflater, parent, attachToParent ->
            LiveSessionOverViewBinding.inflate(inflater, parent, attachToParent)
        }

    /**
     * A value of 0 means nothing is bound. While it is 0 the observer ignores every result, and
     * release sets it back to 0.
     */
    private var anchorId: Long = 0
    private var userInfo: UserInfoEntity? = null
    private var endPage: EndPageCallback? = null
    private var viewModel: SessionOverViewModel? = null
    private var source: EndPageSource? = null

    var mOnClickListener: OnOverViewClickListener? = null

    /**
     * Every step runs inside a try that catches any Throwable. If an early step fails, the steps
     * after it are skipped, such as attaching the click handlers.
     */
    fun bindData(
        userInfo: UserInfoEntity?,
        anchorId: Long,
        endPageCallback: EndPageCallback?,
        viewModel: SessionOverViewModel?,
        source: EndPageSource?,
        clickListener: OnOverViewClickListener?
    ) {
        try {
            this.mOnClickListener = clickListener
            this.anchorId = anchorId
            this.userInfo = userInfo
            this.source = source
            // The show event is reported on every call, before any input is checked.
            EndPageTracker.trackSessionOverShow(context, liveContext)
            // The avatar and name are set only when userInfo is non-null. A null name becomes
            // empty text.
            this.userInfo?.let { userEntity ->
                mViewBinding.tvAnchorName.text = userEntity.name ?: ""
                val requestBuilder = ImageLoaderProvider.getImageLoader().with(context)
                    .load(ImageUrlUtil.toFullUrl(userEntity.avatarUrl))
                requestBuilder.placeholder(R.drawable.live_streaming_ic_default_portrait)
                requestBuilder.error(R.drawable.live_streaming_ic_default_portrait)
                requestBuilder.into(mViewBinding.ivAnchorPortrait)
            }

            this.endPage = endPageCallback
            this.viewModel = viewModel
            if (viewModel != null) {
                // The same observer instance is used each time. LiveData ignores a repeated
                // observe with the same owner but throws for a different owner, so call
                // removeObserver before binding a view model that has a different lifecycle owner.
                viewModel.followViewModel.followResult.observe(viewModel.lifecycleOwner, observer)
            }
            mViewBinding.ivFollowBtn.onClick {
                val params = JsonObject()
                params.addProperty(
                    "ctx_streaming_id",
                    GlobalStreamingConfig.getStreamingId(
                        context,
                        liveContext
                    )
                )
                params.addProperty(
                    "ctx_streaming_id",
                    GlobalStreamingConfig.getStreamingId(
                        context,
                        liveContext
                    )
                )
                params.addProperty(
                    "streamer_id",
                    GlobalStreamingConfig.getStreamerId(
                        context, liveContext
                    )
                )
                params.addProperty(
                    "ctx_from_source",
                    GlobalStreamingConfig.getFromSource(
                        context,
                        liveContext
                    )
                )
                TrackingReporter.reportClick(context, liveContext, "session_is_over", "follow_button", params)
                // boundAnchorId comes from a non-null field, so in practice userInfo's shopId
                // decides whether a follow request is sent. With userInfo null, nothing is sent.
                this.viewModel?.followViewModel?.let { followViewModel ->
                    val boundAnchorId: Long? = this.anchorId
                    val shopId: Long? = this.userInfo?.shopId
                    val followSource = FollowSource.FOLLOW_SESSION_OVER
                    // follows only when both ids are present
                    ifAllNotNull(
                        { followViewModel.follow(boundAnchorId, shopId, followSource) },
                        boundAnchorId,
                        shopId
                    )
                }
            }
            // The callback must be an AudiencePageFragment. If it is not, the cast throws, and the
            // catch skips everything after it, including the portrait handler.
            endPage?.let { endPageI ->
                val fragment = endPageI as AudiencePageFragment
                mViewBinding.ivBlueTick.visibility =
                    if (fragment.showBlueTick) View.VISIBLE else View.GONE
                // When the follow state is known, the button is shown for any state except
                // FOLLOWED or FOLLOWING. For example, FOLLOWED hides it.
                if (fragment.sessionInfo.followInfo.followState != FollowState.NONE) {
                    mViewBinding.ivFollowBtn.visibility =
                        if (fragment.sessionInfo.followInfo.followState != FollowState.FOLLOWED &&
                            fragment.sessionInfo.followInfo.followState != FollowState.FOLLOWING
                        ) View.VISIBLE else View.GONE
                } else {
                    // When the state is NONE, the server is asked by the room's shopId. A null
                    // roomInfo or a shopId of 0 skips the request, which leaves the button as it
                    // was. FollowStatusCallback handles the reply.
                    val shopId = fragment.roomInfo?.shopId ?: 0L
                    if (shopId != 0L) {
                        NetworkExecutor.execute(followApi.getFollowStatus(shopId), FollowStatusCallback(this))
                    }
                }
                // The server reply arrives later, so on that path this check sees the visibility
                // from before the reply.
                if (mViewBinding.ivFollowBtn.visibility == View.VISIBLE){
                    EndPageTracker.trackFollowButtonShow(context, liveContext)
                }
                // Style values 1, 2 and 3 pick yellow, cyan and gold. Any other value, including
                // 0, falls back to orange.
                val tickIconRes = when (AbTestConfig.getBlueTickStyle()) {
                    1 -> R.drawable.live_streaming_ic_tick_yellow
                    2 -> R.drawable.live_streaming_ic_tick_cyan
                    3 -> R.drawable.live_streaming_ic_tick_gold
                    else -> R.drawable.live_streaming_ic_tick_orange
                }
                mViewBinding.ivBlueTick?.apply {
                    val tickIcon = ResourceUtils.getDrawable(tickIconRes)
                    // When GlideFixUtil.loadImage returns false, the drawable is set on the view
                    // directly.
                    if (!GlideFixUtil.loadImage(tickIcon, this)) this.setImageDrawable(tickIcon)
                }
            }
            // The click listener must be an OverLayerClickListener. The tap marks the overlay as
            // resumePending and clears every pending callback and message on its mainHandler
            // before opening the profile.
            mViewBinding.ivAnchorPortrait.onClick {
                clickListener?.let {
                    (it as LiveSessionOverLayer.OverLayerClickListener).overlay.apply {
                        resumePending = true
                        mainHandler.removeCallbacksAndMessages(null)
                    }
                }
                val params = JsonObject()
                params.addProperty(
                    "ctx_streaming_id",
                    GlobalStreamingConfig.getStreamingId(
                        context,
                        liveContext
                    )
                )
                params.addProperty(
                    "ctx_streaming_id",
                    GlobalStreamingConfig.getStreamingId(
                        context,
                        liveContext
                    )
                )
                params.addProperty(
                    "streamer_id",
                    GlobalStreamingConfig.getStreamerId(
                        context, liveContext
                    )
                )
                params.addProperty(
                    "ctx_from_source",
                    GlobalStreamingConfig.getFromSource(
                        context,
                        liveContext
                    )
                )
                TrackingReporter.reportClick(context, liveContext, "session_is_over", "streamer_icon", params)
                // The profile is opened with isShow true only when the source is a
                // CountdownEndPage.
                updateAnchorState(this.source is CountdownEndPage)
            }
        } catch (t: Throwable) {
            // errors while binding are ignored
        }
    }

    /**
     * Detaches the observer and drops the fragment, view model and user references. Because
     * anchorId is reset, any result that arrives late is ignored. mOnClickListener and source keep
     * their values.
     */
    fun release() {
        endPage = null
        viewModel?.followViewModel?.followResult?.removeObserver(observer)
        viewModel = null
        userInfo = null
        anchorId = 0
    }

    /**
     * Only the observer is detached. The bound data stays, so a later bindData can register the
     * observer again.
     */
    fun removeObserver(){
        viewModel?.followViewModel?.followResult?.removeObserver(observer)
    }

    private val followApi = ServiceFactory.create(FollowApi::class.java)

    interface OnOverViewClickListener

    /**
     * The observer holds a strong reference to the view. LiveData keeps it until it is removed or
     * the lifecycle owner reaches DESTROYED.
     */
    private class SessionStateObserver(private val view: LiveSessionOverView) :
        Observer<FollowResult> {
        /**
         * For example, with anchorId 42, a result with shopId 42 and state FOLLOWED hides the
         * button. A result with shopId 7 changes nothing.
         */
        override fun onChanged(res: FollowResult) {
            when {
                view.anchorId == 0L -> {
                }
                res.shopId == view.anchorId ->
                    view.mViewBinding.ivFollowBtn.visibility =
                        if (res.state != FollowState.FOLLOWED && res.state != FollowState.FOLLOWING) View.VISIBLE else View.GONE
                else -> {
                }
            }
        }
    }

    /**
     * Lazy creation gives one instance, so the observer added in bindData is the same one that
     * release and removeObserver remove.
     */
    private val observer: Observer<FollowResult> by lazy {
        SessionStateObserver(
            this
        )
    }

    @SuppressLint("SetTextI18n")
    fun setCountDownText(text: String){
        mViewBinding.tvCountDown.text = text
    }

    /**
     * Opens the anchor profile using userInfo's shopId and userId, each 0 when missing. It does
     * nothing when no end page is bound, for example after release.
     */
    fun updateAnchorState(isShow: Boolean) {
        endPage?.let {
            (it as AudiencePageFragment).showAnchorProfile(
                userInfo?.shopId ?: 0L,
                userInfo?.userId ?: 0L,
                false,
                isShow
            )
        }
    }

}
