package com.dalveren.app.ui.setting;

import static com.dalveren.app.ui.Screens.intent;
import static com.dalveren.app.ui.Screens.open;
import static com.dalveren.app.ui.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalveren.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Test
    public void notificationSettingScreensOpen() throws Exception {
        assertEquals("Batch notifications", title(open(intent("com.dalveren.app.ui.setting.NotificationBatchActivity_"))));
        assertEquals("Language", title(open(intent("com.dalveren.app.ui.setting.language.LanguageSettingActivity_"))));
        assertEquals("Notification sounds",
                title(open(intent("com.dalveren.app.ui.setting.notificationsound.NotificationSoundsActivity_"))));
        assertEquals("Notification settings",
                title(open(intent("com.dalveren.app.ui.setting.notification2.NotificationActivity2_"))));
    }

    @Test
    public void lcpDebugTellsThatThePageHasNoLcpSequence() throws Exception {
        Activity activity = open(intent("com.dalveren.app.ui.setting.ForbiddenZone.LcpDebugActivity")
                .putExtra("acthashcode", 42));
        assertTrue(((TextView) activity.findViewById(R.id.content_text)).getText().toString()
                .startsWith("Activity HashCode Not Found in LCP: 42"));
    }

    @Test
    public void logFileShareOpensTheShareChooserAndHidesTheLoader() throws Exception {
        Activity activity = open(intent("com.dalveren.app.ui.setting.ForbiddenZone.aptlog.LogFileIntegratedShareActivity"));
        // the files are gathered on a background thread
        Intent chooser = null;
        for (long end = System.currentTimeMillis() + 5000; chooser == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(View.GONE, activity.findViewById(R.id.log_loading).getVisibility());
    }
}
