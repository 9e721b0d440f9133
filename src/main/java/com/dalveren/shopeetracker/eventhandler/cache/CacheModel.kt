/*
 * Holds one cached record: an id, an integer type and string data.
 */
package com.dalveren.shopeetracker.eventhandler.cache

data class CacheModel(val id: Long, val type: Int, val data: String)
