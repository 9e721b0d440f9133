/*
 * Extends the captcha verification activity so that the fields it relies on (scenario, V4 scenario
 * string, tracking scenario, phone number, email, V4 flag) are filled from the launching intent's
 * extras before the parent's onCreate runs. Each setContentView call then notifies listeners
 * registered on this instance's notifier, so view lookups run once a layout is set. The nested
 * IntentBuilder writes the same extra keys that readIntentExtras reads back. It starts the
 * activity from whichever component is available.
 */
package com.dalveren.app.ui.auth2.captcha;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VerifyCaptchaActivity_ extends VerifyCaptchaActivity implements HasViews {
    /**
     * Collects the view-changed listeners registered while it is installed as the current
     * notifier. It is fired after every setContentView overload.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this instance's notifier is the current one, any listener registered during
        // super.onCreate attaches here. The previous notifier is put back afterwards so
        // registrations made elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        // Extras must be read before super.onCreate so the parent's onCreate already sees the
        // fields set.
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Listeners call this to find views once setContentView has fired the notifier.
        return findViewById(id);
    }

    private void restoreState(Bundle savedInstanceState) {
        // The saved bundle is not read here, so on re-creation the fields come again from the
        // intent's extras.
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification happens after super so that the layout's views exist when listeners look
        // them up.
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.notifier.notifyViewChanged(this);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    private void readIntentExtras() {
        // getExtras is null when the intent carries no extras. In that case every field keeps its
        // current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Each key is checked first, so an absent key leaves its field untouched. A key mapped
            // to null sets the field to null.
            if (extras_.containsKey("scenario")) {
                // If a value of another type is stored under this key, the cast throws
                // ClassCastException.
                this.scenario = (ScenarioType) extras_.getSerializable("scenario");
            }
            if (extras_.containsKey("scenarioV4")) {
                this.scenarioV4 = extras_.getString("scenarioV4");
            }
            if (extras_.containsKey("trackingScenario")) {
                this.trackingScenario = (TrackingScenario) extras_.getSerializable("trackingScenario");
            }
            if (extras_.containsKey("phoneNumber")) {
                this.phoneNumber = extras_.getString("phoneNumber");
            }
            if (extras_.containsKey("email")) {
                this.email = extras_.getString("email");
            }
            if (extras_.containsKey("isV4")) {
                this.isV4 = extras_.getBoolean("isV4");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The fields are re-read from the new intent. A key missing from it keeps the value taken
        // from the earlier intent.
        readIntentExtras();
    }

    /**
     * Builds the launch intent with the extra keys that readIntentExtras reads. The two fragment
     * fields pick which component starts the activity.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, VerifyCaptchaActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in this order: support fragment, platform fragment, Activity
            // context, then any other context.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                // A context that is not an Activity cannot receive a result, so requestCode is
                // dropped and a plain start is used.
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }

        public IntentBuilder setScenario(ScenarioType scenario) {
            // The key strings must match those in readIntentExtras exactly. If one side is
            // renamed, the value is silently never read.
            return (IntentBuilder) super.extra("scenario", scenario);
        }

        public IntentBuilder setScenarioV4(String scenarioV4) {
            return (IntentBuilder) super.extra("scenarioV4", scenarioV4);
        }

        public IntentBuilder setTrackingScenario(TrackingScenario trackingScenario) {
            return (IntentBuilder) super.extra("trackingScenario", trackingScenario);
        }

        public IntentBuilder setPhoneNumber(String phoneNumber) {
            return (IntentBuilder) super.extra("phoneNumber", phoneNumber);
        }

        public IntentBuilder setEmail(String email) {
            return (IntentBuilder) super.extra("email", email);
        }

        public IntentBuilder setIsV4(boolean isV4) {
            // If this is never called, no "isV4" key is written and the activity's field keeps its
            // default.
            return (IntentBuilder) super.extra("isV4", isV4);
        }
    }
}
