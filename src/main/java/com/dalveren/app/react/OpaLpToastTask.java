/*
 * Shows the OPA landing-page toast for a page event subscriber. It uses either the design-library
 * toast or a custom Android toast, depending on two proxy config switches. The custom toast is
 * inflated once and cached on the subscriber's opaToast field, so later runs reuse the same view.
 * Every failure, including a context that is not an Activity, is absorbed by the catch.
 */
package com.dalveren.app.react;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtefen.android.appkit.tools.AppResources;
import com.dalveren.app.activity.stack.ActivityStack;
import com.dalveren.app.ui.proxy.opt.conf.ProxyConfig;
import com.dalveren.design.toast.ShopeeToast;
import com.dalveren.tw.R;

public final class OpaLpToastTask implements Runnable {
    public final ReactPageEventSubscriber host;

    public OpaLpToastTask(ReactPageEventSubscriber reactPageEventSubscriber) {
        this.host = reactPageEventSubscriber;
    }

    @Override
    public final void run() {
        ReactPageEventSubscriber host = this.host;
        try {
            // Only shown while the page's activity is on top.
            if (ActivityStack.INSTANCE.getTopActivity() == host.getContext()) {
                // Maps to Toast.LENGTH_LONG (1) when the short-toast switch is off and
                // Toast.LENGTH_SHORT (0) when it is on. The same value is used by both toast
                // paths.
                int duration = !(Boolean) ProxyConfig.shortToastEnabled.getValue() ? 1 : 0;
                if (!(Boolean) ProxyConfig.customToastEnabled.getValue()) {
                    // The trailing 6 and nulls select the default values of the show method's
                    // optional parameters. Only the duration is given explicitly.
                    ShopeeToast.show$default(new ShopeeToast(AppResources.getString(R.string.text_toast_opa_lp_flow1)),
                            duration, 0L, null, 6, null);
                } else {
                    // Built only on the first run for this subscriber. Later runs skip inflation
                    // and reuse the cached toast, which keeps the duration and text set at that
                    // time.
                    if (host.opaToast == null) {
                        // The cast assumes the host's context is an Activity, because the layout
                        // inflater comes from it. If it is not, the cast throws and the catch
                        // swallows it.
                        Activity context = (Activity) host.getContext();
                        Toast toast = new Toast(context);
                        View view = context.getLayoutInflater().inflate(R.layout.sp_design_common_toast, null);
                        ((ImageView) view.findViewById(R.id.iconIv)).setVisibility(8);
                        ((TextView) view.findViewById(R.id.msgTv))
                                .setText(AppResources.getString(R.string.text_toast_opa_lp_flow1));
                        toast.setView(view);
                        toast.setDuration(duration);
                        toast.setGravity(7, 0, 0);
                        host.opaToast = toast;
                    }
                    host.opaToast.show();
                }
            }
        } catch (Throwable e) {
            // Toast failures are ignored.
        }
    }
}
