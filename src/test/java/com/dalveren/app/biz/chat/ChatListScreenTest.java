package com.dalveren.app.biz.chat;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.apiserver.ApiServer;
import com.dalveren.app.biz.chat.impl.ui.chat2.ChatListActivity;
import com.dalveren.app.network.api.HttpClientHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** The chat list screen, opened as the host's `open` does: it lists the user's chats that the chat server holds. */
@RunWith(RobolectricTestRunner.class)
public class ChatListScreenTest {

  private ApiServer server;

  @Before
  public void startServer() throws Exception {
    server = ApiServer.start(new File("src/test/resources/api-server.json"));
    System.setProperty(HttpClientHolder.SERVER_SETTING, server.url());
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty(HttpClientHolder.SERVER_SETTING);
  }

  @Test
  public void listsTheChatsOfTheChatServer() throws Exception {
    ChatListActivity screen = Robolectric.buildActivity(ChatListActivity.class).setup().get();
    String texts = "";
    for (int i = 0; i < 100 && !texts.contains("lamp_store"); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
      texts = texts(screen.getWindow().getDecorView());
    }
    assertTrue(texts, texts.contains("tea_shop|Your order has shipped|2|"));
    assertTrue(texts, texts.contains("lamp_store|Thanks for your question|"));
  }

  private static String texts(View view) {
    StringBuilder texts = new StringBuilder();
    if (view instanceof TextView && view.isShown()) {
      texts.append(((TextView) view).getText()).append('|');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts.append(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return texts.toString();
  }
}
