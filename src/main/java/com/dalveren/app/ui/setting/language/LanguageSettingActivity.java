package com.dalveren.app.ui.setting.language;

import com.dalveren.app.ui.base.TitledPageActivity;
import com.dalveren.tw.R;

/** The setting of the app's language. */
public abstract class LanguageSettingActivity extends TitledPageActivity {

    protected LanguageSettingActivity() {
        super(R.string.sp_language_setting_title);
    }
}
