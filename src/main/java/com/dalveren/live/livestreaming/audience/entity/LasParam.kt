package com.dalveren.live.livestreaming.audience.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

/** The adaptive stream's settings in a session's play parameters. */
@Keep
class LasParam : BaseBean(), Serializable
