package unnamed;

import com.google.gson.JsonObject;

/** Starts a JSON object of tracking data with its first property. */
public final class JsonBuilder {

  private JsonBuilder() {
  }

  public static JsonObject create(String key, String value) {
    JsonObject object = new JsonObject();
    object.addProperty(key, value);
    return object;
  }
}
