package com.dalveren.video_player.exception;

import com.google.android.exoplayer2.decoder.DecoderException;

/**
 * Constructors only forward the message and cause to DecoderException.
 */
public class SSZVideoDecoderException extends DecoderException {
    /**
     * @param message The detail message for this exception.
     */
    public SSZVideoDecoderException(String message) {
        super(message);
    }

    /**
     * @param message The detail message for this exception.
     * @param cause   The cause of this exception.
     */
    public SSZVideoDecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
