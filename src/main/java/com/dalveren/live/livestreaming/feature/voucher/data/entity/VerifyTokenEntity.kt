package com.dalveren.live.livestreaming.feature.voucher.data.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * What the live server answers when it has verified a viewer's voucher token; its fields are
 * declared as their readers come in.
 */
@Keep
class VerifyTokenEntity : Serializable
