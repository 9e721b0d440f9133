/*
 * Builds a URL-encoded form body from the builder's string parts. appendEntries walks the identity
 * map, URL-encoding each part's name and value and joining them with separator text. writeBody
 * writes that text to output in the charset, and preview returns it as a string. Both drop the
 * final character, and writeTo ignores its listener. setOutput must be called before writeBody.
 */
package com.dalveren.shpssdk.network.http.body;

import com.dalveren.shpssdk.network.http.call.ProgressListener2;
import com.dalveren.shpssdk.network.request.MultipartBuilder;
import com.dalveren.shpssdk.codec.HexXorCodec;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Set;

public class FormSection extends ReportWriter {

    public FormSection(MultipartBuilder parts, String charset) {
        super(parts, charset);
    }

    @Override
    public void writeBody() throws IOException {
        // With no string parts, nothing is written. This also avoids calling substring(0, -1) on
        // an empty buffer, which would throw.
        if (parts != null && parts.getStringParts() != null && parts.getStringParts().size() > 0) {
            StringBuffer messageBuffer = new StringBuffer();
            appendEntries(messageBuffer);
            // Removes the last character, the tail of the separator appended after the final
            // entry.
            String val = messageBuffer.substring(0, messageBuffer.length() - 1);
            output.write(val.getBytes(charset));
        }

    }

    @Override
    public String preview() {
        // Unlike writeBody, this does not check parts for null.
        if (parts.getStringParts() == null || parts.getStringParts().size() == 0) {
            return "";
        }
        StringBuffer messageBuffer = new StringBuffer();
        appendEntries(messageBuffer);
        return messageBuffer.substring(0, messageBuffer.length() - 1);
    }

    private void appendEntries(StringBuffer buffer) {
        Set<MultipartBuilder.Part> keys = parts.getStringParts().keySet();
        IdentityHashMap<MultipartBuilder.Part, String> mapper = parts.getStringParts();

        // IdentityHashMap iterates in no fixed order and compares keys by identity, so two Part
        // objects with the same name both appear.
        for (MultipartBuilder.Part key : keys) {
            String prefix = urlEncode(key.getValue());
            String value = urlEncode(mapper.get(key));
            buffer.append(prefix);
            buffer.append(HexXorCodec.decodeHexXor("4B", "vvwvvuwvv"));
            buffer.append(value);
            buffer.append(HexXorCodec.decodeHexXor("53", "uuwvvvvuv"));
        }
    }

    @Override
    public void writeTo(ProgressListener2 progress) throws IOException {
        writeBody();
    }
}
