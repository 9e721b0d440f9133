package com.dalveren.sz.mediasdk.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.live.cover.LiveCoverStore
import com.dalveren.tw.R

/**
 * Shows the photo picked as the live stream's cover (the bitmap given, else the one at path);
 * done hands it to the cover's listener and ends the page with it as its result (the photo's path,
 * under crop_photo_path), for the page that opened it; with no photo there, the page ends with none.
 */
class LiveCoverCropFragment(
    private val bitmap: Bitmap?,
    private val path: String,
    jobId: String?,
    globalConfig: SSZMediaGlobalConfig,
    previewAppRlCode: String,
    fromAlbum: Boolean
) : Fragment() {

    private var cover: Bitmap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.media_sdk_fragment_livecover_crop, container, false)
        cover = bitmap ?: BitmapFactory.decodeFile(path)
        view.findViewById<ImageView>(R.id.livecover_crop_image)!!.setImageBitmap(cover)
        view.findViewById<View>(R.id.livecover_crop_done)!!.setOnClickListener {
            cover?.let {
                LiveCoverStore.coverListener?.onCoverBitmap(it)
                requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("crop_photo_path", path))
            }
            requireActivity().finish()
        }
        return view
    }
}
