package com.dalveren.shpssdk;

/** Receives the outcome of SHPSSDK.getRiskTokenAsync and refresh. */
public interface SPSRiskTokenCallback {
    void onGetRiskTokenSuccess(String token);

    void onGetRiskTokenFail(int code, String message);
}
