/* Whether the chat list runs on mock data for a test build: it is off in this app's builds. */
package com.dalveren.app.biz.chat.impl.util.mockfortest;

public final class MockForTestConfig {
    public static final MockForTestConfig INSTANCE = new MockForTestConfig();

    public boolean isEnabled() {
        return false;
    }
}
