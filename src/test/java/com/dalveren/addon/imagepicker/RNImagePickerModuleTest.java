package com.dalveren.addon.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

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

/** GAImagePicker as JavaScript calls it from the home screen's Mall tab. */
@RunWith(RobolectricTestRunner.class)
public class RNImagePickerModuleTest {

  private final List<String> answers = new ArrayList<>();
  private final ReactInstanceManager react = ReactManager.getInstance().appComponent.getReactInstanceManager();
  private HomeActivity_ home;

  private int homeOnTheMallTab() {
    home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
    home.findViewById(R.id.tab_mall).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    react.onHostResume(home);
    return home.getReactTag();
  }

  private void call(String method, Object... args) throws Exception {
    react.callMethod("GAImagePicker", method, new JSONArray(args), answers::add);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void screenAnswers(int resultCode, Intent data) {
    Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
    shadowOf(home).receiveResult(started, resultCode, data);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void picksImagesAndTakesPhotos() throws Exception {
    int tag = homeOnTheMallTab();
    File picked = File.createTempFile("picked", ".jpg");
    Files.write(picked.toPath(), new byte[] {1, 2, 3});
    call("pickImage", tag, "{\"maxCount\":1}");
    screenAnswers(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    call("takePhoto", tag, "{}");
    screenAnswers(Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)));
    call("pickImage", tag, "{}");
    screenAnswers(Activity.RESULT_CANCELED, null);
    // the user picks three images where two at most are asked for
    call("pickImage", tag, "{\"maxCount\":2}");
    ClipData three = ClipData.newRawUri("", Uri.fromFile(picked));
    three.addItem(new ClipData.Item(Uri.fromFile(picked)));
    three.addItem(new ClipData.Item(Uri.fromFile(picked)));
    Intent several = new Intent();
    several.setClipData(three);
    screenAnswers(Activity.RESULT_OK, several);
    JSONObject pick = new JSONObject(answers.get(0).substring(8));
    assertEquals(1, pick.getInt("code"));
    assertEquals("[1, 2, 3]", java.util.Arrays.toString(Files.readAllBytes(new File(pick.getJSONArray("images").getString(0)).toPath())));
    JSONObject photo = new JSONObject(answers.get(1).substring(8));
    assertEquals(1, photo.getInt("code"));
    assertTrue(new File(photo.getJSONArray("images").getString(0)).length() > 0);
    assertEquals("resolve {\"code\":0,\"images\":[]}", answers.get(2));
    assertEquals(2, new JSONObject(answers.get(3).substring(8)).getJSONArray("images").length());
  }

  @Test
  public void recentImageErrors() throws Exception {
    int tag = homeOnTheMallTab();
    call("getRecentImage", "{\"maxAgeSeconds\":60}");
    call("pickImage", tag, "{not json");
    call("pickImage", tag + 10, "{}");
    // The gallery has no image; a malformed request answers that nothing was picked; another view's tag gets no answer.
    assertEquals("[resolve {\"errorCode\":1,\"errorMessage\":\"No images found\"}, resolve {\"code\":0,\"images\":[]}]",
        answers.toString());
  }
}
