package com.dalveren.app.ui.auth2.signup2;

import android.view.View;
import android.widget.TextView;

import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.base.TitledPageActivity;
import com.dalveren.tw.R;

/** Sign-up with an email or a third-party account (Google, Apple, Facebook). */
public abstract class SignUp2BaseActivity extends TitledPageActivity {

    public boolean isFromSignInPage;
    public String acquisitionSource;
    public String fromSource;
    public SignUp2Presenter presenter;
    public TextView accountView;

    protected SignUp2BaseActivity() {
        super(R.string.sp_sign_up_title);
    }

    @Override
    public void onCreateComponent(AppUserComponent component) {
        presenter = new SignUp2Presenter(this);
    }

    @Override
    protected View createContent() {
        accountView = new TextView(this);
        accountView.setId(R.id.sign_up_account);
        return accountView;
    }
}
