package com.dalveren.app.ui.drawer.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.react.ReactManager;
import com.dalveren.app.ui.drawer.DrawerActivity;
import com.dalveren.app.ui.drawer.DrawerData;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.tw.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RNDrawerModuleTest {

  private static DrawerActivity open(DrawerData data) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawerActivity.class)
        .putExtra("extra_data", data);
    return Robolectric.buildActivity(DrawerActivity.class, intent).setup().get();
  }

  /** Calls GADrawer as JavaScript does, and gives what its promise received. */
  private static List<String> call(String method, Object... args) throws Exception {
    List<String> out = new ArrayList<>();
    ReactManager.getInstance().reactComponent.getReactInstanceManager()
        .callMethod("GADrawer", method, new JSONArray(args), out::add);
    return out;
  }

  private static ViewGroup panel(DrawerActivity drawer) {
    return drawer.findViewById(R.id.drawer_panel);
  }

  @Test
  public void theDrawerShowsItsPageAndSetConfigPutsTheConfiguredPageInItsPlace() throws Exception {
    DrawerActivity drawer = open(new DrawerData.React("CART", "{}"));
    int tag = drawer.getReactTag();
    assertEquals(tag, ((ReactTabView) panel(drawer).getChildAt(0)).getReactTag());

    assertEquals(
        Collections.singletonList(
            "resolve {\"errorCode\":0,\"data\":{\"type\":\"react\",\"moduleName\":\"CART\",\"data\":\"{}\"}}"),
        call("getConfig", tag));

    // the drawer's React page runs the configured module with its props, marked as a drawer's
    assertEquals(Collections.singletonList("resolve {\"errorCode\":0}"), call("setConfig", tag,
        "{\"moduleName\":\"VOUCHERS\",\"data\":\"{\\\"propsString\\\":\\\"{\\\\\\\"shopId\\\\\\\":501}\\\"}\"}"));
    int vouchers = drawer.getReactTag();
    assertEquals("VOUCHERS", ((ReactTabView) panel(drawer).getChildAt(0)).getModuleName());
    assertTrue(ShadowLog.getLogsForTag("ReactJS").stream().anyMatch(item -> item.msg.equals("AppRegistry.runApplication VOUCHERS rootTag "
        + vouchers + " Bundle[{propsString={\"shopId\":501,\"__screen_mode__\":1}}]")));

    assertEquals(Collections.singletonList("resolve {\"errorCode\":0}"), call("setConfig", vouchers,
        "{\"type\":\"web\",\"moduleName\":\"https://help.example.test/faq\",\"data\":\"{\\\"navBar\\\":\\\"{\\\\\\\"title\\\\\\\":\\\\\\\"Help\\\\\\\"}\\\"}\"}"));
    assertTrue(drawer.getDrawerData() instanceof DrawerData.Web);
    assertEquals("https://help.example.test/faq", ((TextView) drawer.findViewById(R.id.drawer_title)).getText().toString());
    assertEquals("Help", ((TextView) drawer.findViewById(R.id.action_bar_title)).getText().toString());
    WebPageView page = (WebPageView) ((ViewGroup) panel(drawer).getChildAt(0)).getChildAt(1);
    assertEquals("https://help.example.test/faq", shadowOf(page.webView).getLastLoadedUrl());
  }

  @Test
  public void aConfigWithoutAModuleNameOrNotJsonIsAnErrorAndChangesNothing() throws Exception {
    DrawerActivity drawer = open(new DrawerData.React("CART", null));
    int tag = drawer.getReactTag();

    assertEquals(
        Collections.singletonList(
            "resolve {\"errorCode\":1,\"errorMessage\":\"Error applying drawer config: moduleName is missing\"}"),
        call("setConfig", tag, "{\"type\":\"react\"}"));
    assertTrue(call("setConfig", tag, "not json").get(0).startsWith("resolve {\"errorCode\":1"));
    assertEquals("CART", drawer.getDrawerData().getModuleName());
  }

  @Test
  public void closingTheDrawerTellsItsReactPage() {
    DrawerActivity drawer = open(new DrawerData.React("CART", null));

    drawer.finish();
    assertTrue(ShadowLog.getLogsForTag("ReactJS").stream().anyMatch(item -> item.msg.equals(
        "RCTDeviceEventEmitter.emit [onDrawerDismiss, {\"reactTag\":" + drawer.getReactTag() + "}]")));
  }

  @Test
  public void aCallFromAnotherReactPageGetsNoAnswer() throws Exception {
    DrawerActivity drawer = open(new DrawerData.React("CART", null));

    assertTrue(call("getConfig", drawer.getReactTag() + 10).isEmpty());
  }
}
