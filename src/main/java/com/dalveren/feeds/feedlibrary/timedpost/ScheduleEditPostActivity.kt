package com.dalveren.feeds.feedlibrary.timedpost

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.thread.MainThreadExecutor
import com.ixtefen.android.appkit.tools.BBAppResource
import com.google.gson.JsonObject
import com.dalveren.addon.dynamicfeatures.DynamicFeatureInstaller
import com.dalveren.app.plugin.PluginLauncher
import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder
import com.dalveren.feeds.feedlibrary.activity.BaseFeedsActivity
import com.dalveren.feeds.feedlibrary.adapter.HashTagSuggestionAdapter
import com.dalveren.feeds.feedlibrary.data.entity.BaseEditEntity
import com.dalveren.feeds.feedlibrary.data.entity.CaptionTagEntity
import com.dalveren.feeds.feedlibrary.data.entity.HashTagEntity
import com.dalveren.feeds.feedlibrary.data.entity.SearchUserEntity
import com.dalveren.feeds.feedlibrary.databinding.FeedsActivityScheduleEditPostBinding
import com.dalveren.feeds.feedlibrary.databinding.RePostRatingContentBinding
import com.dalveren.feeds.feedlibrary.post.edit.SchedulePostDetail
import com.dalveren.feeds.feedlibrary.post.model.ReeditHashTagModel
import com.dalveren.feeds.feedlibrary.presenter.HashTagPresenter
import com.dalveren.feeds.feedlibrary.util.DeviceUtils
import com.dalveren.feeds.feedlibrary.util.FeedLogger
import com.dalveren.feeds.feedlibrary.util.datatracking.DataTracker
import com.dalveren.feeds.feedlibrary.util.datatracking.ExposureTracker
import com.dalveren.feeds.feedlibrary.view.HideKeyLayout
import com.dalveren.feeds.feedlibrary.view.ToogleButton
import com.dalveren.feeds.feedlibrary.view.edittext.LimitEditText
import com.dalveren.feeds.feedlibrary.view.reedit.MediaResourceRecycleView
import com.dalveren.sdk.ui.LoadingDialog
import com.dalveren.sz.bizcommon.utils.ToastUtils
import com.dalveren.sz.szwidget.roboto.RobotoTextView
import com.dalveren.tw.dfpluginshopee8.R
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

open class ScheduleEditPostActivity :
    BaseFeedsActivity(),
    ScheduleEditPostView {
    /**
     * Lookups are cached for the life of the activity, so the content view must not be replaced
     * after setContentView. A null result is stored but still re-queried on the next call.
     */
    open fun findViewCached(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var v: View? = viewCache!![i]
        if (v == null) {
            v = findViewById<View>(i)
            viewCache!![i] = v
        }
        return v
    }

    var isEdited = false
    @JvmField var isLoading = false
    var dataHelper: ProductPriceMonitor = ProductPriceMonitor(this)
    var tagAdapter: HashTagSuggestionAdapter? = null
    var tagPresenter: HashTagPresenter? = HashTagPresenter(this, this)
    var searchKeyword: String? = null
    var inputKeyword: String? = null
    var selectedIndex = 0
    var loadingContainer: LinearLayout? = null
    var loadingCircle: ImageView? = null
    var loadingDialog: LoadingDialog? = null
    var isPending = false
    @JvmField var binding: FeedsActivityScheduleEditPostBinding? = null
    var viewCache: HashMap<Int, View?>? = null

    var exposureTracker: ExposureTracker? = null
    var scheduleId: Long? = 0L

    /**
     * Back is consumed whenever the caption or the pick time has changed. During loading it is
     * swallowed without the alert, so the page cannot be left mid-request this way.
     */
    final override fun handleBackPressed(): Boolean {
        return if (isEdited || hasPickTimeChanged()) {

            if (!isLoading) {
                showAlertDialog(BBAppResource.string(R.string.feeds_new_post_page_goback_alert_tips))
            }
            true
        } else {
            false
        }
    }

    final override fun bindDetailData() {
        showContentPreview(dataHelper.scheduleDetail)
        // publish_time is only applied when content is also present. A detail with a time but no
        // content leaves the picker at its initial value.
        dataHelper.scheduleDetail?.let { detail ->
            detail.content?.let { content ->
                (findViewCached(R.id.et_limit) as LimitEditText).setContent(content.caption)
                detail.publish_time?.let {
                    (findViewCached(R.id.timed_post_view) as TimedPostPickView).setPickTime(
                        detail.publish_time
                    )
                }
            }
        }
    }


    /**
     * With no detail loaded, nothing counts as changed. Once a detail is loaded, a picker that is
     * not ready for push counts as changed. Otherwise the picked time is compared with the loaded
     * publish_time.
     */
    fun hasPickTimeChanged(): Boolean {
        dataHelper.scheduleDetail?.let {
            if ((findViewCached(R.id.timed_post_view) as TimedPostPickView).isReadyForPush()) {
                if ((findViewCached(R.id.timed_post_view) as TimedPostPickView).getCurrentPickTime() == it.publish_time?.toLong()) {
                    return false
                }
            }
            return true
        }
        return false
    }

    final override fun canGoBack(): Boolean {
        return true
    }


    open fun initPictureList() {
        val repostContainer = findViewCached(R.id.repost_container)
        repostContainer!!.visibility = View.GONE
        val pictures = findViewCached(R.id.rv_pictures) as MediaResourceRecycleView
        pictures.setLayoutManager(
            LinearLayoutManager(
                this, RecyclerView.HORIZONTAL, false
            )
        )
    }


    final override fun onHashTagsLoaded(hashTagEntity: HashTagEntity) {
        val list: ArrayList<CaptionTagEntity>? = tagPresenter?.tagsForHashTag(hashTagEntity)
        // A null or empty result shows the entrance and leaves tagType as it was.
        if (list != null && list.size > 0) {
            if (tagAdapter != null) {
                tagAdapter!!.suggestionType = 1
            }
            showTagList(list)
        } else {
            showHashtagEntrance()
        }
    }

    final override fun onUserSearchResult(searchUserEntity: SearchUserEntity) {
        val hashtagList: ArrayList<CaptionTagEntity>? = tagPresenter?.tagsForUser(searchUserEntity)
        if (tagAdapter != null) {
            tagAdapter!!.suggestionType = 2
        }
        // No emptiness check here; showTagList itself falls back to the entrance for an empty
        // list.
        if (hashtagList != null) {
            showTagList(hashtagList)
        }
    }

    final override fun onCalendarToggle(b: Boolean) {}

    public override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        // Installed right after the base context is attached, before onCreate inflates anything.
        DynamicDeliveryHolder.component!!.getInstaller().install(this)
    }

    /**
     * The install runs again on each configuration change, before super handles the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        DynamicDeliveryHolder.component!!.getInstaller().install(this)
        super.onConfigurationChanged(newConfig)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The feature module is installed and its plugin loaded before setTheme and inflation.
        // Both of those use resources from the feature module's R.
        if (intent != null && intent.getStringExtra("dfm_dependencies") != null) {
            val dfmDependencies = intent.getStringExtra(
                "dfm_dependencies"
            )
            DynamicFeatureInstaller.instance.installModules(Collections.singletonList(dfmDependencies), null)
            PluginLauncher.instance.loadPlugin(this, dfmDependencies)
        }

        // The theme has to be set before super.onCreate and before any view is inflated, or the
        // views do not pick it up.
        setTheme(R.style.sdk_sp_shopee_theme)
        super.onCreate(savedInstanceState)
        val rootView: View
        rootView =
            if (DeviceUtils.isSmallScreen()) {
                layoutInflater.inflate(R.layout.feeds_activity_schedule_edit_post_small, null)
            } else {
                layoutInflater.inflate(R.layout.feeds_activity_schedule_edit_post, null)
            }

        setContentView(rootView)
        // Every required view must be present in the inflated layout; the first missing one is reported
        var missingId = R.id.album_toogle
        binding = run bind@{
            if (rootView.findViewById<ToogleButton>(R.id.album_toogle) == null) return@bind null
            missingId = R.id.data_picker
            val dataPicker = rootView.findViewById<FrameLayout>(R.id.data_picker) ?: return@bind null
            missingId = R.id.et_limit
            if (rootView.findViewById<LimitEditText>(R.id.et_limit) == null) return@bind null
            missingId = R.id.fl_bottom_click
            val bottomClick = rootView.findViewById<FrameLayout>(R.id.fl_bottom_click) ?: return@bind null
            missingId = R.id.fl_bottom_frame
            val bottomFrame = rootView.findViewById<FrameLayout>(R.id.fl_bottom_frame) ?: return@bind null
            missingId = R.id.ins_toogle
            if (rootView.findViewById<ToogleButton>(R.id.ins_toogle) == null) return@bind null
            missingId = R.id.iv_loading_circle
            if (rootView.findViewById<ImageView>(R.id.iv_loading_circle) == null) return@bind null
            missingId = R.id.ll_add_hashtag_entrance
            if (rootView.findViewById<LinearLayout>(R.id.ll_add_hashtag_entrance) == null) return@bind null
            missingId = R.id.ll_hashtag_entrance_click
            if (rootView.findViewById<LinearLayout>(R.id.ll_hashtag_entrance_click) == null) return@bind null
            missingId = R.id.ll_loading_container
            if (rootView.findViewById<LinearLayout>(R.id.ll_loading_container) == null) return@bind null
            missingId = R.id.ll_toogle
            if (rootView.findViewById<LinearLayout>(R.id.ll_toogle) == null) return@bind null
            missingId = R.id.preview_container
            val previewContainer = rootView.findViewById<FrameLayout>(R.id.preview_container) ?: return@bind null
            missingId = R.id.repost_container
            val repostContainer = rootView.findViewById<View>(R.id.repost_container) ?: return@bind null
            val repostBinding = RePostRatingContentBinding.bind(repostContainer)
            missingId = R.id.rl_save_album
            if (rootView.findViewById<RelativeLayout>(R.id.rl_save_album) == null) return@bind null
            missingId = R.id.rl_share_ins
            if (rootView.findViewById<RelativeLayout>(R.id.rl_share_ins) == null) return@bind null
            missingId = R.id.rv_pictures
            if (rootView.findViewById<MediaResourceRecycleView>(R.id.rv_pictures) == null) return@bind null
            missingId = R.id.rv_tags
            if (rootView.findViewById<RecyclerView>(R.id.rv_tags) == null) return@bind null
            missingId = R.id.timed_post_view
            if (rootView.findViewById<TimedPostPickView>(R.id.timed_post_view) == null) return@bind null
            missingId = R.id.tv_save_album_title
            if (rootView.findViewById<TextView>(R.id.tv_save_album_title) == null) return@bind null
            missingId = R.id.tv_share_ins_title
            if (rootView.findViewById<TextView>(R.id.tv_share_ins_title) == null) return@bind null
            // The layout root must be a HideKeyLayout. Otherwise this cast throws
            // ClassCastException rather than the missing-view exception below.
            rootView as HideKeyLayout
            FeedsActivityScheduleEditPostBinding(
                dataPicker,
                bottomClick,
                bottomFrame,
                previewContainer,
                repostBinding
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
        val robotoTextView =
            findViewCached(R.id.btn_top_back) as RobotoTextView
        robotoTextView.text = BBAppResource.string(R.string.feed_post_edit_page)
        robotoTextView.setOnClickListener {
            onBackPressed()
        }
        val icon =
            findViewCached(R.id.iv_left) as ImageView
        icon.setImageResource(com.dalveren.tw.R.drawable.biz_common_ic_left_arrow)
        // The keyboard is hidden before going back here. The text button above goes back without
        // hiding it.
        icon.setOnClickListener {
            val limitEditText = findViewCached(R.id.et_limit) as LimitEditText?
            toggleKeyboard(limitEditText?.getEditText(), false)
            onBackPressed()
        }
        val hashListEntrance = findViewById<LinearLayout>(R.id.ll_hashtag_entrance_click)
        hashListEntrance.setOnClickListener {
            toggleKeyboard((findViewCached(R.id.et_limit) as LimitEditText?)?.getEditText(), true)
        }
        val postBtn =
            findViewCached(R.id.tv_right) as RobotoTextView

        postBtn.visibility = View.VISIBLE
        postBtn.text = BBAppResource.string(R.string.feeds_button_done)
        postBtn.setOnClickListener {
            dataHelper.reEditSchedulePostInfo(
                this@ScheduleEditPostActivity
            )
        }

        (findViewCached(R.id.tv_share_ins_title) as TextView).text =
            BBAppResource.string(R.string.feeds_new_post_share_to_instagram)
        (findViewCached(R.id.tv_save_album_title) as TextView).text =
            BBAppResource.string(R.string.feeds_new_post_save_to_album)

        val editText = findViewCached(R.id.et_limit) as LimitEditText
        editText.setSearchType(34)
        editText.initView()
        val textColor = editText.resources.getColor(R.color.grey_1000)
        editText.getEditText().setTextColor(textColor)
        val hintColor = editText.resources.getColor(R.color.grey_500)
        editText.getEditText().setHintTextColor(hintColor)
        editText.getEditText().hint = String.format(
            BBAppResource.string(R.string.feeds_hashtag_post_tips),
            30
        )
        editText.setActionExecutorList(LimitEditText.DefaultActionExecutor())
        editText.hashTagClickListener = object :
            LimitEditText.HashTagClickListener {
            override fun onHashTagClick(position: Int) {
                showHashtagEntrance()
            }
        }
        editText.sendMentionListener = LimitEditText.OnSendMentionListener {
            showHashtagEntrance()
        }
        editText.setEditMode(0)
        (findViewCached(R.id.et_limit) as LimitEditText?)?.setBusinessType(0)
        // Tapping the bottom area does nothing while isPending is true.
        findViewById<FrameLayout>(R.id.fl_bottom_click).setOnClickListener {
            if (!isPending) {
                toggleKeyboard((findViewCached(R.id.et_limit) as LimitEditText?)?.getEditText(), true)
            }
        }
        loadingContainer = findViewById<View>(R.id.ll_loading_container) as LinearLayout
        loadingCircle = findViewById<View>(R.id.iv_loading_circle) as ImageView
        (findViewCached(R.id.rl_save_album) as RelativeLayout)
            .setVisibility(View.GONE)
        (findViewCached(R.id.rl_share_ins) as RelativeLayout)
            .setVisibility(View.GONE)

        (findViewCached(R.id.timed_post_view) as TimedPostPickView).setDataContainer(
            findViewCached(
                R.id.data_picker
            ) as FrameLayout
        )
        (findViewCached(R.id.timed_post_view) as TimedPostPickView).initPickTime(
            0L
        )
        (findViewCached(R.id.timed_post_view) as TimedPostPickView).setTimePostPickCallback(object :
            TimedPostPickView.TimePostPickCallback {
            override fun onPickChanged(hasSelectedTime: Boolean) {
            }

            override fun onPickUnSet(initial: Boolean) {
            }
        })

        tagAdapter =
            HashTagSuggestionAdapter(activity).apply {
                actionCallback =
                    object :
                        HashTagActionCallback {
                        override fun onItemClicked(position: Int, item: CaptionTagEntity?) {
                            // Outside mode 0, picking a suggestion returns the panel to the
                            // hashtag entrance. A null item is ignored.
                            if (item != null) {
                                val tagMode = (findViewCached(R.id.et_limit) as LimitEditText).getMode()
                                if (tagMode != 0) {
                                    showHashtagEntrance()
                                }
                            }
                        }

                        override fun onDeleteClicked(
                            position: Int,
                            captionTagEntity: CaptionTagEntity?
                        ) {
                        }
                    }
            }
        (findViewCached(R.id.rv_tags) as RecyclerView?)?.apply {
            layoutManager = LinearLayoutManager(
                activity
            )
        }
        (findViewCached(R.id.rv_tags) as RecyclerView?)?.apply {
            adapter = tagAdapter
        }
        (findViewCached(R.id.rv_tags) as RecyclerView?)?.apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }
        initPictureList()
        exposureTracker = ExposureTracker(findViewCached(R.id.rv_tags) as RecyclerView?, 2, true).apply {
            exposureListener = ExposureTracker.OnItemExposureListener {
            }
            start()
        }
        val bundle = getParamJson()
        // Without the key, scheduleId stays 0. The request below is then skipped, a toast is
        // shown, and the page remains empty.
        if (bundle.has("scheduleId")) {
            scheduleId = bundle.get("scheduleId").asLong
        }

        val id = scheduleId ?: 0L
        // Null and non-positive ids never reach the request.
        if (id > 0L) {
            dataHelper.view.setLoading(true)
            SchedulePostApi.getInstance().getScheduleDetail(id).enqueue(ScheduleDetailCallback(dataHelper))
        } else {
            ToastUtils.show(this, "scheduleId不能为null")
        }
    }

    /**
     * The exposure tracker is released after super.onDestroy; it was created in onCreate and is
     * null if onCreate never got that far.
     */
    public final override fun onDestroy() {
        super.onDestroy()
        exposureTracker?.let {
            it.stop()
        }
    }

    fun showTagList(list: ArrayList<CaptionTagEntity>) {
        val limitEditText = findViewCached(R.id.et_limit) as LimitEditText
        // Mode 0 ignores results entirely. An empty list falls back to the hashtag entrance
        // instead of showing an empty list.
        if (limitEditText.getMode() != 0) {
            if (list.size > 0) {
                tagAdapter?.apply { this.setData(list) }
                findViewCached(R.id.ll_toogle)!!
                    .visibility = View.GONE
                (findViewCached(R.id.rv_tags) as RecyclerView?)?.visibility = View.VISIBLE
                loadingContainer?.apply { this.visibility = View.GONE }
            } else {
                showHashtagEntrance()
            }
        }
    }

    // Posted with a delay so the edit text has focus before the keyboard is requested
    val showKeyboardTask = Runnable {
        try {
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                (findViewCached(R.id.et_limit) as LimitEditText?)?.getEditText(),
                0
            )
        } catch (e: Exception) {
            // A failure to show the keyboard is logged and otherwise ignored.
            FeedLogger.i("", "keyboard show " + e.message)
        }
    }

    fun toggleKeyboard(editText: EditText?, on: Boolean) {
        // A null edit text makes both showing and hiding a no-op.
        if (editText == null) {
            return
        }
        if (on) {
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            editText.requestFocus()
            // The 80 ms delay lets requestFocus take effect before showKeyboardTask asks for the
            // keyboard.
            MainThreadExecutor.getInstance().postDelayed(showKeyboardTask, 80)
        } else {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun showLoadingState(loading: Boolean) {
        if (loading) {
            // With no typed keyword, the search list stays hidden. The hashtag entrance is shown
            // instead, and no spinner is started.
            if (TextUtils.isEmpty(inputKeyword)) {
                showHashtagEntrance()
                return
            }
            (findViewCached(R.id.rv_tags) as RecyclerView?)?.visibility = View.GONE
            findViewCached(R.id.ll_toogle)!!.visibility = View.GONE
            loadingContainer?.apply { this.visibility = View.VISIBLE }
            // 0 to 3600 degrees over 9000 ms is ten full turns, about 0.9 s each. Because 3600 is
            // a multiple of 360, the RESTART jump back to 0 lands on the same angle and the spin
            // shows no visible skip.
            val rotate = RotateAnimation(
                0f, 3600f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotate.fillAfter = false
            rotate.duration = 9000
            rotate.repeatCount = Animation.INFINITE
            rotate.repeatMode = Animation.RESTART
            loadingCircle?.startAnimation(rotate)
        } else {
            loadingContainer?.apply { this.visibility = View.GONE }
            loadingCircle?.clearAnimation()
        }
    }

    fun showHashtagEntrance() {
        findViewCached(R.id.ll_toogle)!!
            .visibility = View.VISIBLE
        (findViewCached(R.id.rv_tags) as RecyclerView?)?.visibility = View.GONE
        loadingContainer?.apply { this.visibility = View.GONE }
    }

    /**
     * isLoading gates the back-press alert. The dialog is created lazily and is not cancelable, so
     * the user cannot dismiss it while a request runs.
     */
    final override fun setLoading(loading: Boolean) {
        // The inline tag-search loading view is updated together with the blocking dialog.
        showLoadingState(loading)
        if (loading) {
            isLoading = true
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this).apply { setCancelable(false) }
            }
            loadingDialog?.show()
        } else {
            isLoading = false
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this).apply { setCancelable(false) }
            }
            loadingDialog?.dismiss()
        }
    }


    final override fun onPublishTip() {
        ToastUtils.show(this, dataHelper.toastMessage)
    }

    final override fun onEntityDeleted(type: Int, entity: BaseEditEntity?) {}

    final override fun onEditCancelled() {}

    final override fun trackViewEvent() {
        // isInitiated marks the first view. Any later view is reported as a return, with is_back
        // true and is_initial false.
        val isOpening = isInitial
        var scheduleIdString = scheduleId.toString()
        var dataObject = JsonObject()
        val commonObject = JsonObject()
        if (isOpening) {
            commonObject.addProperty("is_back", false)
            commonObject.addProperty("is_initial", true)
        } else {
            commonObject.addProperty("is_back", true)
            commonObject.addProperty("is_initial", false)
        }
        dataObject.add("view_common", commonObject)
        // Sent as a string, for example "0" when the page opened without a schedule id.
        dataObject.addProperty("schedule_id", scheduleIdString)
        DataTracker.track("view_of_edit_scheduled_post", dataObject)
        FeedLogger.i("FeedsUploadDataHelper %s", "viewOfEditScheduledPost ${dataObject.toString()}")

    }

    companion object {
        const val defaultValue = 0

        @JvmStatic
        fun closeAndHideKeyboard(activity: ScheduleEditPostActivity) {
            // The keyboard is hidden before finish, while the edit text is still attached to the
            // window whose token the hide call uses.
            val limitEditText =
                activity.findViewCached(R.id.et_limit) as LimitEditText?
            activity.toggleKeyboard(limitEditText?.getEditText(), false)
            activity.finish()
        }

        @JvmStatic
        fun buildHashTagModel(
            activity: ScheduleEditPostActivity,
            location: Int,
            captionTagEntity: CaptionTagEntity
        ): ReeditHashTagModel {
            val model = ReeditHashTagModel()
            model.setLocation(location)
            // scheduleId is 0 rather than null when no id was passed, so this is "0" in that case.
            model.setSchedule_id(activity.scheduleId.toString())
            model.setInputKeyword("#" + activity.inputKeyword)
            model.setHashtag("#" + captionTagEntity.name)
            model.setRecommendationAlgorithm(captionTagEntity.rcmdAlgo)
            model.setNewHashtag(
                CaptionTagEntity.HashShowType.NEW == captionTagEntity.hashType
            )
            var onlyHashtag = false
            val adapter = activity.tagAdapter
            if (adapter != null) {
                val list = adapter.getData()
                // Example: the adapter holds one suggestion and this tag is NEW, so onlyHashtag is
                // true. With two suggestions, or one that is not new, it stays false.
                if (list != null && list.size == 1 && model.isNewHashtag()) {
                    onlyHashtag = true
                }
            }
            model.setOnlyHashtag(onlyHashtag)
            return model
        }
    }

    /**
     * Nothing is shown unless the detail, its content and its type are all non-null.
     */
    open fun showContentPreview(schedulePostDetail: SchedulePostDetail?) {
        if (schedulePostDetail != null) {
            val content = schedulePostDetail.content
            content?.let {
                val mediaType = schedulePostDetail.type
                mediaType?.let {
                    (findViewCached(R.id.rv_pictures) as MediaResourceRecycleView).bindContent(
                        content,
                        mediaType, object : MediaResourceRecycleView.OnMediaSelectedListener {
                            override fun onMediaSelected(postType: String?) {
                                var scheduleIdString = scheduleId.toString()
                                var dataObject = JsonObject()
                                dataObject.addProperty("schedule_id", scheduleIdString)
                                dataObject.addProperty("content_type", postType)
                                DataTracker.track("click_of_edit_scheduled_post_content_preview", dataObject)
                                FeedLogger.i(
                                    "FeedsUploadDataHelper %s",
                                    "clickOfEditScheduledPostContentPreview ${dataObject.toString()}"
                                )
                            }
                        })
                }
            }
        }
    }
}
