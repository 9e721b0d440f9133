/* Stand-in for the DRE engine (README.md, "Stand-ins"): a running DRE module, its page and asset. */
package com.dalveren.leego.context;

import com.dalveren.leego.adapter.navigator.NavPage;
import com.dalveren.leego.adapter.packagermanager.model.DREAsset;

public class DREContext {

    public NavPage mPage;

    private final DREAsset dreAsset;

    public DREContext(NavPage page, DREAsset dreAsset) {
        this.mPage = page;
        this.dreAsset = dreAsset;
    }

    public DREAsset getDreAsset() {
        return dreAsset;
    }
}
