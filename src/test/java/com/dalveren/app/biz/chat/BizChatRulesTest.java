package com.dalveren.app.biz.chat;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.DefaultBizChatIdsProvider;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.EnabledBizChatIdsProvider;
import com.dalveren.app.biz.chat.impl.di.ChatComponent;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.affiliate.AffiliateChatBizData;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.affiliate.AffiliateChatListStyle;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.affiliate.AffiliateTrackingEventFactory;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.ai.AiBizChatInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.shila.AiVideoBizChatInfo;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.shila.ChatDataAdapter;
import com.dalveren.plugins.chatinterface.bizchat.data.GetBizDataParam;
import com.dalveren.plugins.chatinterface.bizchat.response.AiVideoBizConvInfo;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.official.OfficialChatListDelegate;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleType;
import com.dalveren.plugins.chatinterface.bizchat.response.CommonBizConvInfoContent;
import com.dalveren.plugins.chatinterface.bizchat.response.CommonBizConvUserInfo;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.official.OfficialBizChatInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.thirdpl.DriverChatInfoProvider;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatItemInfo;
import com.dalveren.plugins.chatinterface.bizchat.response.BizChatConvInfoContent;
import com.dalveren.plugins.chatinterface.officialchat.OfficialAccountBizConvInfo;
import com.dalveren.plugins.chatinterface.officialchat.OfficialAccountShop;
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatConvInfo;
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatInfo;
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatItem;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.thirdpl.DriverChatRoomProvider;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatMessageRequest;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutItem;
import com.dalveren.app.biz.chat.impl.sdk.call.biz.spxlogistics.SpxDriverTagHandler;
import com.dalveren.app.biz.chat.impl.sdk.call.biz.spxlogistics.SpxLogisticsDataHandler;
import com.dalveren.plugins.callinterface.sdk.data.CallData;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSummary;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItem;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.BizChatContext;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.BizChatTrackingDataParam;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomContext;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomTrackingAction;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomUiElement;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomView;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListParams;
import com.dalveren.tw.R;
import com.dalveren.sdk.modules.call.CallUserBizType;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Which chat businesses are enabled, as the feature toggles say, and what driver chats and calls show. */
@RunWith(RobolectricTestRunner.class)
public class BizChatRulesTest {

  private void toggle(String name, boolean on) {
    RuntimeEnvironment.getApplication().getSharedPreferences("feature_toggles", Context.MODE_PRIVATE)
        .edit().putBoolean(name, on).commit();
  }

  @Test
  public void enabledIdsAreTheBaseSixAndTheToggledOnes() {
    assertEquals(Arrays.asList(6, 1, 2, 7, 8, 5), new ArrayList<>((java.util.Set<?>) new EnabledBizChatIdsProvider().invoke()));
    toggle("enable_ai_assistant_chat", true);
    toggle("enable_official_chat", true);
    assertEquals(Arrays.asList(6, 1, 2, 7, 8, 5, 11, 13),
        new ArrayList<>((java.util.Set<?>) new EnabledBizChatIdsProvider().invoke()));
  }

  @Test
  public void defaultIdsHoldOnlyTheToggledOnesInToggleOrder() {
    assertEquals(0, ((java.util.Set<?>) new DefaultBizChatIdsProvider().invoke()).size());
    toggle("enable_smart_video_chat", true);
    toggle("enable_spx_instant_chat", true);
    assertEquals(Arrays.asList(1, 12), new ArrayList<>((java.util.Set<?>) new DefaultBizChatIdsProvider().invoke()));
  }

  @Test
  public void logisticsCallTakesTheConversationIdOfItsPayload() {
    JsonObject data = new JsonObject();
    SpxLogisticsDataHandler.instance.fillConversationId(data, new JsonObject());
    assertEquals("{}", data.toString());
    SpxLogisticsDataHandler.instance.fillConversationId(data,
        JsonParser.parseString("{\"spx_logistics_data\":{}}").getAsJsonObject());
    assertEquals("", data.get("conversation_id").getAsString());
    SpxLogisticsDataHandler.instance.fillConversationId(data,
        JsonParser.parseString("{\"spx_logistics_data\":{\"conversation_id\":\"c9\"}}").getAsJsonObject());
    assertEquals("c9", data.get("conversation_id").getAsString());
  }

  @Test
  public void aDriverIsTaggedAndNamedWithATilde() {
    CallData call = new CallData();
    call.userName = "Ann";
    assertEquals(new kotlin.Pair<>("Ann", ""), SpxDriverTagHandler.instance.getDisplayInfo(call));
    call.userBizId = CallUserBizType.CALL_USER_BIZ_ID_SPX_DRIVER.getValue();
    assertEquals(new kotlin.Pair<>("Driver", "~Ann"), SpxDriverTagHandler.instance.getDisplayInfo(call));
    assertEquals("Driver", DriverChatInfoProvider.INSTANCE.getTitle(new BizChatSummary()));
  }

  private static BizChatItemInfo officialItem(OfficialChatInfo chat, OfficialAccountShop shop) {
    return new BizChatItemInfo(5L, new BizChatConvInfoContent(null, new OfficialAccountBizConvInfo(shop), null), chat);
  }

  @Test
  public void anOfficialChatIsTaggedByItsNameInTheAppsLanguageElseByItsShopsTag() {
    OfficialBizChatInteractor official = OfficialBizChatInteractor.INSTANCE;
    OfficialChatInfo named = new OfficialChatInfo(Arrays.asList(new OfficialChatItem("id", "Resmi"), new OfficialChatItem("en", "Mall Care")));
    assertEquals(new BizChatSubtitleType(0, 0L, 5L, "Mall Care", null, "Mall", false),
        official.getSubtitleType(officialItem(named, new OfficialAccountShop("Mall", "Tag"))));
    OfficialChatInfo blank = new OfficialChatInfo(Arrays.asList(new OfficialChatItem("en", " ")));
    assertEquals("Tag", official.getSubtitleType(officialItem(blank, new OfficialAccountShop("Mall", "Tag"))).getSubtitleName());
    assertEquals("Official account", official.getSubtitleType(officialItem(null, new OfficialAccountShop("Mall", ""))).getSubtitleName());
    assertEquals(null, official.getSubtitleType(officialItem(null, null)).getUrl());
    assertEquals(null, official.parseConvInfo("{not json"));
    assertEquals(Integer.valueOf(2), ((OfficialChatConvInfo) official.parseConvInfo("{\"chatRoleType\":2}")).chatRoleType);
  }

  @Test
  public void aDriverRoomOffersFiveShortcutsAndNamesDeletedUsers() {
    java.util.List<?> shortcuts = (java.util.List<?>) DriverChatRoomProvider.INSTANCE.loadRoomMessages(
        new ChatRoomContext(), new BizChatMessageRequest(), null);
    assertEquals(5, shortcuts.size());
    assertEquals("Where are you now?", ((MessageShortcutItem.TextShortcutItem) shortcuts.get(0)).shortcutText);
    assertEquals("Driver", DriverChatRoomProvider.INSTANCE.getRoomHeader(new ChatRoomContext()).title);
    assertEquals("Deleted user", DriverChatRoomProvider.INSTANCE.getRoomHeader(new ChatRoomContext("c", 1L, null, "Ann", true)).title);
  }

  @Test
  public void chatListRowsNameDeletedUsersAndMarkOfficialAccounts() {
    ChatListItem affiliate = AffiliateChatListStyle.INSTANCE.createChatListItem(new ChatListParams(null, false));
    assertEquals("", affiliate.name);
    assertEquals(R.color.black87, affiliate.nameColor);
    assertEquals("Affiliate", affiliate.tagText);
    ChatListItem deleted = AffiliateChatListStyle.INSTANCE.createChatListItem(new ChatListParams("Ann", true));
    assertEquals("Deleted user", deleted.name);
    assertEquals(R.color.black54, deleted.nameColor);

    ChatListItem official = OfficialChatListDelegate.INSTANCE.createChatListItem(new ChatListParams("Mall", false));
    assertEquals("Mall", official.name);
    assertEquals("Official", official.tagText);
    assertEquals(null, official.iconRes);
    toggle("chat_official_verified_badge", true);
    official = OfficialChatListDelegate.INSTANCE.createChatListItem(new ChatListParams("Mall", false));
    assertEquals("", official.tagText);
    assertEquals(Integer.valueOf(R.drawable.chat_sdk_ic_official_verified), official.iconRes);
  }

  @Test
  public void affiliateRoomEventsSendTheShopOfAffiliateDataAndOnlyTheFlagsThatAreKnown() {
    ChatRoomView plain = AffiliateTrackingEventFactory.INSTANCE.buildTrackingEvent("click", new BizChatTrackingDataParam(
        ChatRoomTrackingAction.CLICK, ChatRoomUiElement.values()[0], new ChatRoomContext("c1", 7L, null), null, new BizChatContext()), 3L);
    assertEquals("{conversation_id=c1, shopid=3, convo_userid=7, convo_shopid=0, last_message_biz_scenario=Chat}",
        plain.extra.toString());
    ChatRoomView affiliate = AffiliateTrackingEventFactory.INSTANCE.buildTrackingEvent("click", new BizChatTrackingDataParam(
        ChatRoomTrackingAction.CLICK, ChatRoomUiElement.values()[0],
        new ChatRoomContext("c1", 7L, new AffiliateChatBizData(5L, 9L, true)), null, new BizChatContext(false)), 3L);
    assertEquals(9L, affiliate.extra.get("convo_shopid"));
    assertEquals(false, affiliate.extra.get("is_last_message_sender"));
    assertEquals(true, affiliate.extra.get("is_collaborator_shop"));
  }

  private static ChatParams chatParams(boolean seller, boolean aiAssistant) {
    return chatParams(seller, aiAssistant, false, false);
  }

  static ChatParams chatParams(boolean seller, boolean aiAssistant, boolean fromAffiliate, boolean fromSeller) {
    return new ChatParams() {
      @Override public boolean isSellerChat() { return seller; }
      @Override public boolean isAiAssistantChat() { return aiAssistant; }
      @Override public boolean isFromAffiliate() { return fromAffiliate; }
      @Override public boolean isFromSeller() { return fromSeller; }
    };
  }

  @Test
  public void aiChatsAskForTheRolesOfTheirKindAndSubtitleTheLoggedInUsersEntry() {
    assertEquals(Arrays.asList("seller_user", "ai_assistant_user"),
        AiBizChatInteractor.INSTANCE.getConvInfoOption(chatParams(true, true)).getCommonBizInfoOption());
    assertEquals(0, AiBizChatInteractor.INSTANCE.getConvInfoOption(chatParams(false, true)).getCommonBizInfoOption().size());
    assertEquals(2, AiBizChatInteractor.INSTANCE.getConvInfoOption(chatParams(false, false)).getCommonBizInfoOption().size());

    ChatComponentHolder.component = (ChatComponent) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {ChatComponent.class}, (proxy, method, args) -> new UserInfo(42L, null));
    BizChatSubtitleType subtitle = AiBizChatInteractor.INSTANCE.getSubtitleFromCommonInfo(new CommonBizConvInfoContent(Arrays.asList(
        new CommonBizConvUserInfo("a", 7L, "Bot", "b.png", true, null), new CommonBizConvUserInfo("u", 42L, null, null, null, null))));
    assertEquals(new BizChatSubtitleType(0, 0L, 42L, "", null, "", false), subtitle);
    assertEquals(new BizChatSubtitleType(), AiBizChatInteractor.INSTANCE.getSubtitleFromCommonInfo(new CommonBizConvInfoContent(null)));
    ChatComponentHolder.component = null;
  }

  @Test
  public void anAiVideoChatTakesItsIdsFromItsInfoAndItsRowFromTheServersInfo() {
    ChatDataAdapter adapter = ChatDataAdapter.INSTANCE;
    AiVideoBizConvInfo info = new AiVideoBizConvInfo("s-1", 12, "x", 42L, null, "Ask me");
    BizChatConvInfoContent content = new BizChatConvInfoContent(info, null, null);
    assertEquals(new AiVideoBizChatInfo("s-1", 12, "x"), adapter.createConvInfo(new GetBizDataParam(content, null, null, null)));
    assertEquals(null, adapter.createConvInfo(new GetBizDataParam(new BizChatConvInfoContent(), null, null, null)));
    assertEquals(new AiVideoBizChatInfo("s-2", 12, null), adapter.parseConvInfo("{\"shilaChatId\":\"s-2\",\"bizId\":12}"));
    assertEquals(null, adapter.parseConvInfo("{not json"));
    assertEquals(new BizChatSubtitleType(0, 0L, 42L, "", null, "Ask me", false), adapter.getSubtitleType(new BizChatItemInfo(42L, content, null)));
    assertEquals(new BizChatSubtitleType(), adapter.getSubtitleType(new BizChatItemInfo(42L, new BizChatConvInfoContent(), null)));
    assertEquals(true, adapter.getConvInfoOption(null).getAiVideoOption().needAiVideoInfo);
  }
}
