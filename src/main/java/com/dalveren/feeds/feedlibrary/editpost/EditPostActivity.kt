/*
 * Lets the user edit the caption and hashtags of an existing feed post, picked by a feed id read
 * from the launch parameters. onCreate inflates a small-screen or regular layout, wires the back,
 * done and hashtag-entrance controls, and sets up the LimitEditText caption editor and the
 * suggestion list. It then asks EditPostPresenter to load the post. The EditPostView overrides
 * here put the caption back with link spans, show progress and errors, and send tracking events.
 * Typing goes through SearchTextListener, which sends '#' keywords to HashTagPresenter, and
 * suggestion lists reach the screen through onHashTagsLoaded and onUserSearchResult.
 */
package com.dalveren.feeds.feedlibrary.editpost

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.thread.MainThreadExecutor
import com.ixtefen.android.appkit.tools.BBAppResource
import com.google.gson.Gson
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
import com.dalveren.feeds.feedlibrary.databinding.EditPostLayoutBinding
import com.dalveren.feeds.feedlibrary.post.captionlink.CaptionSpannable
import com.dalveren.feeds.feedlibrary.post.captionlink.LinkEditorText
import com.dalveren.feeds.feedlibrary.post.captionlink.LinkInfo
import com.dalveren.feeds.feedlibrary.post.captionlink.LinkSpan
import com.dalveren.feeds.feedlibrary.post.edit.PostDetail
import com.dalveren.feeds.feedlibrary.post.model.ReeditEnterModel
import com.dalveren.feeds.feedlibrary.post.model.ReeditHashTagModel
import com.dalveren.feeds.feedlibrary.presenter.HashTagPresenter
import com.dalveren.feeds.feedlibrary.util.DeviceUtils
import com.dalveren.feeds.feedlibrary.util.FeedLogger
import com.dalveren.feeds.feedlibrary.util.datatracking.DataTracker
import com.dalveren.feeds.feedlibrary.util.datatracking.ExposureRecord
import com.dalveren.feeds.feedlibrary.util.datatracking.ExposureTracker
import com.dalveren.feeds.feedlibrary.view.edittext.CustomSearchEditText
import com.dalveren.feeds.feedlibrary.view.edittext.LimitEditText
import com.dalveren.feeds.feedlibrary.view.reedit.MediaResourceRecycleView
import com.dalveren.sdk.SdkRegistry
import com.dalveren.sdk.modules.ui.dialog.DialogListener
import com.dalveren.sdk.ui.LoadingDialog
import com.dalveren.sz.bizcommon.utils.ToastUtils
import com.dalveren.sz.szwidget.roboto.RobotoTextView
import com.dalveren.tw.dfpluginshopee8.R

open class EditPostActivity : BaseFeedsActivity(), EditPostView {

    private val logTag = "EditPostActivity"

    /**
     * Loads the post in loadPost and stores it in savePost; its isSaved and errorMessage decide
     * the back-press prompt and the error toast.
     */
    private val presenter = EditPostPresenter(this)
    /**
     * Starts at MODE_DEFAULT (0); isSingleMode compares it with 1, and setLoadingState returns at
     * once unless they match.
     */
    private var mode = MODE_DEFAULT
    /**
     * Stays true until the end of the first onResume, so trackEditPostView reports is_initial
     * before that point and is_back after it.
     */
    private var isInitial = true
    private val hashTagPresenter = HashTagPresenter(this, this)
    /**
     * Set to true by TextChangeListener.onContentChanged; nothing in this class sets it back to
     * false, so one edit keeps back navigation guarded until the activity finishes.
     */
    private var isDirty = false
    private var feedId: String? = null
    private var fromSource: String? = null
    private var isTagListShown = false
    /**
     * Holds the hashtag text without its leading '#', and is empty when no hashtag search is
     * active; setLoadingState and buildHashTagModel read it.
     */
    private var searchKeyword: String = ""
    private var lastKeyword: String? = null

    private var tagRecyclerView: RecyclerView? = null
    private var loadingContainer: LinearLayout? = null
    private var loadingCircle: ImageView? = null
    private var separatorLine: View? = null

    private var editText: LimitEditText? = null

    private var tagAdapter: HashTagSuggestionAdapter? = null
    private var exposureTracker: ExposureTracker? = null
    @JvmField protected var binding: EditPostLayoutBinding? = null
    /**
     * Created lazily on the first findViewCached call and kept for the life of the activity.
     */
    private var viewCache: HashMap<Int,View>? = null

    /**
     * Built on the first setProgressVisible call, whether showing or hiding, and then reused, so
     * only one non-cancelable dialog exists at a time.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * The hashtag result is converted by the presenter; an empty list hides both the suggestion
     * list and the spinner, but the separator is shown in either case.
     */
    override fun onHashTagsLoaded(hashTags: HashTagEntity?) {
        val list = hashTagPresenter.tagsForHashTag(hashTags)
        if (list.size > 0) {
            tagAdapter?.suggestionType = 1
            showHashTagList(list)
        } else {
            hideTagViews()
        }
        setSeparatorVisible(true)
    }

    /**
     * Unlike onHashTagsLoaded, this passes even an empty list on, and showHashTagList then hides
     * the views itself; suggestionType 2 marks user results, where hashtag results use 1.
     */
    override fun onUserSearchResult(result: SearchUserEntity?) {
        val list = hashTagPresenter.tagsForUser(result)
        tagAdapter?.suggestionType = 2
        showHashTagList(list)
        setSeparatorVisible(true)
    }

    /**
     * Returning true tells the caller the back press was consumed, so the back arrow does not
     * close the screen. With unsaved edits the discard dialog opens; with edits already saved it
     * still returns true and nothing happens.
     */
    override fun handleBackPressed(): Boolean {
        if (isDirty) {
            if (!presenter.isSaved) {
                showDiscardDialog(BBAppResource.string(R.string.feeds_new_post_page_goback_alert_tips))
            }
            return true
        }
        return false
    }

    override fun onFlagChanged(show: Boolean) {
    }

    /**
     * A null message becomes an empty body. Only the positive "discard" button acts: it hides the
     * keyboard and finishes through closeClicked, while cancel leaves the screen open.
     */
    override fun showDiscardDialog(msg: String?) {
        val posText: String = BBAppResource.string(R.string.feeds_button_discard)
        val negText = BBAppResource.string(R.string.feeds_button_cancel)
        val content = msg ?: ""
        SdkRegistry.instance.dialogModule.let {
            it.showDoubleBtnDialogMd(this, null, content, negText, posText,
                    object : DialogListener {
                        override fun onPositiveBtnClicked() {
                            closeClicked()
                        }

                        override fun onNegativeButtonClicked() {}
                    })
        }
    }

    override fun onEntityRemoved(sourceType: Int, entity: BaseEditEntity?) {
        //do nothing
    }

    override fun onSearchCleared() {
        //no op
    }

    /**
     * Fields are copied into locals before the JSON is built. The two flags are always opposites:
     * {is_back:false, is_initial:true} before the first onResume ends, {is_back:true,
     * is_initial:false} after it.
     */
    override fun trackEditPostView() {
        val local = isInitial
        val feedId = feedId
        val fromSource = fromSource
        val baseModel = JsonObject()
        val common = JsonObject()
        if (local) {
            common.addProperty("is_back", false)
            common.addProperty("is_initial", true)
        } else {
            common.addProperty("is_back", true)
            common.addProperty("is_initial", false)
        }
        baseModel.add("view_common", common)
        baseModel.addProperty("feed_id", feedId)
        baseModel.addProperty("from_source", fromSource)
        DataTracker.track("edit_post_view", baseModel)
        FeedLogger.info("EditPostDataTracking", "reeditPostView $baseModel")
    }

    override fun isHashTagEnabled(): Boolean {
        return true
    }

    /**
     * Installs through the dynamic-delivery installer right after the base context is attached;
     * the !! throws if DynamicDeliveryHolder has no component at that point.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        DynamicDeliveryHolder.component!!.getInstaller().install(this)
    }


    /**
     * Open so subclasses can show other media. Here the repost container is hidden and rv_pictures
     * gets a horizontal, non-reversed LinearLayoutManager, which must be in place before
     * showContentPreview binds content into it.
     */
    open fun setupPictureList() {
        binding?.repost?.container?.visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_pictures).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setSeparatorVisible(visible: Boolean) {
        if (visible) {
            separatorLine?.visibility = View.VISIBLE
        } else {
            separatorLine?.visibility = View.GONE
        }
    }

    override fun showPostError() {
        ToastUtils.show(this, presenter.errorMessage)
    }

    /**
     * Returns without change when there is no editor or the editor reports mode 0. Otherwise a
     * non-empty list replaces the adapter data and swaps the spinner for the list, and an empty
     * one hides both.
     */
    fun showHashTagList(list: ArrayList<CaptionTagEntity>) {
        if (editText == null || editText?.getMode() == 0) {
            return
        }
        if (list.size > 0) {
            tagAdapter?.setData(list)
            tagRecyclerView?.visibility = View.VISIBLE
            tagRecyclerView?.visibility = View.VISIBLE
            loadingContainer?.visibility = View.GONE
        } else {
            hideTagViews()
        }
    }

    /**
     * Showing gives the editor focus first and opens the keyboard 80 ms later on the main thread
     * through showKeyboardRunnable. Hiding uses the editor's window token with HIDE_NOT_ALWAYS.
     */
    fun toggleKeyboard(editText: EditText?, show: Boolean) {
        if (editText == null) {
            return
        }
        if (show) {
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            editText.requestFocus()
            MainThreadExecutor.getInstance().postDelayed(showKeyboardRunnable, 80)
        } else {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * With an empty searchKeyword there is nothing loading, so both views are hidden instead of
     * showing the spinner.
     */
    fun setLoadingState(show: Boolean) {
        if (!isSingleMode()) {
            return
        }
        if (show) {
            if (TextUtils.isEmpty(searchKeyword)) {
                hideTagViews()
                return
            }
            tagRecyclerView?.visibility = View.GONE
            loadingContainer?.visibility = View.VISIBLE
            // Turns 3600 degrees around the view centre in 9000 ms, which is ten turns at 400
            // degrees per second, restarting forever until clearAnimation in the hide branch stops
            // it.
            val rotation = RotateAnimation(0f, 3600f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotation.fillAfter = false
            rotation.duration = 9000
            rotation.repeatCount = Animation.INFINITE
            rotation.repeatMode = Animation.RESTART
            loadingCircle?.startAnimation(rotation)
        } else {
            loadingContainer?.visibility = View.GONE
            loadingCircle?.clearAnimation()
        }
    }

    fun hideTagViews() {
        tagRecyclerView?.visibility = View.GONE
        loadingContainer?.visibility = View.GONE
    }

    /**
     * Targets the editor held in the editText field, not the argument given to toggleKeyboard; any
     * exception from the input method call is logged and swallowed so a delayed post cannot crash
     * the screen.
     */
    private val showKeyboardRunnable = Runnable {
        try {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText?.editText, 0)
        } catch (exc: Exception) {
            FeedLogger.info("", "keyboard show " + exc.message)
        }
    }

    /**
     * Repeats the dynamic-delivery install before the superclass handles the new configuration,
     * the same call made in attachBaseContext.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        DynamicDeliveryHolder.component!!.getInstaller().install(this)
        super.onConfigurationChanged(configuration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A "dfm_dependencies" extra names a module that is installed and loaded as a plugin
        // before the theme is set and the superclass is created.
        if (intent?.getStringExtra("dfm_dependencies") != null) {
            val dependencies = intent.getStringExtra("dfm_dependencies")
            DynamicFeatureInstaller.instance.installModules(listOf(dependencies), null)
            PluginLauncher.instance.loadPlugin(this, dependencies)
        }
        // The theme is set before super.onCreate and before any layout is inflated, so the views
        // pick up its attributes.
        setTheme(R.style.sdk_sp_shopee_theme)
        super.onCreate(savedInstanceState)

        // DeviceUtils.isSmallScreen picks between two layouts; both must contain every id looked
        // up below, because findViewById results are used without null checks.
        val rootView: View = if (DeviceUtils.isSmallScreen()) {
            layoutInflater.inflate(R.layout.feeds_activity_edit_post_small, null)
        } else {
            layoutInflater.inflate(R.layout.feeds_activity_edit_post, null)
        }

        // The binding is built from the same root view passed to setContentView, so binding and
        // findViewById see the same view tree.
        binding = EditPostLayoutBinding.bind(rootView)

        setContentView(rootView)

        val backImageView = findViewById<ImageView>(R.id.iv_left)
        backImageView.setImageResource(com.dalveren.tw.R.drawable.biz_common_ic_left_arrow)
        backImageView.setOnClickListener {
            if (!handleBackPressed()) {
                closeClicked()
            }
        }
        // Tapping the hashtag entrance swaps the entrance row for the bottom frame and brings up
        // the keyboard on the caption editor.
        findViewById<LinearLayout>(R.id.ll_hashtag_entrance_click).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_add_hashtag_entrance).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_bottom_frame).visibility = View.VISIBLE
            toggleKeyboard(editText?.editText, true)
        }

        val titleTextView = findViewById<TextView>(R.id.btn_top_back)
        titleTextView.text = BBAppResource.string(R.string.feed_post_edit_page)
        // Right
        val doneTextView = findViewById<TextView>(R.id.tv_right)
        doneTextView.text = BBAppResource.string(R.string.feeds_button_done)
        // Done only asks the presenter to save; the result comes back through setProgressVisible
        // and showPostError.
        doneTextView.setOnClickListener {
            presenter.savePost()
        }

        findViewCached(R.id.tv_add_hashtag_title).let {
            it as RobotoTextView
            it.text = BBAppResource.string(R.string.feeds_hashtag_post_add_hashtag)
        }

        // The adapter and its item listener are created before the adapter is attached to rv_tags
        // below.
        tagAdapter = HashTagSuggestionAdapter(this)
        tagAdapter?.setItemListener(object:BaseItemModel.FeedItemListener{
            override fun onHashTagItemClicked(item: SafeModel, position: Int) {
                if (item.data is CaptionTagEntity) {
                    val bean = item.data as CaptionTagEntity

                    DataTracker.track("hashtag_app_click_popup_hashtag", buildHashTagModel(position, bean))
                    editText?.let {
                        val oldLength = it.editText.length()
                        val oldCursor = it.editText.selectionEnd
                        // Example: caption length 10 with the cursor at 5; if addHashTag makes the
                        // text 17 long, the new selection is 5 + 17 - 10 = 12, clamped to the
                        // range 0..17.
                        it.addHashTag(bean.name)
                        it.requestFocus()
                        // The cursor moves by the change in text length, so it lands after the
                        // inserted hashtag.
                        it.editText.setSelection((oldCursor + it.editText.length() - oldLength).coerceIn(0, it.editText.length()))
                        isTagListShown = false
                    }
                }
            }
            override fun onAtItemClicked(contentTag: SafeModel) {}
        })

        tagRecyclerView = findViewById(R.id.rv_tags)
        tagRecyclerView?.apply {
            layoutManager = LinearLayoutManager(activity)
        }
        tagRecyclerView?.adapter = tagAdapter

        // The exposure tracker is notified only when scrolling settles, with the list's
        // LinearLayoutManager.
        tagRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    val manager = recyclerView.layoutManager as LinearLayoutManager?
                    exposureTracker?.onScrollDone(manager!!)
                }
            }
        })

        setupPictureList()

        val limitEditText = findViewById<LimitEditText>(R.id.et_limit)
        // The chained setters configure the caption editor before it is stored in editText; the
        // hint is formatted with 30, and the editor starts in edit mode 0.
        limitEditText.setSearchType(34)
            .initView()
            .setTextColor(limitEditText.resources.getColor(R.color.grey_1000))
            .setTextHintColor(limitEditText.resources.getColor(R.color.grey_500))
            .setTextHint(String.format(BBAppResource.string(R.string.feeds_hashtag_post_tips), 30))
            .setInputFilter(LimitEditText.DefaultInputFilter())
            .setTextChangeListener(TextChangeListener(this))
            .setSearchListener(SearchTextListener(limitEditText, this))
            .setEditMode(0)
        editText = limitEditText
        limitEditText.setBusinessType(0)

        findViewById<FrameLayout>(R.id.fl_bottom_click).setOnClickListener {
            toggleKeyboard(editText?.editText, true)
        }
        loadingContainer = findViewById(R.id.ll_loading_container)
        loadingCircle = findViewById(R.id.iv_loading_circle)
        separatorLine = findViewById(R.id.separator_line)
        // The separator starts hidden and is shown only when a suggestion result arrives.
        setSeparatorVisible(false)

        // Built after rv_tags is found so it has a list to watch; start here is paired with stop
        // in onDestroy.
        exposureTracker = ExposureTracker(tagRecyclerView, 2, true)
        exposureTracker?.setTrackingListener(object : ExposureTracker.TrackingListener {
            override fun trackExposure(exposureRecord: ExposureRecord) {

            }

            override fun reportException(throwable: Throwable?) {
                ToastUtils.show(this@EditPostActivity, throwable?.message)
            }
        })
        exposureTracker?.start()
        // The launch parameters are converted to JSON text and parsed into ReeditEnterModel; a
        // parse failure is logged and leaves feedId null.
        try {
            val enterModel = Gson().fromJson(getParamJson().toString(), ReeditEnterModel::class.java)
            feedId = enterModel.feedId
            fromSource = enterModel.fromSource
        } catch (tr: Throwable) {
            FeedLogger.error(tr, "")
        }
        // Without a feed id nothing is loaded and only an error toast appears.
        feedId?.let {
            presenter.loadPost(it)
        } ?: ToastUtils.show(this, "error: feedId can't be null")
    }

    override fun onDestroy() {
        super.onDestroy()
        exposureTracker?.stop()
    }

    /**
     * A missing settings store or preference counts as false, so the keyboard opens on resume only
     * when the stored flag is true.
     */
    override fun onResume() {
        super.onResume()
        val preference = hashTagPresenter.settingsStore?.preference
        val needShowKeyboard = preference?.get() ?: false

        if (needShowKeyboard) {
            toggleKeyboard(editText?.editText, true)
        }

        isInitial = false
    }


    /**
     * Nothing is bound unless the post has both content and a type. A media tap sends a click
     * event carrying the feed id and the tapped content type.
     */
    open fun showContentPreview(postDetail: PostDetail) {
        postDetail.content?.let {
            postDetail.type?.let { type ->
                findViewById<MediaResourceRecycleView>(R.id.rv_pictures).bindContent(it, type,object: MediaResourceRecycleView.OnMediaSelectedListener {
                    override fun onMediaSelected(contentType: String) {
                        val feedId = feedId
                        val baseModel = JsonObject()
                        baseModel.addProperty("feed_id", feedId)
                        baseModel.addProperty("content_type", contentType)
                        DataTracker.track("edit_post_content_preview_click", baseModel)
                        FeedLogger.info("EditPostDataTracking", "reeditPostContentPreviewClick $baseModel")
                    }
                })
            }
        }
    }


    /**
     * Needs presenter.postDetail with content. Links are restored only when caption links are
     * enabled and url_infos is non-empty; otherwise the plain caption is set.
     */
    override fun applyCaptionWithLinks() {
        presenter.postDetail?.let {
            val content = it.content
            if (content != null) {
                showContentPreview(it)

                val editorText = findViewById<LimitEditText>(R.id.et_limit).editText as? LinkEditorText
                editorText?.apply {
                    val text = content.caption
                    val linkUploadInfos = content.url_infos
                    if (text != null) {
                        if (isCaptionLinkEnabled && linkUploadInfos != null && linkUploadInfos.isNotEmpty()) {
                            val captionText = CaptionSpannable(text)
                            val linkMap = arrayListOf<Pair<LinkSpan, LinkInfo>>()
                            for (linkUploadInfo in linkUploadInfos) {
                                // Each link covers url_start up to url_start + url_length; for
                                // example start 4 and length 10 take characters 4 to 13 as the
                                // link text and span.
                                val linkText = captionText.subSequence(linkUploadInfo.url_start, linkUploadInfo.url_start + linkUploadInfo.url_length).toString()
                                val linkInfo = LinkInfo(
                                        linkText,
                                        linkUploadInfo.url_type,
                                        linkUploadInfo.url_title,
                                        0,
                                        linkUploadInfo.transify_key)
                                val linkSpan = LinkSpan(linkRepo, this, linkText)
                                captionText.setSpan(linkSpan, linkUploadInfo.url_start, linkUploadInfo.url_start + linkUploadInfo.url_length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                linkMap.add(Pair(linkSpan, linkInfo))
                            }
                            // The first loop attaches a span for every link; only then does this
                            // loop give each span its LinkInfo, so applyLinkInfo runs on a
                            // spannable that already holds all link spans.
                            for (pair in linkMap) {
                                val linkSpan = pair.first
                                val linkInfo = pair.second
                                linkSpan.linkInfo = linkInfo
                                linkSpan.applyLinkInfo(captionText, linkInfo)
                            }
                            // isSuppressed is true only while the restored caption is set and is
                            // cleared right after.
                            isSuppressed = true
                            setText(captionText)
                            isSuppressed = false
                        } else {
                            setText(text)
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the state to setLoadingState as well, then shows or dismisses the shared loading
     * dialog.
     */
    override fun setProgressVisible(isProgress: Boolean) {
        setLoadingState(isProgress)
        if (isProgress) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this).apply {
                    setCancelable(false)
                }
            }
            loadingDialog?.show()
        } else {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this).apply {
                    setCancelable(false)
                }
            }
            loadingDialog?.dismiss()
        }
    }

    open fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        val cache = viewCache
        var view = cache!![R.id.tv_add_hashtag_title]
        if (view == null) {
            view = findViewById<View>(R.id.tv_add_hashtag_title)?.also {
                cache[R.id.tv_add_hashtag_title] = it
            }
        }
        return view
    }


    companion object {
        private const val MODE_DEFAULT = 0
    }

    /**
     * A nested class rather than an inner one, so it holds the activity explicitly; only content
     * changes act, and any change marks the screen dirty.
     */
    class TextChangeListener(private val activity: EditPostActivity): CustomSearchEditText.TextChangeListener {
        override fun onTextEnableChegned(
            length: Int,
            isLimitVisible: Boolean,
            isLimitEnable: Boolean
        ) {

        }

        override fun onClearContent(type: Int) {

        }

        override fun onContentChanged(text: Editable?) {
            activity.isDirty = true
        }

        override fun onDeleteClicked(isDelete: Boolean, word: String?) {

        }

    }

    /**
     * The keyboard is hidden while the editor's window token is still valid, then the activity
     * finishes.
     */
    private fun closeClicked() {
        toggleKeyboard(editText?.editText, false)
        finish()
    }

    /**
     * Sets the activity's searchKeyword and starts hashtag lookups through HashTagPresenter.
     */
    class SearchTextListener(private val editText:LimitEditText, private val activity: EditPostActivity): CustomSearchEditText.SearchTextListener {
        override fun onTextSearch(keyword: String?) {
            val searchKeyword = keyword ?: ""

            // A null keyword becomes empty. The "$IGNORE_SEARCH" literal, an editor in mode 0 or
            // an empty keyword all clear the search and hide suggestions.
            if ("\$IGNORE_SEARCH" != searchKeyword && editText.getMode() != 0 && searchKeyword.isNotEmpty()) {
                // Only keywords starting with '#' search: "#sun" stores "sun" and requests tags
                // for "sun"; any other keyword also clears lastKeyword.
                if (searchKeyword[0] == '#') {
                    activity.searchKeyword = searchKeyword.substring(1)
                    activity.hashTagPresenter.getPostTags(activity.searchKeyword)
                } else {
                    activity.lastKeyword = ""
                    activity.searchKeyword = ""
                    activity.hideTagViews()
                }
            } else {
                activity.searchKeyword = ""
                activity.hideTagViews()
            }
        }
    }

    /**
     * Example: searchKeyword "sun" and a tapped tag "sunset" give inputKeyword "#sun" and hashtag
     * "#sunset".
     */
    private fun buildHashTagModel(location: Int, bean: CaptionTagEntity): ReeditHashTagModel {
        return ReeditHashTagModel().apply {
            this.location = location
            this.feed_id = feedId
            this.inputKeyword = "#$searchKeyword"
            this.hashtag = "#${bean.name}"
            this.recommendationAlgorithm = bean.getRcmdAlgo()
            this.isNewHashtag = bean.getHashType() == CaptionTagEntity.HashShowType.NEW
            // True only when the adapter holds exactly one suggestion and the tapped tag is of
            // type NEW; a null adapter or null data gives false.
            this.isOnlyHashtag = tagAdapter?.getData()?.let {
                it.size == 1 && this.isNewHashtag
            }?:false
        }
    }

    private fun isSingleMode(): Boolean {
        return mode == 1
    }
}
