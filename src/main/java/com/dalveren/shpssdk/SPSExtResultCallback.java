package com.dalveren.shpssdk;

import java.util.List;

/** Receives the result of SHPSSDK.getExtRiskAsync; null when the query could not be posted. */
public interface SPSExtResultCallback {
    void result(List<SPSExtType> risks);
}
