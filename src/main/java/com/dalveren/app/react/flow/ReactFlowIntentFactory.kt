package com.dalveren.app.react.flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.app.react.ReactActivityHost
import com.dalveren.app.react.ReactActivity_
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.PushOption
import com.google.gson.JsonObject

/** Makes the intents that open the React pages of a navigator path ("rn/<module name>"). */
object ReactFlowIntentFactory {

    /** The React flow that a screen runs in: the one its intent names ("reactFlow"), if any. */
    @JvmStatic
    fun getFlow(activity: Activity): String? = activity.intent?.getStringExtra("reactFlow")

    /** The intent of a React page, for the screens that can open one. */
    @JvmStatic
    fun createIntent(context: Context): Intent? = ReactActivity_.IntentBuilder_(context).get()

    /** The React host that a screen is, if it is one. */
    @JvmStatic
    fun getActivityHost(context: Context?): ReactActivityHost? = context as? ReactActivityHost

    /** The page's props go as its push data; newTask starts it in a new task. */
    @JvmStatic
    fun createIntent(context: Context, path: NavigationPath, props: JsonObject, newTask: Boolean, option: PushOption): Intent {
        val intent = ReactActivity_.IntentBuilder_(context)
            .moduleName(path.url.removePrefix("rn/"))
            .extra("pushData", props.toString())
            .extra("pushType", option.type)
            .get()
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }
}
