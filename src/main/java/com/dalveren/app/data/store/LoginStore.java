/*
 * The login store's React Native development settings: whether RN bundles come from a localhost
 * server (and the one for RN 0.73), and which bundle server is used.
 */
package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import com.dalveren.app.infra.RnServerConnection;

public class LoginStore {
    private final SharedPreferences preferences;

    public LoginStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isRnLocalhost() {
        return preferences.getBoolean("rn_localhost", false);
    }

    public void setRnLocalhost(boolean enabled) {
        preferences.edit().putBoolean("rn_localhost", enabled).apply();
    }

    public boolean isRnLocalhost73() {
        return preferences.getBoolean("rn_localhost_73", false);
    }

    public void setRnLocalhost73(boolean enabled) {
        preferences.edit().putBoolean("rn_localhost_73", enabled).apply();
    }

    public RnServerConnection getRNServerConnection() {
        return RnServerConnection.valueOf(
                preferences.getString("rn_server_connection", RnServerConnection.DEFAULT.name()));
    }

    public void setRNServerConnection(RnServerConnection connection) {
        preferences.edit().putString("rn_server_connection", connection.name()).apply();
    }
}
