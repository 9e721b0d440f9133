/*
 * Supplies page info for a fragment from its tag name, with the second PageInfo flag always false.
 */
package com.dalveren.app.fragments;

import com.dalveren.luban.common.utils.page.PageInfo;
import com.dalveren.luban.common.utils.page.PageInfoProvider;

public final class FragmentPageInfoProvider implements PageInfoProvider {
    public final BaseFragment fragment;

    public FragmentPageInfoProvider(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public PageInfo getPageInfo() {
        return new PageInfo(this.fragment.getTagName(), false);
    }
}
