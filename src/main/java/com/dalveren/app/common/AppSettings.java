package com.dalveren.app.common;

import com.dalveren.app.network.tcp.manager.TcpManagerType;
import com.dalveren.protocol.action.AppType;

/**
 * Settings of this app build that the network layer reads.
 */
public final class AppSettings {
    public static AppType appType;
    public static TcpManagerType tcpManagerType = TcpManagerType.TYPE_MAGIC_COMMAND;

    private AppSettings() {
    }
}
