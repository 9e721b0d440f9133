package com.dalveren.app.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GsonProviderTest {

  static class Payload {
    JSONObject data;
    JSONArray items;
  }

  @Test
  public void theStartSetsTheApplicationContext() {
    assertSame(RuntimeEnvironment.getApplication(), AppContextHolder.getInstance().getApplication());
  }

  @Test
  public void orgJsonFieldsRoundTrip() throws Exception {
    String json = "{\"data\":{\"a\":1,\"b\":\"x\"},\"items\":[2,\"y\"]}";
    Payload payload = GsonProvider.getGson().fromJson(json, Payload.class);
    assertEquals(1, payload.data.getInt("a"));
    assertEquals("y", payload.items.getString(1));
    assertEquals(json, GsonProvider.getGson().toJson(payload));
  }

  @Test
  public void aValueThatIsNoObjectFailsToParse() {
    assertThrows(JsonParseException.class,
        () -> GsonProvider.getGson().fromJson("{\"data\":\"text\"}", Payload.class));
  }

  @Test
  public void mapNumbersKeepWholeValuesAsLongs() {
    Map<String, Object> map = GsonProvider.getGson().fromJson("{\"n\":42,\"d\":4.5,\"e\":1e3,\"l\":[7]}",
        new TypeToken<Map<String, Object>>() {
        }.getType());
    assertEquals(42L, map.get("n"));
    assertEquals(4.5, map.get("d"));
    assertEquals(1000.0, map.get("e"));
    assertEquals(7L, ((List<?>) map.get("l")).get(0));
  }
}
