package androidx.constraintlayout.widget;

import android.text.TextUtils;

import com.dalveren.app.react.ReactEventEmitter;
import com.dalveren.live.livewrapper.bridge.data.RNDataResponse;
import com.dalveren.sdk.util.GsonHolder;
import com.facebook.react.bridge.Promise;
import com.google.gson.JsonObject;

import java.util.HashMap;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): the file names that a template's pieces name (an effect that joins two pieces names both
 * files, separated by "|"), the app event that the live float window sends the React pages, and the
 * answer to an RN page that asked for its react tag.
 */
public final class i {

  /** The name of the file at the end of the path ("" for an empty path). */
  public static String i(String path) {
    if (TextUtils.isEmpty(path)) {
      return "";
    }
    return path.substring(path.lastIndexOf('/') + 1);
  }

  /** The file that an effect of one piece is applied to. */
  public static String y(String path) {
    return i(path);
  }

  /** The two files of an effect that joins two pieces, source first; null unless it names two. */
  public static String[] z(String path) {
    if (TextUtils.isEmpty(path)) {
      return null;
    }
    String[] files = path.split("\\|");
    if (files.length != 2) {
      return null;
    }
    return new String[] {i(files[0]), i(files[1])};
  }

  /** Sends the event (its type and data) to the React pages on the app's shared event channel. */
  public static void a0(JsonObject event) {
    ReactEventEmitter.INSTANCE.emitEvent(event.toString(), "didReceiveAppEvent");
  }

  /** Answers the RN page's promise with no error and its react tag, as JSON. */
  public static void c0(Promise promise, int reactTag) {
    RNDataResponse response = new RNDataResponse();
    response.setError(0);
    HashMap<String, Object> data = new HashMap<>();
    data.put("reactTag", reactTag);
    response.setData(data);
    promise.resolve(GsonHolder.gson.toJson(response));
  }
}
