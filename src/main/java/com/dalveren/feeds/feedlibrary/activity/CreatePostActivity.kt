package com.dalveren.feeds.feedlibrary.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.google.gson.JsonObject
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.feeds.feedlibrary.databinding.FeedsActivityCreatePostBinding
import com.dalveren.feeds.feedlibrary.timedpost.TimedPostPickView
import com.dalveren.feeds.feedlibrary.view.ToogleButton
import com.dalveren.feeds.feedlibrary.view.edittext.LimitEditText
import com.dalveren.feeds.feedlibrary.view.reedit.MediaResourceRecycleView
import com.dalveren.sz.bizcommon.utils.ToastUtils
import com.dalveren.tw.dfpluginshopee8.R
import java.util.UUID
import org.greenrobot.eventbus.EventBus

/**
 * The screen that makes a new post (layout feeds_activity_create_post): its caption (with its
 * hashtags, mentions and links), the content that it posts, the time it goes out at (schedule for
 * later), and whether it is saved to the album and shared to Instagram. The kind of post (such as
 * a rating's repost) reads what it posts from the navigation's data (ratingParam), shows it and
 * sends the post when the user taps post (tv_right); the screen tells the kind of post its events
 * through the track hooks, and hears on the default EventBus when the post has been sent.
 */
abstract class CreatePostActivity : BaseFeedsActivity() {

    @JvmField
    protected var binding: FeedsActivityCreatePostBinding? = null
    lateinit var limitEditText: LimitEditText
    lateinit var timedPostView: TimedPostPickView
    lateinit var albumToogle: ToogleButton
    lateinit var insToogle: ToogleButton
    lateinit var rvPictures: MediaResourceRecycleView
    var titleText: TextView? = null

    /** The navigation's data, which the kind of post reads what it posts from. */
    var ratingParam: JsonObject? = null
    var ratingParsed = false

    /** The page that the screen was opened from (the navigation's "fromSource"). */
    var sourceName: String? = null

    /** What the post is made of, once the kind of post has read it; the screen tracks nothing before. */
    val paramHolder = ParamHolder()

    /** The new post's id. */
    val postId: String = UUID.randomUUID().toString()
    private var captionEdited = false

    class ParamHolder {
        var entity: Any? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate and before any view is inflated.
        setTheme(R.style.sdk_sp_shopee_theme)
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.feeds_activity_create_post, null)
        setContentView(rootView)
        binding = FeedsActivityCreatePostBinding.bind(rootView)
        titleText = findViewById(R.id.btn_top_back)
        rvPictures = findViewById(R.id.rv_pictures)
        timedPostView = findViewById(R.id.timed_post_view)
        timedPostView.setDataContainer(findViewById(R.id.data_picker))
        albumToogle = findViewById(R.id.album_toogle)
        insToogle = findViewById(R.id.ins_toogle)
        albumToogle.onToggle { trackPostToggle(it) }
        insToogle.onToggle { if (it) trackPostShare() }
        findViewById<TextView>(R.id.tv_save_album_title).text = BBAppResource.string(R.string.feeds_new_post_save_to_album)
        findViewById<TextView>(R.id.tv_share_ins_title).text = BBAppResource.string(R.string.feeds_new_post_share_to_instagram)
        findViewById<View>(R.id.iv_left).setOnClickListener { onBackPressed() }
        val postButton = findViewById<TextView>(R.id.tv_right)
        postButton.text = BBAppResource.string(R.string.feeds_button_post)
        postButton.setOnClickListener {
            trackPostClick()
            trackCaptionContent()
            onCreatePost(it)
        }
        limitEditText = findViewById<LimitEditText>(R.id.et_limit).initView()
        limitEditText.getEditText().hint = String.format(BBAppResource.string(R.string.feeds_hashtag_post_tips), 30)
        limitEditText.setActionExecutorList(LimitEditText.DefaultActionExecutor())
        limitEditText.getEditText().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The first change of the caption counts as starting to edit it.
                if (!captionEdited) {
                    captionEdited = true
                    trackPostEdit()
                }
            }
        })
        ratingParam = paramJson
        sourceName = ratingParam?.get("fromSource")?.takeIf { it.isJsonPrimitive }?.asString
        if (!ratingParsed) {
            parseRatingParams()
        }
        bindRatingView()
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        onResumeHook()
    }

    override fun onPause() {
        super.onPause()
        onPauseHook()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** Leaving the screen without posting. */
    override fun handleBackPressed(): Boolean {
        trackPostCancel()
        return false
    }

    /**
     * Whether the post can't go out as set: a time picked less than 10 minutes ahead, or more than
     * 15 days ahead; the user is told, and the limit tracked.
     */
    val isInvalidInput: Boolean
        get() {
            if (!timedPostView.isScheduleOn) {
                return false
            }
            val ahead = timedPostView.currentPickTime - System.currentTimeMillis()
            if (ahead > TEN_MINUTES && ahead <= FIFTEEN_DAYS) {
                return false
            }
            trackScheduleLimit(ahead <= TEN_MINUTES)
            ToastUtils.show(this, BBAppResource.string(
                if (ahead <= TEN_MINUTES) R.string.feeds_timepost_time_too_close else R.string.feeds_timepost_time_too_far))
            return true
        }

    /** The post has been handed on to be sent: the screen takes no more input until it is sent, which closes it. */
    fun finishPost() {
        findViewById<View>(R.id.tv_right).isEnabled = false
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(limitEditText.getEditText().windowToken, 0)
    }

    /** Whether the screen's events are tracked: once the kind of post has read what it posts. */
    fun canTrack(): Boolean = paramHolder.entity != null

    abstract fun parseRatingParams()

    abstract fun bindRatingView()

    abstract fun onCreatePost(view: View)

    open fun onResumeHook() {}

    open fun onPauseHook() {}

    open fun trackPostCancel() {}

    open fun trackScheduleLimit(lessThanTenMinutes: Boolean) {}

    open fun trackPostPrivacy(isPublic: Boolean) {}

    open fun trackPostCommentSwitch(isCommentsAllowed: Boolean) {}

    open fun trackCaptionContent() {}

    open fun trackPostClick() {}

    open fun trackPostToggle(isToggleOn: Boolean) {}

    open fun trackPostShare() {}

    open fun trackPostEdit() {}

    private fun ToogleButton.onToggle(action: (Boolean) -> Unit) {
        setOnCheckListener(object : ToogleButton.OnCheckListener {
            // false lets the switch turn on
            override fun canToggle() = false

            override fun onToggleRequested(on: Boolean) = action(on)

            override fun onToggled(on: Boolean) {}

            override fun onDisabledPress() {}
        })
    }

    companion object {
        private const val TEN_MINUTES = 10 * 60 * 1000L
        private const val FIFTEEN_DAYS = 15 * 24 * 60 * 60 * 1000L
    }
}
