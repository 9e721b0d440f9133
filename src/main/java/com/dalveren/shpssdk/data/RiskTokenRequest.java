package com.dalveren.shpssdk.data;

import com.dalveren.shpssdk.SPSRiskTokenCallback;
import com.dalveren.shpssdk.util.Logger2;

import java.util.UUID;

/**
 * Represents a request for retrieving a risk token.
 */
public class RiskTokenRequest {
    private SPSRiskTokenCallback callback;
    private String token;
    private int limit;
    private Logger2.NativeConfig state = Logger2.NativeConfig.INITIAL;

    /**
     * The limit is clamped to 1000..10000. For example, 500 becomes 1000 and 20000 becomes 10000.
     * Every request gets a fresh random UUID token.
     */
    public RiskTokenRequest(SPSRiskTokenCallback callback, int limit) {
        int finalLimit = 1000;
        if (limit >= 1000) {
            finalLimit = Math.min(limit, 10000);
        }
        this.limit = finalLimit;
        this.callback = callback;
        token = UUID.randomUUID().toString();
    }

    public SPSRiskTokenCallback getCallback() {
        return callback;
    }

    public String getToken() {
        return token;
    }

    public int getLimit() {
        return limit;
    }
}
