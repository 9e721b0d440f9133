package com.dalveren.addons.esim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.euicc.EuiccManager;

import com.dalveren.app.react.ReactManager;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.tw.R;
import com.facebook.react.ReactInstanceManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** GAESIM as JavaScript calls it from the home screen's Mall tab. */
@RunWith(RobolectricTestRunner.class)
public class RNEsimModuleTest {

  private final List<String> answers = new ArrayList<>();

  private final ReactInstanceManager react = ReactManager.getInstance().appComponent.getReactInstanceManager();
  private int tag;

  private Activity homeOnTheMallTab() {
    HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
    home.findViewById(R.id.tab_mall).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    react.onHostResume(home);
    tag = home.getReactTag();
    return home;
  }

  private void call(String method, Object... args) throws Exception {
    react.callMethod("GAESIM", method, new JSONArray(args), answers::add);
  }

  @Test
  public void theSupportOfThePhonesEsimIsChecked() throws Exception {
    Activity home = homeOnTheMallTab();
    call("checkESIMSupport", tag);
    shadowOf(home.getSystemService(EuiccManager.class)).setIsEnabled(true);
    call("checkESIMSupport", tag);
    call("checkESIMDirectInstallSupport", tag);
    assertEquals("[resolve {\"error\":0,\"data\":{\"isSupported\":false}}, "
        + "resolve {\"error\":0,\"data\":{\"isSupported\":true}}, "
        + "resolve {\"error\":0,\"data\":{\"isSupported\":true}}]", answers.toString());
  }

  @Test
  public void installErrors() throws Exception {
    homeOnTheMallTab();
    call("checkESIMSupport", tag + 10);
    call("requestESIMInstall", tag, "{\"activationCode\":\"1234\"}");
    call("requestESIMInstall", tag, "{\"activationCode\":\"LPA:1$smdp.example.com$CODE1\"}");
    call("requestESIMInstall", tag, "{not json");
    assertEquals("[resolve {\"error\":-1,\"errorMessage\":\"No matching reactTag found.\"}, "
        + "resolve {\"error\":3,\"errorMessage\":\"The activation code is missing or invalid.\"}, "
        + "resolve {\"error\":2,\"errorMessage\":\"This device does not support eSIM.\"}]",
        answers.subList(0, 3).toString());
    assertEquals(1, new org.json.JSONObject(answers.get(3).substring(8)).getInt("error"));
  }
}
