package com.dalveren.live.livewrapper.abtest;

import com.google.gson.JsonObject;

/**
 * The live pages' A/B test switches. Their groups come from the A/B test service with the user's
 * session, which can't be had here, so each stands off.
 */
public final class AbTestConfig {

    /**
     * The float window's switches: going back to the app only dismisses the window (playback goes
     * on) rather than closing it, and goes back to the replay or live screen itself.
     */
    public static boolean dismissFloatingWindowOnBack;
    public static boolean enableBackReplayPageFromFloatingWindow;
    public static boolean enableBackLivePageFromFloatingWindow;

    /** Whether a session in full-screen room mode opens as the full-screen room. */
    public static boolean fullScreenRoomEnabled;

    /** Whether a product's sold-out stock shows: its mask, its stock panel entry and no buying. */
    public static boolean pinnedCommentId;

    /** The host's lucky draw type filter: in mode 1 the draw types 3 and 4 are left out. */
    public static int DRAW_TYPE_FILTER_MODE;

    /** The coins shortcut's variant: in variant 2 the host gets a bubble when a coins reward ends. */
    public static int coinShortcutVariant;

    /** Whether the host's preview bar has its new look (either switch turns it on). */
    public static boolean newStyleEnabled;
    public static boolean newStyleTestEnabled;

    /*
     * The host screen's switches. It writes most of them when it starts, from the A/B test
     * service's config through the helper below and from its own checks; the others stay off.
     */
    public static boolean ENABLE_NOTCH_SCREEN;
    public static boolean HAS_NOTCH;
    public static boolean ENABLE_SMART_PROMOTION;
    public static boolean activityBanner;
    public static boolean adjustBottomLayout;
    public static boolean anchorConfigLoaded;
    public static boolean checkAndDownloadRnBundle;
    public static boolean coinEnabled;
    public static boolean composePanelEnabled;
    public static boolean customRtcEnabled;
    public static boolean dashboardEntranceRn;
    public static boolean enableLandscape;
    public static boolean enableLandscapeV2;
    public static boolean landscapePreviewFix;
    public static boolean enableLivePreview;
    public static boolean previewSwitch;
    public static boolean enableMediaSticker;
    public static boolean stickerDefaultOff;
    public static boolean fixLottieLoaderFail;
    public static boolean interactiveEnabled;
    public static boolean leaderBoardRnContainer;
    public static boolean leaderBoardRnV2;
    public static boolean leaderboardSwitch;
    public static boolean liveDashboardSwitch;
    public static boolean nativeItemBagEnabled;
    public static boolean navigationBarColorEnabled;
    public static boolean networkConnectionStatusEnabled;
    public static boolean newToastStyle;
    public static boolean promotionTrackData;
    public static boolean pushQosEnabled;
    public static boolean pushVideoWhenSwitchPage;
    public static boolean rnBundlePreload;
    public static boolean rnContainerEnabled;
    public static boolean rnContainerSupported;
    public static boolean rnPageEnabled;
    public static boolean smartPromotionToolBonus;
    public static boolean statusBarAdaptEnabled;
    public static boolean supplyBlockKeywords;
    public static boolean supplyIncentiveActivity;
    public static boolean supportCameraMirror;
    public static boolean supportCustomToastUi;
    public static boolean supportMagicsSdk;
    public static boolean supportNewBeautifySdk;
    public static boolean supportNewFilterSdk;
    public static boolean supportNewGreenScreenSdk;
    public static boolean supportProductSearchStreamer;
    public static boolean supportPspStock;
    public static boolean supportShowPopUpPanel;
    public static boolean supportShowVoucherValidStreamerSide;
    public static boolean useDiffNotifyAnchorPanelData;
    public static boolean useNewContainer;
    public static boolean useSzThreadPool;
    public static boolean videoEncodeProfileEnabled;

    /* The media effects of the host's camera, each with its tool in the bottom bar. */
    public static boolean mediaEffectEnabled;
    public static boolean mediaSdkEnabled;
    public static boolean mediaSdkEnabledBackup;
    public static boolean midEffectEnabled;
    public static boolean magicEnabled;
    public static boolean magicPanelEnabled;
    public static boolean greenScreenEnabled;
    public static boolean blockKeywordsEnabled;
    public static boolean mirrorEnabled;
    public static boolean mirrorSwitchEnabled;
    /** The bottom bar's beauty tool opens the effect-compose panel; the notify-followers box takes its new look. */
    public static boolean effectComposeEnabled;
    public static boolean newNotifyStyle;
    public static boolean moderatorEnabled;

    /** Whether the host screen's window background is made transparent: -1 until read, then 0 or 1. */
    public static int fixWindowBackground = -1;
    public static int coinGuidanceTestVariant;
    public static int luckyDrawWithCoinsVersion;
    public static int streamerCoinsShortcut;
    /* The push's timeouts and its uplink threshold for the quality of service, from the server's toggles. */
    public static int pushInterruptTimeout;
    public static int pushRenderTimeout;
    public static int pushInvalidDataTimeout;
    public static int pushQosUplinkThreshold;
    public static long videoEncodeThreadNum;
    public static long reportFullPathPushTracking;
    public static long hwEncodeAlignMinVersion;
    public static long streamerToastMinInterval;

    /** Reads the A/B test service's config. */
    public static final Helper helper = new Helper();

    /** Whether the host screen follows its fragments, to drop the product dialog once it goes. */
    public static boolean isFragmentCallbackEnabled() {
        return false;
    }

    /** Whether the replay rooms play their recordings, offer the cart and show the chat. */
    public static boolean playerEnabled;
    public static boolean cartEnabled;
    public static boolean chatEnabled;

    /* The live screen's switches: its layouts, the rooms' preload, picture-in-picture, routes. */
    public static boolean adjustAttrTaskEnabled;
    public static boolean audienceSwitchOn;
    public static boolean exploreEnabled;
    public static boolean leftRightLiveEnabled;
    public static boolean pipEnabled;
    public static boolean pipFlagEnabled;
    public static boolean pipBlockedByConfig;
    public static boolean pipLifecycleCallbacks;
    /** Whether a room may play on the player its entry page handed over (kept in LivePlayerCache). */
    public static boolean reusePlayerEnabled;
    /** The left-right live container: rooms preloaded around the follow tab, the swipe-end callback, explore rooms. */
    public static int followTabPreloadCount = 1;
    public static boolean enableSwipeEndCallback;
    public static boolean enableExploreInLive;
    public static boolean privateEndpointEnabled;
    public static boolean refreshSessionEnabled;
    public static boolean rnPanelPreloadEnabled;
    public static boolean roomPreloadEnabled;
    public static boolean routeEnabled;
    public static boolean videoRecEnabled;
    public static boolean windowBackgroundRemoved;
    /** How long a room is preloaded for, in milliseconds; 0 preloads none. */
    public static long roomPreloadTimeout;
    /** After how long hidden the top tabs' double column list is loaded again; 0 never. */
    public static int doubleColumnRefreshSeconds;

    /** The React Native switches of the live screen. */
    public static final Remote remote = new Remote();

    public static final class Remote {
        /** Whether a product message without a version counts as version 1 (add and refresh, no danmaku). */
        public boolean forceVersionEnabled;

        public boolean isForceVersionEnabled() {
            return forceVersionEnabled;
        }

        public boolean isRnPageEnabled() {
            return rnPageEnabled;
        }
    }

    /**
     * Reads the live screen's switches. No file names their keys in the A/B test service's config,
     * so none is read here and each stays off.
     */
    public static void init() {
    }

    public static boolean isPipEnabled() {
        return pipEnabled;
    }

    public static boolean isPipBlockedByConfig() {
        return pipBlockedByConfig;
    }

    public static boolean usePipLifecycleCallbacks() {
        return pipLifecycleCallbacks;
    }

    public static boolean isVideoRecEnabled() {
        return videoRecEnabled;
    }

    public static boolean isWindowBackgroundRemoved() {
        return windowBackgroundRemoved;
    }

    /** Whether the MMC player may draw through its surface (render mode 4) rather than its plain view. */
    public static boolean mmcSurfaceEnabled;

    public static boolean isMmcSurfaceEnabled() {
        return mmcSurfaceEnabled;
    }

    /** Whether a swipe back out of the rooms takes the experiment's way out. */
    public static boolean swipeBackExperiment;

    /** Whether the live list asks for its popular pages through the Rx request rather than the flow one. */
    public static boolean useRxPlaylistRequest;

    /** The delay (ms) before a refreshed live list plays; above 0 the page in front plays on while it loads. */
    public static long playDelay;

    /** Whether a left swipe hides a room's views outside the home page's full-screen tab too. */
    public static boolean cleanModeSwipeEnabled;

    /** Whether the rooms' pager shows no default background of its own. */
    public static boolean backgroundDisabled;

    /** Whether the top tabs' full-screen pager sits in its own container (either switch). */
    public static boolean fullScreenContainerFlag;
    public static boolean fullScreenContainerEnabled;

    /** Whether the full-screen rooms' list is the V2 play list (full-screen entries of sessions, replays and videos). */
    public static boolean fullScreenV2Enabled;

    /** Whether the full-screen list's first request takes the page that a preload fetched ahead. */
    public static boolean isPreloadEnabled;

    /** The top tabs' search entry's variant: above 0 the search button shows. */
    public static int searchEntryConfig;

    private AbTestConfig() {
    }

    public static boolean isBackgroundDisabled() {
        return backgroundDisabled;
    }

    public static boolean isFullScreenV2Enabled() {
        return fullScreenV2Enabled;
    }

    public static boolean isFullScreenContainerEnabled() {
        return fullScreenContainerEnabled;
    }

    public static int getSearchEntryConfig() {
        return searchEntryConfig;
    }

    public static boolean isSwipeBackExperiment() {
        return swipeBackExperiment;
    }

    /**
     * Stand-in for the reader of the A/B test service's config (README, Stand-ins): the service
     * can't be had here, so its config is empty and each read gives the caller's default, or
     * off.
     */
    public static final class Helper {

        public JsonObject getConfig() {
            return new JsonObject();
        }

        public boolean getBoolean(JsonObject config, String key, boolean fallback) {
            return fallback;
        }

        public boolean getCountryBoolean(JsonObject config, String key, boolean fallback) {
            return fallback;
        }

        public long getLong(JsonObject config, String key, long fallback) {
            return fallback;
        }

        public String getString(JsonObject config, String key, String fallback, String country) {
            return fallback;
        }

        public <T> T getCountryConfig(JsonObject config, String key, String country, Class<T> type) {
            return null;
        }

        public int resolveInt(int min, int value, int fallback, boolean strict) {
            return value;
        }

        /**
         * A numeric value with its rollout rules: fallback for a user on the black list or an app
         * older than minVersion (a user on the white list gets it anyway); the value is the given
         * one, else the number in data, else fallback.
         */
        public long resolveLong(String data, long value, String minVersion, java.util.List<String> blackList,
                java.util.List<String> whiteList, long fallback) {
            String user = String.valueOf(com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils.getUserId());
            long resolved = value;
            if (resolved == 0L && data == null) {
                resolved = fallback;
            } else if (resolved == 0L) {
                try {
                    resolved = Long.parseLong(data.trim());
                } catch (NumberFormatException e) {
                    resolved = fallback;
                }
            }
            if (whiteList != null && whiteList.contains(user)) {
                return resolved;
            }
            if (blackList != null && blackList.contains(user)) {
                return fallback;
            }
            if (minVersion != null && !minVersion.trim().isEmpty() && !AbTestUtils.isVersionSupported(minVersion)) {
                return fallback;
            }
            return resolved;
        }

        public boolean isRnVersionMatched(JsonObject config, String key) {
            return false;
        }

        public int getContainerType(JsonObject config) {
            return 0;
        }

        public boolean isRnContainerEnabled(JsonObject config) {
            return false;
        }

        public boolean isRnContainerSupported() {
            return false;
        }
    }
}
