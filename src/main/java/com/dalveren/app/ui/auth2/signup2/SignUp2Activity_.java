/*
 * Routes sign-up activity results to SignUp2Presenter and wires view injection into
 * SignUp2BaseActivity. onActivityResult dispatches on request codes 30, 31 and 32: 30 passes the
 * raw result to the presenter, 31 parses a Google sign-in result and 32 an Apple one, each handed
 * to handleThirdPartyAccount when parsing succeeds. onCreate copies isFromSignInPage,
 * acquisitionSource and fromSource from the intent extras before the base onCreate runs, and
 * setIntent repeats the copy.
 */
package com.dalveren.app.ui.auth2.signup2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.apple.AppleAuthResult;
import com.dalveren.app.google.GoogleAuthResult;
import com.dalveren.app.ui.auth.GoogleSignInHelper;
import com.dalveren.app.ui.auth2.apple.AppleSignInHelper;
import com.dalveren.sz.endpoint.Preconditions;
import com.dalveren.tw.R;

public final class SignUp2Activity_ extends SignUp2BaseActivity implements org.androidannotations.api.view.HasViews {

    public final org.androidannotations.api.view.OnViewChangedNotifier viewInjector;

    public SignUp2Activity_() {
        this.viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every branch first requires presenter to be set; a result arriving while it is null is
        // dropped for all three codes, and any other code is ignored.
        switch (requestCode) {
            case 30:
                SignUp2Presenter signUp2Presenter = this.presenter;
                if (signUp2Presenter != null) {
                    // Neither resultCode nor intent is checked here; both go to the presenter as
                    // received.
                    signUp2Presenter.handleActivityResult(resultCode, intent);
                    return;
                }
                return;
            case 31:
                SignUp2Presenter signUp2Presenter2 = this.presenter;
                if (signUp2Presenter2 != null) {
                    // Unlike case 32, the Google parse ignores resultCode and reads only the
                    // intent; a null result shows the connection-failed toast instead of reaching
                    // the presenter.
                    GoogleAuthResult googleToken = GoogleSignInHelper.Companion.parseResult(intent);
                    if (googleToken != null) {
                        signUp2Presenter2.handleThirdPartyAccount(googleToken);
                        return;
                    } else {
                        Preconditions.showToast(R.string.sp_connect_to_google_failed);
                        return;
                    }
                }
                return;
            case 32:
                SignUp2Presenter signUp2Presenter3 = this.presenter;
                if (signUp2Presenter3 != null) {
                    // The Apple parse also takes resultCode; a null result returns quietly, with
                    // no toast as in the Google branch.
                    AppleAuthResult appleToken = AppleSignInHelper.Companion.parseResult(resultCode, intent);
                    if (appleToken != null) {
                        signUp2Presenter3.handleThirdPartyAccount(appleToken);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        readIntentExtras();
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Only keys present in the extras overwrite fields; getBoolean would give false and getString
     * null for a missing key, so a setIntent without these keys keeps the earlier values.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("isFromSignInPage")) {
                this.isFromSignInPage = extras.getBoolean("isFromSignInPage");
            }
            if (extras.containsKey("acquisitionSource")) {
                this.acquisitionSource = extras.getString("acquisitionSource");
            }
            if (extras.containsKey("fromSource")) {
                this.fromSource = extras.getString("fromSource");
            }
        }
    }
}
