package com.dalveren.sz.sellersupport.chat.util

import java.text.NumberFormat
import java.util.Locale

object ChatUtils {
    /**
     * A price as the chat shows it: the amount with its thousands grouped and at most two decimals,
     * so "12345.5" gives "12,345.5"; text that is no number stays as it is.
     */
    @JvmStatic
    fun formatPrice(price: String): String {
        val amount = price.toBigDecimalOrNull() ?: return price
        val format = NumberFormat.getNumberInstance(Locale.US)
        format.maximumFractionDigits = 2
        return format.format(amount)
    }
}
