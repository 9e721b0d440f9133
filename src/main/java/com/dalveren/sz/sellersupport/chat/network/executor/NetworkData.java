/*
 * Wraps a network result as data plus an error code and message. The data constructor sets
 * err_code to 0, the error constructor leaves data null, and hasError treats any nonzero code as
 * failure.
 */
package com.dalveren.sz.sellersupport.chat.network.executor;

import com.dalveren.sdk.bean.JsonBean;

public class NetworkData<T> extends JsonBean {
    public T data;
    public int err_code;
    public String err_msg;

    public NetworkData(T data, String msg) {
        this.data = data;
        this.err_code = 0;
        this.err_msg = msg;
    }

    public NetworkData(int errCode, String msg) {
        this.err_code = errCode;
        this.err_msg = msg;
        this.data = null;
    }

    public boolean hasError() {
        return err_code != 0;
    }
}
