/*
 * Countdown widget for a flash-sale bundle message. It inflates its own layout and shows either a
 * rounded-up day count or a zero-padded HH:MM:SS clock. Callers push the remaining seconds through
 * updateCountDown, which also picks which of the two layouts is visible.
 */
package com.dalveren.sz.sellersupport.chat.view.bundled

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.tw.dfpluginshopee15.R
import java.text.DecimalFormat
import kotlin.math.ceil

class ChatCBCBundledFlashSaleCountDownView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * The view references are nullable because findViewById returns null when the inflated layout
     * lacks an id; every later access uses ?. for that reason.
     */
    private var notifyView: TextView?
    private var hourMinSecLayout: LinearLayout?
    private var hourView: TextView?
    private var minuteView: TextView?
    private var secondView: TextView?
    private var daysLayout: LinearLayout?
    private var daysView: TextView?
    private val timeFormat: DecimalFormat = DecimalFormat("00")

    init {
        // attachToRoot=true adds the inflated children directly under this LinearLayout.
        LayoutInflater.from(this.context).inflate(R.layout.sz_generic_message_bundled_flash_sale_count_down_view, this, true)

        notifyView = findViewById(R.id.tv_notify)
        hourMinSecLayout = findViewById(R.id.ll_count_down_hour_min_sec_layout)
        hourView = findViewById(R.id.tv_h)
        minuteView = findViewById(R.id.tv_m)
        secondView = findViewById(R.id.tv_s)

        daysLayout = findViewById(R.id.ll_count_down_days_layout)
        daysView = findViewById(R.id.flashSaleDaysCountTextView)
    }

    fun setNotifyText(text: String?, allCaps: Boolean) {
        notifyView?.text = text
        notifyView?.isAllCaps = allCaps
    }

    fun updateCountDown(second: Long) {
        // A day or more left: only the rounded-up day count is shown
        if (second >= 60 * 60 * 24) {
            hourMinSecLayout?.visibility = GONE
            daysLayout?.visibility = VISIBLE
            // Example: 90000 s / 86400 = 1.04, shown as "2"; exactly 86400 s shows "1".
            val days = ceil(second.toDouble() / (60 * 60 * 24))
            daysView?.text = days.toInt().toString()
        } else {
            hourMinSecLayout?.visibility = VISIBLE
            daysLayout?.visibility = GONE
            // Splits the seconds into h/m/s. Example: 3725 s gives i=62, s=5, then h=1, i=2, shown
            // as "01", "02", "05".
            var s = second
            var i = 0L
            if (s >= 60) {
                i = s / 60
                s %= 60
            }
            var h = 0L
            if (i >= 60) {
                h = i / 60
                i %= 60
            }
            // DecimalFormat("00") pads to two digits, so 7 becomes "07"; hours can exceed two
            // digits only if the day branch is bypassed.
            val hStr = if (h == 0L) {
                "00"
            } else {
                timeFormat.format(h)
            }
            val iStr = if (i == 0L) {
                "00"
            } else {
                timeFormat.format(i)
            }
            val sStr = if (s == 0L) {
                "00"
            } else {
                timeFormat.format(s)
            }
            hourView?.text = hStr
            minuteView?.text = iStr
            secondView?.text = sStr
        }
    }

    /**
     * Shows or hides both layouts together; the next updateCountDown call resets them so that only
     * one is visible.
     */
    fun setCountDownMode(flashSale: Boolean) {
        hourMinSecLayout?.visibility = if (flashSale) VISIBLE else GONE
        daysLayout?.visibility = if (flashSale) VISIBLE else GONE
    }
}
