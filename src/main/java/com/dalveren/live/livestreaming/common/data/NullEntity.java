package com.dalveren.live.livestreaming.common.data;

import androidx.annotation.Keep;

/** The data of a live server answer that carries none: only its err_code matters. */
@Keep
public class NullEntity {
}
