package com.dalveren.live.livestreaming.feature.danmaku.view.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dalveren.live.livestreaming.feature.danmaku.entity.DanmakuOptEntity
import com.dalveren.live.livestreaming.feature.moderator.ModeratorManager

/**
 * The dialog of a tapped comment: the commenter's name over the comment, as the arguments that
 * the public screen set give them (KEY_COMMENT_ENTITY).
 */
class DanmakuDialogFragment : DialogFragment() {

    @JvmField
    var moderatorManager: ModeratorManager? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val comment = arguments?.getSerializable("KEY_COMMENT_ENTITY") as DanmakuOptEntity?
        return AlertDialog.Builder(requireContext())
            .setTitle(comment?.nickName)
            .setMessage(comment?.content)
            .create()
    }

    /** Shows the dialog unless it is showing already or there is no fragment manager. */
    fun showDialog(manager: FragmentManager?, tag: String, allowStateLoss: Boolean) {
        if (manager == null || isAdded) return
        if (allowStateLoss) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } else {
            show(manager, tag)
        }
    }
}
