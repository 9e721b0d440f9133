package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;
import com.tale.prettysharedpreferences.LongEditor;
import com.tale.prettysharedpreferences.PrettySharedPreferences;

/**
 * The logged-in session, kept in the app's "session" preferences.
 */
public class SessionManager2 extends PrettySharedPreferences<SessionManager2> {
    private static SessionManager2 instance;

    protected SessionManager2(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }

    public static synchronized SessionManager2 getInstance() {
        if (instance == null) {
            instance = new SessionManager2(ShopeeApplication.instance.getSharedPreferences("session", Context.MODE_PRIVATE));
        }
        return instance;
    }

    /** The logged-in user's id; unset while no one is logged in. */
    public LongEditor<SessionManager2> userId() {
        return getLongEditor("userId");
    }
}
