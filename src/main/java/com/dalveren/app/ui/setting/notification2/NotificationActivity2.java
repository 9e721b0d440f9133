package com.dalveren.app.ui.setting.notification2;

import com.dalveren.app.ui.base.TitledPageActivity;
import com.dalveren.tw.R;

/** The notification settings. */
public abstract class NotificationActivity2 extends TitledPageActivity {

    protected NotificationActivity2() {
        super(R.string.sp_notification_setting_title);
    }
}
