/*
 * Contract for a tagged task: start it, get a result, set parameters.
 */
package com.dalveren.shpssdk.vvvuuuuuw.callback;

import java.util.HashMap;

public interface RiskTokenTask<T> {

    void start();

    T result();

    void setParams(HashMap<String, String> params);

    String getTag();
}
