/*
 * Maps a URL string to a FileSource.Outcome; UrlFileRequest delegates to it.
 */
package com.dalveren.chat.sdk.data.file;

import org.jetbrains.annotations.NotNull;

public interface FileResolver {
    @NotNull
    FileSource.Outcome resolve(@NotNull String url);
}
