package com.dalveren.app.network;

import android.util.Log;

import com.beetalklib.network.tcp.TcpPacket;
import com.squareup.wire.Message;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * The app's TCP connection to its server. The server's address, host:port, is the setting
 * "app.tcp.server" (a system property); the connection opens on the first packet, and opens again
 * after a failed write or when the setting names another server. A packet goes out as its length (4 bytes, big-endian, counting the command
 * byte), its command (1 byte) and its body.
 */
public final class NetworkConnector {
    public static final String SERVER_SETTING = "app.tcp.server";
    private static final String TAG = "NetworkConnector";
    private static final NetworkConnector INSTANCE = new NetworkConnector();

    private boolean enabled = true;
    private Socket socket;
    private String address;
    private DataOutputStream out;

    private NetworkConnector() {
    }

    public static NetworkConnector getInstance() {
        return INSTANCE;
    }

    /**
     * Writes the packet to the server; with no server set, or when it can't be reached, the
     * packet is dropped and logged.
     */
    public synchronized void sendPacket(TcpPacket packet, String commandName, String requestId, Message message) {
        try {
            DataOutputStream stream = open();
            if (stream == null) {
                Log.w(TAG, "no server for " + commandName + " " + requestId);
                return;
            }
            stream.writeInt(packet.data.length + 1);
            stream.writeByte(packet.command);
            stream.write(packet.data);
            stream.flush();
        } catch (IOException e) {
            Log.w(TAG, "send " + commandName + " " + requestId + " failed", e);
            close();
        }
    }

    /** Turns the connection off (or on again): while off, packets are dropped and nothing connects. */
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            close();
        }
    }

    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    /** Opens the connection ahead of the next packet, when a server is set. */
    public synchronized void connect() {
        try {
            open();
        } catch (IOException e) {
            Log.w(TAG, "connect failed", e);
            close();
        }
    }

    /** Closes the connection; the next packet opens it again. */
    public synchronized void disconnect() {
        close();
    }

    /** Closes the connection and opens it again; force also when it seems to work. */
    public synchronized void reconnect(boolean force) {
        if (force || !isConnected()) {
            close();
            connect();
        }
    }

    private DataOutputStream open() throws IOException {
        if (!enabled) {
            return null;
        }
        String server = System.getProperty(SERVER_SETTING);
        if (socket != null && !socket.isClosed() && server != null && server.equals(address)) {
            return out;
        }
        close();
        if (server == null || server.isEmpty()) {
            return null;
        }
        int colon = server.lastIndexOf(':');
        socket = new Socket(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)));
        address = server;
        out = new DataOutputStream(socket.getOutputStream());
        return out;
    }

    private void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
        address = null;
        out = null;
    }
}
