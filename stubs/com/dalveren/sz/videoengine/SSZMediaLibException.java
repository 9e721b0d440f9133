/*
 * Stand-in for the maker's video engine (README.md, "Stand-ins"): an engine error, its type code
 * and message.
 */
package com.dalveren.sz.videoengine;

public class SSZMediaLibException extends Exception {
    public final int type;
    public final String msg;

    public SSZMediaLibException(Throwable cause, int type, String msg) {
        super(msg, cause);
        this.type = type;
        this.msg = msg;
    }

    public static SSZMediaLibException createException(Throwable cause, int type, String msg) {
        return new SSZMediaLibException(cause, type, msg);
    }
}
