package com.dieam.reactnativepushnotification.modules;

import android.os.Bundle;

/** A helper that the program outlined here: a bundle of one string. */
public final class i {

    private i() {}

    public static Bundle a(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
