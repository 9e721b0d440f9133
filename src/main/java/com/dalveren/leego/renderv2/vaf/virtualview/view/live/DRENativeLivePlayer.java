/*
 * Binds a template virtual view to a native live-player view and feeds it the player config.
 * setTemplateNodeInfo takes the config from the template node. createNativeView or setNativeView
 * supplies the native view. onParseValueFinished then hands the config to the native view as its
 * view model, but only if both are present, so those calls must come first. reset unbinds the
 * native view, and the stored config and native view are the state all the methods share.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.live;

import android.content.Context;
import android.view.View;

import com.dalveren.leego.dre.base.debug.DREDebugUtil;
import com.dalveren.leego.dre.base.log.LogUtils;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node.GXTemplateNode;
import com.dalveren.leego.renderv2.vaf.virtualview.view.live.tpl.GXLivePlayerConfig;
import com.dalveren.sz.endpoint.Preconditions;

public final class DRENativeLivePlayer extends DREViewBase {

    private DRENativeLivePlayerImpl impl;

    private GXLivePlayerConfig livePlayerConfg;
    private final String TAG;

    public DRENativeLivePlayer(VafContext context, DREViewCache viewCache) {
        super(context, viewCache);
        Preconditions.checkNotNull(context, "context");
        Preconditions.checkNotNull(viewCache, "viewCache");
        TAG = "DRENativeLivePlayer";
    }

    @Override
    public void createNativeView(Context context) {
        if (context == null) {
            return;
        }

        // Each call builds a new native view and replaces any earlier one, then links it back to
        // this virtual view right away.
        impl = new DRENativeLivePlayerImpl(context, this);
        impl.setVirtualView(this);

        // Logging happens only while the debug switch is on, so normal runs skip building the
        // string.
        if (DREDebugUtil.INSTANCE.getEnable()) {
            LogUtils.i(TAG,
                    "createNativeView impl " + impl + ", virtualView hashCode " + hashCode() + " "
                            + this);
        }

    }

    @Override
    public void onParseValueFinished() {
        super.onParseValueFinished();
        // If the template gave no config, or no native view exists yet, parsing finishes without
        // touching the native view.
        if (livePlayerConfg != null && impl != null) {
            impl.setViewModel(livePlayerConfg);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // A reset before any native view exists has nothing to unbind and only runs the base
        // reset.
        if (impl != null) {
            impl.onUnbind();
        }
    }


    @Override
    public View getNativeView() {
        return this.impl;
    }

    @Override
    public void setNativeView(View view) {
        // The cast throws if the view is another type. A null view clears the native view and
        // skips the back link.
        this.impl = (DRENativeLivePlayerImpl) view;
        if (this.impl != null) {
            impl.setVirtualView(this);
        }

        if (DREDebugUtil.INSTANCE.getEnable()) {
            LogUtils.i(TAG, "setNativeView impl " + view + ", virtualView hashCode " + hashCode()
                    + " " + this);
        }
    }

    @Override
    public void setTemplateNodeInfo(GXTemplateNode info) {
        super.setTemplateNodeInfo(info);
        // A null node clears the config, so a later onParseValueFinished pushes nothing.
        livePlayerConfg =
                info != null ? info.getFinalLivePlayerConfig() : null;
    }

    public final DRENativeLivePlayerImpl getImpl() {
        return impl;
    }

    public final GXLivePlayerConfig getLivePlayerConfg() {
        return livePlayerConfg;
    }

    /**
     * Exposes the base class's context under a public getter.
     */
    public final VafContext getVafContext() {
        return mContext;
    }

    public final void setImpl(DRENativeLivePlayerImpl impl) {
        this.impl = impl;
    }

    public final void setLivePlayerConfg(GXLivePlayerConfig livePlayerConfg) {
        this.livePlayerConfg = livePlayerConfg;
    }
}
