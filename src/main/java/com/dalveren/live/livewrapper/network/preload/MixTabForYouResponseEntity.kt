/*
 * Gson-mapped response that carries a list of MixTabForYouItem, a timestamp, paging info, a
 * refresh interval defaulting to 60,000 ms, a cached flag and a ctx_id whose setter can be
 * intercepted.
 */
package com.dalveren.live.livewrapper.network.preload

import androidx.annotation.Keep
import com.appsflyer.internal.interfaces.IAFz3z
import com.google.gson.annotations.SerializedName
import com.dalveren.perf.ShPerfC
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
class MixTabForYouResponseEntity(
    @SerializedName("list") var list: List<MixTabForYouItem>? = listOf(),
    @SerializedName("timestamp") var timestamp: Long = 0,
    @SerializedName("page") var page: Page? = null,
    @SerializedName("next_interval") var nextInterval: Int = 60 * 1000,
    @SerializedName("cached") var cached: Boolean = false,
    ctx_id: String
) : BaseBean(), Serializable {

    var ctx_id: String = ctx_id
        set(value) {
            // Each ctx_id assignment first asks ShPerfC whether to take the call; when it does,
            // the value goes to ShPerfC.perf and the backing field keeps its old value.
            if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf(value), this, perfEntry, false, 189434, arrayOf(
                    String::class.java
                ), Void.TYPE)
            ) {
                ShPerfC.perf(
                    arrayOf(value), this, perfEntry, false, 189434, arrayOf(
                        String::class.java
                    ), Void.TYPE
                )
                return
            }
            field = value
        }

    companion object {
        /**
         * One static slot shared by every instance and read on each ctx_id assignment.
         */
        @JvmField
        var perfEntry: IAFz3z? = null
    }
}
