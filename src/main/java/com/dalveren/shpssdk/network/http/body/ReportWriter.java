/*
 * Base class for body writers. It holds the builder, the charset and the DataOutputStream that
 * subclasses write into; the caller supplies the stream with setOutput before writeTo. urlEncode
 * encodes with a fixed encoding name, and finish writes closing text, then flushes and closes the
 * stream. Subclasses implement preview, writeTo and writeBody.
 */
package com.dalveren.shpssdk.network.http.body;

import com.dalveren.shpssdk.network.http.call.ProgressListener2;
import com.dalveren.shpssdk.network.request.MultipartBuilder;
import com.dalveren.shpssdk.codec.HexXorCodec;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class ReportWriter {

    static final String NULL_VALUE = null;
    public static final String DEFAULT_HEADER = HexXorCodec.decodeHexXor("151818581618181B1818591D02010758181202", "vwuvuwuvw");
    static final String SEPARATOR = HexXorCodec.decodeHexXor("5B5B", "vvuwvwwuw");
    DataOutputStream output;
    MultipartBuilder parts;
    String charset;

    public ReportWriter(MultipartBuilder parts, String charset) {
        // A null charset is replaced by a fixed decoded name, so the charset field is never null.
        this.charset = charset == null ? HexXorCodec.decodeHexXor("2221305A4E", "wuvwvwuww") : charset;
        this.parts = parts;
    }

    public String urlEncode(String value) {
        try {
            // Uses its own fixed encoding name rather than the charset field.
            return URLEncoder.encode(value, HexXorCodec.decodeHexXor("2323305A4D", "vwvwuvwvw"));
        } catch (UnsupportedEncodingException e) {
            handleEncodingError(e);
            // On failure the caller receives null, which StringBuilder and StringBuffer append as
            // the text "null".
            return NULL_VALUE;
        }
    }

    /**
     * Does nothing, so an encoding failure shows only as urlEncode returning null.
     */
    public static void handleEncodingError(UnsupportedEncodingException e) {
    }

    public abstract String preview();

    public abstract void writeTo(ProgressListener2 progress) throws IOException;

    public abstract void writeBody() throws IOException;

    public void finish() throws IOException {
        // The stream is closed after this, so no writer can append to it afterwards.
        output.writeBytes(HexXorCodec.decodeHexXor("7A7C5B58151A185B15181B1B1A185B1D0102075B1810025858787C", "wvvuvuuuv"));
        output.flush();
        output.close();
    }

    /**
     * Sets the output.
     */
    public void setOutput(DataOutputStream output) {
        // Writers never create their own stream, so this must be called before writeBody, writeTo
        // or finish.
        this.output = output;
    }
}
