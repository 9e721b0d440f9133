/*
 * Gives the add-product screen its own preferences store through PrettySharedPreferences, with one
 * instance per process. getInstance opens a SharedPreferences file whose name is the current user
 * id followed by "addproduct", using -1 when no id is set. The result is cached in the static
 * field.
 */
package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;
import com.tale.prettysharedpreferences.BooleanEditor;
import com.tale.prettysharedpreferences.PrettySharedPreferences;

public class AddProductPrefs extends PrettySharedPreferences<AddProductPrefs> {
    public static AddProductPrefs instance;

    protected AddProductPrefs() {
        super(null);
    }

    protected AddProductPrefs(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }

    public static synchronized AddProductPrefs getInstance() {

        // Once cached, later calls return the same store even if the user id has changed since.
        if (instance == null) {
            // Preferences file is scoped by the current user id
            instance = new AddProductPrefs(ShopeeApplication.instance.getSharedPreferences(
                    String.valueOf(SessionManager2.getInstance().userId().getOr(Long.valueOf(-1L))) + "addproduct", 0));
        }
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public BooleanEditor<AddProductPrefs> getBooleanEditor(String key) {
        return super.getBooleanEditor(key);
    }
}
