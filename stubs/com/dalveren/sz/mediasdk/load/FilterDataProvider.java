/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the app's side of the filter panel: it serves the panel's filter tabs and filters. */
package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.data.SSZMediaSDKDeviceInfo;
import com.dalveren.sz.mediasdk.filter.entity.SSZFilterTabModel;

import java.util.ArrayList;

public interface FilterDataProvider {
    void requestFilterItems(String tabId, SSZMediaSDKDeviceInfo info, FilterItemLoadCallback callback);

    void requestFilterTabs(SSZMediaSDKDeviceInfo info, LoadCallback<ArrayList<SSZFilterTabModel>> callback);
}
