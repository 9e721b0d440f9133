package com.dalveren.app.asm.fix.loadlibrary;

import java.io.File;

/**
 * Second try for a native library that System.loadLibrary could not find: loads it by path from
 * the directories of java.library.path. Off, as nothing in the app turns it on.
 */
public final class SoLoaderFixer {
    private static final boolean enabled = false;

    private SoLoaderFixer() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void loadLibrary(String libName) {
        String fileName = System.mapLibraryName(libName);
        for (String dir : String.valueOf(System.getProperty("java.library.path")).split(File.pathSeparator)) {
            File file = new File(dir, fileName);
            if (file.isFile()) {
                System.load(file.getAbsolutePath());
                return;
            }
        }
        throw new UnsatisfiedLinkError("no " + libName + " in java.library.path");
    }
}
