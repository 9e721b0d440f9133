package com.dalveren.app.ui.auth2.phone;

import com.dalveren.app.ui.base.TitledPageActivity;
import com.dalveren.tw.R;

/** Adds a phone number to the user's account. */
public abstract class AddPhoneNumberBaseActivity extends TitledPageActivity {

    protected AddPhoneNumberBaseActivity() {
        super(R.string.sp_add_phone_number_title);
    }
}
