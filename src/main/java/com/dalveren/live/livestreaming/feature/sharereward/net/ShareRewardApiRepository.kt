/*
 * Exposes the shared API service through a view-model subclass, fetching it from the initializer
 * only on first access.
 */
package com.dalveren.live.livestreaming.feature.sharereward.net

import androidx.lifecycle.d0
import com.dalveren.live.livestreaming.base.mvvm.BaseViewModel
import com.dalveren.live.livestreaming.base.mvvm.LoadState

class ShareRewardApiRepository(loadState: d0<LoadState>) : BaseViewModel() {
    val apiService by lazy { ApiServiceInitializer.apiService }
}
