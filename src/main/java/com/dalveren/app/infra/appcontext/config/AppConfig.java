/*
 * Read-only view of one build's environment settings. It covers server and tracking addresses,
 * help, legal and social URLs, currency and price formatting, language lists, TCP packet settings
 * and deeplink whitelists, plus nested groups for environment-specific values. Every method is a
 * getter without parameters. Object-returning getters are marked @NotNull, so callers may use
 * their results without null checks. The interface fixes no values; implementations supply them
 * all.
 */
package com.dalveren.app.infra.appcontext.config;

import com.dalveren.app.network.tcp.manager.TcpPacketFormat;
import com.dalveren.protocol.action.AppType;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Several getters here repeat BaseConfig names, but AppConfig does not extend BaseConfig. An
 * implementation therefore answers them separately from whatever getTestConfig or getUatConfig
 * return.
 */
public interface AppConfig {
    int getAccHelpCentreUrlSource();

    int getAppCoolDownTime();

    @NotNull
    String getAppScheme();

    @NotNull
    String getAppTypeInNetworkRequest();

    @NotNull
    String getAppsflyerUrl();

    @NotNull
    String getBiApmsTrackingServer();

    @NotNull
    String getBiTrackingServer();

    @NotNull
    CcmsV2Const getCcmsV2Const();

    @NotNull
    String getChatAbusiveLearnMoreUrl();

    @NotNull
    String getChatQrCodeScamLearnMoreUrl();

    @NotNull
    String getChatScamLearnMoreUrl();

    @NotNull
    String getConnectionUrl();

    @NotNull
    String getCountryDomainBase();

    @NotNull
    String getCurrency();

    int getCurrentyScaleFactor();

    @NotNull
    String getDebugPhoneReplace();

    @NotNull
    List<String> getDefaultDeeplinkWhitelist();

    @NotNull
    String getDefaultRegionCode();

    @NotNull
    String getDigitalSignatureHost();

    @NotNull
    String getDomain();

    @NotNull
    String getFAQItemLoginDeviceLimit();

    @NotNull
    String getFeedbackImageReportDomain();

    @NotNull
    String getFileTcpServerAddress();

    int getGooglePayEnvironment();

    @NotNull
    String getHelpCenterBaseUrl();

    @NotNull
    List<String> getHttpdnsPreloadDomains();

    @NotNull
    String getIdentityClientName();

    @NotNull
    String getImageSearchUploadTcpServerAddress();

    @NotNull
    String getImageServer();

    @NotNull
    String getInstagramRedirectUrl();

    @NotNull
    String getInsuranceHomepageUrl();

    @NotNull
    String getLanguageTag();

    @NotNull
    String getLineChannelId();

    @NotNull
    String getLineReauthChannelId();

    @NotNull
    String getLiveUrlBase();

    @NotNull
    String getPenaltyPointsUrl();

    /**
     * Price decimal bounds are grouped in one PriceDecimalConst object rather than exposed as two
     * top-level ints.
     */
    @NotNull
    PriceDecimalConst getPriceDecimalConst();

    @NotNull
    String getPushKey();

    @NotNull
    String getShareConfigUrl();

    @NotNull
    SocialShopeeUrl getSocialShopeeUrl();

    @NotNull
    String getStoreAction();

    @NotNull
    String getStoreScheme();

    @NotNull
    List<String> getSupportedDynamicLanguage();

    @NotNull
    List<String> getSupportedLanguage();

    /**
     * Both TCP settings return protocol types, AppType and TcpPacketFormat, unlike the
     * string-valued server addresses.
     */
    @NotNull
    AppType getTcpAppType();

    @NotNull
    TcpPacketFormat getTcpPacketFormat();

    @NotNull
    TestConfig getTestConfig();

    @NotNull
    String getToBContactUrl();

    @NotNull
    UatConfig getUatConfig();

    @NotNull
    String getUrlBase();

    @NotNull
    String getUserStatsServer();

    @NotNull
    String getVideoPlayServer();

    @NotNull
    String getVideoServer();

    @NotNull
    String getVideoUploadServer();

    @NotNull
    String getXiaomiNotifiInfoPostfix();

    boolean isSelectLangAtStartup();

    /**
     * Six endpoint settings shared by every environment group; LiveConfig, TestConfig and
     * UatConfig all inherit them.
     */
    public interface BaseConfig {
        @NotNull
        String getBiApmsTrackingServer();

        @NotNull
        String getBiTrackingServer();

        @NotNull
        String getCountryDomainBase();

        @NotNull
        List<String> getHttpdnsPreloadDomains();

        @NotNull
        String getPushKey();

        @NotNull
        String getUrlBase();
    }

    /**
     * Host and path are returned separately, so any joining is left to the caller.
     */
    public interface CcmsV2Const {
        @NotNull
        String getCcmsHost();

        @NotNull
        String getCcmsPath();
    }

    /**
     * Two int bounds for the number of price decimals, returned by getPriceDecimalConst.
     */
    public interface PriceDecimalConst {
        int getMaxDecimals();

        int getMinDecimals();
    }

    public interface SocialShopeeUrl {
        @NotNull
        String getFacebookUrl();

        @NotNull
        String getInstagramUrl();

        @NotNull
        String getLineUrl();

        @NotNull
        String getTwitterUrl();
    }

    /**
     * Adds nothing to BaseConfig and only gives the live endpoint set a type of its own.
     */
    public interface LiveConfig extends BaseConfig {
    }

    /**
     * TestConfig and UatConfig declare the same three extra getters, which also appear at top
     * level. Each environment group can therefore carry its own insurance homepage and LINE
     * channel values.
     */
    public interface TestConfig extends BaseConfig {
        @NotNull
        String getInsuranceHomepageUrl();

        @NotNull
        String getLineChannelId();

        @NotNull
        String getLineReauthChannelId();
    }

    public interface UatConfig extends BaseConfig {
        @NotNull
        String getInsuranceHomepageUrl();

        @NotNull
        String getLineChannelId();

        @NotNull
        String getLineReauthChannelId();
    }
}
