/*
 * Turns telepharmacy chat payloads into typed objects: parseConvInfo deserializes a JSON string into
 * TeleconsultBizData, createConvInfo builds the same type from a GetBizDataParam, and getSubtitleType
 * builds a BizChatSubtitleType from pharmacist details. Both parse methods catch every Throwable,
 * log and report it, and return null, while getSubtitleType lets exceptions reach the caller.
 * getConvInfoOption and getDefaultConvInfoOption yield the same option object, and
 * getSubtitleFromCommonInfo passes this parser to BizChatConvHandlerDefaults.
 */
package com.dalveren.chat.sdk.client.teleconsult;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.chat.sdk.ui.util.ChatDispatchers;
import com.dalveren.chat.sdk.ui.util.ChatErrorReporter;
import com.dalveren.plugins.chatinterface.bizchat.BizChatConvHandler;
import com.dalveren.plugins.chatinterface.bizchat.BizChatConvHandlerDefaults;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleType;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatConvInfoOption;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatInfo;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatItemInfo;
import com.dalveren.plugins.chatinterface.bizchat.data.GetBizDataParam;
import com.dalveren.plugins.chatinterface.bizchat.data.TelepharmacyOption;
import com.dalveren.plugins.chatinterface.bizchat.response.CommonBizConvInfoContent;
import com.dalveren.plugins.chatinterface.bizchat.response.PharmacistInfo;
import com.dalveren.plugins.chatinterface.bizchat.response.TelepharmacyBizConvInfo;
import com.dalveren.plugins.chatinterface.bizchat.response.TelepharmacyConvInfo;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.dalveren.sdk.util.JsonSerializer;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TeleconsultDataParser implements BizChatConvHandler {

  @Nullable
  @Override
  public BizChatInfo parseConvInfo(@NotNull String jsonString) {
    ChatDispatchers dispatchers = ChatDispatchers.INSTANCE;
    TeleconsultBizData data;
    try {
      // Any exception thrown during deserialization, such as for malformed JSON, lands in the
      // catch below and ends in a null result instead of an exception.
      data = JsonSerializer.INSTANCE.fromJson(jsonString, TeleconsultBizData.class);
    } catch (Throwable error) {
      AppLogger.d(error);
      ChatErrorReporter.report(error);
      data = null;
    }
    return data;
  }

  @Nullable
  @Override
  public BizChatInfo createConvInfo(@NotNull GetBizDataParam param) {
      ChatDispatchers dispatchers = ChatDispatchers.INSTANCE;

      TeleconsultBizData bizData;
      TeleconsultBizData createdData = null;

      try {
          // A missing telepharmacyInfo leaves createdData null, so the method returns null without
          // reporting anything; a null bizChatConvInfoContent instead throws inside the try and is
          // reported.
          TelepharmacyBizConvInfo telepharmacyBizConvInfo = param.bizChatConvInfoContent.telepharmacyBizConvInfo;
          if (telepharmacyBizConvInfo != null) {
              PharmacistInfo pharmacistInfo = telepharmacyBizConvInfo.pharmacistInfo;
              // The pharmacist id falls back to an empty string when either pharmacistInfo or its
              // mmcNo is null.
              String pharmacistId = "";
              if (pharmacistInfo != null
                      && pharmacistInfo.mmcNo != null) {
                  pharmacistId = pharmacistInfo.mmcNo;
              }

              TelepharmacyConvInfo telepharmacyConvInfo = telepharmacyBizConvInfo.convInfo;
              // Example: a convInfo with shopId 42 and no pharmacistInfo yields TeleconsultBizData
              // with an empty id and 42; a null convInfo gives 0 instead.
              long consultationId = telepharmacyConvInfo != null ?
                      telepharmacyConvInfo.shopId : 0L;
              createdData = new TeleconsultBizData(pharmacistId, consultationId);
          }

          bizData = createdData;
      } catch (Throwable error) {
          AppLogger.d(error);
          ChatErrorReporter.report(error);
          bizData = null;
      }
      return bizData;
  }

  @Nullable
  @Override
  public BizChatSubtitleType getSubtitleType(@NotNull BizChatItemInfo param) {
    // Unlike the parse methods, this is not inside a try, so a null convInfoContent throws
    // straight to the caller.
    TelepharmacyBizConvInfo telepharmacyBizConvInfo =
        param.convInfoContent.telepharmacyBizConvInfo;
    if (telepharmacyBizConvInfo != null) {
      PharmacistInfo pharmacistConvInfo = telepharmacyBizConvInfo.pharmacistInfo;
      if (pharmacistConvInfo != null) {
        // A record is built only when both telepharmacyInfo and pharmacistInfo are present; the
        // display name comes from the input, the name, phone and avatar from the pharmacist, and
        // the other arguments are fixed constants.
        return new BizChatSubtitleType(
            0,
            0L,
            param.userId,
            pharmacistConvInfo.userName,
            pharmacistConvInfo.telNo,
            pharmacistConvInfo.avatarUrl,
            false);
      }
    }
    return null;
  }

  @NotNull
  @Override
  public BizChatConvInfoOption getConvInfoOption(@NotNull ChatParams chatParams) {
    // chatParams is ignored, so every call gets the same settings as defaultConfig.
    return getDefaultConvInfoOption();
  }

  @NotNull
  @Override
  public BizChatConvInfoOption getDefaultConvInfoOption() {
    // A new option object on each call, with the telepharmacy option enabled and the remaining
    // slots null or fixed.
    return new BizChatConvInfoOption(
        CollectionsKt.emptyList(), null, new TelepharmacyOption(true));
  }

  @NotNull
  @Override
  public BizChatSubtitleType getSubtitleFromCommonInfo(@NotNull CommonBizConvInfoContent commonBizConvInfoContent) {
    // Passes this parser together with the content to the shared mapper and returns whatever it
    // produces.
    return BizChatConvHandlerDefaults.getSubtitleFromCommonInfo(this, commonBizConvInfoContent);
  }
}
