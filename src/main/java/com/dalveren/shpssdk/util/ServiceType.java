package com.dalveren.shpssdk.util;

/**
 * The requests that the native side makes of ShpsNativeBridge.queryInfo and performAction, by
 * request code. The native library that sends them can't be had here; the codes are this table's
 * own numbering from 4097 on, leaving out 4140, which queryInfo answers apart.
 */
public final class ServiceType {
    private ServiceType() {
    }

    public enum Kind {
        CONTEXT(4097),
        GET_FLAG(4098),
        HAS_MEMBER(4099),
        HAS_MEMBER_WITH_FLAG(4100),
        DEVICE_NAMES(4101),
        ENTRY_NAMES(4102),
        ACTIVE_INTERFACE(4103),
        APP_SIGNATURE_HASH(4104),
        WIFI_SSID_BSSIDS(4105),
        RUNNING_TOP_PACKAGES(4106),
        SOURCE_DIR(4107),
        PACKAGE_NAME(4108),
        GL_INFO(4109),
        INPUT_METHOD_PACKAGES(4110),
        NETWORK_INFO(4111),
        NETWORK_TIME(4112),
        SOCKET_STATE(4113),
        ACCESSIBILITY_COUNT(4114),
        SHELL_COMMAND_LINES(4115),
        MOUNT_ENTRIES(4116),
        PACKAGE_SIGNATURE_HASH(4117),
        INSTALL_DURATION(4118),
        CERTIFICATE_INFO(4119),
        LABEL(4120),
        SUB_LABEL(4121),
        DETAIL(4122),
        EXTRA(4123),
        PAIR_1(4124),
        PAIR_2(4125),
        PAIR_3(4126),
        PAIR_4(4127),
        PAIR_5(4128),
        PAIR_6(4129),
        PAIR_7(4130),
        PAIR_8(4131),
        PAIR_9(4132),
        PAIR_10(4133),
        PAIR_11(4134),
        PAIR_12(4135),
        PAIR_13(4136),
        PAIR_14(4137),
        PAIR_15(4138),
        ENABLED(4139),
        SDK_KEY(4141),
        CONFIG_VALUE(4142),
        APP_SECRET(4143),
        APPSFLYER_DATA(4144),
        REFLECTION_INSTALL(4145),
        SERVICE_BIND(4146),
        LIST_MEMBERS_WITH_FLAG(4147),
        LIST_MEMBERS(4148),
        SET_PROP(4149),
        SET_LOG_LEVEL(4150),
        COLLECT_STATS(4151),
        UNSUPPORTED(-1);

        private final int code;

        Kind(int code) {
            this.code = code;
        }

        public static Kind fromCode(int code) {
            for (Kind kind : values()) {
                if (kind.code == code) {
                    return kind;
                }
            }
            return UNSUPPORTED;
        }
    }
}
