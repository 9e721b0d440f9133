/* Stand-in for the host app's navigator SDK (README.md, "Stand-ins"): what a page that opened another is told when that page hands back a result. */
package com.dalveren.sdk.modules.ui.navigator.interfaces;

import com.google.gson.JsonObject;

public interface NavigatorInterface {
    void onResult(int type, String status, JsonObject params);
}
