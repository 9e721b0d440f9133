package com.dalveren.live.livestreaming.anchor.atuser.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

/** The extra information that a sent comment carries (its "extra_info"), as the server reads it. */
@Keep
class CommentExtraInfo : BaseBean(), Serializable
