package com.dalveren.sz.mediasdk.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.live.cover.LiveCoverManager
import com.dalveren.sz.mediasdk.live.cover.intereface.LiveCoverActionCallBack
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.ui.activity.livecover.SSZMeidaLiveCoverCropActivity
import com.dalveren.tw.R
import java.io.File

/**
 * The live cover page's album: the device's photos (MediaStore), newest first. Picking one opens
 * the cover's crop page with it; the cover that the crop page ends with becomes the album page's
 * result, and the live cover pages close. The camera entry asks the page to open the live cover camera.
 * A cover is a photo, so the job's duration bounds, media type and folder switch (for videos and
 * folders) have nothing to bound here.
 */
class LiveCoverAlbumFragment : Fragment() {

    private var liveCoverActionCallBack: LiveCoverActionCallBack? = null
    private val photos = ArrayList<SSZLocalMedia>()

    fun setLiveCoverActionCallBack(callBack: LiveCoverActionCallBack) {
        liveCoverActionCallBack = callBack
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.media_sdk_fragment_livecover_album, container, false)
        loadPhotos()
        view.findViewById<TextView>(R.id.livecover_album_empty)!!.visibility =
            if (photos.isEmpty()) View.VISIBLE else View.GONE
        val list = view.findViewById<ListView>(R.id.livecover_album_list)!!
        list.adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1,
            photos.map { File(it.path).name })
        list.setOnItemClickListener { _, _, position, _ -> openCrop(photos[position]) }
        view.findViewById<View>(R.id.livecover_album_camera)!!.setOnClickListener {
            liveCoverActionCallBack?.onOpenLiveCover()
        }
        return view
    }

    private fun loadPhotos() {
        photos.clear()
        requireContext().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DATA), null, null,
            MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                cursor.getString(0)?.let { photos.add(SSZLocalMedia(it)) }
            }
        }
    }

    private fun openCrop(photo: SSZLocalMedia) {
        val args = requireArguments()
        startActivityForResult(
            Intent(requireContext(), SSZMeidaLiveCoverCropActivity::class.java)
                .putExtra("config", args.getParcelable<SSZMediaGlobalConfig>("config"))
                .putExtra("crop_photo_path", photo.path)
                .putExtra("pre_view_app_rl_code", args.getString("pre_view_app_rl_code")),
            REQUEST_CROP
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            requireActivity().setResult(Activity.RESULT_OK, data)
            LiveCoverManager.getInstance().notifyObservers("close")
        }
    }

    companion object {
        private const val REQUEST_CROP = 1022

        @JvmStatic
        fun newInstance(
            globalConfig: SSZMediaGlobalConfig, fromSource: String?, minDuration: Long,
            maxDuration: Long, mediaType: Int, canChangeFolder: Boolean, previewAppRlCode: String?
        ): LiveCoverAlbumFragment {
            val fragment = LiveCoverAlbumFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("config", globalConfig)
                putString("pre_view_app_rl_code", previewAppRlCode)
            }
            return fragment
        }
    }
}
