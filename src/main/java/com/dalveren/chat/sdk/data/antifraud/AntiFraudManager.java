/*
 * Checks chat messages for fraud (ChatSdk.antiFraudManager).
 */
package com.dalveren.chat.sdk.data.antifraud;

public interface AntiFraudManager {
}
