/*
 * Reports the activity's isSearching flag, which SearchTextWatcher sets on each text change.
 */
package com.dalveren.app.ui.home.native_home.template_fz

internal class SearchStateSupplier(private val activity: RemoteTagSelectionActivity) : () -> Boolean {

    override fun invoke(): Boolean = activity.isSearching
}
