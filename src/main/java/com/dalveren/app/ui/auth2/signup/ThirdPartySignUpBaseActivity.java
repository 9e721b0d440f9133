package com.dalveren.app.ui.auth2.signup;

import android.view.View;

import com.dalveren.app.ui.base.TitledPageActivity;
import com.dalveren.tw.R;

import java.io.Serializable;

/**
 * Finishes a sign-up with a third-party account (thirdPartyAppType, its data): the user picks the
 * profile photo in imageUploadView.
 */
public abstract class ThirdPartySignUpBaseActivity extends TitledPageActivity {

    public int thirdPartyAppType;
    public Serializable data;
    public String fromSource;
    public ThirdPartySignUpView imageUploadView;

    protected ThirdPartySignUpBaseActivity() {
        super(R.string.sp_sign_up_title);
    }

    @Override
    protected View createContent() {
        imageUploadView = new ThirdPartySignUpView(this);
        return imageUploadView;
    }
}
