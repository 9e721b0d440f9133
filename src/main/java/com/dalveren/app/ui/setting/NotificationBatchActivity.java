package com.dalveren.app.ui.setting;

import com.dalveren.app.ui.base.TitledPageActivity;
import com.dalveren.tw.R;

/** The settings of the notifications that come in batches. */
public abstract class NotificationBatchActivity extends TitledPageActivity {

    protected NotificationBatchActivity() {
        super(R.string.sp_notification_batch_title);
    }
}
