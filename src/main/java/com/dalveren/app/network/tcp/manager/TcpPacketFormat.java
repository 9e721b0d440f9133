package com.dalveren.app.network.tcp.manager;

/**
 * How a build frames its TCP packets; AppConfig.getTcpPacketFormat names it.
 */
public enum TcpPacketFormat {
}
