package com.dalveren.sz.mediasdk.ui.fragment.mediatake

import androidx.fragment.app.Fragment
import com.dalveren.sz.mediasdk.ui.fragment.BaseMediaFragment

/**
 * The media page's take tab, which holds the camera's take page when there is one; the camera's
 * take page is in no file of the build, so it holds none.
 */
class MediaTakeContainerFragment : Fragment() {
    val pageName: String = "media_take_page"
    var takeFragment: BaseMediaFragment? = null
}
