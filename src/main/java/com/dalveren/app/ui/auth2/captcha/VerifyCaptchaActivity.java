package com.dalveren.app.ui.auth2.captcha;

import com.dalveren.app.ui.base.TitledPageActivity;
import com.dalveren.tw.R;

/** The captcha check of a login or sign-up for the account that the phone number or email names. */
public abstract class VerifyCaptchaActivity extends TitledPageActivity {

    public ScenarioType scenario;
    public String scenarioV4;
    public TrackingScenario trackingScenario;
    public String phoneNumber;
    public String email;
    public boolean isV4;

    protected VerifyCaptchaActivity() {
        super(R.string.sp_verify_captcha_title);
    }
}
