/*
 * Receives either fetched data tagged with its DataType, or an error code and message.
 */
package com.dalveren.sz.videoutils.network;

public interface CommonNetworkCallback {
    void onDataReceived(Object data, CommonNetworkCallback.DataType dataType);

    void onError(int errorCode, String message);


    enum DataType {
        BLACKLIST,
        LOGUPLOADLIST,
        AGCLIST;
    }
}
