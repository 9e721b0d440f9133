package com.dalveren.app.biz.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.apiserver.ApiServer;
import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatListType;
import com.dalveren.app.biz.chat.impl.ui.chat2.ChatListActivity;
import com.dalveren.app.biz.chat.impl.ui.chat2.ChatListPresenter;
import com.dalveren.app.biz.chat.impl.ui.chat2.ChatListView;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.ChatListContextMenu;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.ChatListMenuOption;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options.DeleteOption;
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatlist.options.MarkAsReadOption;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.app.ui.bizchat.BizChatActivity_;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.tw.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Predicate;

/** The chat list screen, opened as the host's `open` does: it lists the user's chats and business chats that the chat server holds, newest first, and opens a business chat's room. */
@RunWith(RobolectricTestRunner.class)
public class ChatListScreenTest {

  private ApiServer server;
  private ChatListActivity screen;
  private ActivityController<ChatListActivity> controller;

  @Before
  public void startServer() throws Exception {
    server = ApiServer.start(new File("src/test/resources/api-server.json"));
    System.setProperty(HttpClientHolder.SERVER_SETTING, server.url());
  }

  @After
  public void stopServer() {
    // A load still under way ends on a screen that is gone, not on the next test's.
    if (controller != null) {
      controller.destroy();
    }
    server.stop();
    System.clearProperty(HttpClientHolder.SERVER_SETTING);
  }

  @Test
  public void listsTheChatsOfTheChatServer() throws Exception {
    String texts = await(screen = open(), t -> t.contains("lamp_store"));
    // The newest chat comes first, whatever order the server answers in.
    assertTrue(texts, texts.matches(".*tea_shop\\|Your order has shipped\\|2\\|.*lamp_store\\|Thanks for your question\\|.*"));
  }

  @Test
  public void listsTheBusinessChatsAndOpensOneInItsRoom() throws Exception {
    String preview = "Hello, how can we help with your order?";
    String texts = await(screen = open(), t -> t.contains("order_help|" + preview));
    // Its name and last message, as the chat server gives them for the conversation.
    assertTrue(texts, texts.contains("order_help|" + preview));
    View row = text(screen.getWindow().getDecorView(), preview);
    while (!row.hasOnClickListeners()) {
      row = (View) row.getParent();
    }
    row.performClick();
    Intent room = shadowOf(screen).getNextStartedActivity();
    assertEquals(BizChatActivity_.class.getName(), room.getComponent().getClassName());
    assertEquals(3, room.getIntExtra("biz_id", -1));
    assertEquals(42L, room.getLongExtra("conv_id", -1));
  }

  @Test
  public void aBusinessChatsRowIsNamedAndTaggedByItsBusiness() throws Exception {
    RuntimeEnvironment.getApplication().getSharedPreferences("feature_toggles", Context.MODE_PRIVATE).edit()
        .putBoolean("enable_official_chat", true).commit();
    server.addBizChatMessage(13, 77L, 5L, "text", "Your voucher is ready");
    String texts = await(screen = open(), t -> t.contains("Your voucher is ready"));
    assertTrue(texts, texts.contains("|Official|Your voucher is ready|"));
  }

  @Test
  public void aSignedInUserWithoutChatsSeesTheChatHistorysEmptyView() throws Exception {
    server.stop();
    server = ApiServer.start(null);
    System.setProperty(HttpClientHolder.SERVER_SETTING, server.url());
    new SettingsStore(RuntimeEnvironment.getApplication()).setUser(new UserInfo(42, "0912"));
    screen = open();
    View empty = screen.findViewById(R.id.chatHistoryEmptyView);
    String texts = await(screen, t -> empty.isShown());
    assertTrue(texts, texts.contains("|Start a chat with a shop to see it here|"));
    assertFalse(screen.findViewById(R.id.ask_login_view).isShown());
  }

  @Test
  public void theReloadButtonToastsOfflineAndReloadsOnline() throws Exception {
    await(screen = open(), t -> t.contains("lamp_store"));
    server.addBizChatMessage(3, 42L, 5L, "text", "Your parcel is on its way");
    View reload = screen.findViewById(com.dalveren.tw.R.id.chatListMainReloadButton);
    ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = connectivity.getActiveNetworkInfo();
    shadowOf(connectivity).setActiveNetworkInfo(null);
    reload.performClick();
    assertEquals("No internet connection. Check your network and try again.", ShadowToast.getTextOfLatestToast());
    shadowOf(connectivity).setActiveNetworkInfo(network);
    reload.performClick();
    String texts = await(screen, t -> t.contains("Your parcel is on its way"));
    assertTrue(texts, texts.contains("Your parcel is on its way"));
  }

  private ChatListActivity open() {
    controller = Robolectric.buildActivity(ChatListActivity.class).setup();
    return controller.get();
  }

  private static View text(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = text(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  @Test
  public void aRowsMenuMarksItsChatReadOrDeletesIt() throws Exception {
    await(screen = open(), t -> t.contains("lamp_store"));
    ChatListContextMenu menu = find(screen.getWindow().getDecorView()).getChatListPresenter().contextMenu;
    choose(menu, MarkAsReadOption.class, 7001, 31);
    choose(menu, DeleteOption.class, 7002, 32);
    String texts = await(screen, t -> !t.contains("lamp_store"));
    assertTrue(texts, texts.matches(".*tea_shop\\|Your order has shipped\\|[^2]*"));
  }

  @Test
  public void anUnrepliedListOfEveryKindLoadsItsChats() throws Exception {
    await(screen = open(), t -> t.contains("lamp_store"));
    ChatListPresenter presenter = find(screen.getWindow().getDecorView()).getChatListPresenter();
    presenter.applyChatState(ChatListType.UNREPLIED_DUE_SOON, presenter.getCurrentFilter(), presenter.chatItems);
    assertEquals(ChatListType.UNREPLIED_DUE_SOON, presenter.unrepliedInteractor.requests.peek());
  }

  private static void choose(ChatListContextMenu menu, Class<?> type, long chatId, long userId) {
    ChatItem2 item = new ChatItem2();
    item.setPChatId(chatId);
    item.setUserId(userId);
    for (ChatListMenuOption option : menu.options) {
      if (type.isInstance(option)) {
        option.perform(null, 1L, item, menu);
      }
    }
  }

  private static String await(ChatListActivity screen, Predicate<String> done) throws InterruptedException {
    String texts;
    int tries = 0;
    do {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
      texts = texts(screen.getWindow().getDecorView());
    } while (!done.test(texts) && ++tries < 100);
    return texts;
  }

  private static ChatListView find(View view) {
    if (view instanceof ChatListView) {
      return (ChatListView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      ChatListView found = find(((ViewGroup) view).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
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
