// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.ui.dialog;

/** What an alert dialog shows: its message and the texts of its two buttons. */
public final class AlertDialogConfig {
    public final String message;
    public final String positiveText;
    public final String negativeText;

    private AlertDialogConfig(Builder builder) {
        message = builder.message;
        positiveText = builder.positiveText;
        negativeText = builder.negativeText;
    }

    public static final class Builder {
        public String message;
        public String positiveText;
        public String negativeText;

        public AlertDialogConfig build() {
            return new AlertDialogConfig(this);
        }
    }
}
