package com.dalveren.app.util.tcp;

/** What the user component hands out as AppComponent.getTcpClient; nothing calls its members yet. */
public class TcpClient {
}
