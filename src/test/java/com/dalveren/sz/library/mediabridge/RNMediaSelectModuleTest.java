package com.dalveren.sz.library.mediabridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dalveren.apiserver.ApiServer;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.tw.R;
import com.facebook.react.ReactInstanceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** GAMediaSelect as JavaScript calls it from a React page: select, upload, status, delete. */
@RunWith(RobolectricTestRunner.class)
public class RNMediaSelectModuleTest {

  private final List<String> answers = new ArrayList<>();
  private final ReactInstanceManager react = ReactManager.getInstance().appComponent.getReactInstanceManager();

  private JSONObject call(String method, String request) throws Exception {
    int before = answers.size();
    react.callMethod("GAMediaSelect", method, new JSONArray().put(0).put(request), answers::add);
    shadowOf(Looper.getMainLooper()).idle();
    return answers.size() > before ? new JSONObject(answers.get(answers.size() - 1).substring(8)) : null;
  }

  private JSONObject awaitAnswer(int count) throws Exception {
    for (long end = System.currentTimeMillis() + 5000; answers.size() < count && System.currentTimeMillis() < end; ) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return new JSONObject(answers.get(count - 1).substring(8));
  }

  @Test
  public void selectsUploadsAndDeletesMedia() throws Exception {
    ApiServer server = ApiServer.start(null);
    System.setProperty(HttpClientHolder.SERVER_SETTING, server.url());
    try {
      HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
      home.findViewById(R.id.tab_mall).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      react.onHostResume(home);
      File picked = File.createTempFile("picked", ".jpg");
      Files.write(picked.toPath(), new byte[] {1, 2, 3});
      call("mediaSelect", "{\"source\":1,\"mediaType\":1,\"maxSelectCount\":1}");
      Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
      assertEquals("image/*", started.getType());
      shadowOf(home).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
      shadowOf(Looper.getMainLooper()).idle();
      JSONObject media = new JSONObject(answers.get(0).substring(8)).getJSONArray("data").getJSONObject(0);
      String id = "{\"id\":\"" + media.getString("id") + "\"}";
      assertEquals(2, media.getInt("status"));

      call("mediaStartListeningForUploadProgress", "{}");
      assertEquals(4, call("mediaStartUploadWithId", id.replace("}", ",\"tokenForUpload\":\"t\",\"bizIdForUpload\":3}"))
          .getJSONObject("data").getInt("status"));
      JSONObject uploaded = awaitAnswer(3).getJSONObject("data");
      assertEquals(5, uploaded.getInt("status"));
      assertEquals(server.url() + "images/0", uploaded.getString("imageUrl"));
      assertEquals(5, call("mediaGetStatusWithId", id).getJSONObject("data").getInt("status"));
      // a server answer that is no JSON (here a picture) fails the upload, and the listener hears it
      System.setProperty(HttpClientHolder.SERVER_SETTING, server.url() + "images/0?");
      int sent = answers.size();
      call("mediaStartUploadWithId", id.replace("}", ",\"tokenForUpload\":\"t\",\"bizIdForUpload\":3}"));
      assertEquals(6, awaitAnswer(sent + 2).getJSONObject("data").getInt("status"));

      call("mediaDeleteWithIds", "{\"ids\":[" + media.getString("id").replaceAll("(.+)", "\"$1\"") + "]}");
      assertTrue(!new File(media.getString("imageFilePath")).exists());
      // a deleted id, a malformed request and a cancelled picker come back as errors
      assertEquals("{\"error\":1,\"errorMessage\":\"no media " + media.getString("id") + "\"}", call("mediaGetStatusWithId", id).toString());
      assertEquals(1, call("mediaGetStatusWithId", "{broken").getInt("error"));
      call("mediaSelect", "{\"mediaType\":2,\"maxSelectCount\":3}");
      shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals("{\"error\":1,\"errorMessage\":\"cancelled\"}", answers.get(answers.size() - 1).substring(8));
    } finally {
      System.clearProperty(HttpClientHolder.SERVER_SETTING);
      server.stop();
    }
  }
}
