package com.dalveren.app.ui.auth2.signup2;

import android.content.Intent;

import com.dalveren.app.apple.AppleAuthResult;
import com.dalveren.app.google.GoogleAuthResult;
import com.dalveren.tw.R;

/** The sign-up screen's logic: a third-party account that the user connects signs up with it. */
public class SignUp2Presenter {

    public final SignUp2BaseActivity activity;

    public SignUp2Presenter(SignUp2BaseActivity activity) {
        this.activity = activity;
    }

    /** Facebook's login answers here; Facebook's sign-in is not there (README, "Stand-ins"). */
    public void handleActivityResult(int resultCode, Intent data) {
    }

    public void handleThirdPartyAccount(GoogleAuthResult account) {
        showAccount(account.getEmail());
    }

    public void handleThirdPartyAccount(AppleAuthResult account) {
        showAccount(account.getEmail());
    }

    private void showAccount(String email) {
        activity.accountView.setText(activity.getString(R.string.sp_sign_up_with_account, email));
    }
}
