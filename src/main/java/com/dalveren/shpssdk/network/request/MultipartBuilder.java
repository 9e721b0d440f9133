/*
 * Collects multipart form fields and files keyed by Part objects in IdentityHashMaps; each call
 * creates a new Part, so adding the same name twice keeps both entries. Every numeric and boolean
 * overload turns its value into text with String.valueOf and stores it as a string field: 1.5f
 * becomes "1.5" and true becomes "true". The file map stays null until the first addFormFile call,
 * and Request2.Builder.build uses that null check to choose between its two body writers.
 */
package com.dalveren.shpssdk.network.request;

import java.io.File;
import java.util.IdentityHashMap;

public final class MultipartBuilder {

    private IdentityHashMap<Part, File> fileParts;
    private IdentityHashMap<Part, String> stringParts;

    public MultipartBuilder() {
        stringParts = new IdentityHashMap<>();
    }

    public MultipartBuilder addFormField(String key, String value) {
        stringParts.put(new Part(key), value);
        return this;
    }

    public MultipartBuilder addFormField(String key, int value) {
        addFormField(key, String.valueOf(value));
        return this;
    }

    public MultipartBuilder addFormField(String key, boolean value) {
        addFormField(key, String.valueOf(value));
        return this;
    }

    public MultipartBuilder addFormFile(String key, File value) {
        // The map is created before the existence check, so even a call with a missing file makes
        // the file map non-null.
        if (fileParts == null) {
            fileParts = new IdentityHashMap<>();
        }
        // A file that does not exist is skipped without error; a null File throws
        // NullPointerException here.
        if (!value.exists()) {
            return this;
        }
        fileParts.put(new Part(key), value);
        return this;
    }

    public IdentityHashMap<Part, File> getFileParts() {
        return fileParts;
    }

    public MultipartBuilder addFormFilePath(String key, String value) {
        addFormFile(key, new File(value));
        return this;
    }

    public IdentityHashMap<Part, String> getStringParts() {
        return stringParts;
    }

    public MultipartBuilder addFormField(String key, float value) {
        addFormField(key, String.valueOf(value));
        return this;
    }

    public MultipartBuilder addFormField(String key, byte value) {
        addFormField(key, String.valueOf(value));
        return this;
    }

    public MultipartBuilder addFormField(String key, long value) {
        addFormField(key, String.valueOf(value));
        return this;
    }

    public MultipartBuilder addFormField(String key, double value) {
        addFormField(key, String.valueOf(value));
        return this;
    }

    public class Part {

        private String value;
        public Part(String string) {
            value = string;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
