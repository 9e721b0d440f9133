/*
 * Casts the Play services task result to String and forwards it to GmsIdCollector.onTokenReceived.
 */
package com.dalveren.shpssdk.device.report;

import com.google.android.gms.tasks.OnSuccessListener;

public final class TokenSuccessListener implements OnSuccessListener {
    @Override
    public final void onSuccess(Object obj) {
        String token = (String) obj;
        GmsIdCollector.onTokenReceived(token);
    }
}
