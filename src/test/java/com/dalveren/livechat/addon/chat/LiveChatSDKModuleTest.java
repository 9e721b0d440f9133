package com.dalveren.livechat.addon.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalveren.apiserver.ApiServer;
import com.dalveren.app.network.api.HttpClientHolder;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.ui.Screens;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.livechat.chatcore.ChatCoreManager;
import com.dalveren.livechat.chatcore.ChatPresenter;
import com.dalveren.livechat.chatcore.token.ChatTokenStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** JavaScript's GACSLiveChat module, as the app's React host registers it. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatSDKModuleTest {

  private final List<String> answers = new ArrayList<>();

  private void call(String method, String request) throws Exception {
    ReactManager.getInstance().appComponent.getReactInstanceManager()
        .callMethod("GACSLiveChat", method, new JSONArray().put(request), answers::add);
  }

  @Test
  public void feedbackShowAnswersAndRejectsABadRequest() throws Exception {
    call("liveChatFeedbackShow", "{\"show\":false,\"url\":\"\"}");
    call("liveChatFeedbackShow", "not json");
    assertEquals("[resolve {\"error\":0,\"error_msg\":\"\"}, "
        + "resolve {\"error\":1,\"error_msg\":\"parameter invalid\"}]", answers.toString());
    // Shown, the feedback page opens in the app's web page screen, through the web navigator that
    // the app registered with the React modules (the provider here on this test's application).
    new ChatProviderImpl(RuntimeEnvironment.getApplication()).openUrl("https://help.example/feedback");
    Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(WebPageActivity_.class.getName(), page.getComponent().getClassName());
    assertEquals("https://help.example/feedback", page.getStringExtra("url"));
  }

  @Test
  public void tokenRequestGetsATokenFromTheServer() throws Exception {
    // A request that isn't JSON is answered at once.
    call("liveChatGetToken", "not json");
    assertEquals("[resolve {\"error\":1,\"error_msg\":\"parameter invalid\"}]", answers.toString());
    answers.clear();
    ApiServer server = ApiServer.start(null);
    System.setProperty(HttpClientHolder.SERVER_SETTING, server.url());
    try {
      call("liveChatGetToken", "{\"sdkParam\":\"p1\"}");
      Screens.await(() -> answers.size() == 1);
      JSONObject answer = new JSONObject(answers.get(0).substring("resolve ".length()));
      assertEquals(0, answer.getInt("error"));
      assertEquals(3600, answer.getJSONObject("data").getInt("chatAccessTokenRemainTime"));
      assertTrue(answer.getJSONObject("data").getString("chatAccessToken").length() > 0);
      // A server that can't be reached answers -1.
      server.stop();
      call("liveChatGetToken", "{\"sdkParam\":\"p1\"}");
      Screens.await(() -> answers.size() == 2);
      assertEquals("resolve {\"error\":-1,\"error_msg\":\"no answer from the live chat server\"}", answers.get(1));
    } finally {
      System.clearProperty(HttpClientHolder.SERVER_SETTING);
    }
  }

  private void sendChatData(String request) throws Exception {
    call("sendDataToFloatingChatBubble", new JSONObject().put("request", request).toString());
  }

  @Test
  public void chatDataReachesTheBubble() throws Exception {
    // The app sets the chat core up with its React modules: toggleShow keeps the token and the
    // session's data, and the bubble shows its feedback; checkFeedbackHasShow gives them back.
    sendChatData("{\"action\":\"toggleShow\",\"data\":{\"session_key\":\"s1\",\"show\":true,"
        + "\"chatAccessToken\":\"tok\",\"chatAccessTokenRemainTime\":600,\"tokenSuffix\":\"x\"}}");
    sendChatData("{\"action\":\"checkFeedbackHasShow\",\"data\":{\"session_key\":\"s1\"}}");
    // An unknown session gives empty data; a request without data can't be converted.
    sendChatData("{\"action\":\"checkFeedbackHasShow\",\"data\":{\"session_key\":\"s2\"}}");
    sendChatData("{\"action\":\"toggleShow\"}");
    assertEquals("resolve {\"error\":0,\"error_msg\":\"\",\"data\":{}}", answers.get(0));
    JSONObject found = new JSONObject(answers.get(1).substring("resolve ".length())).getJSONObject("data");
    assertEquals("tok", found.getString("chatAccessToken"));
    assertTrue(found.getInt("chatAccessTokenRemainTime") > 590);
    assertEquals("resolve {\"error\":0,\"error_msg\":\"\",\"data\":{}}", answers.get(2));
    assertEquals("resolve {\"error\":1,\"error_msg\":\"chatData can not conversion to Entity\",\"data\":{}}",
        answers.get(3));
    ChatPresenter presenter = ChatCoreManager.getInstance().presenter;
    Screens.await(() -> presenter.feedbackView != null);
    assertEquals("s1", presenter.feedbackView.session_key);
    assertEquals("tok", ChatTokenStore.accessToken);
  }
}
