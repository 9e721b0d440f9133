package com.dalveren.app.data.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage;
import com.dalveren.app.data.viewmodel.UserLoginData;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatFactory;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage;
import com.dalveren.app.database.orm.bean.bizchat.DBSPXChatMessage;
import com.dalveren.app.database.orm.bean.bizchat.DBSPXLogisticsChatMessage;
import com.dalveren.protocol.action.ChatBizID;
import com.dalveren.protocol.shop.ChatMsgOpt;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class DataStoreRulesTest {

    @Test
    public void lastLoginSortsNewestFirstAndMissingLast() {
        List<UserLoginData> users = new ArrayList<>(Arrays.asList(
                new UserLoginData(null), new UserLoginData(100L), new UserLoginData(300L)));
        users.sort(new LastLoginComparator<UserLoginData>());
        assertEquals(Long.valueOf(300L), users.get(0).getLastLogin());
        assertEquals(Long.valueOf(100L), users.get(1).getLastLogin());
        assertNull(users.get(2).getLastLogin());
    }

    @Test
    public void localeFallsBackToTraditionalChinese() {
        assertEquals(new Locale("ms", "MY"), LocaleMapper.parseLocale("ms-my"));
        assertEquals(new Locale("en", "MY"), LocaleMapper.parseLocale("ms"));
        assertEquals(Locale.TRADITIONAL_CHINESE, LocaleMapper.parseLocale(null));
        assertEquals(Locale.TRADITIONAL_CHINESE, LocaleMapper.parseLocale("EN"));
    }

    @Test
    public void bizChatMessageTableFollowsBizId() {
        DBBizChatFactory factory = DBBizChatFactory.instance;
        assertTrue(factory.createMessage(ChatBizID.CHAT_BIZ_ID_SPX_INSTANT_CHAT.getValue()) instanceof DBSPXChatMessage);
        assertTrue(factory.createMessage(ChatBizID.CHAT_BIZ_ID_SPX_LOGISTICS_CHAT.getValue()) instanceof DBSPXLogisticsChatMessage);
        assertEquals(DBBizChatMessage.class, factory.createMessage(ChatBizID.CHAT_BIZ_ID_SHOPEE_CHAT.getValue()).getClass());
    }

    @Test
    public void messageOptionsDecideUnreadAndSuppression() {
        DBBizChatMessage message = new DBBizChatMessage();
        message.setOpt(0);
        assertTrue(message.isCountableUnread());
        assertFalse(message.isReceiverSuppressed());

        message.setOpt(ChatMsgOpt.MSG_OPT_CENSORED_WHITELIST.getValue());
        assertTrue(message.isCountableUnread());
        assertTrue(message.isReceiverSuppressed());

        message.setOpt(ChatMsgOpt.MSG_OPT_IGNORE_UNREAD_FOR_SENDER.getValue());
        assertFalse(message.isCountableUnread());
        assertFalse(message.isReceiverSuppressed());

        message.setOpt(-1);
        assertFalse(message.isCountableUnread());
        assertFalse(message.isReceiverSuppressed());
    }

    @Test
    public void tabAnimationRunsStrictlyBetweenStartAndEnd() {
        long now = System.currentTimeMillis() / 1000L;
        BottomTabBarMessage.Animation.Text text = new BottomTabBarMessage.Animation.Text();
        text.put("en", "Sale");
        BottomTabBarMessage.Animation running = new BottomTabBarMessage.Animation(
                text, null, null, now - 100, "a1", now + 100, 0L, null);
        assertTrue(running.isActive());
        assertTrue(running.isValid());
        assertEquals("Sale", running.getLocalizedText("th"));

        BottomTabBarMessage.Animation noEnd = new BottomTabBarMessage.Animation(
                text, null, null, now - 100, "a2", null, 0L, null);
        assertFalse(noEnd.isActive());
        BottomTabBarMessage.Animation notStarted = new BottomTabBarMessage.Animation(
                text, null, null, now + 100, "a3", now + 200, 0L, null);
        assertFalse(notStarted.isActive());
        BottomTabBarMessage.Animation noStart = new BottomTabBarMessage.Animation(
                text, null, null, null, "a4", now + 100, 0L, null);
        assertFalse(noStart.isActive());
    }

    @Test
    public void tabAnimationKeepsItsTabRedirect() {
        BottomTabBarMessage message = new Gson().fromJson("{\"tab_name\":\"mall\",\"animations\":"
                + "[{\"animation_id\":\"a1\",\"tab_redirect\":{\"url\":\"rn/mall\"}}]}", BottomTabBarMessage.class);
        assertEquals("{\"url\":\"rn/mall\"}", String.valueOf(message.getAnimations().get(0).getTabRedirect()));
    }
}
