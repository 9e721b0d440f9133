/*
 * Loads the liveness JSON config and describes camera support. loadConfig reads the same named
 * file from the model directory and from the app assets. extractArray then pulls a nested array
 * out of whichever one parses first. describeCameraLevel maps the CameraLevelDetector code to a
 * message and returns null only for code 0.
 */
package com.dalveren.livenesscheckaurora.core;

import android.content.Context;

import com.dalveren.iv.model.ModelUtils;
import com.dalveren.livenesscheckaurora.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LivenessConfigLoader {

  public static final String ROOT_KEY = StringDecoder.decode("");
  public static final String DATA_KEY = StringDecoder.decode("");
  public static final String CONFIG_KEY = StringDecoder.decode("");
  public static final String ARRAY_KEY = StringDecoder.decode("");
  public static final String FALLBACK_KEY = StringDecoder.decode("");
  public static final SecureRandom random = new SecureRandom();

  /** Returns null when the camera is fully usable, otherwise a description of the problem. */
  public static String describeCameraLevel(final int sdk, final CameraInfoSource source) {
    // Devices below API 24 get a fixed message without any camera query.
    if (sdk >= 24) {
      try {
        // Any exception here, including a source that is not a CameraLevelDetector or a
        // CameraAccessException, returns the catch message.
        final int level = ((CameraLevelDetector) source).detectCameraLevel();
        switch (level) {
          case 0:
            return null;
          case 2:
            return StringDecoder.decode("");
          case 3:
            return StringDecoder.decode("");
          case 4:
            return StringDecoder.decode("");
          case 5:
            return StringDecoder.decode("");
          case 100:
            return StringDecoder.decode("");
          // Code 6 and any unlisted code fall through to the message after the switch.
          default:
            break;
        }
      } catch (final Exception e) {
        return StringDecoder.decode("");
      }
    } else {
      return StringDecoder.decode("");
    }
    return StringDecoder.decode("");
  }

  public static String toAssetName(final String profile) {
    // Dots become underscores, so a profile "a.b" yields the prefix, then "a_b", then the suffix.
    return StringDecoder.decode("") + profile.replace('.', '_') + StringDecoder.decode("");
  }

  public static JSONArray extractArray(final String json) {
    try {
      final JSONObject root = new JSONObject(json).optJSONObject(ROOT_KEY);
      // Null when the root object, the config object or the array is missing or of another type,
      // or when parsing throws.
      return root == null ? null : root.optJSONObject(CONFIG_KEY) == null ? null : root.optJSONObject(CONFIG_KEY).optJSONArray(ARRAY_KEY);
    } catch (final Exception e) {
      return null;
    }
  }

  public static JSONObject extractObject(final String json) {
    try {
      final JSONObject root = new JSONObject(json).optJSONObject(ROOT_KEY);
      final JSONObject data = root == null ? null : root.optJSONObject(DATA_KEY);
      return hasOnlyIntegerValues(data) ? data : null;
    } catch (final Exception e) {
      return null;
    }
  }

  public static boolean hasOnlyIntegerValues(final JSONObject object) {
    if (object == null) {
      return false;
    }
    final Iterator<String> keys = object.keys();
    while (keys.hasNext()) {
      final String key = keys.next();
      final Object value = object.opt(key);
      // JSON numbers with a fraction parse as Double, so {"a":1,"b":2.5} is rejected. An empty
      // object passes because the loop never runs.
      if (!(value instanceof Integer) && !(value instanceof Long)) {
        return false;
      }
    }
    return true;
  }

  /** Reads the config from the downloaded model files, falling back to the bundled asset. */
  public static JSONArray loadConfig(final Context context) {
    final String assetName = toAssetName(StringDecoder.decode(""));
    final ModelUtils utils = ModelUtils.INSTANCE;
    final String cachedJson = utils.readFileContent(utils.getModelDirectory(context, false), assetName);
    // The asset is read even when the cached file yields a config.
    final String assetJson = readAsset(context, assetName);
    JSONArray config = extractArray(cachedJson);
    if (config == null) {
      config = extractArray(assetJson);
    }
    return config;
  }

  public static String readAsset(final Context context, final String name) {
    final StringBuilder builder = new StringBuilder();
    try (final BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name)))) {
      String line;
      while ((line = reader.readLine()) != null) {
        // Line breaks are dropped rather than kept between lines.
        builder.append(line);
      }
    } catch (final IOException e) {
      // A missing or unreadable asset gives an empty string, which extractArray then turns into
      // null.
      return "";
    }
    return builder.toString();
  }

  public interface CameraInfoSource {
  }
}
