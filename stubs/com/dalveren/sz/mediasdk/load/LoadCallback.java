/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): what a resource request of the SDK gets back: the data loaded, or the failure. */
package com.dalveren.sz.mediasdk.load;

public interface LoadCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String message);
}
