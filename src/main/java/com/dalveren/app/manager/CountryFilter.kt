package com.dalveren.app.manager

import com.dalveren.app.data.viewmodel.ServerData
import com.dalveren.arch.network.util.ServerInfoFilters

/** Keeps the servers of one country. */
class CountryFilter(val country: String?) : ServerInfoFilters.ItemFilter<ServerData.ServerInfo>
