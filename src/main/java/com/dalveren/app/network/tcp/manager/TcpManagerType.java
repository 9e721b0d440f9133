package com.dalveren.app.network.tcp.manager;

/**
 * How the TCP connection carries commands.
 */
public enum TcpManagerType {
    TYPE_MAGIC_COMMAND
}
