package com.dalveren.sz.mediaeffect.core.strategy;

/** The business that uses the media SDK, by its id. */
public class SSZMediaStrategy {
    private final String businessId;

    public SSZMediaStrategy(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessId() {
        return businessId;
    }
}
