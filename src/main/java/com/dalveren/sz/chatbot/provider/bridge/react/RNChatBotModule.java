/*
 * Bridges a React Native call to the chat bot. The JSON string from JavaScript is parsed into a
 * chat bubble request, and its chat data is handed to ChatBotManager. The response entity is then
 * converted to a map, which resolves the promise. Failures also resolve the promise instead of
 * rejecting it.
 */
package com.dalveren.sz.chatbot.provider.bridge.react;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.JsonObject;
import com.dalveren.navigator.util.ResultMapper;
import com.dalveren.react.sdk.util.JsonUtils;
import com.dalveren.sz.chatbot.ChatBotManager;
import com.dalveren.sz.chatbot.entity.SendDataResponseEntity;
import com.dalveren.sz.endpoint.Preconditions;
import com.dalveren.web.sdk.bridge.protocol.floatingchatbubble.ChatBubbleRequest;

@ReactModule(name = RNChatBotModule.NAME)
public final class RNChatBotModule extends ReactContextBaseJavaModule {

    /**
     * Name under which JavaScript finds this module; getName and the ReactModule annotation both
     * read it, so changing it renames the module on the JS side.
     */
    public static final String NAME = "GACSLiveChat";

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    public RNChatBotModule(@NonNull final ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public void sendDataToFloatingChatBubble(@NonNull final String data, @NonNull final Promise promise) {
        Preconditions.checkNotNull(promise, "promise");

        try {
            ChatBubbleRequest chatBubbleRequest = JsonUtils.INSTANCE.fromJson(data, ChatBubbleRequest.class);
            // A null parse result or a missing chat field both fall back to an empty string, so
            // sendData never receives null from this call.
            SendDataResponseEntity sendDataResponseEntity =
                    ChatBotManager.getInstance()
                            .sendData(chatBubbleRequest != null && chatBubbleRequest.getChatData() != null ? chatBubbleRequest.getChatData() : "");
            promise.resolve(ResultMapper.toMap(sendDataResponseEntity));
        } catch (Exception e) {
            // Any exception in parsing or sending becomes an ordinary response with error 1, the
            // exception message and an empty data object, so callers must check the error field
            // rather than expect a rejection.
            SendDataResponseEntity responseEntity = new SendDataResponseEntity();
            responseEntity.setError(1);
            responseEntity.setErrorMessage(e.getMessage());
            responseEntity.setData(new JsonObject());
            promise.resolve(ResultMapper.toMap(responseEntity));
        }
    }
}
