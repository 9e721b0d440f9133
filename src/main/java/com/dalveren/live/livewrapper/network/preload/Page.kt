package com.dalveren.live.livewrapper.network.preload

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The paging part of the mix tab's "for you" answer; its fields are declared as their readers
 * come in.
 */
@Keep
class Page : Serializable
