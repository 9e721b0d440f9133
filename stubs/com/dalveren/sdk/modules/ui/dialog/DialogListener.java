// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.ui.dialog;

/** Hears which button of a two-button dialog was pressed. */
public interface DialogListener {
    void onPositiveBtnClicked();

    void onNegativeButtonClicked();
}
