package com.dalveren.feeds.feedlibrary.mediaselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.dalveren.app.react.ReactManager;
import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.feeds.mediapick.ui.activity.MediaPickActivity;
import com.dalveren.feeds.mediapick.util.MediaPickFileUtils;
import com.dalveren.tw.dfpluginshopee8.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** JS's media select module, through the app's React host on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedMediaSelectModuleTest {

  private final List<String> answers = new ArrayList<>();

  private static ReactInstanceManager react() {
    return ReactManager.getInstance().appComponent.getReactInstanceManager();
  }

  private void call(String method, Object... args) throws Exception {
    react().callMethod("MediaSelect", method, new JSONArray(args), answers::add);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void selectOpensThePickerAndAnswersWhatItPickedOnceHomeIsBack() throws Exception {
    ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class).setup();
    react().onHostResume(home.get());
    call("select", "{\"type\":\"video\",\"limit\":2,\"minDuration\":2}");
    ShadowActivity.IntentForResult picker = shadowOf(home.get()).getNextStartedActivityForResult();
    assertEquals(MediaPickActivity.class.getName(), picker.intent.getComponent().getClassName());
    JSONObject param = new JSONObject(picker.intent.getStringExtra("NAVIGATION_DATA_INTENT_KEY"));
    assertEquals(2, param.getInt("mediaType"));
    assertEquals(2000, param.getLong("minDuration"));
    assertEquals("rating", param.getString("source"));

    home.pause();
    shadowOf(home.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(
        "media_select_result_data", "{\"mediaList\":[{\"path\":\"/v.mp4\",\"type\":2,\"duration\":3000}]}"));
    assertTrue(answers.isEmpty());
    react().onHostResume(home.get());
    assertEquals(Arrays.asList("resolve {\"error\":0,\"errorMessage\":\"\",\"data\":{\"mediaList\":"
        + "[{\"path\":\"/v.mp4\",\"type\":2,\"duration\":3000}]}}"), answers);

    // a cancelled pick answers so too, once
    call("select", "{}");
    home.pause();
    shadowOf(home.get()).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
    react().onHostResume(home.get());
    react().onHostResume(home.get());
    assertEquals("resolve {\"error\":1,\"errorMessage\":\"user canceled\",\"data\":{\"mediaList\":[]}}",
        answers.get(1));
    assertEquals(2, answers.size());
  }

  @Test
  public void pickerAnswersTheTickedMedia() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPickActivity.class)
        .putExtra("NAVIGATION_DATA_INTENT_KEY", "{\"mediaType\":1,\"limit\":1}");
    ActivityController<MediaPickActivity> controller =
        Robolectric.buildActivity(MediaPickActivity.class, intent).setup();
    controller.get().findViewById(R.id.media_done).performClick();
    assertTrue(controller.get().isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    assertEquals("{\"mediaList\":[]}",
        shadowOf(controller.get()).getResultIntent().getStringExtra("media_select_result_data"));
  }

  @Test
  public void uploadChecksItsSignatureFileAndCoverFirst() throws Exception {
    File notVideo = File.createTempFile("clip", ".mp4");
    call("upload", "{\"type\":\"video\",\"provider\":\"tencent\",\"filePath\":\"/no/clip.mp4\"}");
    call("upload", "{\"type\":\"video\",\"provider\":\"tencent\",\"filePath\":\"/no/clip.mp4\",\"signature\":\"s\"}");
    call("upload", "{\"type\":\"video\",\"provider\":\"tencent\",\"filePath\":\"" + notVideo + "\",\"signature\":\"s\"}");
    call("upload", "{\"type\":\"image\",\"provider\":\"tencent\",\"filePath\":\"" + notVideo + "\",\"signature\":\"s\"}");
    assertEquals(Arrays.asList(
        "resolve {\"error\":1012,\"errorMessage\":\"invalid signature\",\"data\":{}}",
        "resolve {\"error\":1013,\"errorMessage\":\"file not exist\",\"data\":{}}",
        "resolve {\"error\":1,\"errorMessage\":\"extract cover failed\",\"data\":{}}",
        "resolve {\"error\":1,\"errorMessage\":\"invalid param\",\"data\":{}}"), answers);
  }

  @Test
  public void saveImageNeedsTheStoragePermissionsAndClearEmptiesThePickCache() throws Exception {
    ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class).setup();
    react().onHostResume(home.get());
    File image = File.createTempFile("photo", ".png");
    try (FileOutputStream out = new FileOutputStream(image)) {
      Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    call("saveImage", "file://" + image);
    assertEquals(Arrays.asList("resolve {\"error\":1}"), answers);

    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    call("saveImage", "file://" + image);
    for (int i = 0; i < 300 && answers.size() < 2; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals("resolve {\"error\":0}", answers.get(1));

    File cached = new File(MediaPickFileUtils.getCacheFilePath(home.get(), "cover.jpg"));
    assertTrue(cached.createNewFile());
    call("clear");
    assertFalse(cached.exists());
  }
}
