/*
 * Holds the state the scam popup shares: an injected navigator, the referrer passed in, and the
 * dialog the popup is shown in.
 */
package com.dalveren.app.ui.product.scam;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalveren.app.util.Navigator2;
import com.dalveren.app.util.ComponentHost;

import javax.inject.Inject;

public class ScamPopupBase extends RelativeLayout {
    public interface ComponentInjector {
        void inject(ScamPopupBase target);
    }

    @Inject
    public Navigator2 util;

    public Dialog dialog;
    public final String referrer;

    /**
     * The context must be a ComponentHost whose component implements ComponentInjector, otherwise
     * the casts throw. Injection fills util before any button can use it.
     */
    public ScamPopupBase(Context context, String referrer) {
        super(context);
        this.referrer = referrer;
        ((ComponentInjector) ((ComponentHost) context).getComponent()).inject(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
}
