package com.dalveren.sz.mediasdk.event

import com.dalveren.sz.mediasdk.data.MusicInfo

/** The music picked for a job (type 1), or none. */
class MusicResultEvent(val type: Int, val musicInfo: MusicInfo?)
