package com.dalveren.app.biz.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.dalveren.app.biz.chat.impl.di.ChatComponent;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.affiliate.AffiliateBizChatConfig;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.affiliate.AffiliateChatBizData;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.thirdpl.ScamHintDecorator;
import com.dalveren.app.biz.chat.impl.util.RnNavigator;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.bizchat.BizChatConvHandler;
import com.dalveren.plugins.chatinterface.bizchat.BizChatModule;
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomProvider;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleContext;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleType;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomContext;
import com.dalveren.plugins.chatinterface.bizchat.data.GetBizDataParam;
import com.dalveren.plugins.chatinterface.bizchat.response.BizChatConvInfoContent;
import com.dalveren.plugins.chatinterface.bizchat.response.CommonBizConvInfoContent;
import com.dalveren.plugins.chatinterface.bizchat.response.CommonBizConvUserInfo;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The affiliate chat's module: its conversation info, room and scam alert; and the driver chat's scam hint. */
@RunWith(RobolectricTestRunner.class)
public class AffiliateBizChatTest {

  private final BizChatModule module = AffiliateBizChatConfig.INSTANCE;
  private final List<Object[]> opened = new ArrayList<>();

  @Before
  public void setUp() {
    RnNavigator navigator = (activity, path, params) -> opened.add(new Object[] {path, params});
    ChatComponentHolder.component = (ChatComponent) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {ChatComponent.class},
        (proxy, method, args) -> method.getName().equals("getRnNavigator") ? navigator : new UserInfo(42L, null, 8L));
  }

  @After
  public void tearDown() {
    ChatComponentHolder.component = null;
  }

  private static BizChatSubtitleContext message() {
    return new BizChatSubtitleContext(1, 2L, 3L, 4L, 0, 0, 0, "m1", 0, 0, null, null, null, "hi", false, null, null, 0,
        null, 0L, 0, 0, null, null, null, 0, 0, null);
  }

  @Test
  public void scamAlertsReplaceOnlyTheHintOfACopy() {
    BizChatSubtitleContext original = message();
    BizChatSubtitleContext affiliate = module.getScamAlertStyle().decorate(original);
    assertEquals("Beware of scams: never pay or share your account details outside the app.", affiliate.hintText);
    assertEquals("hi", affiliate.text);
    assertEquals("m1", affiliate.msgId);
    assertEquals(4L, affiliate.shopId);
    assertNull(original.hintText);
    BizChatSubtitleContext driver = ScamHintDecorator.INSTANCE.decorate(original);
    assertEquals("Beware of scams: drivers never ask you to pay or share codes in chat.", driver.hintText);
    assertEquals(2L, driver.messageId);
  }

  private static GetBizDataParam users(CommonBizConvUserInfo... users) {
    return new GetBizDataParam(new BizChatConvInfoContent(), null, null, new CommonBizConvInfoContent(Arrays.asList(users)));
  }

  @Test
  public void theConversationsShopIsTheOneSellerWithAShop() {
    BizChatConvHandler handler = module.getMessageStyle();
    assertEquals(new AffiliateChatBizData(7L, 5L, true), handler.createConvInfo(users(
        new CommonBizConvUserInfo("seller_user", 7L, "S", null, false, 5L),
        new CommonBizConvUserInfo("affiliate_user", 9L, "A", null, false, 6L))));
    assertNull(handler.createConvInfo(users(
        new CommonBizConvUserInfo("seller_user", 7L, "S", null, false, 5L),
        new CommonBizConvUserInfo("seller_user", 8L, "T", null, false, 3L))));
    assertEquals(new AffiliateChatBizData(0L, 0L, false), handler.createConvInfo(users(
        new CommonBizConvUserInfo("seller_user", 42L, "Me", null, false, 5L))));
    assertEquals(new BizChatSubtitleType(), handler.getSubtitleFromCommonInfo(new CommonBizConvInfoContent(Arrays.asList(
        new CommonBizConvUserInfo("seller_user", 42L, "Me", null, false, 5L)))));
    assertEquals(new AffiliateChatBizData(7L, 5L, true), handler.parseConvInfo(
        "{\"shop_user_id\":7,\"shop_id\":5,\"is_collaborator_shop\":true}"));
    assertNull(handler.parseConvInfo("{not json"));
  }

  private static ChatParams from(boolean affiliate, boolean seller) {
    return BizChatRulesTest.chatParams(false, false, affiliate, seller);
  }

  @Test
  public void aChatAsksForTheOtherSidesUsers() {
    BizChatConvHandler handler = module.getMessageStyle();
    assertEquals(Arrays.asList("seller_user"), handler.getConvInfoOption(from(true, true)).getCommonBizInfoOption());
    assertEquals(Arrays.asList("affiliate_user"), handler.getConvInfoOption(from(false, true)).getCommonBizInfoOption());
    assertEquals(Arrays.asList("affiliate_user", "seller_user"),
        handler.getConvInfoOption(from(false, false)).getCommonBizInfoOption());
  }

  @Test
  public void theRoomOpensTheShopsAffiliatePageOnlyWithItsToggleAndAShop() {
    BizChatRoomProvider room = module.getRoomConfig();
    Activity activity = Robolectric.buildActivity(Activity.class).get();
    ChatRoomContext withShop = new ChatRoomContext("c1", 7L, new AffiliateChatBizData(7L, 5L, true), "Ann", false);
    assertFalse(room.canOpenRoom(activity, withShop));
    RuntimeEnvironment.getApplication().getSharedPreferences("feature_toggles", Context.MODE_PRIVATE)
        .edit().putBoolean("enable_affiliate_chat_room", true).commit();
    assertFalse(room.canOpenRoom(activity, new ChatRoomContext("c1", 7L, new AffiliateChatBizData(7L, 0L, true), "Ann", false)));
    assertTrue(opened.isEmpty());
    assertTrue(room.canOpenRoom(activity, withShop));
    assertTrue(((String) opened.get(0)[0]).endsWith("/affiliate-network/DEEP_LINK_TRANSFER"));
    assertEquals(5L, ((JsonObject) opened.get(0)[1]).get("shopId").getAsLong());

    assertEquals("Ann", room.getRoomHeader(withShop).title);
    assertEquals("User", room.getRoomHeader(new ChatRoomContext("c1", 7L, null, " ", false)).title);
    assertEquals("Deleted user", room.getRoomHeader(new ChatRoomContext("c1", 7L, null, "Ann", true)).title);
  }
}
