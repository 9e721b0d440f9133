package com.dalveren.live.livestreaming.audience.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalveren.live.livestreaming.audience.follow.FollowUserInfo
import com.dalveren.live.livestreaming.audience.follow.FollowViewModel
import io.reactivex.disposables.CompositeDisposable

/** A viewer's room state that its views observe for as long as the room's owner lives. */
class AudienceViewModel(val lifecycleOwner: LifecycleOwner) : ViewModel() {

    /** Whom the viewer follows. */
    val followState = State<FollowUserInfo>()

    /** The viewer's follows of the rooms' hosts. */
    val followViewModel = FollowViewModel()

    /** Loads the state that the rooms start from. */
    @JvmField
    val loader = Loader()

    /** The screen's subscriptions, dropped together when it goes. */
    @JvmField
    val disposer = CompositeDisposable()

    class State<T> {
        val liveData = MutableLiveData<T>()
    }

    inner class Loader {
        /** Publishes whom the viewer followed in the live pages during this run. */
        fun load() {
            followState.liveData.value = FollowUserInfo(ArrayList(followedUserIds))
        }
    }

    override fun onCleared() {
        disposer.dispose()
    }

    companion object {
        /** The users that the viewer followed from a room during this run. */
        @JvmField
        val followedUserIds = LinkedHashSet<Long>()
    }
}
