package com.dalveren.live.livestreaming.ktx

/** Text helpers of the live views' layout passes, which run on the main thread. */
object MainThreadExecutor {

    /**
     * The part of text from start to end, each kept inside the text; null when there is no text
     * or start lies past end. The third and fifth arguments are the callers' marks of the start's
     * and the end's side and don't move the range.
     */
    @JvmStatic
    fun safeSubString(text: CharSequence?, start: Int, startSide: Int, end: Int, endSide: Int): CharSequence? {
        if (text == null) return null
        val from = start.coerceIn(0, text.length)
        val to = end.coerceIn(0, text.length)
        return if (from > to) null else text.subSequence(from, to)
    }
}
