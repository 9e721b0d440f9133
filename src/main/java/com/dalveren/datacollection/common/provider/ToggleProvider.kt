package com.dalveren.datacollection.common.provider

import com.dalveren.datacollection.common.core.CollectionDataType

/** Whether collecting a kind of data is switched on: by the local switch, and by the remote one. */
interface ToggleProvider {
    fun isEnabled(type: CollectionDataType): Boolean

    suspend fun isEnabledRemote(type: CollectionDataType): Result<Boolean>
}
