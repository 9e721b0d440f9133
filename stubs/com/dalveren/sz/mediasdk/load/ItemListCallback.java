/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): what a request for one magic tab's effects gets back. */
package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;

import java.util.List;

public interface ItemListCallback {
    void onSuccess(String tabId, List<SSZMediaMagicEffectEntity> items);

    void onFailure(String tabId, int code, String message);
}
