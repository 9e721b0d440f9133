package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/** The user's app settings and the launch state kept between runs, in shared preferences. */
public class SettingsStore {

    private final SharedPreferences preferences;

    public SettingsStore(Context context) {
        preferences = context.getSharedPreferences("settings_store", Context.MODE_PRIVATE);
    }

    public UserInfo getUser() {
        return new UserInfo(preferences.getLong("user_id", 0), preferences.getString("user_phone", ""));
    }

    public void setUser(UserInfo user) {
        preferences.edit().putLong("user_id", user.getUserId()).putString("user_phone", user.getPhone()).apply();
    }

    public boolean isTutorialSeen() {
        return preferences.getBoolean("tutorial_seen", true);
    }

    public void setTutorialSeen(boolean seen) {
        preferences.edit().putBoolean("tutorial_seen", seen).apply();
    }

    public String getPendingRedirect() {
        return preferences.getString("pending_redirect", "");
    }

    public void setPendingRedirect(String redirect) {
        preferences.edit().putString("pending_redirect", redirect).apply();
    }

    public String getPendingHttpUrl() {
        return preferences.getString("pending_http_url", "");
    }

    public void setPendingHttpUrl(String url) {
        preferences.edit().putString("pending_http_url", url).apply();
    }

    public boolean isGaDeferredDeeplinkEnabled() {
        return preferences.getBoolean("ga_deferred_deeplink", false);
    }

    public boolean shouldShowConvertedPhoneDialog() {
        return preferences.getBoolean("show_converted_phone_dialog", false);
    }

    public void setShowConvertedPhoneDialog(boolean show) {
        preferences.edit().putBoolean("show_converted_phone_dialog", show).apply();
    }

    public void clearInstallReferrer() {
        preferences.edit().remove("install_referrer").apply();
    }

    public void setReferrerChecked(boolean checked) {
        preferences.edit().putBoolean("referrer_checked", checked).apply();
    }

    public void setReferrerHandled(boolean handled) {
        preferences.edit().putBoolean("referrer_handled", handled).apply();
    }
}
