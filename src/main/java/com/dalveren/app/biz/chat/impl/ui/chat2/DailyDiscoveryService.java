/* A screen under which the daily discovery feed may be shown; the chat list is one. */
package com.dalveren.app.biz.chat.impl.ui.chat2;

public interface DailyDiscoveryService {
}
