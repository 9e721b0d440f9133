/*
 * Stand-in for the lib7z extractor, a native library that no registry serves (README.md,
 * "Stand-ins"): it unpacks a 7z archive, from a file or from the app's assets, with Commons
 * Compress, and tells the callback how it went before it returns.
 */
package com.hzy.lib7z;

import android.content.res.AssetManager;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class Z7Extractor {

    /** What the callback's onError receives when the archive can't be read or written out. */
    public static final int ERROR_EXTRACT = 1;

    private Z7Extractor() {
    }

    public static int extractFile(String archivePath, String outPath, IExtractCallback callback) {
        try {
            return extract(SevenZFile.builder().setFile(archivePath).get(), outPath, callback);
        } catch (IOException e) {
            return fail(callback, e);
        }
    }

    public static int extractAsset(AssetManager assets, String assetName, String outPath, IExtractCallback callback) {
        try (InputStream in = assets.open(assetName)) {
            byte[] data = in.readAllBytes();
            return extract(SevenZFile.builder().setSeekableByteChannel(new SeekableInMemoryByteChannel(data)).get(),
                    outPath, callback);
        } catch (IOException e) {
            return fail(callback, e);
        }
    }

    private static int extract(SevenZFile archive, String outPath, IExtractCallback callback) {
        callback.onStart();
        try (SevenZFile sevenZ = archive) {
            List<SevenZArchiveEntry> entries = new ArrayList<>();
            for (SevenZArchiveEntry entry : sevenZ.getEntries()) {
                entries.add(entry);
            }
            callback.onGetFileNum(entries.size());
            File root = new File(outPath).getCanonicalFile();
            for (SevenZArchiveEntry entry = sevenZ.getNextEntry(); entry != null; entry = sevenZ.getNextEntry()) {
                File target = new File(root, entry.getName()).getCanonicalFile();
                if (!target.toPath().startsWith(root.toPath())) {
                    throw new IOException("entry outside the output folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = Files.newOutputStream(target.toPath())) {
                    byte[] buffer = new byte[8192];
                    for (int n = sevenZ.read(buffer); n > 0; n = sevenZ.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
                callback.onProgress(entry.getName(), entry.getSize());
            }
        } catch (IOException e) {
            return fail(callback, e);
        }
        callback.onSucceed();
        return 0;
    }

    private static int fail(IExtractCallback callback, IOException e) {
        callback.onError(ERROR_EXTRACT, e.getMessage());
        return ERROR_EXTRACT;
    }
}
