package com.dalveren.chat.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.dalveren.chat.sdk.client.teleconsult.TeleconsultBizData;
import com.dalveren.chat.sdk.client.teleconsult.TeleconsultChatClientFactory;
import com.dalveren.chat.sdk.client.teleconsult.TeleconsultConfigFactory;
import com.dalveren.chat.sdk.client.teleconsult.TeleconsultDataParserFactory;
import com.dalveren.chat.sdk.client.teleconsult.TeleconsultStoreFactory;
import com.dalveren.plugins.chatinterface.bizchat.BizChatConvHandler;
import com.dalveren.plugins.chatinterface.bizchat.BizChatModule;
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomProvider;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleType;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.BizChatContext;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.BizChatTrackingDataParam;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomContext;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomTrackingAction;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomUiElement;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomView;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.EndedNotice;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatItemInfo;
import com.dalveren.plugins.chatinterface.bizchat.data.GetBizDataParam;
import com.dalveren.plugins.chatinterface.bizchat.response.BizChatConvInfoContent;
import com.dalveren.plugins.chatinterface.bizchat.response.PharmacistInfo;
import com.dalveren.plugins.chatinterface.bizchat.response.TelepharmacyBizConvInfo;
import com.dalveren.plugins.chatinterface.bizchat.response.TelepharmacyConvInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The telepharmacy chat's module as its Dagger factories make it: conversation info, room and tracking. */
@RunWith(RobolectricTestRunner.class)
public class TeleconsultChatTest {

  @SuppressWarnings("unchecked")
  private final BizChatModule module = (BizChatModule) new TeleconsultChatClientFactory(
      TeleconsultDataParserFactory.SingletonHolder.INSTANCE,
      new TeleconsultStoreFactory(TeleconsultConfigFactory.SingletonHolder.INSTANCE)).get();

  private static BizChatConvInfoContent pharmacy(PharmacistInfo pharmacist) {
    return new BizChatConvInfoContent(null, null,
        new TelepharmacyBizConvInfo(pharmacist, new TelepharmacyConvInfo(0, "T1", "Care Pharmacy", 77L)));
  }

  @Test
  public void roomOfAConsultationShowsThePharmacistAndCopiesTheHelpEmail() {
    BizChatConvHandler handler = module.getMessageStyle();
    TeleconsultBizData data = (TeleconsultBizData) handler.createConvInfo(new GetBizDataParam(
        pharmacy(new PharmacistInfo("a.png", "Dr Lee", "012", "MMC42")), null, null, null));
    assertEquals(new TeleconsultBizData("MMC42", 77L), data);

    BizChatRoomProvider room = module.getRoomConfig();
    ChatRoomContext active = new ChatRoomContext("c1", 7L, data, "Dr Lee", false, true);
    assertEquals("Dr Lee", room.getRoomHeader(active).title);
    assertEquals("MMC No. MMC42", room.getRoomHeader(active).subtitle);
    assertEquals("End now", room.getRoomStatus(active).actionText);
    assertNull(room.getRoomStatus(new ChatRoomContext("c1", 7L, data, "Dr Lee", false, false)));

    Context context = RuntimeEnvironment.getApplication();
    EndedNotice summary = room.getRoomSummary(active);
    summary.getOnLinkClick().invoke(context, "help_email", "help@pharmacy.test");
    shadowOf(Looper.getMainLooper()).idle();
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("help@pharmacy.test", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("Email address copied", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
  }

  @Test
  public void conversationInfoFallsBackWhenPartsAreMissing() {
    BizChatConvHandler handler = module.getMessageStyle();
    assertEquals(new TeleconsultBizData("9", 5L), handler.parseConvInfo("{\"mmc_no\":\"9\",\"shop_id\":5}"));
    assertNull(handler.parseConvInfo("{not json"));
    assertEquals(new TeleconsultBizData("", 77L), handler.createConvInfo(new GetBizDataParam(pharmacy(null), null, null, null)));
    assertNull(handler.createConvInfo(new GetBizDataParam(new BizChatConvInfoContent(), null, null, null)));
    assertEquals(new BizChatSubtitleType(0, 0L, 7L, "Dr Lee", "012", "a.png", false),
        handler.getSubtitleType(new BizChatItemInfo(7L, pharmacy(new PharmacistInfo("a.png", "Dr Lee", "012", "MMC42")), null)));
    assertNull(handler.getSubtitleType(new BizChatItemInfo(7L, pharmacy(null), null)));
    assertEquals(true, handler.getConvInfoOption(null).getTelepharmacyOption().needPharmacistInfo);
  }

  @Test
  public void trackingViewsCarryTheConversationAndThePopupAction() {
    BizChatRoomProvider room = module.getRoomConfig();
    ChatRoomContext chat = new ChatRoomContext("c1", 7L, new TeleconsultBizData("MMC42", 77L), "Dr Lee", false, true);
    ChatRoomView popup = room.createRoomView(new BizChatTrackingDataParam(ChatRoomTrackingAction.CLICK,
        ChatRoomUiElement.END_CHAT_POPUP, chat, "confirm", new BizChatContext()));
    assertEquals("end_chat_popup", popup.name);
    assertEquals("button", popup.type);
    assertEquals("confirm", popup.extra.get("popup_action"));
    assertEquals(7L, popup.extra.get("convo_userid"));
    assertEquals(77L, popup.extra.get("convo_shopid"));
    assertNull(room.createRoomView(new BizChatTrackingDataParam(ChatRoomTrackingAction.CLICK,
        ChatRoomUiElement.END_CHAT_POPUP, chat, null, new BizChatContext())));
    assertNull(room.createRoomView(new BizChatTrackingDataParam(ChatRoomTrackingAction.CLICK,
        ChatRoomUiElement.ENDED_NOTICE, chat, "other_link", new BizChatContext())));
    ChatRoomView upload = room.createRoomView(new BizChatTrackingDataParam(ChatRoomTrackingAction.IMPRESSION,
        ChatRoomUiElement.UPLOAD_FAILED, new ChatRoomContext(), null, new BizChatContext()));
    assertNull(upload.name);
    assertEquals(0L, upload.extra.get("convo_shopid"));
  }
}
