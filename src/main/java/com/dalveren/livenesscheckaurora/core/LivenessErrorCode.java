/*
 * Maps a numeric liveness error code to a description and keeps an extra code alongside it.
 */
package com.dalveren.livenesscheckaurora.core;

import static com.dalveren.livenesscheckaurora.StringDecoder.decode;

import androidx.annotation.NonNull;

public final class LivenessErrorCode {
    public final int code;
    @NonNull
    public final String description;
    public final int extraCode;

    public LivenessErrorCode(int code, @NonNull String description, int extraCode) {
        this.code = code;
        this.description = description;
        this.extraCode = extraCode;
    }

    /**
     * Codes 0 and 21801 to 21809 each get their own description. Any other code keeps the default
     * description, while code and extraCode are stored unchanged.
     */
    public static LivenessErrorCode fromCode(int code, int extraCode) {
        String desc = decode("");
        switch (code) {
            case 0:
                desc = decode("");
                break;

            case 21801:
                desc = decode("");
                break;
            case 21802:
                desc = decode("");
                break;
            case 21803:
                desc = decode("");
                break;
            case 21804:
                desc = decode("");
                break;
            case 21805:
                desc = decode("");
                break;
            case 21806:
                desc = decode("");
                break;
            case 21807:
                desc = decode("");
                break;
            case 21808:
                desc = decode("");
                break;
            case 21809:
                desc = decode("");
                break;
        }
        return new LivenessErrorCode(code, desc, extraCode);
    }
}
