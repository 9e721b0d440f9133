package com.dalveren.app.ui.drawer.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dalveren.app.react.ReactManager;
import com.dalveren.app.ui.drawer.DrawerActivity;
import com.dalveren.app.ui.drawer.DrawerData;
import com.dalveren.tw.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

  @Test
  public void getConfigGivesTheDrawersPageAndSetConfigChangesIt() throws Exception {
    DrawerActivity drawer = open(new DrawerData.React("CART", "{}"));
    int tag = drawer.getReactTag();

    assertEquals(
        Collections.singletonList(
            "resolve {\"errorCode\":0,\"data\":{\"type\":\"react\",\"moduleName\":\"CART\",\"data\":\"{}\"}}"),
        call("getConfig", tag));

    assertEquals(Collections.singletonList("resolve {\"errorCode\":0}"),
        call("setConfig", tag, "{\"type\":\"web\",\"moduleName\":\"FAQ\"}"));
    assertTrue(drawer.getDrawerData() instanceof DrawerData.Web);
    assertEquals("FAQ", ((TextView) drawer.findViewById(R.id.drawer_title)).getText().toString());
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
  public void aCallFromAnotherReactPageGetsNoAnswer() throws Exception {
    DrawerActivity drawer = open(new DrawerData.React("CART", null));

    assertTrue(call("getConfig", drawer.getReactTag() + 10).isEmpty());
  }
}
