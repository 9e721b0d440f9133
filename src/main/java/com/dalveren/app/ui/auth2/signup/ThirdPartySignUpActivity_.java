package com.dalveren.app.ui.auth2.signup;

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
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        ThirdPartySignUpView vVar;
        // Only request code 4 with RESULT_OK (-1) and a non-null intent is handled. Cancelled or
        // other results are ignored after super has seen them.
        if (i == 4 && i2 == -1 && intent != null) {
            ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("add_product_image_uri_list");
            if (stringArrayListExtra != null && !stringArrayListExtra.isEmpty()) {
                // Only the first selected URI is used; any further entries are dropped. A null or
                // empty list does nothing.
                String str = stringArrayListExtra.get(0);
                vVar = this.imageUploadView;
                // If imageUploadView is not set yet, the selected image is silently discarded.
                if (vVar != null) {
                    vVar.getPresenter().onImageSelected(str);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier bVar2 =
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // Extras go into the fields before super.onCreate so the base activity can use them while
        // creating itself.
        readIntentExtras();
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(bVar2);
    }

    @Override
    public final void setContentView(int i) {
        super.setContentView(i);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent intent) {
        // Re-reading on a new intent only overwrites fields whose keys are present; absent keys
        // keep the values from the earlier intent.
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
    public final <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The key is spelled "thirdPartAppType", unlike the field name, and callers must use
            // this exact string.
            if (extras.containsKey("thirdPartAppType")) {
                this.thirdPartyAppType = extras.getInt("thirdPartAppType");
            }
            if (extras.containsKey("data")) {
                this.data = extras.getSerializable("data");
            }
            if (extras.containsKey("fromSource")) {
                this.fromSource = extras.getString("fromSource");
            }
        }
    }
}
