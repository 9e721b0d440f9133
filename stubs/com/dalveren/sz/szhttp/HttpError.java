// Stand-in for the maker's HTTP library (szhttp), which no registry serves: the called members only.
package com.dalveren.sz.szhttp;

/** Why a request failed: the HTTP status (-1 when no answer came) and its message. */
public class HttpError {

    private final int code;
    private final String message;

    public HttpError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "HttpError(" + code + ", " + message + ")";
    }
}
