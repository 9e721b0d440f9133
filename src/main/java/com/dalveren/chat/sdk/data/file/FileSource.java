/*
 * A file reference that is resolved by passing it a FileResolver. The resulting Outcome is either
 * a Failure, carrying a numeric code and a retryable flag, or a Redirect to another path.
 */
package com.dalveren.chat.sdk.data.file;

import org.jetbrains.annotations.NotNull;

public interface FileSource {

    abstract class Outcome {

        public static final class Failure
                extends Outcome {
            public final int code;
            public final boolean retryable;

            public Failure(int code, boolean retryable) {
                this.code = code;
                this.retryable = retryable;
            }
        }

        public static final class Redirect
                extends Outcome {
            @NotNull
            public final String path;

            public Redirect(@NotNull String path) {
                this.path = path;
            }
        }
    }

    @NotNull
    Outcome resolve(@NotNull FileResolver resolver);
}
