/*
 * Builds JSON status strings for a floating-window show request through GsonHolder. Success is
 * error 0 with the message "success", and failure is error 1 with the given message.
 */
package com.dalveren.live.livestreaming.feature.floatwindow.search;

import androidx.annotation.Keep;

import com.dalveren.sdk.util.GsonHolder;

@Keep
public class FloatingShowResult {

    public int error;
    public String errorMessage;

    public FloatingShowResult(int error, String errorMessage) {
        this.error = error;
        this.errorMessage = errorMessage;
    }

    public static String failed(String message) {
        FloatingShowResult result = new FloatingShowResult(1, message);
        return GsonHolder.JsonParser.toJson(result);
    }

    public static String success() {
        FloatingShowResult result = new FloatingShowResult(0, "success");
        return GsonHolder.JsonParser.toJson(result);
    }

}
