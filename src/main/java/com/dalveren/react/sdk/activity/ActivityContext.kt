package com.dalveren.react.sdk.activity

import android.app.Activity

/** A screen that hosts a React view: the activity and the React tag of its view. */
interface ActivityContext {
    fun getContext(): Activity

    fun getReactTag(): Int
}
