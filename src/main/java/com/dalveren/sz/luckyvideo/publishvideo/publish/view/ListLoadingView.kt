package com.dalveren.sz.luckyvideo.publishvideo.publish.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The spinner at the bottom of a list while its next items load. */
class ListLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs)
