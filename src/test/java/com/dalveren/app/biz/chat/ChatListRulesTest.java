package com.dalveren.app.biz.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.dalveren.app.biz.chat.impl.di.ChatComponent;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.ai.AiAssistantBizChatHandler;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.ai.AiAssistantChatListHandler;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.official.OfficialBizChatHandler;
import com.dalveren.plugins.chatinterface.bizchat.BizChatInterface;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleConfig;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleContext;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleType;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListHeaderData;
import com.dalveren.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the chat list's rows: which business chats the registry serves, the AI assistant's header card and the subtitle made from a business chat's last message. */
@RunWith(RobolectricTestRunner.class)
public class ChatListRulesTest {

  private static String string(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }

  private static String card(String primary, String secondary) {
    return AiAssistantChatListHandler.INSTANCE.createChatListCard(new ChatListHeaderData(primary, secondary)).text.toString();
  }

  private static void toggle(String name) {
    RuntimeEnvironment.getApplication().getSharedPreferences("feature_toggles", Context.MODE_PRIVATE).edit().putBoolean(name, true).commit();
  }

  @Test
  public void theRegistryServesABusinessOnlyWhenItIsSupportedAndItsGateIsOpen() {
    toggle("enable_ai_assistant_chat");
    toggle("enable_official_chat");
    BizChatInterface registry = ((ChatComponent) ChatComponentHolder.component).bizChatRegistry();
    assertSame(OfficialBizChatHandler.INSTANCE, registry.getBizChat(13));
    // the AI assistant is supported, but its A/B test is off, until it is on
    assertNull(registry.getBizChat(11));
    toggle("chat_ai_assistant");
    assertSame(AiAssistantBizChatHandler.INSTANCE, registry.getBizChat(11));
    // the affiliate chat's toggle is off; telepharmacy is served in one other country alone
    assertNull(registry.getBizChat(9));
    toggle("chat_telepharmacy");
    assertNull(registry.getBizChat(5));
    assertNull(registry.getBizChat(999));
  }

  @Test
  public void theAssistantsCardShowsTheFirstTextItHasElseTheNewMessageNotice() {
    String notice = string(R.string.sp_chat_you_have_new_message);
    assertEquals("Hello", card("Hello", "Hi"));
    assertEquals("Hi", card("", "Hi"));
    assertEquals(notice, card(null, null));
    assertEquals(notice, card("null", "Hi"));
    assertEquals(notice, card(string(R.string.sp_chat_msg_unsupported_update), null));
  }

  private static CharSequence subtitle(String preview, String content) {
    BizChatSubtitleContext message = new BizChatSubtitleContext(1, 5L, 7L, 0L, 0, 11, 0, "5", 0, 0, null, null, null, null, false,
        preview, null, 0, null, 0L, 0, 0, null, null, content, 0, 0, null);
    return AiAssistantChatListHandler.INSTANCE.formatSubtitle(new BizChatSubtitleConfig(), new BizChatSubtitleType(), message);
  }

  @Test
  public void theAssistantsSubtitleIsTheTextOfItsLastMessageAndEmptyForContentWithoutText() {
    assertEquals("Hello", subtitle("ignored", "{\"text\":\"Hello\"}"));
    assertEquals("", subtitle("ignored", "{\"image_url\":\"a.png\"}"));
    assertEquals("", subtitle("ignored", "not json"));
    assertEquals("", AiAssistantChatListHandler.INSTANCE.formatSubtitle(new BizChatSubtitleConfig(), new BizChatSubtitleType(), null));
  }
}
