package com.dalveren.android.nfc.bcaflazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.react.ReactManager;
import com.facebook.react.ReactInstanceManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** GABcaFlazz, the Flazz card's React module, as JavaScript calls it. */
@RunWith(RobolectricTestRunner.class)
public class RNBCAFlazzModuleTest {

  private final List<String> answers = new CopyOnWriteArrayList<>();
  private final ReactInstanceManager react = ReactManager.getInstance().appComponent.getReactInstanceManager();

  private void call(String method, String params) throws Exception {
    react.callMethod("GABcaFlazz", method, new JSONArray().put(params), answers::add);
  }

  @Test
  public void cardCommandsAnswerWithoutTheCardLibrary() throws Exception {
    call("getBCACardBalance", "{}");
    call("topUpBCA1", "{\"seed\":\"00\",\"amount\":\"10000\",\"tid\":\"T1\",\"rrn\":\"R1\",\"issuer\":\"BCA\",\"expiryTime\":1}");
    call("setBCAConfig", "{not json");
    for (long end = System.currentTimeMillis() + 5000; answers.size() < 3 && System.currentTimeMillis() < end; ) {
      Thread.sleep(10);
    }
    // The card's native library (BCAWrapper) is not in this build: each command answers its failure.
    assertEquals(3, answers.size());
    String all = String.join("\n", answers);
    assertTrue(all, all.contains("{\"errorCode\":1,\"errorMessage\":\"\\u0027com.dalveren.addon.bcaflazz.proto.NativeBalanceResponse "));
    assertTrue(all, all.contains(".nativeTopUpBCA1(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, long)"));
    assertTrue(all, all.contains("{\"errorCode\":1,\"errorMessage\":\"com.google.gson.stream.MalformedJsonException"));
  }
}
