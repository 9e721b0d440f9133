package com.dalveren.live.livestreaming.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.live.livestreaming.feature.danmaku.entity.PresetMessageEntity;
import com.dalveren.live.livestreaming.feature.danmaku.entity.PresetMsgNetEntity;
import com.dalveren.live.livestreaming.feature.danmaku.view.PublicScreenView;
import com.dalveren.live.livestreaming.feature.im.entity.PinCommentMsg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** The live room's public screen (comments, pinned comment, preset messages) as the host's screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class PublicScreenViewTest {

  private PublicScreenView screen;

  @Before
  public void showScreen() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    screen = new PublicScreenView(activity, null);
    activity.setContentView(screen, new ViewGroup.LayoutParams(1080, ViewGroup.LayoutParams.WRAP_CONTENT));
    screen.setLiveMode(18);
    layout();
  }

  private void layout() {
    screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    screen.layout(0, 0, 1080, screen.getMeasuredHeight());
    screen.getViewTreeObserver().dispatchOnPreDraw();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static PinCommentMsg pin(boolean pinned, long id, String content) {
    return new PinCommentMsg(pinned, "{\"id\": " + id + ", \"uid\": 9, \"nickname\": \"Mei\", \"content\": \"" + content + "\"}");
  }

  @Test
  public void aPinnedCommentShowsAndAnUnpinHidesIt() {
    screen.enqueuePin(pin(true, 5, "Is the tea still on sale?"));
    assertEquals(View.VISIBLE, screen.binding.rtvPin.getVisibility());
    assertEquals(5, screen.pinnedCommentId);
    layout();
    assertTrue(screen.binding.rtvPin.getText().toString().startsWith("Mei: Is the tea still on sale?"));

    // An unpin waits while the pin's change runs, and goes once the change has ended.
    screen.enqueuePin(pin(false, 5, ""));
    assertEquals(View.VISIBLE, screen.binding.rtvPin.getVisibility());
    screen.observePinVisibility(0);
    screen.showNextPin();
    assertEquals(-1, screen.pinnedCommentId);
    layout();
    assertEquals(View.GONE, screen.binding.llPinContainer.getVisibility());
    assertEquals(5, screen.lastPinCommentId);
  }

  @Test
  public void theQueueKeepsTheTwentyNewestPinsAndDropsUnreadableOnes() {
    screen.enqueuePin(pin(true, 1, "first"));
    for (int i = 2; i <= 22; i++) {
      screen.enqueuePin(pin(true, i, "pin " + i));
    }
    assertEquals(20, screen.pinQueuePresenter.getMessages().size());
    screen.observePinVisibility(0);
    screen.enqueuePin(new PinCommentMsg(true, "not json"));
    // The unreadable newest is skipped, so the next newest (22) shows.
    assertEquals(22, screen.pinnedCommentId);
  }

  @Test
  public void theHostsMessageAndATappedPresetMessageJoinTheComments() {
    screen.createAnchorMessage(9, "", "Mei", "Welcome!");
    assertEquals(1, screen.danmakuAdapter.getItemCount());

    screen.showPresetMessages(new PresetMsgNetEntity<>(Arrays.asList(
        new PresetMessageEntity(0, "Hello!"), new PresetMessageEntity(1, "Price?")), 3));
    assertEquals(View.VISIBLE, screen.binding.rhlPresetView.getVisibility());
    layout();
    // Sends are three seconds apart at least, counted from the device's start.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    screen.binding.presetMsgView.findViewHolderForAdapterPosition(1).itemView.performClick();
    assertEquals(2, screen.danmakuAdapter.getItemCount());
    assertEquals("Price?", screen.danmakuAdapter.messageList.get(1).getContent());
    assertEquals(201, screen.danmakuAdapter.messageList.get(1).getMessageType());
    // A second tap within the three seconds' interval sends nothing.
    screen.binding.presetMsgView.findViewHolderForAdapterPosition(0).itemView.performClick();
    assertEquals(2, screen.danmakuAdapter.getItemCount());
  }
}
