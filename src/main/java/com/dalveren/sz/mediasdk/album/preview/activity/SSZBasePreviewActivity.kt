package com.dalveren.sz.mediasdk.album.preview.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.sz.mediasdk.album.preview.viewmodel.SSZBasePreviewViewModel
import com.dalveren.tw.R

/**
 * A page that previews the media picked in the album: it shows how many are picked, and its done
 * button hands the page's result (createResultIntent) back to the album and closes the page.
 */
abstract class SSZBasePreviewActivity : AppCompatActivity() {

    private lateinit var previewViewModel: SSZBasePreviewViewModel

    protected abstract fun createViewModel(): SSZBasePreviewViewModel

    /** The page's name in tracking. */
    protected abstract fun currentPage(): String

    protected abstract fun createResultIntent(): Intent

    fun getPreviewViewModel(): SSZBasePreviewViewModel = previewViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        previewViewModel = createViewModel()
        previewViewModel.init(intent.extras)
        setContentView(R.layout.media_sdk_activity_preview)
        findViewById<TextView>(R.id.preview_title)!!.text = getString(
            R.string.media_sdk_preview_selected, previewViewModel.getSelectedMediaList().count { it != null })
        findViewById<TextView>(R.id.preview_done)!!.setOnClickListener {
            setResult(Activity.RESULT_OK, createResultIntent())
            finish()
        }
    }
}
