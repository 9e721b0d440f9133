package com.dalveren.sz.mediasdk.ui.activity.album

import com.dalveren.sz.mediasdk.album.preview.AlbumPreviewManager
import com.dalveren.sz.mediasdk.event.MediaCloseEvent
import com.dalveren.sz.mediasdk.external.ExternalTracker
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity
import org.greenrobot.eventbus.EventBus

class SSZMediaAlbumChoiceActivity : SSZMediaActivity() {

    override fun onPageShown() {

    }

    override fun onPageHidden() {

    }

    override fun onPageReset() {

    }

    override fun processClosePage() {

    }

    /**
     * Back is offered first to the album preview, then to the fragment. Only if both decline and
     * the page closes is the close event posted. Returning true consumes the key.
     */
    override fun onBackKeyPressed(): Boolean {
        if (AlbumPreviewManager.handleBackPressed()) {
            return true
        }
        if (mediaFragment?.onBackPressed() == true) {
            return true
        } else {
            if (globalConfig != null) {
                if (globalConfig!!.generalConfig.integrationType != 2) {
                    // With tabs present, back clears the selection and returns to the first page
                    // instead of closing, so no close event is posted.
                    if (tabCount != 0) {
                        (tracker as ExternalTracker).trackPageAction(
                            globalConfig!!.jobId,
                            "back", ""
                        )
                        mediaFragment!!.clearSelection()
                        if (isViewPagerMode) {
                            viewPagerPrimary!!.setCurrentItem(0)
                        } else {
                            viewPagerSecondary!!.setCurrentItem(0)
                        }
                        return true
                    }
                } else {
                    (tracker as ExternalTracker).trackPageAction(
                        globalConfig!!.jobId,
                        "close", ""
                    )
                }
            }
            EventBus.getDefault().post(MediaCloseEvent())
            // False lets the default back handling close the page.
            return false
        }
    }

    override fun finish() {
        super.finish()
    }

}
