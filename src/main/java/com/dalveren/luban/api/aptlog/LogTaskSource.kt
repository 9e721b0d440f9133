/*
 * Enumerates log task origins, each with a fixed numeric code. The codes are not contiguous.
 */
package com.dalveren.luban.api.aptlog

enum class LogTaskSource(val code: Int) {
    UNKNOWN(0),
    POLLING(1),
    PUSH(2),
    PRESS(3),
    ANR(11),
    JAVA_CRASH(12),
    NATIVE_CRASH(13),
    CRITICAL_NONFATAL(14),
    APP_LAUNCH_MANUAL_TESTING(15),
    FEED_BACK(17),
    RE_UPLOAD(18),
    CHAT_MESSAGE_FAIL(19),
    CUSTOM_SERVICE(20),
    CHATBOT(21),
    MIGRATION(99);

    /**
     * Returns true only for ANR, JAVA_CRASH, NATIVE_CRASH and CRITICAL_NONFATAL, which are codes
     * 11 to 14.
     */
    fun isApmSource(): Boolean {
        return this in arrayOf(ANR, JAVA_CRASH, NATIVE_CRASH, CRITICAL_NONFATAL)
    }

}
