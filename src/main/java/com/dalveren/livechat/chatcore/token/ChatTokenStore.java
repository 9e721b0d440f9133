package com.dalveren.livechat.chatcore.token;

/** The live chat's access token, its suffix and when it expires (epoch milliseconds). */
public final class ChatTokenStore {

    public static volatile String accessToken;
    public static volatile String tokenSuffix;
    public static volatile long expireTime;

    private ChatTokenStore() {
    }

    /** Keeps the token, which expires the given number of seconds from now. */
    public static synchronized void setToken(int remainSeconds, String token) {
        accessToken = token;
        expireTime = System.currentTimeMillis() + remainSeconds * 1000L;
    }
}
