package com.dalveren.app.network;

import static org.junit.Assert.assertEquals;

import com.beetalklib.network.tcp.TcpPacket;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectorTest {

    @After
    public void clearSetting() {
        System.clearProperty(NetworkConnector.SERVER_SETTING);
    }

    @Test
    public void aLostServerIsDroppedAndTheNextOneIsReached() throws Exception {
        NetworkConnector connector = NetworkConnector.getInstance();
        System.clearProperty(NetworkConnector.SERVER_SETTING);
        connector.sendPacket(new TcpPacket(39, new byte[] {1}), "GetUserBrief", "r1", null);

        try (ServerSocket first = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(NetworkConnector.SERVER_SETTING, "127.0.0.1:" + first.getLocalPort());
            connector.sendPacket(new TcpPacket(39, new byte[] {1}), "GetUserBrief", "r2", null);
            first.accept().close();
        }
        for (int i = 0; i < 5; i++) {
            connector.sendPacket(new TcpPacket(39, new byte[] {2}), "GetUserBrief", "r3", null);
            Thread.sleep(20);
        }

        try (ServerSocket second = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(NetworkConnector.SERVER_SETTING, "127.0.0.1:" + second.getLocalPort());
            connector.sendPacket(new TcpPacket(26, new byte[] {7, 8}), "ReportUser", "r4", null);
            second.setSoTimeout(5000);
            try (Socket client = second.accept()) {
                DataInputStream in = new DataInputStream(client.getInputStream());
                assertEquals(3, in.readInt());
                assertEquals(26, in.readUnsignedByte());
                assertEquals(7, in.readByte());
                assertEquals(8, in.readByte());
            }
        }
    }
}
