package com.dalveren.app.ui.auth2.guest.redirect;

import android.content.Context;
import android.content.Intent;

/**
 * Entry of the guest sign-up's address flow. The flow's screens are not part of this program;
 * the builder makes the intent for the flow's action, and start opens it where an activity
 * answers it.
 */
public final class SignUpAddressFlowProxyActivity_ {

    public static final String ACTION = "com.dalveren.app.SIGN_UP_ADDRESS_FLOW";

    public static class IntentBuilder_ {

        private final Context context;
        private final Intent intent;

        public IntentBuilder_(Context context) {
            this.context = context;
            this.intent = new Intent(ACTION).setPackage(context.getPackageName());
        }

        public Intent get() {
            return intent;
        }

        public void start() {
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }
}
