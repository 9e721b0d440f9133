package com.dalveren.addon.inappreview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

/** GAInAppReview as JavaScript calls it from the home screen's Mall tab. */
@RunWith(RobolectricTestRunner.class)
public class RNInAppReviewModuleTest {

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
    react.callMethod("GAInAppReview", method, new JSONArray(args), answers::add);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void aReviewIsAskedForAfterEnoughActions() throws Exception {
    int tag = homeOnTheMallTab();
    call("canShowInAppReview", "{\"source\":\"order\"}");
    for (String id : new String[] {"1", "2", "2", "3"}) {
      call("notifyInAppReview", "{\"source\":\"order\",\"id\":\"" + id + "\"}");
    }
    call("canShowInAppReview", "{\"source\":\"order\"}");
    call("triggerNativeInAppReview", tag, "{\"source\":\"order\"}");
    call("clearNativeStorage", "{}");
    call("canShowInAppReview", "{\"source\":\"order\"}");
    String notEnough = "resolve {\"errorCode\":4,\"errorMessage\":\"Not enough actions toward a review\",\"data\":{\"result\":\"NOT_ENOUGH_ACTIONS\"}}";
    assertEquals(notEnough, answers.get(0));
    assertEquals("resolve {\"errorCode\":0,\"data\":{\"result\":\"CAN_SHOW\"}}", answers.get(5));
    // No Play Store is installed here, so Google Play's review flow is not available.
    assertEquals("resolve {\"errorCode\":6,\"errorMessage\":\"Google Play\\u0027s review flow is not available\",\"data\":{\"result\":\"REVIEW_FLOW_UNAVAILABLE\"}}", answers.get(6));
    assertEquals(notEnough, answers.get(8));
  }

  @Test
  public void requestErrors() throws Exception {
    int tag = homeOnTheMallTab();
    call("canShowInAppReview", "{not json");
    call("notifyInAppReview", "{\"source\":\"order\"}");
    call("canShowInAppReview", "{}");
    call("triggerNativeInAppReview", tag + 10, "{}");
    call("triggerNativeInAppReview", tag, "{not json");
    String noSource = "resolve {\"errorCode\":5,\"errorMessage\":\"No source\",\"data\":{\"result\":\"INVALID_SOURCE\"}}";
    assertEquals("[resolve {\"errorCode\":1,\"errorMessage\":\"Invalid CanShowInAppReviewRequest\"}, " + noSource + ", "
        + noSource + ", resolve {\"errorCode\":1,\"errorMessage\":\"Screen is not on top\"}, "
        + "resolve {\"errorCode\":1,\"errorMessage\":\"Invalid TriggerNativeInAppReviewRequest\"}]", answers.toString());
  }
}
