package com.dalveren.app.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.network.NetworkConnector;
import com.dalveren.protocol.action.AddItem;
import com.dalveren.protocol.action.GetUserBrief;
import com.dalveren.protocol.action.SetChatLastRead;
import com.squareup.wire.Wire;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests go to a loopback stand-in for the app's TCP server, named by the server setting. */
@RunWith(RobolectricTestRunner.class)
public class TcpRequestTest {
    private static ServerSocket server;
    private static Socket client;
    private static DataInputStream in;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        System.setProperty(NetworkConnector.SERVER_SETTING, "127.0.0.1:" + server.getLocalPort());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty(NetworkConnector.SERVER_SETTING);
        server.close();
    }

    private static byte[] nextPacket(int command) throws Exception {
        if (client == null) {
            server.setSoTimeout(5000);
            client = server.accept();
            in = new DataInputStream(client.getInputStream());
        }
        int length = in.readInt();
        assertEquals(command, in.readUnsignedByte());
        byte[] body = new byte[length - 1];
        in.readFully(body);
        return body;
    }

    @Test
    public void requestsReachTheServerAsTheirCommands() throws Exception {
        GetUserBriefRequest brief = new GetUserBriefRequest();
        brief.shopIds = Arrays.asList(5L);
        brief.setUserIds(Arrays.asList(7L, 8L));
        GetUserBrief sentBrief = new Wire().parseFrom(nextPacket(39), GetUserBrief.class);
        assertEquals(Arrays.asList(7L, 8L), sentBrief.userid);
        assertTrue(sentBrief.shopid.isEmpty());
        assertTrue(sentBrief.need_deleted);
        assertEquals(brief.requestId.asString(), sentBrief.requestid);

        AddItemRequest addItem = new AddItemRequest();
        addItem.start();
        AddItem sentItem = new Wire().parseFrom(nextPacket(1), AddItem.class);
        assertEquals("3.81.32", sentItem.additional_detail.app_version);
        assertEquals(addItem.requestId.asString(), sentItem.requestid);

        SetChatLastReadRequest lastRead = new SetChatLastReadRequest();
        lastRead.conversationId = 42L;
        lastRead.msgId = 9L;
        lastRead.start();
        SetChatLastRead sentRead = new Wire().parseFrom(nextPacket(35), SetChatLastRead.class);
        assertEquals("42", sentRead.conversation_id);
        assertEquals(Long.valueOf(9L), sentRead.msgid);
    }
}
