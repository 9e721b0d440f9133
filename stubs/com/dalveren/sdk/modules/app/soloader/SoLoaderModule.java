// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.app.soloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Loads the app's native libraries: the stand-in of a library that the build makes
 * (lib/lib&lt;name&gt;.so on the class path), else the system's library of that name.
 */
public class SoLoaderModule {

    public void loadLibrary(String name) {
        String file = System.mapLibraryName(name);
        URL built = SoLoaderModule.class.getClassLoader().getResource("lib/" + file);
        if (built == null) {
            System.loadLibrary(name);
            return;
        }
        // A library file loads into one class loader only, so each class loader that asks (each
        // Robolectric sandbox) loads a copy of its own.
        try (InputStream in = built.openStream()) {
            File copy = File.createTempFile(name, file);
            copy.deleteOnExit();
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.load(copy.getAbsolutePath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
