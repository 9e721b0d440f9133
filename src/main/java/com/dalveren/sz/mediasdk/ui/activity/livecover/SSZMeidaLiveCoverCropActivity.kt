/*
 * Shows LiveCoverCropFragment full screen for the photo path, config and preview code taken from
 * the intent extras. A FragmentFactory builds the fragment from those same extras when the system
 * restores it. The fragment is added only on first creation. The page listens to LiveCoverManager
 * and finishes on "close".
 */
package com.dalveren.sz.mediasdk.ui.activity.livecover

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.live.cover.LiveCoverManager
import com.dalveren.sz.mediasdk.live.cover.intereface.LiveCoverObserver
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity
import com.dalveren.sz.mediasdk.ui.fragment.LiveCoverCropFragment
import com.dalveren.tw.R

class SSZMeidaLiveCoverCropActivity : BaseActivity(), LiveCoverObserver {
    /**
     * These lateinit fields are set only inside the extras block, so they are initialized only
     * when the intent carries extras.
     */
    private lateinit var globalConfig: SSZMediaGlobalConfig
    private lateinit var previewAppRL: String
    private lateinit var path: String
    private lateinit var cropFragment: LiveCoverCropFragment
    override fun getJobId(): String {
        // Falls back to an empty string when the config has no jobId.
        return globalConfig.jobId ?: ""
    }

    override fun needUploadPageView(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A restored crop fragment is rebuilt from the intent extras, since it has no default
        // constructor.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                if (className == LiveCoverCropFragment::class.java.name) {
                    val extras = intent.extras
                    val config: SSZMediaGlobalConfig =
                        extras?.getParcelable("config") ?: SSZMediaGlobalConfig()
                    return LiveCoverCropFragment(
                        null, extras?.getString("crop_photo_path") ?: "", config.jobId, config,
                        extras?.getString("pre_view_app_rl_code") ?: "", true
                    )
                }
                // Every other fragment class is created by the default reflective path.
                return super.instantiate(classLoader, className)
            }
        }
        super.onCreate(savedInstanceState)
        intent.extras?.let {
            globalConfig =
                it.getParcelable("config") ?: SSZMediaGlobalConfig()

            previewAppRL = it.getString("pre_view_app_rl_code") ?: ""

            path = it.getString("crop_photo_path") ?: ""

            val container = FrameLayout(this)
            // The fixed id lets the fragment be restored into the same container after the
            // activity is recreated.
            container.id = R.id.media_sdk_livecover_crop_content_view
            container.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContentView(container)
            cropFragment = LiveCoverCropFragment(
                null, path, globalConfig.jobId, globalConfig,
                previewAppRL, true
            )

            cropFragment.arguments = bundleOf(
                "pre_sub_page_name" to "SSZMediaActivity"
            )
            // On recreation the saved fragment comes back through the factory, so the instance
            // built above is not added.
            if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
                add(
                    container.id,
                    cropFragment
                )
                commit()
            }
        }

        LiveCoverManager.getInstance().addObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveCoverManager.getInstance().removeObserver(this)
    }

    /**
     * This page finishes when LiveCoverManager sends "close".
     */
    override fun update(message: String) {
        if ("close" == message) {
            finish()
        }
    }

}
