package com.dalveren.app.ui.auth2;

import com.dalveren.app.ui.base.TitledPageActivity;
import com.dalveren.tw.R;

/** The screen of the shared OTP v4 service; requestData is the service's request, as JSON. */
public abstract class OtpV4BaseActivity extends TitledPageActivity {

    public String requestData;

    protected OtpV4BaseActivity() {
        super(R.string.sp_otp_verification_title);
    }
}
