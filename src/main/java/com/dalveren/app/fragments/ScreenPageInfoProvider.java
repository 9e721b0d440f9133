/*
 * Supplies page info for an ApmTrackedFragment by pairing its screen name with whether it blocks
 * back. Each call reads both values fresh from the screen.
 */
package com.dalveren.app.fragments;

import com.dalveren.luban.common.utils.page.PageInfo;
import com.dalveren.luban.common.utils.page.PageInfoProvider;

public final class ScreenPageInfoProvider implements PageInfoProvider {
    public final ApmTrackedFragment screen;

    public ScreenPageInfoProvider(ApmTrackedFragment screen) {
        this.screen = screen;
    }

    @Override
    public PageInfo getPageInfo() {
        return new PageInfo(screen.getScreenName(), screen.isBackBlocked());
    }
}
