/*
 * Shows a template-library media preview and, when it closes, hands back the picked media as one
 * slot per template position. Empty slots are filled with blank SSZLocalMedia so the caller keeps
 * positional order. The view model is built as SSZTemplatePreviewViewModel, and createResultIntent
 * casts it back to read templateMediaCount, templateIndex and the selection. A successful result
 * for request 104 is passed on unchanged and closes this screen.
 */
package com.dalveren.sz.mediasdk.album.preview.template

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.dalveren.sz.mediasdk.album.preview.activity.SSZBasePreviewActivity
import com.dalveren.sz.mediasdk.album.preview.viewmodel.SSZBasePreviewViewModel
import com.dalveren.sz.mediasdk.media.SSZLocalMedia

class SSZTemplatePreviewActivity : SSZBasePreviewActivity() {
    override fun createViewModel(): SSZBasePreviewViewModel {
        // NewInstanceFactory builds a new instance on each call. The cast in createResultIntent
        // relies on this method returning the template subclass.
        return ViewModelProvider.NewInstanceFactory().create(SSZTemplatePreviewViewModel::class.java)
    }

    public override fun currentPage() = "template_library_media_preview_page"

    override fun createResultIntent(): Intent {
        val vm = getPreviewViewModel() as SSZTemplatePreviewViewModel
        return Intent().apply {
            vm.run {
                //返回选中的媒体资源，空位补一个空的SSZLocalMedia
                putParcelableArrayListExtra(
                    "preview_result_selected_list",
                    ArrayList<SSZLocalMedia>().also { list ->
                        for (i in (0 until templateMediaCount))
                            // Slot i takes entry i of the selected list, and a null entry becomes
                            // an empty placeholder. For example, a count of 3 with [a, null, c]
                            // returns [a, empty, c].
                            list += getSelectedMediaList()[i] ?: SSZLocalMedia()
                    }
                )
                // A missing or non-string source param is sent as an empty string rather than
                // omitted.
                putExtra("KEY_FROM_SOURCE", getPreviewViewModel().params["KEY_FROM_SOURCE"] as? String ?: "")
                //返回当前视频资源的模板idx
                putExtra("KEY_TEMPLATE_INDEX", templateIndex)
            }
        }
    }

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (104 == requestCode && resultCode == Activity.RESULT_OK) {
            // The incoming data is forwarded as this screen's own result.
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
