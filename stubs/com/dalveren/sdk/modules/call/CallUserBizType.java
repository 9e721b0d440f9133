// Stand-in for the maker's app SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.call;

/** The business that a call's user belongs to, sent as its number. */
public enum CallUserBizType {
    CALL_USER_BIZ_ID_SPX_DRIVER(1);

    private final int value;

    CallUserBizType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
