package com.dalveren.live.livestreaming.anchor.network.view

/** One line of the network status legend: its icon and its text. */
data class NetworkStatusItem(val iconRes: Int, val text: String)
