package com.dalveren.app.ui.setting.notificationsound;

import com.dalveren.app.ui.base.TitledPageActivity;
import com.dalveren.tw.R;

/** The setting of the notifications' sounds. */
public abstract class NotificationSoundsActivity extends TitledPageActivity {

    protected NotificationSoundsActivity() {
        super(R.string.sp_notification_sounds_title);
    }
}
