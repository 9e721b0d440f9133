/*
 * Adds view injection and intent-extra reading to ThirdPartySignUpBaseActivity and forwards a
 * picked image to the upload view's presenter. onCreate copies thirdPartAppType, data and
 * fromSource from the extras into inherited fields before the base onCreate runs, and setIntent
 * repeats that copy. onActivityResult acts only on request code 4 with RESULT_OK, taking the first
 * URI of the "add_product_image_uri_list" extra.
 */
package com.dalveren.app.ui.auth2.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ThirdPartySignUpActivity_ extends ThirdPartySignUpBaseActivity implements org.androidannotations.api.view.HasViews {

    public static final int NO_ID;
    public final org.androidannotations.api.view.OnViewChangedNotifier viewInjector;

    static {
        NO_ID = 0;
    }

    public ThirdPartySignUpActivity_() {
        this.viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        ThirdPartySignUpView uploadView;
        // Any other request code, a non-OK result or a null intent is ignored once the base class
        // has seen it.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK && intent != null) {
            ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("add_product_image_uri_list");
            // A missing or empty list sends nothing; for a list of two URIs, only the first
            // reaches the presenter and the second is dropped.
            if (stringArrayListExtra != null && !stringArrayListExtra.isEmpty()) {
                String imageUri = stringArrayListExtra.get(0);
                uploadView = this.imageUploadView;
                // If imageUploadView has not been set, the selection is silently lost.
                if (uploadView != null) {
                    uploadView.getPresenter().onImageSelected(imageUri);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // Extras are copied before the base onCreate so those fields are ready when it runs.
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

    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt would return 0 for a missing key, so the containsKey check is what keeps the
            // field's current value when the extra is absent.
            if (extras.containsKey("thirdPartAppType")) {
                this.thirdPartyAppType = extras.getInt("thirdPartAppType");
            }
            if (extras.containsKey("data")) {
                // data receives whatever Serializable was stored under "data"; a key present with
                // a null value sets the field to null.
                this.data = extras.getSerializable("data");
            }
            if (extras.containsKey("fromSource")) {
                this.fromSource = extras.getString("fromSource");
            }
        }
    }
}
