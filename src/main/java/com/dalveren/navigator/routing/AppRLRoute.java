package com.dalveren.navigator.routing;

import android.net.Uri;

/**
 * An AppRL route such as "rn/PRODUCT_PAGE?x=1" or "MAIN_PAGE": its page name is the last path
 * segment, without the query.
 */
public class AppRLRoute {

    private final String pageName;

    public AppRLRoute(String route) {
        String path = route == null ? "" : Uri.parse(route).getPath();
        if (path == null) {
            path = "";
        }
        int slash = path.lastIndexOf('/');
        this.pageName = slash < 0 ? path : path.substring(slash + 1);
    }

    public String getPageName() {
        return pageName;
    }
}
