/*
 * Stand-in for the maker's media SDK (README.md, "Stand-ins"): its export engine, which renders
 * nothing: the exported file is a copy of the source.
 */
package com.dalveren.sz.mediasdk.export;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ExportEngine {

    private final String sourcePath;
    private final String outputPath;

    public ExportEngine(String sourcePath, String outputPath) {
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    /** Exports the source to the output file; false when it can't be read or written. */
    public boolean export() {
        try {
            File out = new File(outputPath);
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            Files.copy(new File(sourcePath).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
