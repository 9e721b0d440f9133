package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import java.util.Locale;
import java.util.UUID;

/**
 * The session's values, kept in shared preferences. The device id is the device store's; the
 * country is the app's market, Taiwan; the locale follows the language that the session keeps,
 * none until one is set; the user session id is made once, then kept.
 */
public final class SessionPreferencesImpl implements SessionPreferences {
    private final SharedPreferences preferences;
    private final DeviceStore deviceStore;

    public SessionPreferencesImpl(Context context) {
        preferences = context.getSharedPreferences("session_preferences", Context.MODE_PRIVATE);
        deviceStore = new DeviceStore(context);
        if (!preferences.contains("created_at")) {
            preferences.edit().putLong("created_at", System.currentTimeMillis()).apply();
        }
    }

    private String text(String key) {
        return preferences.getString(key, null);
    }

    private void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    private byte[] bytes(String key) {
        String value = text(key);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    @Override public String getSessionToken() { return text("session_token"); }
    @Override public void setSessionToken(String sessionToken) { put("session_token", sessionToken); }
    @Override public void setRefreshToken(String refreshToken) { put("refresh_token", refreshToken); }
    @Override public String getRefreshToken() { return text("refresh_token"); }
    @Override public String getUserName() { return text("user_name"); }
    @Override public void setUserName(String userName) { put("user_name", userName); }
    @Override public void setNickname(String nickname) { put("nickname", nickname); }

    @Override
    public boolean isLoggedIn() {
        String token = getSessionToken();
        return token != null && !token.isEmpty();
    }

    @Override
    public Locale getLocale() {
        String language = getLanguage();
        return language == null || language.isEmpty() ? null : Locale.forLanguageTag(language);
    }

    @Override public void setLastLogin(long loginTime) { preferences.edit().putLong("last_login", loginTime).apply(); }
    @Override public String getEmail() { return text("email"); }
    @Override public String getPhoneNumber() { return text("phone_number"); }
    @Override public String getClientId() { return text("client_id"); }
    @Override public String getDeviceId() { return deviceStore.getDeviceId(); }
    @Override public void setEmail(String email) { put("email", email); }
    @Override public String getAvatar() { return text("avatar"); }
    @Override public String getAddress() { return text("address"); }
    @Override public void setAvatar(String url) { put("avatar", url); }
    @Override public int getUserType() { return preferences.getInt("user_type", 0); }
    @Override public void setUserId(long userId) { preferences.edit().putLong("user_id", userId).apply(); }
    @Override public void setAddress(String address) { put("address", address); }
    @Override public String getCountry() { return "TW"; }
    @Override public String getShopName() { return text("shop_name"); }
    @Override public String getLanguage() { return text("language"); }
    @Override public void setLanguage(String language) { put("language", language); }
    @Override public void setFirstLaunch(boolean val) { preferences.edit().putBoolean("first_launch", val).apply(); }
    @Override public byte[] getPublicKey() { return bytes("public_key"); }
    @Override public byte[] getPrivateKey() { return bytes("private_key"); }
    @Override public String getCountryCode() { return text("country_code"); }
    @Override public void setSessionExpiry(long expiry) { preferences.edit().putLong("session_expiry", expiry).apply(); }
    @Override public long getSessionExpiry() { return preferences.getLong("session_expiry", 0); }
    @Override public void setShopName(String shopName) { put("shop_name", shopName); }
    @Override public String getDeviceName() { return Build.MANUFACTURER + " " + Build.MODEL; }
    @Override public void setCountryCode(String countryCode) { put("country_code", countryCode); }
    @Override public boolean isPinEnabled() { return text("pin_code") != null; }
    @Override public void setPinCode(String pinCode) { put("pin_code", pinCode); }
    @Override public String getCookie() { return text("cookie"); }
    @Override public long getCreatedAt() { return preferences.getLong("created_at", 0); }
    @Override public long getUserIdLong() { return preferences.getLong("user_id", 0); }
    @Override public String getLoginType() { return text("login_type"); }
    @Override public void setUserType(int newUserType) { preferences.edit().putInt("user_type", newUserType).apply(); }
    @Override public void setUserSessionId(String userSessionId) { put("user_session_id", userSessionId); }

    @Override
    public String getUserSessionId() {
        String id = text("user_session_id");
        if (id == null) {
            id = UUID.randomUUID().toString();
            setUserSessionId(id);
        }
        return id;
    }
}
