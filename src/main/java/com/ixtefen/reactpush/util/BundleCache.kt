package com.ixtefen.reactpush.util

object BundleCache {

    /** The bundle files that a React instance has run, so that none runs twice. */
    @JvmField
    val loadedScripts: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

    /**
     * Compares dotted versions number by number ("1.10" is above "1.9"; a missing part counts as 0):
     * below 0, 0 or above 0 as a is below, equal to or above b.
     */
    @JvmStatic
    fun compareVersions(a: String, b: String): Int {
        val left = a.split('.')
        val right = b.split('.')
        for (i in 0 until maxOf(left.size, right.size)) {
            val l = left.getOrNull(i)?.toIntOrNull() ?: 0
            val r = right.getOrNull(i)?.toIntOrNull() ?: 0
            if (l != r) {
                return l.compareTo(r)
            }
        }
        return 0
    }
}
