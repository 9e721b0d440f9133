/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): what a request for one filter tab's filters gets back. */
package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.filter.entity.SSZFilterModel;

import java.util.List;

public interface FilterItemLoadCallback {
    void onSuccess(String tabId, List<SSZFilterModel> filters);

    void onFailure(String tabId, int code, String message);
}
