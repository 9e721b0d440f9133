package com.dalveren.feeds.feedlibrary.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.dalveren.app.react.ReactManager;
import com.dalveren.app.ui.home.HomeActivity_;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The feeds' React Native modules, called as JavaScript does through the app's React host. */
@RunWith(RobolectricTestRunner.class)
public class FeedsReactModulesTest {

  /** The React tag that HomeActivity takes for the page in front. */
  private static final int FRONT_PAGE = -99281;

  private final List<String> answers = new ArrayList<>();

  private void call(String module, String method, Object... args) throws Exception {
    ReactManager.getInstance().appComponent.getReactInstanceManager()
        .callMethod(module, method, new JSONArray(args), answers::add);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Waits for the answer of work that runs on a background thread. */
  private void awaitAnswers(int count) throws InterruptedException {
    for (int i = 0; i < 500 && answers.size() < count; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void volumeIsTheShareOfTheHighestStep() throws Exception {
    AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.AUDIO_SERVICE);
    audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
    call("FeedVolumeModule", "getVolume");
    assertTrue(answers.toString(), answers.get(0).startsWith("resolve {\"volume\":0.4"));
  }

  @Test
  public void storyStatusIsThatOfNoStoryWhileNoneIsPosted() throws Exception {
    call("FeedStoryPostingModule", "queryStory", "");
    call("FeedStoryPostingModule", "updateFileStoreEntityToFailed", "1");
    call("FeedStoryPostingModule", "queryStory", "{}");
    assertEquals(3, answers.size());
    for (String answer : answers) {
      assertTrue(answer, answer.matches(
          "resolve \\{\"basicParam\":\\{\"type\":\"\",\"time\":\\d+,\"sessionId\":\"\",\"data\":\"\\[]\"},\"errorMessage\":\"\",\"error\":0}"));
    }
  }

  @Test
  public void postStatusCallsActOnThePostsBeingSent() throws Exception {
    call("FeedPostingStatusModule", "getPostList", "{}");
    call("FeedPostingStatusModule", "retryPost", "{\"postId\":\"p1\"}");
    call("FeedPostingStatusModule", "completePost", "{\"postId\":\"p1\"}");
    call("FeedPostingStatusModule", "deletePost", "{\"postId\":\"p1\"}");
    call("FeedPostingStatusModule", "retryPost", "{\"postId\"");
    assertTrue(answers.toString(), answers.remove(4).startsWith("reject "));
    assertEquals("[resolve {\"post_list\":[]}, resolve {\"error\":1,\"errorMsg\":\"no post p1\"}, "
        + "resolve {\"error\":1,\"errorMsg\":\"no post p1\"}, resolve {\"error\":0}]", answers.toString());
  }

  @Test
  public void saveMediaCopiesEachUrlToTheDownloadPath() throws Exception {
    File source = File.createTempFile("photo", ".jpg");
    Files.write(source.toPath(), new byte[] {1, 2, 3});
    File dir = new File(source.getParentFile(), "saved");
    call("FeedPostHandleModule", "saveMediaAsync", "{\"feedId\":\"f1\",\"downloadPath\":\"" + dir
        + "\",\"urls\":[\"" + source + "\"]}");
    awaitAnswers(1);
    assertEquals("[resolve {\"error\":0,\"data\":[\"" + new File(dir, "f1_0.jpg") + "\"]}]",
        answers.toString());
    assertEquals(3, new File(dir, "f1_0.jpg").length());
  }

  @Test
  public void saveMediaOfAMissingFileIsAnErrorAndBadJsonIsRejected() throws Exception {
    call("FeedPostHandleModule", "saveMediaAsync", "not json");
    call("FeedPostHandleModule", "saveMediaAsync", "{\"urls\":[\"/no/such/file\"]}");
    awaitAnswers(2);
    assertEquals(2, answers.size());
    assertTrue(answers.get(0), answers.get(0).startsWith("reject saveMediaAsync "));
    assertTrue(answers.get(1), answers.get(1).startsWith("resolve {\"error\":1,\"errorMsg\":\"/no/such/file"));
  }

  @Test
  public void youtubeAccountIsNotSignedInHereAndOtherPagesGetErrors() throws Exception {
    Robolectric.buildActivity(HomeActivity_.class).setup();
    call("FeedsYoutubeApiModule", "isPermissionGranted", FRONT_PAGE, "");
    call("FeedsYoutubeApiModule", "fetchToken", FRONT_PAGE, "");
    call("FeedsYoutubeApiModule", "fetchToken", 5, "");
    call("FeedsYoutubeApiModule", "onResultNotify", FRONT_PAGE, "");
    call("FeedsYoutubeApiModule", "onResultNotify", FRONT_PAGE, "{\"id\":1}");
    call("FeedsYoutubeApiModule", "isPermissionGranted", 5, "");
    call("FeedsYoutubeApiModule", "clearToken", FRONT_PAGE, "");
    assertEquals("[resolve {\"error\":0,\"data\":false}, resolve {\"error\":0,\"data\":{\"status\":1}}, "
        + "resolve {\"error\":1}, resolve {\"error\":1}, resolve {\"error\":0}, resolve {\"error\":1}, "
        + "resolve {\"error\":1}]", answers.toString());
  }
}
