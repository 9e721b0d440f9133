/*
 * A FileSource that names a file by URL and resolves by handing that URL to the given
 * FileResolver.
 */
package com.dalveren.chat.sdk.data.file;

import org.jetbrains.annotations.NotNull;

public final class UrlFileRequest
        implements FileSource {

    @NotNull
    public final String url;

    public UrlFileRequest(@NotNull String url) {
        this.url = url;
    }

    @NotNull
    @Override
    public Outcome resolve(@NotNull FileResolver resolver) {
        return resolver.resolve(url);
    }
}
