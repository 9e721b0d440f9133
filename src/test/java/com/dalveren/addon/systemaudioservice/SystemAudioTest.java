package com.dalveren.addon.systemaudioservice;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import com.dalveren.app.react.ReactManager;
import com.dalveren.app.web.bridge.WebBridge;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The system audio add-on through its React module (SystemAudioPackage) and its web bridges. */
@RunWith(RobolectricTestRunner.class)
public class SystemAudioTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final List<String> answers = new ArrayList<>();

  private void call(String method, String args) throws Exception {
    ReactManager.getInstance().appComponent.getReactInstanceManager()
        .callMethod("GASystemAudioService", method, new JSONArray(args), answers::add);
  }

  private void bridge(String module, String request) {
    new WebBridge(app).modules.get(module).call(request, answers::add);
  }

  @Test
  public void theModeAndItsHistoryAreGot() throws Exception {
    long start = System.currentTimeMillis();
    ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_IN_CALL);
    call("getAudioMode", "[]");
    // a bridge that takes no request is called with whatever the page sends
    bridge("getSystemAudioMode", "{}");
    call("getAudioModeHistory", "[\"{\\\"rangeStart\\\":" + start + ",\\\"rangeEnd\\\":" + Long.MAX_VALUE + "}\"]");
    assertEquals("resolve {\"errorCode\":0,\"data\":{\"mode\":2}}", answers.get(0));
    assertEquals("{\"errorCode\":0,\"data\":{\"mode\":2}}", answers.get(1));
    // the React module and the bridges share the one provider: the mode was seen once
    assertEquals(1, new org.json.JSONObject(answers.get(2).substring(8)).getJSONObject("data")
        .getJSONArray("history").length());
  }

  @Test
  public void anInvalidHistoryRequestIsAnError() throws Exception {
    call("getAudioModeHistory", "[\"{\\\"rangeStart\\\":5,\\\"rangeEnd\\\":4}\"]");
    call("getAudioModeHistory", "[\"not json\"]");
    bridge("getAudioModeHistory", "null");
    assertEquals("resolve {\"errorCode\":1,\"errorMessage\":\"Invalid request data\",\"data\":{\"history\":[]}}",
        answers.get(0));
    assertEquals(1, new org.json.JSONObject(answers.get(1).substring(8)).getInt("errorCode"));
    assertEquals("{\"errorCode\":1,\"errorMessage\":\"Invalid request data\",\"data\":{\"history\":[]}}",
        answers.get(2));
  }
}
