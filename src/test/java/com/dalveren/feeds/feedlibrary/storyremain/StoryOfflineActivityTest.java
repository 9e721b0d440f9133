package com.dalveren.feeds.feedlibrary.storyremain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dalveren.social.instagram.auth.InstagramWebViewClient;
import com.dalveren.tw.dfpluginshopee8.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryOfflineActivityTest {

  @Test
  public void showsTheStoryRemovalPageOfThisBuildsRegion() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryOfflineActivity.class)
        .putExtra("dfm_dependencies", "feeds");
    WebView page = Robolectric.buildActivity(StoryOfflineActivity.class, intent).setup().get()
        .findViewById(R.id.webView);
    assertEquals("https://marketplace-tw.example/m/storyremoval", shadowOf(page).getLastLoadedUrl());
    assertTrue(page.getSettings().getJavaScriptEnabled());
    assertTrue(shadowOf(page).getWebViewClient() instanceof InstagramWebViewClient);
  }
}
