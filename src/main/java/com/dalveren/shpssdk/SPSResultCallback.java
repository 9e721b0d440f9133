package com.dalveren.shpssdk;

import java.util.List;

/** Receives the result of SHPSSDK.getRiskAsync; null when the query could not be posted. */
public interface SPSResultCallback {
    void result(List<SPSType> risks);
}
