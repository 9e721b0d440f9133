package com.dalveren.app.ui.auth2.signup2.phone;

import com.dalveren.app.ui.base.TitledPageActivity;
import com.dalveren.tw.R;

/** Sign-up with a phone number. */
public abstract class SignUpWithPhoneBaseActivity extends TitledPageActivity {

    public boolean isFromSignInPage;
    public String acquisitionSource;
    public String fromSource;

    protected SignUpWithPhoneBaseActivity() {
        super(R.string.sp_sign_up_with_phone_title);
    }
}
