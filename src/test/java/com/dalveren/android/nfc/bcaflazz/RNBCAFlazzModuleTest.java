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

  private void await(int count) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 5000; answers.size() < count && System.currentTimeMillis() < end; ) {
      Thread.sleep(10);
    }
    assertEquals(String.join("\n", answers), count, answers.size());
  }

  @Test
  public void commandsRunThroughTheCardLibrary() throws Exception {
    // The card's library (BCAWrapper's stand-in, which the app's SoLoader module loads) keeps the
    // config that it is given.
    call("setBCAConfig", "{\"config\":\"{\\\"tid\\\":\\\"T7\\\"}\"}");
    await(1);
    call("getBCAConfig", "{}");
    await(2);
    assertEquals("resolve {\"errorCode\":0,\"data\":{\"config\":\"{\\\"tid\\\":\\\"T7\\\"}\",\"response\":\"\"}}", answers.get(1));
    // Card commands go to the card through the phone's NFC reader, which holds none here; a
    // request that isn't JSON is answered its error.
    call("topUpBCA1", "{\"seed\":\"00\",\"amount\":\"10000\",\"tid\":\"T1\",\"rrn\":\"R1\",\"issuer\":\"BCA\",\"expiryTime\":1}");
    await(3);
    assertEquals("resolve {\"errorCode\":1,\"errorMessage\":\"No NFC card is in reach\"}", answers.get(2));
    call("setBCAConfig", "{not json");
    await(4);
    assertTrue(answers.get(3), answers.get(3).startsWith("resolve {\"errorCode\":1,\"errorMessage\":\"com.google.gson.stream.MalformedJsonException"));
  }
}
