package com.dalveren.live.livestreaming.common.view.dialog;

/** What a CommonDialog shows: title, message, buttons, icon and how long it stays. */
public class DialogConfig {
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public boolean showTitle = true;
    public boolean showPositive = true;
    /** Whether a tap outside or back dismisses it without a choice. */
    public boolean cancelable = true;
    public boolean showCloseButton;
    public int iconResId = -1;
    public int maxLines = -1;
    public int lineSpacing;
    /** Dismisses the dialog after this many ms; 0 keeps it. */
    public long autoDismissDelay;
}
