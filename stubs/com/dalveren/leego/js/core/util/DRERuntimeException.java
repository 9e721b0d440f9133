/* Stand-in for the DRE engine (README.md, "Stand-ins"): an error of the engine's runtime. */
package com.dalveren.leego.js.core.util;

public class DRERuntimeException extends RuntimeException {

    public DRERuntimeException() {
    }

    public DRERuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
