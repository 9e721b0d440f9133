package com.dalveren.shpssdk;

/** A device risk that SHPSSDK.getRiskSync and getRiskAsync report. */
public enum SPSType {
    ROOT,
    DEBUG,
    HOOK,
    EMULATOR,
    INSTALL_RISK_APP
}
