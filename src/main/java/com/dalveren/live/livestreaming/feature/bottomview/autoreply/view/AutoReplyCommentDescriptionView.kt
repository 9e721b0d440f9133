/*
 * Shows an auto-reply pair of comments. The first is the original comment that
 * getOriginalDanmakuEntity recovers, and the second is the assistant's reply. Each is built as a
 * colored, sized span string and passed through ReplyUserHelper.buildAtUserText. showAutoReply is
 * the entry point: it stores the entity and callback, builds both texts, adds or removes the
 * privacy header, and then pushes every input into the binding's stateView. refreshDescription
 * later re-runs only the state view's menu refresh.
 */
package com.dalveren.live.livestreaming.feature.bottomview.autoreply.view

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.dalveren.live.livestreaming.anchor.atuser.ReplyUserHelper
import com.dalveren.live.livestreaming.base.LiveContext
import com.dalveren.live.livestreaming.base.mvvm.MvvmUtils
import com.dalveren.live.livestreaming.base.view.BaseLinearLayout
import com.dalveren.live.livestreaming.common.view.DescriptionHelper
import com.dalveren.live.livestreaming.databinding.AutoReplyCommentDescriptionBinding
import com.dalveren.live.livestreaming.feature.block.user.DanmakuDialogCallback
import com.dalveren.live.livestreaming.feature.bottomview.autoreply.feedback.AutoReplyFeedbackViewModel
import com.dalveren.live.livestreaming.feature.danmaku.entity.DanmakuOptEntity
import com.dalveren.live.livestreaming.ktx.dpToPx
import com.dalveren.live.livestreaming.log.LogCategory
import com.dalveren.live.livestreaming.log.v2.LoggerHolder
import com.dalveren.live.livestreaming.util.ContextUtils
import com.dalveren.live.livestreaming.util.ResourceUtils
import com.dalveren.sz.szwidget.roboto.RobotoTypefaceLoader
import com.dalveren.tw.R

class AutoReplyCommentDescriptionView constructor(
        context: Context, attrs: AttributeSet?
) : BaseLinearLayout(context, attrs, 0) {
    /**
     * The binding inflates into this layout on first access. showAutoReply always reaches it
     * through wrapperStateView, so the children exist after any call.
     */
    private val mViewBinding: AutoReplyCommentDescriptionBinding by lazy {
        AutoReplyCommentDescriptionBinding.inflate(LayoutInflater.from(context), this)
    }
    /**
     * This is readable from outside but set only by showAutoReply, and it may be null.
     */
    var danmakuEntity: DanmakuOptEntity? = null
        private set
    private var danmakuDialogCallback: DanmakuDialogCallback? = null


    fun showAutoReply(
            liveContext: LiveContext?, iDanmakuDialogCallback: DanmakuDialogCallback,
            danmakuOpt: DanmakuOptEntity?, danmakuId: Long?, isAnchor: Boolean, isLiveEnd: Boolean
    ) {
        this.danmakuDialogCallback = iDanmakuDialogCallback
        this.danmakuEntity = danmakuOpt
        // ai 评论展示 抽离收到的评论和if大模型的对话补上
        if (danmakuOpt != null) {
            try {
                // The run block executes only when an original comment is returned; inside it,
                // nickname and content_v2 belong to that returned object.
                danmakuOpt.extra_info?.getOriginalDanmakuEntity(danmakuOpt.nickName)
                        ?.run {

                            val text = "$nickname: ${content_v2}"
                            val spannableString = SpannableStringBuilder(text)
                            val fontColor1 = ForegroundColorSpan(ResourceUtils.color(R.color.black_65))
                            val fontColor2 = ForegroundColorSpan(ResourceUtils.color(R.color.black))
                            // With nickname "Ann" and content "hi", the text is "Ann: hi". Grey
                            // covers indices 0..4 ("Ann:"), and black starts at 5, skipping the
                            // space.
                            spannableString.setSpan(fontColor1, 0, nickname.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannableString.setSpan(fontColor2, nickname.length + 2, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannableString.setSpan(AbsoluteSizeSpan(14f.dpToPx().toInt()), 0, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                            mViewBinding.descriptionText.text = ReplyUserHelper.buildAtUserText(spannableString, DanmakuOptEntity(this), false)
                        }


                val heard = ResourceUtils.string(R.string.live_streaming_ai_reply_live_assistant)
                // The three leading spaces reserve room for the icon: index 0 is replaced by the
                // icon span, and indices 1 and 2 stay as gaps.
                val text = "   $heard: ${danmakuOpt.content_v2}"
                val spannableString = SpannableStringBuilder(text)
                val fontColor1 = ForegroundColorSpan(ResourceUtils.color(R.color.black_65))
                val fontColor2 = ForegroundColorSpan(ResourceUtils.color(R.color.black))
                // 找到占位符中的icon
                val drawable = ResourceUtils.drawable(R.drawable.live_streaming_ai_icon)
                val h = 14f.dpToPx().toInt()
                val w = drawable.intrinsicWidth
                val h2 = drawable.intrinsicHeight
                // This keeps the icon's aspect ratio at the fixed text height. With h=42 and an
                // intrinsic size of 60x30, w2 = 42*60/30 = 84. A non-positive intrinsic height
                // falls back to a square.
                val w2 = if (h2 > 0) h * w / h2 else h
                drawable.setBounds(0, 0, w2, h)
                val iconSpan = AiIconSpan(drawable)

                spannableString.setSpan(iconSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // With a 9-character heard, the label occupies indices 3..11 and the colon is at
                // 12. Grey spans 3..13, and black starts at 14 (heard.length+5), after the space.
                spannableString.setSpan(fontColor1, 3, heard.length + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(fontColor2, heard.length + 5, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(AbsoluteSizeSpan(14f.dpToPx().toInt()), 0, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                mViewBinding.replyText.text = ReplyUserHelper.buildAtUserText(spannableString, danmakuOpt, false)
            } catch (e: Throwable) {
                // A throw in either block abandons the rest of the text building, but the header
                // and state view below still run.
                LogCategory.AIReply.log { "showAutoReply throwable ${e.message}" }
            }
        }
        // This runs even when danmakuOpt is null; in that case the header step returns at once.
        wrapperPrivacyHeader(danmakuEntity)
        wrapperStateView(mViewBinding, liveContext, danmakuEntity, danmakuId, isAnchor, isLiveEnd)
    }

    private fun wrapperPrivacyHeader(danmakuEntity: DanmakuOptEntity?) {
        danmakuEntity ?: return
        try {
            // A header is added only for a private comment that is also an AI reply.
            if (danmakuEntity.isPrivacyCommentType && danmakuEntity.isAiReply) {
                val text = if (ReplyUserHelper.isReplyToSelf(danmakuEntity)) {
                    ResourceUtils.string(R.string.live_streaming_ai_reply_visible_to_you)
                } else {
                    ResourceUtils.string(R.string.live_streaming_ai_reply_visible_to_commenter)
                }
                val color = ResourceUtils.color(R.color.black_40)
                val typeface = RobotoTypefaceLoader.getTypeface(context, Typeface.NORMAL)
                // This inner catch logs addHeader failures separately from the outer resolution
                // steps.
                try {
                    DescriptionHelper.addHeader(
                            this@AutoReplyCommentDescriptionView,
                            text,
                            DescriptionHelper.DescriptionStyle.DESCRIPTION, color, typeface
                    )
                } catch (e: Throwable) {
                    LoggerHolder.error("setDescriptionHeader run throwable ${e.message ?: ""}")
                }
                // Returning here skips the removeHeader call below, which would otherwise undo the
                // header just added.
                return
            }
            // Every other entity clears any header from an earlier call, so a reused view does not
            // keep a stale label.
            DescriptionHelper.removeHeader(this@AutoReplyCommentDescriptionView)
        } catch (e: Throwable) {
            LoggerHolder.error("wrapperPrivacyHeader run throwable ${e.message ?: ""}")
        }
    }

    private fun wrapperStateView(
            binding: AutoReplyCommentDescriptionBinding, liveContext: LiveContext?, danmakuEntity: DanmakuOptEntity?,
            danmakuId: Long?, isAnchor: Boolean, isLiveEnd: Boolean
    ) {
        binding.stateView.apply {
            try {
                LogCategory.AIReply.log { "wrapperStateView danmakuId: $danmakuId, danmakuEntity: $danmakuEntity" }
                // A null danmakuId becomes 0L. All fields are assigned before refreshFeedback and
                // refreshMenuLayout run, so those calls see this call's inputs.
                this.hostSrcRoomId = danmakuId ?: 0L
                this.setLiveContext(liveContext)
                this.isAnchor = isAnchor
                this.isLiveEnd = isLiveEnd
                this.mDanmakuEntity = danmakuEntity
                (ContextUtils.getActivity(this.context) as? FragmentActivity)
                        ?.let { this.feedbackViewModel = MvvmUtils.getViewModel(it, AutoReplyFeedbackViewModel::class.java)
                            LogCategory.AIReply.log { "wrapperStateView feedbackViewModel ready" } }
                // This callback is the one stored by the latest showAutoReply call.
                this.callback = danmakuDialogCallback
                // 刷新反馈状态
                this.refreshFeedback()
                // 刷新菜单状态
                this.refreshMenuLayout()
                LogCategory.AIReply.log { "wrapperStateView finished" }
            } catch (e: Throwable) {
                LogCategory.AIReply.log { "wrapperStateView throwable ${e.message}" }
            }
        }
    }

    fun refreshDescription() {
        // Only the state view's menu is refreshed; the texts and header are not rebuilt.
        mViewBinding.stateView.refreshMenu()
    }
}
