/*
 * What a chat room's feedback form asks the host to open (ChatSdkListener.openFeedback).
 */
package com.dalveren.chat.sdk.data.feedback;

public final class FeedbackRequest {
}
