package com.dalveren.live.livestreaming.audience.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams

/**
 * The session that the live screen opened with, shared by the screen and that session's room: its
 * entry params; the room asks the screen for it by its session id.
 */
class SessionViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    var sessionId = 0L

    /** The entry's params, set once the screen made the model. */
    @JvmField
    val params = MutableLiveData<AudiencePageParams>()

    /** Whether the room of roomId is the entry's session. */
    fun matches(roomId: Long): Boolean = sessionId != 0L && sessionId == roomId

    companion object {
        /** The screen's model (kept across configuration changes), bound to the entry's params. */
        fun create(application: Application, storeOwner: ViewModelStoreOwner, host: Any?,
                   pageParams: AudiencePageParams): SessionViewModel {
            val model = ViewModelProvider(storeOwner,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(application))
                    .get(SessionViewModel::class.java)
            model.sessionId = pageParams.sessionId
            model.params.value = pageParams
            return model
        }
    }
}
