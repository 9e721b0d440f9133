/*
 * Opens the album page used to pick a live cover, built on the single-choice album page but with a
 * LiveCoverAlbumFragment inside it. The fragment's callback starts the live cover flow under the
 * same job. An image returned under request 1021 is loaded off the main thread and handed to the
 * shared LiveCoverStore listener. The page stays registered with LiveCoverManager from creation to
 * destruction and finishes when told "close". On destruction it clears the static LiveCoverStore
 * callbacks.
 */
package com.dalveren.sz.mediasdk.ui.activity.album

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.live.cover.LiveCoverManager
import com.dalveren.sz.mediasdk.live.cover.LiveCoverStore
import com.dalveren.sz.mediasdk.live.cover.intereface.LiveCoverActionCallBack
import com.dalveren.sz.mediasdk.live.cover.intereface.LiveCoverObserver
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger
import com.dalveren.sz.mediasdk.ui.fragment.LiveCoverAlbumFragment
import com.dalveren.tw.R
import org.json.JSONObject
import android.graphics.Bitmap
import kotlin.text.replace

class SSZMediaAlbumLiveCoverChoiceActivity : SSZMediaAlbumSingleChoiceActivity(), LiveCoverObserver {
    companion object {
        /**
         * Passing 0 to overridePendingTransition means no animation for that side of the
         * transition.
         */
        private const val INITIAL_VALUE = 0
    }

    private var previewAppRlCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is read before super.onCreate, so any use during the parent's creation already sees
        // the code.
        previewAppRlCode = intent.extras?.getString("pre_view_app_rl_code", null)
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.media_sdk_livecover_choice_page_enter, INITIAL_VALUE);
        LiveCoverManager.getInstance().addObserver(this)
    }

    override fun initView() {
        // The fragment gets the same limits as the plain album page, plus the preview code that
        // the live cover flow needs.
        albumFragment = LiveCoverAlbumFragment.newInstance(
            globalConfig, fromSource, minDuration,
            maxDuration, mediaType, canChangeFolder, previewAppRlCode
        )
        val callBack: LiveCoverActionCallBack = object : LiveCoverActionCallBack {
            override fun onOpenLiveCover() {
                // The flow reuses this page's jobId, so both pages act on the same job.
                SSZMediaManager.getInstance().openMediaLiveCoverWithJobId(this@SSZMediaAlbumLiveCoverChoiceActivity, globalConfig.jobId, previewAppRlCode)
            }
        }
        (albumFragment as LiveCoverAlbumFragment).setLiveCoverActionCallBack(callBack)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The fragment is added on every call, with no check for a fragment that is already there.
        transaction.add(R.id.media_sdk_single_choice_album_root_view, albumFragment as LiveCoverAlbumFragment)
        transaction.commit()
    }

    override fun finish() {
        super.finish()
        // The exit animation is set after super.finish so that it applies to this page's closing
        // transition.
        overridePendingTransition(INITIAL_VALUE, R.anim.media_sdk_livecover_choice_page_exit)
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveCoverManager.getInstance().removeObserver(this)
        SSZMediaManager.getInstance().removeJob(jobId)
        // The dismiss callback fires once and is then cleared, together with the cover listener,
        // so later covers from other pages do not reach a closed library.
        LiveCoverStore.dismissCallBack?.onLibraryDismiss()
        LiveCoverStore.dismissCallBack = null
        LiveCoverStore.coverListener = null
    }

    override fun update(message: String) {
        if ("close" == message) {
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code or request code is ignored here.
        if (RESULT_OK == resultCode) {
            if (requestCode == 1021) {
                if (data != null && data.getExtras() != null) {
                    val InstagramInfo = data.getExtras()!!.getString("INSTAGRAM_INFO")
                    if (InstagramInfo != null) {
                        // org.json throws JSONException if the extra is not valid JSON or has no
                        // "image" key.
                        val result = JSONObject(InstagramInfo)
                        var url = result.getString("image")
                        // The URL still carries escaped '=' and '&' characters
                        url = url.replace("\\u003d", "=")
                        url = url.replace("\\u0026", "&")
                        MediaLogger.info(
                            "SSZMediaAlbumLiveCoverChoiceActivity",
                            "Image URL $url"
                        )
                        val imageUrl = url
                        val callback: (Bitmap) -> Unit = { bitmap ->
                            LiveCoverStore.coverListener?.onCoverBitmap(bitmap)
                        }
                        // AsyncTask.execute runs the task on AsyncTask's shared serial executor,
                        // off the main thread.
                        AsyncTask.execute(LoadBitmapFromUrlTask(imageUrl, callback))
                    }
                }
            }
        }
    }
}
