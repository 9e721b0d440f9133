package com.dalveren.app.biz.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatmessage.data.ReportTranslationErrorData;
import com.dalveren.app.ui.image.ImageViewerActivity_;
import com.dalveren.app.ui.image.MediaData;
import com.dalveren.chat.sdk.ChatEventCallback;
import com.dalveren.chat.sdk.ChatSdk;
import com.dalveren.chat.sdk.domain.model.ChatMessage2;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.MessageEventData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app's handler of the chat SDK's message actions, as the app hands it to the SDK at start. */
@RunWith(RobolectricTestRunner.class)
public class ChatEventHandlerTest {

  private final ChatEventCallback callback = ChatSdk.INSTANCE.getEventCallback();
  private final Activity room = Robolectric.buildActivity(Activity.class).setup().get();

  private static ChatMessage2 message(int flags) {
    ChatMessage2 message = new ChatMessage2();
    message.messageId = 91L;
    message.conversationId = 5L;
    message.bizConversationId = 0L;
    message.bizId = 9;
    message.flags = flags;
    return message;
  }

  @Test
  public void anImageOfAMessageOpensTheImageViewerOnIt() {
    callback.previewImage(room, "https://cf.example.test/pic.jpg");
    Intent started = shadowOf(room).getNextStartedActivity();
    assertEquals(ImageViewerActivity_.class.getName(), started.getComponent().getClassName());
    @SuppressWarnings("unchecked")
    ArrayList<MediaData> media = (ArrayList<MediaData>) started.getSerializableExtra("mediaList");
    assertEquals("https://cf.example.test/pic.jpg", media.get(0).getPath());
    assertFalse(started.getBooleanExtra("hasSwipe", true));
  }

  @Test
  public void copyTakesTheTranslationOnlyWhenTheMessageShowsIt() {
    ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
    callback.copyMessage(room, message(32), "hola", "hello");
    assertEquals("hola\nhello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    callback.copyMessage(room, message(0), "hola", "hello");
    assertEquals("hola", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    callback.copyMessage(room, message(-1), "hola", "hello");
    assertEquals("hola", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }

  @Test
  public void aReportNamesTheBusinessConversationWhenThereIsOne() {
    List<Object> reported = new ArrayList<>();
    EventHandler handler = (MessageEventData event) -> reported.add(event.data);
    EventBus.register("CHAT_REPORT_TRANSLATION_ERROR", handler);
    try {
      callback.reportTranslationError(room, message(0));
      ChatMessage2 business = message(0);
      business.bizConversationId = 77L;
      callback.reportTranslationError(room, business);
    } finally {
      EventBus.unregister("CHAT_REPORT_TRANSLATION_ERROR", handler);
    }
    assertEquals(new ReportTranslationErrorData(91L, 5L, 9), reported.get(0));
    assertEquals(new ReportTranslationErrorData(91L, 77L, 9), reported.get(1));
  }
}
