package com.dalveren.live.livestreaming.audience.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean

/** The live server's answer naming the online session of a replay reserve; its fields are declared as their readers come in. */
@Keep
class OnlineSessionIdEntity : BaseBean()
