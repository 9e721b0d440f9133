package com.dalveren.android.nfc.bcaflazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.host.HostNfc;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactApplicationManager;
import com.dalveren.app.react.ReactBundles;
import com.dalveren.app.react.ReactManager;
import com.dalveren.flazzcard.FlazzCard;
import com.facebook.react.ReactInstanceManager;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** GABcaFlazz, the Flazz card's React module, as JavaScript calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostNfc.class)
public class RNBCAFlazzModuleTest {

  private final List<String> answers = new CopyOnWriteArrayList<>();

  @Before
  public void setUp() {
    // the React host of the test's own app
    ReactApplicationManager.getInstance().reset();
  }

  private void call(String method, String params) throws Exception {
    // the app's React instance (the one that its pages run in)
    ReactInstanceManager react = ReactManager.getInstance().appComponent.getReactInstanceManager();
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

  /** Calls the method and gives the answer that its promise gets. */
  private String ask(String method, String params) throws Exception {
    // the answers before the call, as the answer may come before the call returns
    int count = answers.size() + 1;
    call(method, params);
    await(count);
    return answers.get(count - 1);
  }

  /** A React page in front, with the card held to it. */
  private ReactActivity_ hold(FlazzCard card) throws InterruptedException {
    ReactActivity_ page = Robolectric.buildActivity(ReactActivity_.class,
        new ReactActivity_.IntentBuilder_(RuntimeEnvironment.getApplication()).moduleName("@shopee-rn/dp-topup/EMONEY_UPDATE_BALANCE").get()).setup().get();
    // React takes the page in front once the page's load has ended (here in its load error: no bundles)
    ReactBundles.await(() -> page.reactView.errorView != null);
    // the card comes to the page as its NFC intent
    HostNfc.hold(card, page);
    return page;
  }

  @Test
  public void aCardHeldToTheReactPageAnswersItsBalanceAndTakesATopUp() throws Exception {
    ReactActivity_ page = hold(new FlazzCard("0145000012345678", 50000));
    call("getBCACardBalance", "{}");
    await(1);
    assertEquals("resolve {\"errorCode\":0,\"data\":{\"cardNo\":\"0145000012345678\",\"balance\":50000,\"response\":\"0145000012345678\"}}", answers.get(0));
    // the card refuses to complete a top-up that it was not asked to prepare (status 6985)
    call("topUpBCA2", "{\"payload\":\"A1\"}");
    await(2);
    assertEquals("resolve {\"errorCode\":27013,\"errorMessage\":\"6985\"}", answers.get(1));
    call("topUpBCA1", "{\"seed\":\"00\",\"amount\":\"25000\",\"tid\":\"T1\",\"rrn\":\"R1\",\"issuer\":\"BCA\",\"expiryTime\":1}");
    await(3);
    call("topUpBCA2", "{\"payload\":\"A1\"}");
    await(4);
    // its number and new balance, 75000 (0x124F8)
    assertEquals("resolve {\"errorCode\":0,\"data\":{\"response\":\"0145000012345678000124F8\"}}", answers.get(3));
    // another card held in its place is the one that the commands then go to
    HostNfc.hold(new FlazzCard("0145000099990001", 700), page);
    call("getBCACardBalance", "{}");
    await(5);
    assertEquals("resolve {\"errorCode\":0,\"data\":{\"cardNo\":\"0145000099990001\",\"balance\":700,\"response\":\"0145000099990001\"}}", answers.get(4));
  }

  @Test
  public void aCardAnswersItsDataSessionTopUpsAndInfo() throws Exception {
    hold(new FlazzCard("0145000012345678", 50000));
    String card = "resolve {\"errorCode\":0,\"data\":{\"response\":\"0145000012345678";
    // it can take a top-up (1), and has done none (6A88)
    assertEquals(card + "00000001\"}}", ask("isBCACardEligible", "{}"));
    assertEquals("resolve {\"errorCode\":27272,\"errorMessage\":\"6A88\"}", ask("getLastBCATopUp", "{}"));
    // the data session's step 2 before its step 1 is refused (6985); in order, each answers its balance
    assertEquals("resolve {\"errorCode\":27013,\"errorMessage\":\"6985\"}", ask("createBCADataSession2", "{\"payload\":\"B1\"}"));
    assertEquals(card + "0000C350\"}}", ask("createBCADataSession1", "{\"seedData\":\"00\",\"userName\":\"ani\",\"authCode\":\"A7\"}"));
    assertEquals(card + "0000C350\"}}", ask("createBCADataSession2", "{\"payload\":\"B1\"}"));
    ask("topUpBCA1", "{\"seed\":\"00\",\"amount\":\"25000\",\"tid\":\"T1\",\"rrn\":\"R1\",\"issuer\":\"BCA\",\"expiryTime\":1}");
    ask("topUpBCA2", "{\"payload\":\"A1\"}");
    ask("topUpBCA1", "{\"seed\":\"00\",\"amount\":\"10000\",\"tid\":\"T2\",\"rrn\":\"R2\",\"issuer\":\"BCA\",\"expiryTime\":1}");
    // the top-up begun (10000), then the one done (25000); the last done; its balance, 75000
    assertEquals(card + "00002710000061A8\"}}", ask("checkBCAMutation", "{}"));
    assertEquals(card + "000061A8\"}}", ask("getLastBCATopUp", "{}"));
    assertEquals(card + "000124F8\"}}", ask("getBCADataCardInfo", "{\"cardData\":\"D1\",\"tid\":\"T7\"}"));
  }
}
