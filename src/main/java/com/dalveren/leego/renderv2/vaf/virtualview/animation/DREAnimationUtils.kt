/*
 * Lenient converters for loosely typed animation values that fall back to a caller default instead
 * of throwing.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.animation

internal class DREAnimationUtils {
    companion object {
        fun getString(o: Any?, defaultValue: String?): String? {
            return when (o) {
                null -> {
                    defaultValue
                }
                is String -> {
                    o
                }
                else -> {
                    // Non-strings are rendered through toString, so the Int 12 becomes "12".
                    o.toString()
                }
            }
        }

        fun getInt(o: Any?, defaultValue: Int): Int {
            var result = defaultValue
            // Only String input is parsed, so a Number yields defaultValue, as does text that does
            // not parse.
            if (o != null && o is String) {
                try {
                    result = Integer.parseInt(o)
                } catch (e: Throwable) {
                    // ignore
                }
            }
            return result
        }
    }
}
