/*
 * The file loader addon's provider, which the app implements and hands to the DRE file loader
 * module: loads a text file by name and answers the callback with {status, data} or
 * {status: 0, message}.
 */
package com.dalveren.addon.fileloader;

import com.dalveren.addon.fileloader.proto.FileLoaderResultCallback;

public interface FileLoaderProvider {
    void loadText(String fileName, String charset, FileLoaderResultCallback callback);
}
