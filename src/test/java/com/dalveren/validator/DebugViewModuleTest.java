package com.dalveren.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalveren.app.react.ReactManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JavaScript's DebugViewModule, as the app's React host registers it. */
@RunWith(RobolectricTestRunner.class)
public class DebugViewModuleTest {

  @Test
  public void enableDebugViewTakesItsParamsAndAnswersNothing() throws Exception {
    StringBuilder answers = new StringBuilder();
    Object result = ReactManager.getInstance().appComponent.getReactInstanceManager()
        .callMethod("DebugViewModule", "enableDebugView", new JSONArray("[{\"enable\":true}]"),
            answers::append);
    assertNull(result);
    assertEquals("", answers.toString());
  }
}
