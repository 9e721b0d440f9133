package com.dalveren.app.ui.auth2.whatsapp.view;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.base.BaseActivity;

/**
 * The transparent screen that hands the login to WhatsApp and waits for its answer. WhatsApp's
 * sign-in is not there (README, "Stand-ins"): the login ends cancelled.
 */
public abstract class WhatsappLoginBaseActivity extends BaseActivity {

    @Override
    public void onCreateComponent(AppUserComponent component) {
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(new FrameLayout(this));
        setResult(RESULT_CANCELED);
        finish();
    }
}
