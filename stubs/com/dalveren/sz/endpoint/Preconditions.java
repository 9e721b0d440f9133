/*
 * Stand-in for the MMS endpoint SDK's argument checks (README.md, "Stand-ins"): a null where its
 * callers declare a value fails at once, naming the parameter; showToast shows a string resource
 * of the app as a short toast.
 */
package com.dalveren.sz.endpoint;

public final class Preconditions {

    private Preconditions() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void showToast(int resId) {
        android.app.Application app = android.app.ActivityThread.currentApplication();
        android.widget.Toast.makeText(app, resId, android.widget.Toast.LENGTH_SHORT).show();
    }
}
