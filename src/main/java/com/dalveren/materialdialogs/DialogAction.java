package com.dalveren.materialdialogs;

/** A button of the dialog. */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
