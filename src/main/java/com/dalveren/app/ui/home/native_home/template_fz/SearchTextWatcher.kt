/*
 * Handles search text edits by filtering the tag adapter, fading the search bar's clear button in
 * or out, and recording in the activity whether a search is active. Only onTextChanged does any
 * work.
 */
package com.dalveren.app.ui.home.native_home.template_fz

import android.animation.ValueAnimator
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.dalveren.app.ui.home.native_home.template_fz.util.FadeInUpdateListener
import com.dalveren.app.ui.home.native_home.template_fz.util.FadeOutUpdateListener

internal class SearchTextWatcher(
    private val activity: RemoteTagSelectionActivity
) : TextWatcher {

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        activity.remoteTagsAdapter.searchFilter.filter(text)
        val actionIcon = activity.binding.searchBar.clearButton
        // True only when the button state disagrees with the text. Typing the first character with
        // the button not visible gives false == false, which is true, so it fades in. A second
        // character finds it visible, giving true == false, which is false, so no new animation
        // starts.
        val shownOrHidden = (actionIcon.visibility == View.VISIBLE) == TextUtils.isEmpty(text)
        if (shownOrHidden) {
            if (!TextUtils.isEmpty(text)) {
                val listener = ShowButtonAnimatorListener(actionIcon)
                // The animator feeds values from 0 to 100 over 300 ms to the fade listener. The
                // show listener handles the animation's start and end.
                val animator = ValueAnimator.ofFloat(0f, 100f)
                animator.duration = 300L
                animator.addUpdateListener(FadeInUpdateListener(actionIcon))
                animator.addListener(listener)
                animator.start()
            } else {
                val listener = HideButtonAnimatorListener(actionIcon)
                val animator = ValueAnimator.ofFloat(0f, 100f)
                animator.duration = 300L
                animator.addUpdateListener(FadeOutUpdateListener(actionIcon))
                animator.addListener(listener)
                animator.start()
            }
        }
        // Set on every change, so SearchStateSupplier reflects the latest text.
        activity.isSearching = !TextUtils.isEmpty(text)
    }

    override fun afterTextChanged(s: Editable?) {}
}
