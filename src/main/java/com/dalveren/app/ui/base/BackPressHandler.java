/*
 * Single-method contract for handling a back press, returning a boolean.
 */
package com.dalveren.app.ui.base;

public interface BackPressHandler {

    boolean handleBackPressed();
}
