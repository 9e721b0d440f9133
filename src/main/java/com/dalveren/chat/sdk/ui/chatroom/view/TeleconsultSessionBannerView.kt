/*
 * Displays a teleconsult session countdown together with an end-now action. updateCountdown turns
 * the remaining milliseconds into HH:MM:SS or MM:SS and writes the styled label and time into the
 * countdown view. countDownTimer and the two callbacks are public fields that the owner sets. The
 * view cancels and clears the timer when it is detached from the window.
 */
package com.dalveren.chat.sdk.ui.chatroom.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.amulyakhare.textie.f
import com.dalveren.chat.sdk.databinding.TeleconsultSessionBannerBinding
import com.dalveren.tw.R
import java.util.Locale
import java.util.concurrent.TimeUnit

class TeleconsultSessionBannerView
constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    private val binding: TeleconsultSessionBannerBinding
    var countDownTimer: CountDownTimer? = null

    var onEndNowClick: (() -> Unit)? = null
    var onCountdownFinished: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_sdk_teleconsult_session_banner_view, this)
        // Look up the inflated children in order; a missing one is a layout error.
        val tvCountdown: AppCompatTextView = androidx.viewbinding.b.a(R.id.tvCountdown, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvCountdown))
        val tvEndNow: AppCompatTextView = androidx.viewbinding.b.a(R.id.tvEndNow, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvEndNow))
        binding = TeleconsultSessionBannerBinding(this, tvCountdown, tvEndNow)
        orientation = VERTICAL
        binding.tvEndNow.setOnClickListener(TeleconsultBannerClickListener(this))
    }

    fun updateCountdown(millis: Long) {
        // Hours are not wrapped at 24, while minutes and seconds are taken mod 60. For example,
        // 3,725,000 ms gives "01:02:05", 125,000 ms gives "02:05" and 90,000,000 ms gives
        // "25:00:00".
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        // The hours field appears only when at least one whole hour remains, so 3,599,999 ms shows
        // "59:59".
        val timeStr = if (hours > 0) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        }
        val textBuilder = f(context)
        val timePart = textBuilder.d(context.getString(R.string.chat_sdk_teleconsult_session_countdown))
            .a()
            .a.d(" ")
            .a()
            .a.d(timeStr)
        // BoldSpanFormatter bolds the entire CharSequence it is asked to format.
        timePart.e = BoldSpanFormatter()
        timePart.a()
        textBuilder.f(binding.tvCountdown)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling on detach stops a running timer from ticking against a view that is no longer
        // shown. Clearing the field drops the reference to that timer.
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
