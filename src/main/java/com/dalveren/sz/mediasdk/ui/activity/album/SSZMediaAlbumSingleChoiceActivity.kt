package com.dalveren.sz.mediasdk.ui.activity.album

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity
import com.dalveren.tw.R

/**
 * A media SDK job's album page on which one item is picked: it reads the job's settings from its
 * extras, then the subclass puts its album fragment into the page's root view in [initView].
 */
abstract class SSZMediaAlbumSingleChoiceActivity : BaseActivity() {

    lateinit var globalConfig: SSZMediaGlobalConfig
    var albumFragment: Fragment? = null
    var fromSource: String? = null
    var minDuration: Long = 0
    var maxDuration: Long = 0
    var mediaType: Int = 0
    var canChangeFolder: Boolean = false

    override fun getJobId(): String {
        return globalConfig.jobId ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        globalConfig = extras.getParcelable("config") ?: SSZMediaGlobalConfig()
        fromSource = extras.getString("from_source")
        minDuration = extras.getLong("min_duration")
        maxDuration = extras.getLong("max_duration")
        mediaType = extras.getInt("media_type")
        canChangeFolder = extras.getBoolean("can_change_folder")
        setContentView(R.layout.media_sdk_activity_single_choice_album)
        initView()
    }

    abstract fun initView()
}
