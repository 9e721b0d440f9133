package com.dalveren.app.container.rn.pfb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.data.store.LoginStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PFBStatusActivityTest {

    private PFBStatusActivity open(String action) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new PFBStatusActivity.IntentBuilder(app).action(action).get();
        return Robolectric.buildActivity(PFBStatusActivity.class, intent).setup().get();
    }

    @Test
    public void selectSwitchesLocalhostOffThenReloads() {
        new LoginStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("loginStore", Context.MODE_PRIVATE)).setRnLocalhost(true);
        PFBStatusActivity screen = open("select");
        LoginStore store = screen.mView.getLoginStore();

        assertFalse(store.isRnLocalhost());
        assertTrue(text(screen).startsWith("RN localhost: true"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(screen).startsWith("RN localhost: false"));
    }

    @Test
    public void actionIsReadFromEachNewIntent() {
        PFBStatusActivity screen = open(null);
        assertEquals("", screen.getAction());
        screen.setIntent(new Intent().putExtra("action", "reload"));
        assertEquals("reload", screen.getAction());
    }

    @Test
    public void builderStartsForResultFromAnActivity() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new PFBStatusActivity.IntentBuilder(from).action("reload").startForResult(7);
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals("reload", started.intent.getStringExtra("action"));
    }

    private static String text(PFBStatusActivity screen) {
        return ((android.widget.TextView) screen.mView.getChildAt(0)).getText().toString();
    }
}
