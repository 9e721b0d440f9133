/*
 * Keeps the server entries whose country matches a country filter, returning them in a new list in
 * their original order.
 */
package com.dalveren.arch.network.util

import com.dalveren.app.data.viewmodel.ServerData
import com.dalveren.app.manager.CountryFilter

object ServerInfoFilters {
    @JvmStatic
    fun <T> filterByCountry(
        list: List<T>,
        filter: ItemFilter<T>
    ): List<T> {
        val result = mutableListOf<T>()
        for (item in list) {
            if ((filter as CountryFilter).isTarget((item as ServerData.ServerInfo))) {
                result.add(item)
            }
        }
        return result
    }

    private fun CountryFilter.isTarget(item: ServerData.ServerInfo): Boolean {
        // A null country never matches, even when the filter's country is also null.
        return item.country != null && item.country == country
    }

    interface ItemFilter<T>
}
