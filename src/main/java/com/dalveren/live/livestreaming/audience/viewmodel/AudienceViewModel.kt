package com.dalveren.live.livestreaming.audience.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalveren.live.livestreaming.audience.follow.FollowUserInfo

/** A viewer's room state that its views observe for as long as the room's owner lives. */
class AudienceViewModel(val lifecycleOwner: LifecycleOwner) : ViewModel() {

    /** Whom the viewer follows. */
    val followState = State<FollowUserInfo>()

    class State<T> {
        val liveData = MutableLiveData<T>()
    }
}
