package com.dalveren.plugins.chatinterface.bizchat.data;

/** The business data of a biz chat conversation, such as TeleconsultBizData. */
public interface BizData {
}
