package com.dalveren.app.ui.auth2.password.set.ui;

import static com.dalveren.app.ui.Screens.await;
import static com.dalveren.app.ui.Screens.intent;
import static com.dalveren.app.ui.Screens.open;
import static com.dalveren.app.ui.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalveren.apiserver.ApiServer;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.app.ui.auth2.flow.base.FlowManager;
import com.dalveren.app.ui.auth2.password.set.SetPasswordFlow;
import com.dalveren.tw.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(null);
        System.setProperty(HttpClientHolder.SERVER_SETTING, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(HttpClientHolder.SERVER_SETTING);
    }

    private Activity openWithFlow(SetPasswordFlow flow) throws Exception {
        FlowManager.getState().flow = flow;
        return open(intent("com.dalveren.app.ui.auth2.password.set.ui.SetPasswordActivity"));
    }

    @Test
    public void theFlowsPasswordIsSetOnTheServerAndTheScreenCloses() throws Exception {
        SetPasswordFlow flow = new SetPasswordFlow();
        Activity activity = openWithFlow(flow);
        assertEquals("Sign up", title(activity));
        ((EditText) activity.findViewById(R.id.set_password_input)).setText("secret-42");
        activity.findViewById(R.id.set_password_button).performClick();
        await(activity::isFinishing);
        assertEquals("secret-42", server.password());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(flow.getPasswordSet());
    }

    @Test
    public void theServersErrorShowsAndTheFormStays() throws Exception {
        Activity activity = openWithFlow(new SetPasswordFlow());
        activity.findViewById(R.id.set_password_button).performClick();
        TextView error = activity.findViewById(R.id.set_password_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Enter a password.", error.getText().toString());
        assertTrue(activity.findViewById(R.id.set_password_button).isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void helpOpensTheHelpCentersWebPage() throws Exception {
        Activity activity = openWithFlow(new SetPasswordFlow());
        ViewGroup actions = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.action_bar_view)).getChildAt(1);
        actions.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dalveren.app.ui.webview.WebPageActivity_", next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").startsWith(server.url()));
    }

    @Test
    public void withoutAFlowTheScreenCloses() throws Exception {
        FlowManager.getState().flow = null;
        assertTrue(open(intent("com.dalveren.app.ui.auth2.password.set.ui.SetPasswordActivity")).isFinishing());
    }
}
