package com.dalveren.app.ui.chat2;

/** Told which of the chat's message rows are in view (first and last index), to track their impressions. */
public interface ChatImpressionSource {
    void onVisibleRangeChanged(int firstIndex, int lastIndex);
}
