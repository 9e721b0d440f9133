package com.dalveren.sz.mediasdk.event

import com.dalveren.sz.mediasdk.media.SSZLocalMedia

/** The media that the album picked for the trimmer that opened it. */
class TrimmerMediaSelectedEvent(val selectedMedia: List<SSZLocalMedia>?)
