/*
 * Defines an Android activity that receives its launch parameters from intent extras and tells
 * AndroidAnnotations-style view listeners when its content view is set. A nested builder creates
 * the intent and starts the activity, with a request code when the context can receive results.
 * onCreate installs the activity's OnViewChangedNotifier, copies the shopId, region and bizId
 * extras into inherited fields, runs super.onCreate, then restores the previous notifier. Each
 * setContentView overload notifies that helper once the view is in place, and setIntent copies the
 * extras again. Every method first asks a static hook; when the hook reports the call as handled,
 * the method's own body is skipped.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import androidx.core.app.ActivityCompat;

public final class SAProductSelectionActivity_ extends BaseActivity implements HasViews {
    /**
     * Static hook checked at the start of each of this class's methods and shared by all
     * instances; while it is null, or reports nothing handled, the normal code runs.
     */
    public static IAFz3z perfEntry;
    /**
     * Listeners registered while this notifier is current are told of view changes each time one
     * of the setContentView overloads completes.
     */
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    /**
     * Holds the intent aimed at this activity plus any launch options; startForResult sends it
     * from the builder's context.
     */
    public static final class SAProductSelectionBuilder extends ActivityIntentBuilder<SAProductSelectionBuilder> {
        /**
         * This hook is separate from the activity's own perfEntry and covers only the builder's
         * methods.
         */
        public static IAFz3z perfEntry;

        public SAProductSelectionBuilder(Context context) {
            super(context, SAProductSelectionActivity_.class);
        }

        /**
         * The requestCode argument is passed on, so the result is delivered back to the calling
         * activity.
         */
        @Override // org.androidannotations.api.builder.ActivityIntentBuilder
        public final PostActivityStarter startForResult(int requestCode) {
            // The activity is started with the caller's request code
            AFz2aModel perf = ShPerfA.perf(new Object[]{new Integer(requestCode)}, this, perfEntry, false, 69615, new Class[]{Integer.TYPE}, PostActivityStarter.class);
            // When the hook handles the call, its PostActivityStarter is returned and no activity
            // is started.
            if (perf.on) {
                return (PostActivityStarter) perf.result;
            }
            Context context = this.context;
            // Only an Activity can receive a result; any other context, such as an application
            // context, falls back to a plain start, so requestCode is dropped and no result comes
            // back.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, this.intent, requestCode, this.lastOptions);
            } else {
                context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        if (!ShPerfA.perf(new Object[]{bundle}, this, perfEntry, false, 69486, new Class[]{Bundle.class}, Void.TYPE).on) {
            // Make this activity's notifier the current one while the views are created
            // The previous value is put back after super.onCreate, so this helper is current only
            // for the duration of this call.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
            // A separate hook covers only the extras step; if it handles it, loadIntentExtras is
            // not called, but super.onCreate still runs.
            if (!ShPerfC.checkNotNull(perfEntry) || !ShPerfC.on(new Object[]{bundle}, this, perfEntry, false, 69488, new Class[]{Bundle.class}, Void.TYPE)) {
                // The extras are read before super.onCreate, so shopId, region and bizId already
                // hold the intent's values when the base class's onCreate starts.
                loadIntentExtras();
            } else {
                ShPerfC.perf(new Object[]{bundle}, this, perfEntry, false, 69488, new Class[]{Bundle.class}, Void.TYPE);
            }
            super.onCreate(bundle);
            // Restoring the previous notifier is the last step; a listener registered after
            // onCreate would not be tied to this activity.
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
    }

    @Override // android.app.Activity
    public final void setContentView(int layoutResId) {
        if (!ShPerfA.perf(new Object[]{new Integer(layoutResId)}, this, perfEntry, false, 69489, new Class[]{Integer.TYPE}, Void.TYPE).on) {
            super.setContentView(layoutResId);
            // Notifying only after super has attached the layout means listeners can resolve views
            // through internalFindViewById; an earlier call would find nothing.
            this.lifecycleHelper.notifyViewChanged(this);
        }
    }

    @Override // android.app.Activity
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (perfEntry == null || !((Boolean) ShPerfB.perf(new Object[]{view, layoutParams}, this, perfEntry, false, 69490, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE)[0])) {
            super.setContentView(view, layoutParams);
            this.lifecycleHelper.notifyViewChanged(this);
        }
    }

    @Override // android.app.Activity
    public void setContentView(View view) {
        if (!ShPerfC.checkNotNull(perfEntry) || !ShPerfC.on(new Object[]{view}, this, perfEntry, false, 69491, new Class[]{View.class}, Void.TYPE)) {
            super.setContentView(view);
            this.lifecycleHelper.notifyViewChanged(this);
        } else {
            ShPerfC.perf(new Object[]{view}, this, perfEntry, false, 69491, new Class[]{View.class}, Void.TYPE);
        }
    }

    @Override // org.androidannotations.api.view.HasViews
    public final <T extends View> T internalFindViewById(int id) {
        if (perfEntry != null) {
            Object[] perf = ShPerfB.perf(new Object[]{new Integer(id)}, this, perfEntry, false, 69487, new Class[]{Integer.TYPE}, View.class);
            if ((Boolean) perf[0]) {
                return (T) ((View) perf[1]);
            }
        }
        return (T) findViewById(id);
    }

    @Override // android.app.Activity
    public final void setIntent(Intent intent) {
        if (perfEntry == null || !((Boolean) ShPerfB.perf(new Object[]{intent}, this, perfEntry, false, 69496, new Class[]{Intent.class}, Void.TYPE)[0])) {
            super.setIntent(intent);
            // Re-reading keeps the fields in step with the replacement intent; keys missing from
            // the new intent leave the earlier values in place instead of clearing them.
            loadIntentExtras();
        }
    }

    public final void loadIntentExtras() {
        if (!ShPerfA.perf(new Object[0], this, perfEntry, false, 69495, new Class[0], Void.TYPE).on) {
            Bundle extras = getIntent().getExtras();
            // An intent with no extras leaves all three fields as they were.
            if (extras != null) {
                if (extras.containsKey("shopId")) {
                    // Bundle.getLong returns 0 when the key holds another type; for example, a
                    // String under shopId gives 0 rather than an error.
                    this.shopId = extras.getLong("shopId");
                }
                if (extras.containsKey("region")) {
                    this.region = extras.getString("region");
                }
                if (extras.containsKey("bizId")) {
                    this.bizId = extras.getInt("bizId");
                }
            }
        }
    }
}
