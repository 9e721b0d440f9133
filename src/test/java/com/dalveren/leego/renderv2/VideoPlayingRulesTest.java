package com.dalveren.leego.renderv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.VVNotifyCenter;
import com.dalveren.leego.renderv2.R;
import com.dalveren.leego.renderv2.vaf.framework.VVBundleContext;
import com.dalveren.leego.renderv2.vaf.framework.VVPageContext;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.template.AotTemplateHelper;
import com.dalveren.leego.renderv2.vaf.virtualview.template.creator.PropCollectionFactory;
import com.dalveren.leego.renderv2.vaf.virtualview.view.video.DREVideoImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/**
 * A template's video plays by the rules of its playing controller, which listens to the system's
 * connectivity broadcasts once the video shows: it plays on Wi-Fi only.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayingRulesTest {

  private Application app;
  private VafContext context;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    DRERenderSDK.INSTANCE.setToggleManager(key -> "dre_aot_template_android".equals(key));
    PropCollectionFactory factory = new PropCollectionFactory();
    // A card of a video filling it, as the DRE engine's entry of compiled templates gives it.
    AotTemplateHelper.INSTANCE.init(type -> {
      if (!"videoCard".equals(type)) {
        return null;
      }
      IPropertyCollection card = factory.createPropCollection();
      card.put("id".hashCode(), "videoCard");
      card.put("type".hashCode(), "dre-template");
      card.put("width".hashCode(), "300");
      card.put("height".hashCode(), "200");
      IPropertyCollection video = factory.createPropCollection();
      video.put("id".hashCode(), "video");
      video.put("type".hashCode(), "video");
      video.put("width".hashCode(), "100%");
      video.put("height".hashCode(), "100%");
      video.put("url".hashCode(), "https://video.invalid/card.mp4");
      card.getChildren().add(video);
      return card;
    });
    context = new VafContext(new VVBundleContext("", "search", 1, "search", "", app),
        new VVPageContext(2L, "SEARCH_RESULT"), true);
    context.registerService(VVNotifyCenter.class, new VVNotifyCenter());
    context.getViewManager().init(app);
  }

  private static DREVideoImpl findVideo(View view) {
    if (view instanceof DREVideoImpl) {
      return (DREVideoImpl) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        DREVideoImpl found = findVideo(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private void network(int type) {
    ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
    shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        type, 0, true, NetworkInfo.State.CONNECTED));
    app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
  }

  @Test
  public void theVideoPlaysOnWifiOnly() {
    DREViewBase card = context.getViewManager().getViewFactory().performNewView("videoCard", null);
    assertNotNull(card);
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    context.setCurActivity(activity);
    card.createNativeView(activity);
    card.setVDataSync(JSON.parseObject("{}"));
    activity.setContentView(card.getNativeView());
    shadowOf(Looper.getMainLooper()).idle();
    DREVideoImpl video = findVideo(card.getNativeView());
    assertNotNull(video);

    ImageView playIcon = null;
    for (int i = 0; i < video.getChildCount(); i++) {
      View child = video.getChildAt(i);
      if (child instanceof ImageView && ((ImageView) child).getDrawable() != null
          && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == R.drawable.dre_video_play) {
        playIcon = (ImageView) child;
      }
    }
    assertNotNull(playIcon);

    // Off Wi-Fi the video does not start.
    network(ConnectivityManager.TYPE_MOBILE);
    assertEquals(View.VISIBLE, video.getImgPlaceholder().getVisibility());

    // On Wi-Fi it starts: its placeholder and its play icon go.
    network(ConnectivityManager.TYPE_WIFI);
    assertEquals(View.GONE, video.getImgPlaceholder().getVisibility());
    assertEquals(View.INVISIBLE, playIcon.getVisibility());
  }
}
