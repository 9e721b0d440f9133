package com.dalveren.app.control;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows the soft keyboard for a text field. */
public final class KeyboardHelper {

    private KeyboardHelper() {
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
