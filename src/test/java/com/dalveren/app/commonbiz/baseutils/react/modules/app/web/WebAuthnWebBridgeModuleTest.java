package com.dalveren.app.commonbiz.baseutils.react.modules.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dalveren.app.web.bridge.WebBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebAuthnWebBridgeModuleTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final BridgeModule<?, ?> bridge = new WebBridge(app).modules.get("webAuthn");
  private final List<String> responses = new ArrayList<>();

  @Before
  public void noSessionIsOpen() {
    WebAuthnSessionHolder.INSTANCE.setListener(null);
  }

  @Test
  public void opensTheUrlInTheBrowserWhenNoCustomTabsProviderIsThere() {
    bridge.call("{\"url\":\"https://example.com/passkey\"}", responses::add);

    Intent opened = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals(Uri.parse("https://example.com/passkey"), opened.getData());
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    assertNotNull(WebAuthnSessionHolder.INSTANCE.getListener());
    assertEquals(0, responses.size());
  }

  @Test
  public void aNewSessionCancelsTheOpenOne() {
    bridge.call("{\"url\":\"https://example.com/a\"}", responses::add);
    WebAuthnSessionListener firstSession = WebAuthnSessionHolder.INSTANCE.getListener();

    bridge.call("{\"url\":\"https://example.com/b\"}", responses::add);

    assertEquals("[{\"error\":1,\"errorMessage\":\"CANCELLED: A new Custom Tabs session was started\"}]",
        responses.toString());
    assertNotNull(WebAuthnSessionHolder.INSTANCE.getListener());
    assertNotSame(firstSession, WebAuthnSessionHolder.INSTANCE.getListener());
  }

  @Test
  public void anEmptyUrlIsAnErrorAndKeepsTheOpenSession() {
    bridge.call("{\"url\":\"\"}", responses::add);
    bridge.call(null, responses::add);

    assertEquals(2, responses.size());
    assertEquals("{\"error\":1,\"errorMessage\":\"url is null or empty\"}", responses.get(1));
    assertNull(WebAuthnSessionHolder.INSTANCE.getListener());
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  @Test
  public void aSessionThatSucceedsHandsThePageItsResult() {
    bridge.call("{\"url\":\"https://example.com/a\"}", responses::add);
    WebAuthnSessionHolder.INSTANCE.getListener().onSessionEnded("SUCCESS", "credential");
    assertEquals("{\"error\":0,\"data\":\"credential\"}", responses.get(0));
  }
}
