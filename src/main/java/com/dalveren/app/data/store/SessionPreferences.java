/*
 * Declares what a session store must offer for the signed-in user: tokens, profile and shop
 * fields, country, locale and language, device identity, key bytes, cookie, session expiry and PIN
 * settings. The annotations set the only null rules. getDeviceId, getCountry, getDeviceName and
 * getUserSessionId must not return null. setSessionToken and setUserName must not be given null.
 */
package com.dalveren.app.data.store;

import androidx.annotation.NonNull;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public interface SessionPreferences {
    String getSessionToken();

    void setSessionToken(@NotNull String sessionToken);

    void setRefreshToken(String refreshToken);

    String getRefreshToken();

    String getUserName();

    void setUserName(@NotNull String userName);

    void setNickname(String nickname);

    boolean isLoggedIn();

    Locale getLocale();

    void setLastLogin(long loginTime);

    String getEmail();

    String getPhoneNumber();

    String getClientId();

    @NotNull
    String getDeviceId();

    void setEmail(String email);

    String getAvatar();

    String getAddress();

    void setAvatar(String url);

    int getUserType();

    void setUserId(long userId);

    void setAddress(String address);

    @NotNull
    String getCountry();

    String getShopName();

    String getLanguage();

    void setLanguage(String language);

    void setFirstLaunch(boolean val);

    /**
     * Key material is returned as raw byte arrays rather than strings.
     */
    byte[] getPublicKey();

    byte[] getPrivateKey();

    String getCountryCode();

    void setSessionExpiry(long expiry);

    long getSessionExpiry();

    void setShopName(String shopName);

    @NotNull
    String getDeviceName();

    void setCountryCode(String countryCode);

    /**
     * The PIN is set as a code string, but its state is read back only as a boolean.
     */
    boolean isPinEnabled();

    void setPinCode(String pinCode);

    String getCookie();

    long getCreatedAt();

    long getUserIdLong();

    String getLoginType();

    void setUserType(int newUserType);

    void setUserSessionId(String userSessionId);

    @NonNull
    String getUserSessionId();
}
