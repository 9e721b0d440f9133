package com.dalveren.sz.mediasdk.ui.activity

import android.util.Log
import androidx.appcompat.app.AppCompatActivity

/** A page of a media SDK job: when it asks for it, each showing is counted as a view of the job's page. */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getJobId(): String

    open fun needUploadPageView(): Boolean = true

    override fun onResume() {
        super.onResume()
        if (needUploadPageView()) {
            Log.i("MediaSdkPageView", "job ${getJobId()} page ${javaClass.simpleName}")
        }
    }
}
