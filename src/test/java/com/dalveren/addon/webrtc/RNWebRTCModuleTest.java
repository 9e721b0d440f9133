package com.dalveren.addon.webrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.app.react.ReactManager;
import com.facebook.react.ReactInstanceManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** VirtualCall, the virtual call's React module, as JavaScript calls it. */
@RunWith(RobolectricTestRunner.class)
public class RNWebRTCModuleTest {

  private final List<String> answers = new ArrayList<>();
  private final ReactInstanceManager react = ReactManager.getInstance().appComponent.getReactInstanceManager();

  private void call(String method, Object... args) throws Exception {
    react.callMethod("VirtualCall", method, new JSONArray(args), answers::add);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void aCallJoinsItsChannelWithTheMicrophoneMuted() throws Exception {
    call("initVirtualCall", "{\"appId\":\"app1\",\"token\":\"t1\",\"logLevel\":1}");
    call("setMicrophoneMute", "{\"muted\":true}");
    call("getMicrophoneMute");
    call("joinChannel", "{\"channelId\":\"c1\",\"uid\":\"7\"}");
    call("isInChannel", "{\"channelId\":\"c1\"}");
    call("detectNetworkQuality", "{\"appId\":\"app1\",\"channelId\":\"c1\"}");
    call("leaveChannel");
    call("unInitVirtualCall");
    String status = "resolve {\"error\":0,\"data\":{\"status\":0}}";
    assertEquals("[" + status + ", resolve {\"error\":0}, resolve {\"error\":0,\"data\":{\"muted\":1}}, " + status
        + ", resolve {\"error\":0,\"data\":{\"inChannel\":true}}, " + status + ", " + status + ", " + status + "]",
        answers.toString());
    String events = ShadowLog.getLogsForTag("ReactJS").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    assertTrue(events, events.contains("{\"type\":\"didReceiveVirtualCallNetworkQualityEvent\",\"data\":{\"networkOk\":true,"));
  }

  @Test
  public void callErrors() throws Exception {
    call("getMicrophoneMute");
    call("joinChannel", "{\"channelId\":\"c1\"}");
    call("initVirtualCall", "{not json");
    call("leaveChannel");
    call("isInChannel", (Object) null);
    assertEquals("resolve {\"error\":1,\"errorMessage\":\"Sdk not initialised\",\"data\":{\"muted\":0}}", answers.get(0));
    assertEquals("resolve {\"error\":1,\"errorMessage\":\"\",\"data\":{\"status\":2}}", answers.get(1));
    assertTrue(answers.get(2), answers.get(2).startsWith("resolve {\"error\":1,\"errorMessage\":\"com.google.gson.stream.MalformedJsonException"));
    assertEquals("resolve {\"error\":1,\"errorMessage\":\"\",\"data\":{\"status\":3}}", answers.get(3));
    assertEquals("resolve {\"error\":1,\"errorMessage\":\"Invalid params\"}", answers.get(4));
  }
}
