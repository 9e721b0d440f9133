package com.dalveren.app.react.modules.app.automatedsharing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.app.react.ReactManager;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.util.FacebookAvailability;
import com.dalveren.tw.R;
import com.facebook.react.ReactInstanceManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** GAAutomaticSharingController as JavaScript calls it from the home screen's Mall tab. */
@RunWith(RobolectricTestRunner.class)
public class AutomaticSharingModuleTest {

  private final List<String> answers = new ArrayList<>();
  private final ReactInstanceManager react = ReactManager.getInstance().appComponent.getReactInstanceManager();

  private int homeOnTheMallTab() {
    HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
    home.findViewById(R.id.tab_mall).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    react.onHostResume(home);
    return home.getReactTag();
  }

  private void call(String method, Object... args) throws Exception {
    react.callMethod("GAAutomaticSharingController", method, new JSONArray(args), answers::add);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void sharesThroughTwitterAndFacebook() throws Exception {
    int tag = homeOnTheMallTab();
    call("getTwitterSwitch", tag, "{}");
    call("setTwitterSwitch", tag, "{\"isOn\":true}");
    call("getAuthStatus", tag, "{\"platform\":0}");
    call("getAuthStatus", tag, "{\"platform\":1}");
    call("getFacebookFanPage", tag, "{}");
    call("shareToSNS", tag, "{\"platform\":1,\"data\":{\"url\":\"https://shop.example.test/p/1\"}}");
    call("shareToSNS", tag, "{\"platform\":0,\"data\":{\"message\":\"new\",\"imagePath\":\"file:///x.jpg\"}}");
    call("getAuthStatus", tag + 10, "{\"platform\":0}");
    assertEquals("[resolve {\"error\":0,\"data\":{\"isOn\":false}},"
        + " resolve {\"error\":2,\"errorMsg\":\"Twitter sign-in is not available\"},"
        + " resolve {\"error\":0,\"data\":{\"hasGrantedAccess\":false}},"
        + " resolve {\"error\":0,\"data\":{\"hasGrantedAccess\":false}},"
        + " resolve {\"error\":1,\"errorMsg\":\"No permission to publish to pages\"},"
        + " resolve {\"error\":1,\"errorMsg\":\"Not authenticated\"},"
        + " resolve {\"error\":1,\"errorMsg\":\"Not authenticated\"}]", answers.toString());
  }

  @Test
  public void whereFacebookIsNotAvailableTheSdkStartsAndWantsItsAppId() throws Exception {
    RuntimeEnvironment.getApplication().getSharedPreferences("feature_flags", 0).edit()
        .putBoolean(FacebookAvailability.SETTING, false).commit();
    int tag = homeOnTheMallTab();
    // The helper starts the Facebook SDK, which has no app id here: calls that catch it stay unanswered.
    call("getAuthStatus", tag, "{\"platform\":0}");
    try {
      call("getTwitterSwitch", tag, "{}");
    } catch (Exception e) {
      answers.add(e.getCause().getMessage());
    }
    assertEquals("[A valid Facebook app id must be set in the AndroidManifest.xml or set by calling"
        + " FacebookSdk.setApplicationId before initializing the sdk.]", answers.toString());
  }
}
