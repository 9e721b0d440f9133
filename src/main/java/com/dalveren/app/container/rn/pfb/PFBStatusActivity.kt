/*
 * Shows a PFBStatusView whose startup depends on an "action" extra. "reload" reloads the view at
 * once. "select" first switches both RN localhost flags off and sets the default server
 * connection, then reloads after two seconds. The extra is read before the base onCreate and again
 * whenever setIntent replaces the intent.
 */
package com.dalveren.app.container.rn.pfb

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BaseBundle
import android.os.Bundle
import com.dalveren.app.commonbiz.baseui.aamig.activity.ActivityIntentBuilder
import com.dalveren.app.commonbiz.baseui.aamig.activity.PostActivityStarter
import com.dalveren.app.commonbiz.baseui.ui.actionbar.ActionBar
import com.dalveren.app.commonbiz.baseui.ui.base.BaseActionActivity
import com.dalveren.app.infra.RnServerConnection
import com.dalveren.tw.R

class PFBStatusActivity : BaseActionActivity() {
    lateinit var mView: PFBStatusView

    override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent)
        // Only refreshes action; the content is not rebuilt here.
        aaMigInjectExtras()
    }

    /**
     * Stays empty when no extra is given, so neither branch in onCreateContent runs.
     */
    var action = ""

    // Reads the "action" extra from the launching intent
    fun aaMigInjectExtras() {
        val extras: BaseBundle? = intent.extras
        // A missing key keeps the previous value, and a key mapped to null resets it to empty.
        if (extras != null && extras.containsKey("action")) {
            action = extras.getString("action") ?: ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so action is already set during the base creation steps.
        aaMigInjectExtras()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateComponent() {}

    override fun onCreateContent(savedInstanceState: Bundle?) {
        mView = PFBStatusView(this)
        setContent(mView)
        if (action == "reload") {
            mView.reload()
        } else if (action == "select") {
            // Turns off both localhost modes and falls back to the default connection before the
            // reload.
            mView.loginStore.run {
                setRnLocalhost(false)
                setRnLocalhost73(false)
                setRNServerConnection(RnServerConnection.DEFAULT)
            }
            // View.postDelayed runs the reload on the main thread 2000 ms after the store changes.
            mView.postDelayed({
                mView.reload()
            }, 2000)
        }
    }

    override fun setupActionBar(actionBar: ActionBar.Config?) {
        actionBar?.apply {
            setType(1)
            titleRes = R.string.sp_pfb_status_title
            flags = DEFAULT_CODE
        }
    }

    class IntentBuilder(context: Context) : ActivityIntentBuilder<IntentBuilder>(context, PFBStatusActivity::class.java) {
        override fun action(action: String?): IntentBuilder {
            // Stores the value under the same "action" key that aaMigInjectExtras reads.
            return super.extra("action", action) as IntentBuilder
        }

        /**
         * Only an Activity context gets a result callback. Any other context starts plainly, and a
         * null context starts nothing but still returns a starter.
         */
        override fun startForResult(code: Int): PostActivityStarter {
            val intent = get()
            val context = this.context
            if (context != null && context is Activity) {
                (context as Activity).startActivityForResult(intent, code, lastOptions)
            } else if (context != null) {
                context.startActivity(intent, lastOptions)
            }
            return PostActivityStarter(context)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
