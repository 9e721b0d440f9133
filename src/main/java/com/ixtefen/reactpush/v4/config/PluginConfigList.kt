/*
 * A Gson-mapped list of per-plugin configs that can answer whether any of the given plugins shows
 * download progress and can make copies of itself.
 */
package com.ixtefen.reactpush.v4.config

import com.ixtefen.reactpush.data.Copyable
import com.google.gson.annotations.SerializedName

class PluginConfigList(
    @SerializedName("configs")
    val configs: List<PluginConfig>?
) : Copyable {

    class PluginConfig(
        @SerializedName("name")
        val name: String,
        @SerializedName("install_strategy")
        val installStrategy: Int,
        @SerializedName("display_download_progress")
        val displayDownloadProgress: Boolean
    )

    fun containsEnabledPlugin(pluginNames: MutableList<String>): Boolean {
        /**
         * Returns true only for a config whose name is in the list and that has
         * display_download_progress set; null configs give false.
         */
        return configs?.any {
            it.displayDownloadProgress && pluginNames.contains(it.name)
        } ?: false
    }

    override fun createCopy(): Copyable {
        // Builds new PluginConfig objects so the copy shares no elements with the original; a null
        // list stays null.
        val newConfigs = configs?.map {
            PluginConfig(it.name, it.installStrategy, it.displayDownloadProgress)
        }
        return PluginConfigList(newConfigs)
    }
}
