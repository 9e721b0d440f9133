package com.dalveren.diskusagemanager.data

/** Why a callback is asked to clean up, and how many bytes its directories hold. */
data class CleanupData(val reason: String, val usedBytes: Long)
