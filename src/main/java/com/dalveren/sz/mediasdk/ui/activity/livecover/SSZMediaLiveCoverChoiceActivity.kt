/*
 * Hosts the live cover choice page as a media activity that shows only while it is registered with
 * LiveCoverManager. It closes itself when the manager sends "close". Back first goes to the album
 * preview. With tabs present it can then reset the page, and otherwise it may track a page exit
 * before posting the close event.
 */
package com.dalveren.sz.mediasdk.ui.activity.livecover

import android.os.Bundle
import com.dalveren.sz.mediasdk.album.preview.AlbumPreviewManager
import com.dalveren.sz.mediasdk.live.cover.LiveCoverManager
import com.dalveren.sz.mediasdk.live.cover.intereface.LiveCoverObserver
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity
import com.dalveren.sz.mediasdk.util.track.SSZMediaTrackUtils
import org.greenrobot.eventbus.EventBus
import com.dalveren.sz.mediasdk.event.MediaCloseEvent
import com.dalveren.sz.mediasdk.external.ExternalTracker

class SSZMediaLiveCoverChoiceActivity : SSZMediaActivity(), LiveCoverObserver {
    override fun onCreate(savedInstanceState: Bundle?) {
        MediaLogger.info("SSZMediaLiveCoverChoiceActivity", "onCreate")
        super.onCreate(savedInstanceState)
        // The observer is removed again in onDestroy, so the manager holds no reference to a
        // destroyed page.
        LiveCoverManager.getInstance().addObserver(this)
        previewAppRlCode = intent.extras?.getString("pre_view_app_rl_code", null)
    }

    override fun onDestroy() {
        MediaLogger.info("SSZMediaLiveCoverChoiceActivity", "onDestroy")
        super.onDestroy()
        LiveCoverManager.getInstance().removeObserver(this)
    }

    private var previewAppRlCode: String? = null

    /**
     * Unlike the album page, the media fragment gets no chance to consume back. After the preview,
     * the close event is posted only when the page closes.
     */
    override fun onBackKeyPressed(): Boolean {
        if (AlbumPreviewManager.handleBackPressed()) {
            return true
        }
        if (globalConfig != null) {
            // An integrationType of 2 skips this tab reset, so back always closes the page in that
            // mode.
            if (globalConfig.generalConfig.integrationType != 2) {
                if (tabCount != 0) {
                    (tracker as ExternalTracker).trackPageAction(
                        globalConfig.jobId,
                        "back", ""
                    )
                    // The selection is cleared before switching to the first tab, so the first tab
                    // opens with nothing selected.
                    mediaFragment!!.clearSelection()
                    if (isViewPagerMode) {
                        viewPagerPrimary!!.setCurrentItem(0)
                    } else {
                        viewPagerSecondary!!.setCurrentItem(0)
                    }
                    return true
                }
            }
            when (globalConfig.generalConfig.integrationType) {
                1 -> {
                    val jobId: String = globalConfig.jobId
                    // The current page and its previous page name go to the exit tracking. The
                    // enum type falls back to 0 when there is no take fragment.
                    val pageName = takeContainerFragment.pageName
                    (tracker as ExternalTracker).trackPageExit(
                        takeContainerFragment.takeFragment?.getCurrentPageEnumType() ?: 0,
                        jobId,
                        pageName,
                        SSZMediaTrackUtils.getPrePageName(
                            pageName,
                            globalConfig
                        ),
                        ""
                    )
                }

                else -> {
                }
            }
        }
        // Cases that reach this line: globalConfig is null, integrationType is 2, or there are no
        // tabs. For example, integrationType 1 with tabCount 0 tracks the exit and then posts the
        // event.
        EventBus.getDefault().post(MediaCloseEvent())
        return false
    }


    override fun update(message: String) {
        if ("close" == message) {
            finish()
        }
    }

}
