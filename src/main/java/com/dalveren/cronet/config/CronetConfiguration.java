/*
 * Carries the settings used to set up a Cronet network engine: cache size and path whitelist, QUIC
 * hints, timeouts, retries, thread priority, congestion control and assorted feature switches.
 * Callers fill the public fields of the nested CronetConfigurationBuilder and call build(), which
 * hands the builder to the private constructor that copies each value across. The class has no
 * setters, but most getters return the held lists and objects themselves. Three lists receive the
 * builder's entries by addAll, while the other lists, the JSON object and the config objects are
 * shared by reference with the builder. string() renders every value as one multi-line text block.
 */
package com.dalveren.cronet.config;

import android.os.Process;

import androidx.annotation.Keep;

import com.dalveren.cronet.entity.Host;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Configuration of Cronet Instantiation
 */
@Keep
public class CronetConfiguration {

    /**
     * Default for the builder's cronetCacheMaxSize: 1024 * 1024 = 1,048,576, computed as an int
     * product well inside int range and then widened to long.
     */
    public final static long CRONET_CACHE_SIZE_DEFAULT = 1024 * 1024;

    private boolean enableQuicPlaintextCryption = false;
    /**
     * Starts from the list given by com.facebook.react.a_2.a(); the constructor appends the
     * builder's hosts to it with addAll instead of replacing it, as it also does for
     * forceTimeoutHosts and connectTimeoutRetryIntervals.
     */
    private List<Host> hosts = com.facebook.react.a_2.a();
    /**
     * Has no initializer, so it stays 0 in the no-argument constructor; configurations made by the
     * builder start from CRONET_CACHE_SIZE_DEFAULT unless the caller changes it.
     */
    private long cronetCacheMaxSize;
    private boolean multipleAddressEnabled = false;
    private List<String> forceTimeoutHosts = com.facebook.react.a_2.a();
    private List<Integer> connectTimeoutRetryIntervals = com.facebook.react.a_2.a();
    private boolean enabledCacheControlValidator = false;
    private boolean enabledCacheTransactionWhiteList = false;
    /**
     * The constructor replaces this with the builder's list reference, unlike hosts, so edits made
     * to the builder's list after build() show up here too.
     */
    private List<String> cronetCachePathWhitelist = com.facebook.react.a_2.a();
    private boolean enabledCustomNetworkThreadPriority = false;
    /**
     * Initial 10 equals Process.THREAD_PRIORITY_BACKGROUND, the builder's default; the builder
     * constructor overwrites it, and string() labels it as an android.os.Process priority.
     */
    private int networkThreadPriority = 10;
    private boolean congestionControlEnabled = false;
    /**
     * Shared with the builder after construction; string() calls toString() on it, so a null set
     * on the builder makes string() throw NullPointerException.
     */
    private JSONObject congestionControlConfig = new JSONObject();

    private boolean enabledCreateAlternativeConnect = false;
    private boolean enabledRetryRequest = false;
    /**
     * Both retry configs are taken by reference from the builder, and string() calls string() on
     * each, so neither may be null when the configuration is dumped.
     */
    private CronetRetryConfig cronetRetryConfig = new CronetRetryConfig();
    private CronetRetryConfig cronetRetryConfigV2 = new CronetRetryConfig();
    private List<String> cronetQuicPacingOptions = com.facebook.react.a_2.a();

    private ABTestConfig abTestConfig = new ABTestConfig();

    private boolean enabledConnectTimeoutFromRequest = false;
    private boolean enabledWriteTimeoutFromRequest = false;

    private boolean enableFixCronetMigrationCrash = false;
    private String cronetNetworkConfigJson = "";
    private boolean enabledPrewarmUrl = false;

    private boolean enabledExponentialBackoffBlacklist = false;
    private List<String> exponentialBackoffBlacklist = com.facebook.react.a_2.a();
    /**
     * Initial 7200 matches the builder default and is replaced by the builder's value on
     * construction.
     */
    private int maxBrokenAlternativeProtocolDelay = 7200;

    private boolean enabledZstdSupport = false;
    private boolean enableBufferUploadProvider = false;

    /**
     * Leaves every field at its initializer; only the builder constructor takes values from a
     * CronetConfigurationBuilder.
     */
    private CronetConfiguration() {
    }

    /**
     * Copies each builder field in turn. The hosts, forceTimeoutHosts and
     * connectTimeoutRetryIntervals entries are appended, so later changes to those builder lists
     * do not reach this object; every other list, the JSONObject, both retry configs and
     * abTestConfig are the very objects the builder holds, so all configurations built from one
     * builder share them.
     */
    private CronetConfiguration(CronetConfigurationBuilder cronetConfigurationBuilder) {
        this.enableQuicPlaintextCryption = cronetConfigurationBuilder.enableQuicPlaintextCryption;

        // A null hosts list on the builder makes addAll throw NullPointerException; the builder
        // starts it and the other two appended lists as empty ArrayLists.
        this.hosts.addAll(cronetConfigurationBuilder.hosts);

        this.cronetCacheMaxSize = cronetConfigurationBuilder.cronetCacheMaxSize;

        this.forceTimeoutHosts.addAll(cronetConfigurationBuilder.forceTimeoutHosts);
        this.connectTimeoutRetryIntervals.addAll(cronetConfigurationBuilder.connectTimeoutRetryIntervals);
        this.multipleAddressEnabled = cronetConfigurationBuilder.multipleAddressEnabled;

        this.enabledCacheControlValidator = cronetConfigurationBuilder.enabledCacheControlValidator;
        this.enabledCacheTransactionWhiteList = cronetConfigurationBuilder.enabledCacheTransactionWhiteList;
        this.cronetCachePathWhitelist = cronetConfigurationBuilder.cronetCachePathWhitelist;

        this.enabledCustomNetworkThreadPriority = cronetConfigurationBuilder.enabledCustomNetworkThreadPriority;
        this.networkThreadPriority = cronetConfigurationBuilder.networkThreadPriority;
        this.congestionControlEnabled = cronetConfigurationBuilder.congestionControlEnabled;
        this.congestionControlConfig = cronetConfigurationBuilder.congestionControlConfig;

        this.enabledCreateAlternativeConnect = cronetConfigurationBuilder.enabledCreateAlternativeConnect;
        this.enabledRetryRequest = cronetConfigurationBuilder.enabledRetryRequest;
        this.cronetRetryConfig = cronetConfigurationBuilder.cronetRetryConfig;
        this.cronetRetryConfigV2 = cronetConfigurationBuilder.cronetRetryConfigV2;
        this.cronetQuicPacingOptions = cronetConfigurationBuilder.cronetQuicPacingOptions;

        this.abTestConfig = cronetConfigurationBuilder.abTestConfig;

        this.enabledConnectTimeoutFromRequest = cronetConfigurationBuilder.enabledConnectTimeoutFromRequest;
        this.enabledWriteTimeoutFromRequest = cronetConfigurationBuilder.enabledWriteTimeoutFromRequest;

        this.enableFixCronetMigrationCrash = cronetConfigurationBuilder.enableFixCronetMigrationCrash;
        this.cronetNetworkConfigJson = cronetConfigurationBuilder.cronetNetworkConfigJson;
        this.enabledPrewarmUrl = cronetConfigurationBuilder.enabledPrewarmUrl;

        // Kept by reference; the getter hands out a copy of it rather than this list.
        this.exponentialBackoffBlacklist = cronetConfigurationBuilder.exponentialBackoffBlacklist;
        this.enabledExponentialBackoffBlacklist = cronetConfigurationBuilder.enabledExponentialBackoffBlacklist;
        this.maxBrokenAlternativeProtocolDelay = cronetConfigurationBuilder.maxBrokenAlternativeProtocolDelay;

        this.enabledZstdSupport = cronetConfigurationBuilder.enabledZstdSupport;
        this.enableBufferUploadProvider = cronetConfigurationBuilder.enableBufferUploadProvider;
    }

    /**
     * Readable dump of all configuration values
     */
    public String string() {
        // The header line opens the dump; each following entry starts with a newline and "|>>> "
        // plus the field label, and the last entry has no trailing newline.
        StringBuilder configurationBuilder = new StringBuilder("-------------------------CronetConfiguration-------------------------\n");

        // Appends one labelled entry per field in a single chain. hosts is shown only by its size
        // under the label quicHints size. The JSON config, pacing options, both retry configs and
        // abTestConfig are dereferenced, so a null in any of them makes this throw
        // NullPointerException.
        configurationBuilder.append("|>>> enableQuicPlaintextCryption:")
                .append(this.enableQuicPlaintextCryption)
                .append("\n|>>> quicHints size:")
                .append(this.hosts.size())
                .append("\n|>>> cronetCacheMaxSize:")
                .append(this.cronetCacheMaxSize)
                .append("\n|>>> forceTimeoutHosts:")
                .append(this.forceTimeoutHosts)
                .append("\n|>>> connectTimeoutRetryIntervals:")
                .append(this.connectTimeoutRetryIntervals)
                .append("\n|>>> multipleAddressEnabled:")
                .append(this.multipleAddressEnabled)

                .append("\n|>>> enabledCacheControlValidator:")
                .append(this.enabledCacheControlValidator)
                .append("\n|>>> enabledCacheTransactionWhiteList:")
                .append(this.enabledCacheTransactionWhiteList)
                .append("\n|>>> cronetCachePathWhitelist:")
                .append(this.cronetCachePathWhitelist)

                .append("\n|>>> enabledCustomNetworkThreadPriority:")
                .append(this.enabledCustomNetworkThreadPriority)
                .append("\n|>>> networkThreadPriority:")
                .append(this.networkThreadPriority)
                .append(" reference from android.os.Process")
                .append("\n|>>> congestionControlEnabled:")
                .append(this.congestionControlEnabled)
                .append("\n|>>> congestionControlConfig:")
                .append(congestionControlConfig.toString())
                .append("\n|>>> enabledCreateAlternativeConnect:")
                .append(this.enabledCreateAlternativeConnect)
                .append("\n|>>> enabledRetryRequest:")
                .append(this.enabledRetryRequest)
                .append("\n|>>> cronetRetryConfig:")
                .append(this.cronetRetryConfig.string())
                .append("\n|>>> cronetRetryConfigV2:")
                .append(this.cronetRetryConfigV2.string())
                .append("\n|>>> cronetQuicPacingOptions:")
                .append(this.cronetQuicPacingOptions.toString())
                .append("\n|>>> abTestConfig:")
                .append(this.abTestConfig.string())
                .append("\n|>>> enabledConnectTimeoutFromRequest:")
                .append(this.enabledConnectTimeoutFromRequest)
                .append("\n|>>> enabledWriteTimeoutFromRequest:")
                .append(this.enabledWriteTimeoutFromRequest)

                .append("\n|>>> enableFixCronetMigrationCrash:")
                .append(this.enableFixCronetMigrationCrash)
                .append("\n|>>> cronetNetworkConfigJson:")
                .append(this.cronetNetworkConfigJson)
                .append("\n|>>> enabledPrewarmUrl:")
                .append(this.enabledPrewarmUrl)
                .append("\n|>>> enabledExponentialBackoffBlacklist:")
                .append(this.enabledExponentialBackoffBlacklist)
                .append("\n|>>> exponentialBackoffBlacklist:")
                .append(this.exponentialBackoffBlacklist)
                .append("\n|>>> maxBrokenAlternativeProtocolDelay:")
                .append(this.maxBrokenAlternativeProtocolDelay)
                .append("\n|>>> zstdSupportEnabled:")
                .append(this.enabledZstdSupport)
                .append("\n|>>> enableBufferUploadProvider:")
                .append(this.enableBufferUploadProvider);

        return configurationBuilder.toString();
    }

    /**
     * Like the other object getters apart from getExponentialBackoffBlacklist, returns the held
     * object itself, so caller changes reach this configuration and any builder sharing it.
     */
    public ABTestConfig getAbTestConfig() {
        return abTestConfig;
    }

    public JSONObject getCongestionControlConfig() {
        return congestionControlConfig;
    }

    public List<Integer> getConnectTimeoutRetryIntervals() {
        return connectTimeoutRetryIntervals;
    }

    public long getCronetCacheMaxSize() {
        return cronetCacheMaxSize;
    }

    public List<String> getCronetCachePathWhitelist() {
        return cronetCachePathWhitelist;
    }

    public String getCronetNetworkConfigJson() {
        return cronetNetworkConfigJson;
    }

    public List<String> getCronetQuicPacingOptions() {
        return cronetQuicPacingOptions;
    }

    public CronetRetryConfig getCronetRetryConfig() {
        return cronetRetryConfig;
    }

    public CronetRetryConfig getCronetRetryConfigV2() {
        return cronetRetryConfigV2;
    }

    // Returns a copy so callers cannot modify the configured list
    public List<String> getExponentialBackoffBlacklist() {
        // A new ArrayList is made on each call, so two calls return distinct lists with equal
        // contents.
        return new ArrayList<>(exponentialBackoffBlacklist);
    }

    public List<String> getForceTimeoutHosts() {
        return forceTimeoutHosts;
    }

    /**
     * Returns the list the constructor filled from the builder's hosts, not the builder's own
     * list.
     */
    public List<Host> getHosts() {
        return hosts;
    }

    public int getMaxBrokenAlternativeProtocolDelay() {
        return maxBrokenAlternativeProtocolDelay;
    }

    public int getNetworkThreadPriority() {
        return networkThreadPriority;
    }

    public boolean isCacheControlValidatorEnabled() {
        return enabledCacheControlValidator;
    }

    public boolean isCacheTransactionWhiteListEnabled() {
        return enabledCacheTransactionWhiteList;
    }

    public boolean isCongestionControlEnabled() {
        return congestionControlEnabled;
    }

    public boolean isEnableBufferUploadProvider() {
        return enableBufferUploadProvider;
    }

    public boolean isEnableFixCronetMigrationCrash() {
        return enableFixCronetMigrationCrash;
    }

    public boolean isEnableQuicPlaintextCryption() {
        return enableQuicPlaintextCryption;
    }

    public boolean isEnabledConnectTimeoutFromRequest() {
        return enabledConnectTimeoutFromRequest;
    }

    public boolean isEnabledCreateAlternativeConnect() {
        return enabledCreateAlternativeConnect;
    }

    public boolean isEnabledCustomNetworkThreadPriority() {
        return enabledCustomNetworkThreadPriority;
    }

    public boolean isEnabledExponentialBackoffBlacklist() {
        return enabledExponentialBackoffBlacklist;
    }

    public boolean isEnabledPrewarmUrl() {
        return enabledPrewarmUrl;
    }

    public boolean isEnabledRetryRequest() {
        return enabledRetryRequest;
    }

    public boolean isEnabledWriteTimeoutFromRequest() {
        return enabledWriteTimeoutFromRequest;
    }

    public boolean isMultipleAddressEnabled() {
        return multipleAddressEnabled;
    }

    public boolean isZstdSupportEnabled() {
        return enabledZstdSupport;
    }

    /**
     * Cronet Configuration Builder
     */
    public static final class CronetConfigurationBuilder {

        /**
         * Fields are public and set directly by the caller before build(); nothing checks them, so
         * any value, including null or a negative size, passes through unchanged.
         */
        public boolean enabledCreateAlternativeConnect;

        public boolean enableQuicPlaintextCryption;
        public List<Host> hosts = new ArrayList<>();
        /**
         * Starts at CRONET_CACHE_SIZE_DEFAULT, 1,048,576.
         */
        public long cronetCacheMaxSize = CRONET_CACHE_SIZE_DEFAULT;
        public List<String> forceTimeoutHosts = new ArrayList<>();
        public List<Integer> connectTimeoutRetryIntervals = new ArrayList<>();
        public boolean multipleAddressEnabled;
        public boolean congestionControlEnabled;
        public boolean enabledCacheControlValidator;
        public boolean enabledCacheTransactionWhiteList;
        public List<String> cronetCachePathWhitelist = new ArrayList<>();
        public boolean enabledCustomNetworkThreadPriority = false;
        /**
         * Defaults to Process.THREAD_PRIORITY_BACKGROUND, the same value as the configuration's
         * own initializer of 10.
         */
        public int networkThreadPriority = Process.THREAD_PRIORITY_BACKGROUND;
        public JSONObject congestionControlConfig = new JSONObject();

        public boolean enabledRetryRequest = false;
        public CronetRetryConfig cronetRetryConfig = new CronetRetryConfig();
        public CronetRetryConfig cronetRetryConfigV2 = new CronetRetryConfig();
        public List<String> cronetQuicPacingOptions = new ArrayList<>();

        public ABTestConfig abTestConfig = new ABTestConfig();

        public boolean enabledConnectTimeoutFromRequest = false;
        public boolean enabledWriteTimeoutFromRequest = false;

        public boolean enableFixCronetMigrationCrash = false;
        public String cronetNetworkConfigJson = "";

        public boolean enableBufferUploadProvider = false;
        public boolean enabledPrewarmUrl = false;

        public boolean enabledExponentialBackoffBlacklist = false;
        public List<String> exponentialBackoffBlacklist = new ArrayList<>();
        public int maxBrokenAlternativeProtocolDelay = 7200;

        /**
         * With no initializer it is false unless set, as are the other uninitialized booleans in
         * this builder.
         */
        public boolean enabledZstdSupport;

        /**
         * Each call makes a new configuration; two calls on one builder give objects that share
         * the reference-copied lists and objects, while the hosts, forceTimeoutHosts and
         * connectTimeoutRetryIntervals entries are appended into each configuration's own fields.
         */
        public CronetConfiguration build() {
            return new CronetConfiguration(this);
        }
    }
}
