/*
 * Static helpers that close a stream, write a string to a named file under a directory, and read
 * that file back as one string. Each of them prints errors instead of throwing them.
 */
package com.dalveren.shpssdk.util;

import com.dalveren.shpssdk.network.http.body.IoUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/** Small file helpers. */
public final class FileUtils2 {
    /** Closes a {@link Closeable}, ignoring null and reporting close failures. */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the directory and the file if needed, then replaces any existing content with
     * content encoded in the platform default charset.
     */
    public static void writeText(File base, String name, String content) {
        File file = null;
        try {
            if(!base.exists()){
                base.mkdirs();
            }
            file = new File(base, name);
            if (!file.exists()){
                file.createNewFile();
            }
        } catch (Throwable t) {
        }
        // file stays null only when setup threw before it was assigned, for example when base is
        // null and base.exists() throws.
        if (file == null) {
            return;
        }

        FileOutputStream outputStream = null;
        try {
            // Opened without the append flag, so the file is truncated and ends up holding only
            // this content.
            outputStream = new FileOutputStream(file);
            outputStream.write(content.getBytes());
        } catch (Throwable t2) {
            t2.printStackTrace();
        } finally {
            if (outputStream != null){
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Lines are joined with no separators, so a file holding "a\nb" comes back as "ab"; a missing
     * file prints its stack trace and yields "".
     */
    public static String readText(File base, String name) {
        StringBuilder text = new StringBuilder();

        FileInputStream inputStream = null;
        InputStreamReader isReader = null;
        BufferedReader bReader = null;

        try {
            File file = new File(base, name);
            inputStream = new FileInputStream(file);
            isReader = new InputStreamReader(inputStream);
            bReader = new BufferedReader(isReader);
            String line = "";

            while((line = bReader.readLine()) != null){
                text.append(line);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Runs on every exit, so the file handle is released even when reading fails partway.
            IoUtils.closeAll(isReader, inputStream, bReader);
        }

        return text.toString();
    }
}
