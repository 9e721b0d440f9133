/*
 * Writes a single string as the body, encoded in the charset. It has no builder, so parts stays
 * null. preview returns the text unchanged, and writeTo ignores its listener. setText may replace
 * the text before writing.
 */
package com.dalveren.shpssdk.network.http.body;

import com.dalveren.shpssdk.network.http.call.ProgressListener2;
import com.dalveren.shpssdk.codec.HexXorCodec;

import java.io.IOException;

public class TextSection extends ReportWriter {

    private String text;

    public TextSection(String text) {
        // Passes a fixed decoded charset name instead of null.
        super(null,HexXorCodec.decodeHexXor("2221335B4E", "wuuvvuwwu"));
        this.text = text;
    }

    public TextSection(String text, String charset) {
        super(null, charset);
        this.text = text;
    }

    @Override
    public void writeBody() throws IOException {

        // A null text writes nothing, while preview still returns null.
        if (null != text ) {
            output.write(text.getBytes(charset));
        }
    }

    @Override
    public String preview() {
        return text;
    }

    @Override
    public void writeTo(ProgressListener2 progress) throws IOException {
        writeBody();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
