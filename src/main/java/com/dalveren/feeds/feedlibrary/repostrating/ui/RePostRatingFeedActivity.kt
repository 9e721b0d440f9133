/*
 * Turns a product rating, passed in as JSON, into a feed post that reposts it, built on the shared
 * post-creation screen. parseRatingParams fills ratingEntity. bindRatingView then draws the rating
 * card from it, every tracking hook sends it to RePostRatingTracker, and onCreatePost copies it
 * into the post held by postManager. Before the post is submitted, its JSON is stored under the
 * post id. A RePostRatingEvent received on the main thread closes the screen, first opening the
 * scheduled posts page when the event carries a schedule time.
 */
package com.dalveren.feeds.feedlibrary.repostrating.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dalveren.addon.dynamicfeatures.DynamicFeatureInstaller
import com.dalveren.app.plugin.PluginManager
import com.dalveren.app.sdk.modules.AppUserInfoModule
import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder
import com.dalveren.feeds.common.imageloader.FeedImageLoader
import com.dalveren.feeds.feedlibrary.activity.CreatePostActivity
import com.dalveren.feeds.feedlibrary.data.entity.RePostRatingEntity
import com.dalveren.feeds.feedlibrary.data.module.CountryConfig
import com.dalveren.feeds.feedlibrary.leak.wrap.FeedsJsonSerializer
import com.dalveren.feeds.feedlibrary.post.captionlink.LinkEditorText
import com.dalveren.feeds.feedlibrary.repostrating.bean.RePostRatingEvent
import com.dalveren.feeds.feedlibrary.repostrating.manager.RePostRatingManager
import com.dalveren.feeds.feedlibrary.util.FeedLogger
import com.dalveren.feeds.feedlibrary.util.FeedsConstantManager
import com.dalveren.feeds.feedlibrary.util.RegionUtils
import com.dalveren.feeds.feedlibrary.util.datatracking.RePostRatingTracker
import com.dalveren.sdk.SdkRegistry
import com.dalveren.sdk.modules.ui.navigator.NavigationPath
import com.dalveren.tw.dfpluginshopee8.R
import java.util.Collections
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RePostRatingFeedActivity : CreatePostActivity() {

    /**
     * The dynamic-delivery installer runs here, in attachBaseContext and through onCreate's module
     * install. This gives the activity access to the feature module's resources each time its
     * context or configuration changes.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        DynamicDeliveryHolder.component!!.getInstaller().install(this)
        super.onConfigurationChanged(configuration)
    }

    /**
     * This starts as an empty entity and is replaced by parseRatingParams. If parsing throws, the
     * empty default stays in place for binding, tracking and posting.
     */
    var ratingEntity: RePostRatingEntity = RePostRatingEntity()
    /**
     * This holds the single post object that onCreatePost fills in, and the repository and submit
     * call used to send it.
     */
    var postManager: RePostRatingManager = RePostRatingManager()

    override fun onResumeHook() {
        // do nothing
    }

    override fun onPauseHook() {
        // do nothing
    }

    override fun trackPostCancel() {
        if (canTrack()) {
            RePostRatingTracker.trackPostCancel(ratingEntity, -1)
        }
    }

    /**
     * The flag picks one of two fixed reason labels: true means the chosen time was under ten
     * minutes away, and false means it was past the fifteen-day limit.
     */
    override fun trackScheduleLimit(lessThanTenMinutes: Boolean) {
        if (!canTrack()) {
            return
        }
        if (lessThanTenMinutes) {
            RePostRatingTracker.trackScheduleLimit("less than 10 min", ratingEntity, -1)
        } else {
            RePostRatingTracker.trackScheduleLimit("surpass 15 days", ratingEntity, -1)
        }
    }

    override fun trackPostPrivacy(isPublic: Boolean) {
        if (canTrack()) {
            RePostRatingTracker.trackPostPrivacy(isPublic, ratingEntity, -1)
        }
    }

    override fun trackPostCommentSwitch(isCommentsAllowed: Boolean) {
        if (canTrack()) {
            RePostRatingTracker.trackCommentSwitch(isCommentsAllowed, ratingEntity, -1)
        }
    }

    /**
     * A LinkEditorText gives link tracking data and its link-enabled state. Any other editor falls
     * back to null infos and false, but its mention list and text are still sent.
     */
    override fun trackCaptionContent() {
        (limitEditText.et as? LinkEditorText)?.let {
            RePostRatingTracker.trackCaption(it.getTrackInfos(), it.isCaptionLinkEnabled, ratingEntity, -1, timedPostView.getCurrentPickTime(), it.getClickUserList(), it.getEditableText().toString())
        } ?: run {
            RePostRatingTracker.trackCaption(null, false, ratingEntity, -1, timedPostView.getCurrentPickTime(), limitEditText.et.getClickUserList(), limitEditText.et.getEditableText().toString())
        }
    }

    override fun trackPostClick() {
        if (canTrack()) {
            RePostRatingTracker.trackPostClick(ratingEntity, -1)
        }
    }

    override fun trackPostToggle(isToggleOn: Boolean) {
        if (canTrack()) {
            RePostRatingTracker.trackPostToggle(isToggleOn, ratingEntity, -1)
        }
    }

    override fun trackPostShare() {
        if (canTrack()) {
            RePostRatingTracker.trackPostShare(ratingEntity, -1)
        }
    }

    override fun trackPostEdit() {
        if (canTrack()) {
            RePostRatingTracker.trackPostEdit(sourceName, ratingEntity, -1)
        }
    }

    /**
     * The installer runs only after super.attachBaseContext, so it works on an activity whose base
     * context is already set.
     */
    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        DynamicDeliveryHolder.component!!.getInstaller().install(this)
    }

    /**
     * ratingParsed is set before parsing, so it stays true even when the JSON fails to parse and
     * the exception is only logged.
     */
    override fun parseRatingParams() {
        ratingParsed = true
        try {
            ratingEntity = Gson().fromJson(ratingParam, RePostRatingEntity::class.java)
            FeedLogger.info("RePostRatingFeedActivity", "para:" + ratingParam.toString())
            // isVideo is derived from the payload rather than read from it: any non-null video
            // object marks the rating as a video.
            ratingEntity.isVideo = ratingEntity.video != null
            paramHolder.entity = ratingEntity
            // An empty or null fromSource leaves the existing session id unchanged.
            if (!TextUtils.isEmpty(ratingEntity.fromSource)) {
                FeedsConstantManager.getInstance().sessionId = ratingEntity.fromSource
            }
        } catch (e: Exception) {
            if (e.message != null && e.message != null) {
                e.message?.let { FeedLogger.e(it) }
            }
        }
    }

    override fun bindRatingView() {
        rvPictures.visibility = View.GONE
        val ratings = ratingEntity.ratings
        // Only values above 1 use the plural string, so 0 and 1 both use the single-star text.
        val ratingText = if (ratings > 1) {
            ResourceUtils.formatString(R.string.repost_rating_stars, ratings)
        } else ResourceUtils.formatString(R.string.repost_rating_single_star, ratings)
        // A masked name from the payload is shown as it is, with no rating text added. Only the
        // fallback path builds the name and appends the stars.
        var buyerName = ratingEntity.buyerMaskName
        if (buyerName == null) {
            buyerName = ratingEntity.buyerName
            val country = CountryConfig.getCountry()
            // In TW and TH, names longer than two characters keep only their first and last
            // character, so "Alexander" becomes "A*****r". Shorter names, like "Al", become
            // "*****".
            if (country == "TW" || country == "TH") {
                buyerName = if (buyerName != null && buyerName.length > 2) {
                    buyerName[0].toString() + "*****" + buyerName[buyerName.length - 1]
                } else "*****"
            }
            buyerName = "$buyerName $ratingText"
        }
        binding?.content?.buyerNameText?.text = buyerName
        binding?.content?.commentsText?.text = ratingEntity.comments
        binding?.content?.divider?.visibility = View.GONE
        // Videos use the video cover and show the play icon. Otherwise the first image URL is
        // used, if there is one, and the icon is hidden.
        binding?.content?.coverImage?.let { img ->
            if (ratingEntity.isVideo) {
                val coverUrl = CountryConfig.getImageUrl(ratingEntity.video?.cover)
                FeedImageLoader.ImageLoaderHolder.getImageLoader().with(this).load(coverUrl)
                    .into(img)
                binding?.content?.playIcon?.visibility = View.VISIBLE
            } else {
                binding?.content?.playIcon?.visibility = View.GONE
                val coverUrl = CountryConfig.getImageUrl(ratingEntity.imageUrl?.firstOrNull())
                FeedImageLoader.ImageLoaderHolder.getImageLoader().with(this).load(coverUrl)
                    .into(img)
            }
        }
        binding?.content?.ratingBar?.ratings = ratingEntity.ratings
        titleText?.text = ResourceUtils.getString(R.string.feed_repost_rating_page)
    }

    /**
     * All values are read from the views at tap time, and every post field is set on each call
     * before the post is saved and submitted.
     */
    override fun onCreatePost(view: View) {
        if (isInvalidInput) {
            return
        }
        val id = postId
        val content: String = limitEditText.textString
        val userList: ArrayList<Long> = limitEditText.userIdList
        val tagList = limitEditText.hashTagList
        val needSaveToAlbum = albumToogle.isChecked
        val needShareIns = insToogle.isChecked
        val pickTime: Long = timedPostView.currentPickTime
        val userName = (SdkRegistry.instance.userInfoModule as AppUserInfoModule).userSession.username
        val matchedLinkInfos = limitEditText.linkInfos
        val post = postManager.post
        post.id = id
        post.video_user_name = userName
        post.content = content
        post.mentions = userList
        post.hashtags = tagList
        post.urlInfos = matchedLinkInfos
        post.rePostRatingEntity = ratingEntity
        post.addVideoWaterMarkTaskInfo.needSaveToAlbum = needSaveToAlbum
        post.addVideoWaterMarkTaskInfo.needShareToIns = needShareIns
        // A watermark task runs only if its media exists and at least one of saving to album or
        // sharing to Instagram is on. For example, an image rating with only the album toggle on
        // gives a picture task but no video task.
        post.addPicWaterMarkTaskInfo.isNeedExecute = (!post.rePostRatingEntity.imageUrl.isNullOrEmpty()) and (needSaveToAlbum or needShareIns)
        post.addVideoWaterMarkTaskInfo.isNeedExecute = (post.rePostRatingEntity.video?.url != null) and (needSaveToAlbum or needShareIns)
        post.rePostTaskInfo.pickTime = pickTime
        post.video_user_avatar = ratingEntity.buyerPortrait ?: ""
        // The JSON is saved under post.id before submit is called, so a stored copy exists by the
        // time submission starts.
        val postJson = FeedsJsonSerializer.toJson(post)
        postManager.postRepository.save(post.id, postJson)
        postManager.submit(post)
        finishPost()
    }

    /**
     * When the intent names a dynamic-feature module, it is installed and loaded as a plugin
     * before super.onCreate builds the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent != null && intent.getStringExtra("dfm_dependencies") != null) {
            val module = intent.getStringExtra("dfm_dependencies")
            DynamicFeatureInstaller.instance.installModules(Collections.singletonList(module), null)
            com.dalveren.app.plugin.PluginLauncher.instance.loadPlugin(this, module)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * MAIN delivery lets the handler navigate and finish the activity directly, whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RePostRatingEvent?) {
        if (event == null) {
            return
        }
        // Only a schedule time above zero opens the scheduled posts page. In both cases the
        // activity finishes, and canBack lets the user return from that page.
        if (event.scheduleTime > 0L) {
            // open the scheduled posts page
            val data = JsonObject()
            data.addProperty("canBack", true)
            SdkRegistry.instance.navigator.navigate(this, NavigationPath.fromRnPath("@shopee-rn/feed/SCHEDULED_POSTS"), data)
            finish()
        } else {
            finish()
        }
    }
}
