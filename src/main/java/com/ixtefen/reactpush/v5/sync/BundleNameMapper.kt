/*
 * Cuts a file name at its first ".bundle"; otherwise it returns the name unchanged.
 */
package com.ixtefen.reactpush.v5.sync

internal object BundleNameMapper : Function1<String, String> {
    override fun invoke(toMap: String): String {
        return toMap.substringBefore(".bundle")
    }

}
