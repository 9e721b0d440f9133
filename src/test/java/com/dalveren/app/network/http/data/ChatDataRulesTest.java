package com.dalveren.app.network.http.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.network.http.data.chat.ChatReferer;
import com.dalveren.app.network.http.data.chat.chatbot.GetRcmdReplyResponseKt;
import com.dalveren.app.network.http.data.chat.chatbot.RcmdExtInfo;
import com.dalveren.app.network.http.data.chat.chatbot.RcmdMsgData;
import com.dalveren.app.network.http.data.chat.chatbot.RcmdReplyData;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatDataRulesTest {

    private static List<Integer> bytesOf(byte[] bytes) {
        List<Integer> list = new ArrayList<>();
        for (byte b : bytes) {
            list.add((int) b);
        }
        return list;
    }

    @Test
    public void recommendedReplyKeepsOnlyDecodableTextMessages() {
        byte[] hello = new ChatTextInfo.Builder().text("hello").build().toByteArray();
        RcmdReplyData data = new RcmdReplyData(Arrays.asList(
                new RcmdMsgData(0, bytesOf(hello)),
                new RcmdMsgData(1, bytesOf(hello)),
                new RcmdMsgData(null, bytesOf(hello)),
                new RcmdMsgData(0, Arrays.asList(10, 99))), new RcmdExtInfo(true, null));
        assertEquals(Arrays.asList("hello"), GetRcmdReplyResponseKt.toMessages(data));
        assertTrue(GetRcmdReplyResponseKt.getShowActiveCard(data));
        assertFalse(GetRcmdReplyResponseKt.getShowResumeCard(data));
        assertTrue(GetRcmdReplyResponseKt.toMessages(new RcmdReplyData(null, null)).isEmpty());
    }

    @Test
    public void refererUnwrapsChatbotPassThroughData() {
        ChatReferer wrapped = new ChatReferer.Builder()
                .withPassThroughData("{\"chatbot_pass_content\":{\"a\":1}}").withPassThroughData("").build();
        assertEquals("{\"a\":1}", wrapped.getPassThroughData().toString());
        assertEquals("{}", new ChatReferer.Builder().withPassThroughData("abc").build().getPassThroughData().toString());
        assertEquals("{\"chatbot_pass_content\":\"x\"}", new ChatReferer.Builder()
                .withPassThroughData("{\"chatbot_pass_content\":\"x\"}").build().getPassThroughData().toString());
        assertNull(new ChatReferer.Builder().build().getPassThroughData());
    }

    @Test
    public void featureToggleAdapterReadsNameAndToggleOnly() throws Exception {
        FeatureToggle.TypeAdapter adapter = new FeatureToggle.TypeAdapter(new Gson());
        FeatureToggle toggle = adapter.fromJson("{\"name\":\"x\",\"extra\":[1],\"toggle\":true}");
        assertEquals("x", toggle.name);
        assertTrue(toggle.toggle);
        assertNull(adapter.fromJson("[1]"));
        assertEquals("{\"toggle\":true,\"name\":\"x\"}", adapter.toJson(toggle));
    }

}
