package com.dalveren.shpssdk;

/** What the host app hands to SHPSSDK.Builder.callback to hear from the SDK. */
public interface SPSCallback {
    void isReady(boolean isReady);

    void pollResult(SPSType type);

    void onGetRiskTokenSuccess(String token);

    void onVerifyCertificationFail(String error);

    void onGetRiskTokenFail(int code, String message);

    void spsLog(int level, String message);
}
