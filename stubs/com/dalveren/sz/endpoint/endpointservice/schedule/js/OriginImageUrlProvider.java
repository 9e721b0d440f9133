/* Stand-in for the MMS endpoint SDK: the image servers' origin and serving hosts, by business id. */
package com.dalveren.sz.endpoint.endpointservice.schedule.js;

import android.util.Pair;

import com.dalveren.sz.endpoint.MMSEndpointConfigManager;

import java.util.HashMap;
import java.util.Map;

public final class OriginImageUrlProvider {
    private OriginImageUrlProvider() {
    }

    public static Map<String, Pair<String, String>> getOriginImgUrlDict() {
        return new HashMap<>(MMSEndpointConfigManager.getInstance().imageHosts);
    }
}
