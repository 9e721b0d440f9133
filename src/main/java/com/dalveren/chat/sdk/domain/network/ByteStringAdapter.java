/*
 * Gson TypeAdapter for okio ByteString values that never yields or writes null. Reading gives
 * ByteString.EMPTY when the reader is null or the text is no Base64. Writing emits an empty
 * string when the value is null, and writes nothing for a null writer.
 */
package com.dalveren.chat.sdk.domain.network;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import okio.ByteString;

public final class ByteStringAdapter extends TypeAdapter<ByteString> {
    @Override
    public ByteString read(JsonReader reader) throws IOException {
        ByteString empty = ByteString.EMPTY;
        if (reader == null) {
            return empty;
        }
        ByteString decoded = ByteString.decodeBase64(reader.nextString());
        return decoded == null ? empty : decoded;
    }

    @Override
    public void write(JsonWriter writer, ByteString value) throws IOException {
        if (writer != null) {
            String text = value == null ? null : value.base64();
            writer.value(text == null ? "" : text);
        }
    }
}
