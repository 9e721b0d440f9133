package com.dalveren.sz.mediasdk.ui.fragment

import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.external.ExternalEventListener
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder
import com.dalveren.sz.mediasdk.media.loader.FolderCursorLoader
import com.dalveren.sz.mediasdk.media.loader.MediaCursorLoader
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity
import com.dalveren.sz.mediasdk.util.track.ExternalListenerHolder
import com.dalveren.tw.R
import java.util.concurrent.Executors

/**
 * A tab of the media page (album or take): it may take a back press, and may hold a selection.
 *
 * An album tab lays itself out as its top bar, its fragments (the first shown) and its bottom bar,
 * made by the subclass, and loads the device's album from the media store on a background thread
 * ([mediaLoader]): its folders, then the first folder's media, each step handed to the subclass on
 * the main thread. Its settings (the "config" argument, else its page's) give the media type, the
 * folder it opens on and the limits of picking.
 */
abstract class BaseMediaFragment : Fragment() {

    /** True when the tab took the back press itself. */
    open fun onBackPressed(isFromSystem: Boolean = false): Boolean = false

    /** Drops what the user has picked on this tab; a tab without a selection has nothing to drop. */
    open fun clearSelection() {
    }

    /** The kind of page that the tab shows now, for tracking. */
    open fun getCurrentPageEnumType(): Int = 0

    private var config: SSZMediaGlobalConfig? = null

    /** The page key that the tab reports under: its page's class name. */
    var pageKey: String = ""

    /** The tracker of the host app's page events. */
    val tracker: ExternalEventListener? = ExternalListenerHolder.listener

    var isMultiPhotoExport = false
    var isShareAlbumPage = false

    /** Set while the album must not load. */
    var loadStopped = false

    /** Set when the page's coming back must not reload the album. */
    var skipResumeReload = false

    lateinit var topBarContainer: View
    var contentLayout: View? = null
    lateinit var folderArrowView: View
    val mediaLoader = MediaLoader()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The job's settings: the tab's "config" argument, else its page's, else the defaults. */
    fun globalConfig(): SSZMediaGlobalConfig {
        config?.let { return it }
        val resolved = arguments?.getParcelable<SSZMediaGlobalConfig>("config")
            ?: (activity as? SSZMediaActivity)?.getGlobalConfig() ?: SSZMediaGlobalConfig()
        config = resolved
        return resolved
    }

    val albumGlobalConfig: SSZMediaGlobalConfig
        get() = globalConfig()

    /** Whether the tab edits the photos of a multi-photo post (the "is_multi_edit_mode" argument). */
    fun isMultiEditMode(): Boolean = arguments?.getBoolean("is_multi_edit_mode", false) ?: false

    /** The album's media type: 1 photos, 2 videos, 3 both. */
    open fun getMediaType(): Int = globalConfig().albumConfig.mediaType

    /** The loader type of the media type: 1 photos, 2 videos, 0 both. */
    fun albumLoaderType(): Int = when (getMediaType()) {
        1 -> 1
        2 -> 2
        else -> 0
    }

    open fun pageName(): String = javaClass.simpleName

    open fun trackInfoClick(action: String?) {
    }

    abstract fun createTopBarView(): View

    abstract fun createBottomBarView(): View

    abstract fun createFragments(): ArrayList<Fragment>

    open fun initData() {
    }

    open fun initView() {
    }

    open fun checkSelectList() {
    }

    open fun beginLoadCallBack(firstLoad: Boolean) {
    }

    open fun albumHasLoad(cursor: Cursor) {
    }

    open fun albumFragmentHasLoadFinish() {
    }

    open fun onLoadCallBack(folderName: String?, items: List<SSZLocalMedia>?) {
    }

    open fun onLoadFolderCallBack(folders: List<SSZLocalMediaFolder>?) {
    }

    open fun setHideBottom(hideBottom: Boolean) {
    }

    open fun onLoadPartCallBack(index: Int, folderName: String?, items: List<*>?) {
    }

    open fun onAlbumRefresh() {
    }

    open fun albumShow() {
    }

    open fun resumeAlbum() {
    }

    open fun onLoadNothing() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageKey = activity?.javaClass?.simpleName ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.media_sdk_fragment_media, container, false)
        topBarContainer = root.findViewById<View>(R.id.media_sdk_top_bar_container)!!
        contentLayout = root.findViewById<View>(R.id.media_sdk_content_layout)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topBar = createTopBarView()
        (topBarContainer as FrameLayout).addView(topBar)
        folderArrowView = topBar.findViewById<View>(R.id.media_sdk_folder_arrow) ?: View(requireContext())
        val fragments = createFragments()
        if (fragments.isNotEmpty()) {
            childFragmentManager.beginTransaction().add(R.id.media_sdk_content_layout, fragments[0]).commitNow()
        }
        view.findViewById<FrameLayout>(R.id.media_sdk_bottom_bar_container)!!.addView(createBottomBarView())
        initData()
        initView()
    }

    fun showToast(message: String?) {
        val context = context ?: return
        ToastUtils.showToastText(context, message)
    }

    /** Tells the user that the picked video can't be used. */
    fun showVideoErrorToast(code: Int) {
        showToast(getString(R.string.media_sdk_toast_video_error))
    }

    /** The media type of a picture type, for tracking. */
    fun getTrackMediaType(pictureType: String?): String =
        if (pictureType != null && pictureType.startsWith("image")) "photo" else "video"

    /** Shows what the album may pick: its count and a video's duration range. */
    fun showInfoPanel() {
        val album = globalConfig().albumConfig
        showToast(getString(R.string.media_sdk_album_info, album.maxCount, album.minDuration / 1000L, album.maxDuration / 1000L))
    }

    /** The album's access to the media changed: the bottom bar shows only while it may show media. */
    fun onAlbumStateChanged(show: Boolean) {
        view?.findViewById<View>(R.id.media_sdk_bottom_bar_container)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun refreshAlbum() {
        mediaLoader.restartLoad(false, false)
    }

    fun postToWorker(task: Runnable) {
        WORKER.execute(task)
    }

    fun postToMain(task: Runnable) {
        mainHandler.post(task)
    }

    /** Loads the album: the folders of the tab's media type, then the first folder's media. */
    inner class MediaLoader {
        @Volatile
        var loadFinished = false
            private set
        private var loading = false

        fun startLoad(firstLoad: Boolean, force: Boolean) {
            if (loading && !force) {
                return
            }
            loading = true
            loadFinished = false
            beginLoadCallBack(firstLoad)
            val context = context?.applicationContext
            val loaderType = albumLoaderType()
            val folderName = globalConfig().albumConfig.albumFolderName
            postToWorker(Runnable {
                val folderCursor = try {
                    FolderCursorLoader.create(context, loaderType, folderName).loadInBackground()
                } catch (e: Exception) {
                    null
                }
                val folders = ArrayList<SSZLocalMediaFolder>()
                val items = ArrayList<SSZLocalMedia>()
                if (folderCursor != null && folderCursor.moveToFirst()) {
                    do {
                        val folder = SSZLocalMediaFolder.valueOf(folderCursor)
                        folder.loaderType = loaderType
                        folders.add(folder)
                    } while (folderCursor.moveToNext())
                    MediaCursorLoader.create(context, folders[0], loaderType).loadInBackground()?.use {
                        while (it.moveToNext()) {
                            SSZLocalMedia.valueOf(it)?.let { media -> items.add(media) }
                        }
                    }
                }
                postToMain(Runnable { onLoaded(folderCursor, folders, items) })
            })
        }

        fun restartLoad(firstLoad: Boolean, force: Boolean) {
            startLoad(firstLoad, true)
        }

        private fun onLoaded(cursor: Cursor?, folders: List<SSZLocalMediaFolder>, items: List<SSZLocalMedia>) {
            loading = false
            loadFinished = true
            if (!isAdded) {
                cursor?.close()
                return
            }
            if (cursor == null || folders.isEmpty() || folders[0].imageNum == 0) {
                onLoadNothing()
            }
            if (cursor == null || folders.isEmpty()) {
                cursor?.close()
                albumFragmentHasLoadFinish()
                return
            }
            albumHasLoad(cursor)
            onLoadFolderCallBack(folders)
            onLoadPartCallBack(0, folders[0].name, items)
            onLoadCallBack(folders[0].name, items)
            albumFragmentHasLoadFinish()
        }
    }

    companion object {
        private val WORKER = Executors.newSingleThreadExecutor()
    }
}
