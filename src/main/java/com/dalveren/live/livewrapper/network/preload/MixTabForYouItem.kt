package com.dalveren.live.livewrapper.network.preload

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One entry of the mix tab's "for you" list that the live server answers; its fields are
 * declared as their readers come in.
 */
@Keep
class MixTabForYouItem : Serializable
