/*
 * Writes a multipart body to output in three steps. First come the string parts, each a header
 * block followed by its URL-encoded value. Then each file part gets a header with its field name,
 * file name and a type line from MimeTypeMap, followed by the file bytes. Finally finish writes
 * closing text and closes the stream. The listener receives per-file progress keyed by file index.
 * preview summarises string parts only. Because finish closes the stream, a fresh stream must be
 * set with setOutput before each write.
 */
package com.dalveren.shpssdk.network.http.body;

import com.dalveren.shpssdk.net.MimeTypeMap;
import com.dalveren.shpssdk.network.http.call.ProgressListener2;
import com.dalveren.shpssdk.network.request.MultipartBuilder;
import com.dalveren.shpssdk.codec.HexXorCodec;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Set;

public class MultipartWriter extends ReportWriter {

    /**
     * Set by a constructor or replaced by writeTo. When null, no progress callbacks are made.
     */
    private ProgressListener2 listener = null;

    public MultipartWriter(MultipartBuilder parts, String charset) {
        super(parts, charset);
    }

    public MultipartWriter(MultipartBuilder parts, String charset,
            ProgressListener2 listener) {
        super(parts, charset);
        this.listener = listener;
    }

    public MultipartWriter(MultipartBuilder multipartBuilder) {
        super(multipartBuilder, HexXorCodec.decodeHexXor("2023315A4D", "uwwwuuvvu"));
    }

    @Override
    public void writeTo(ProgressListener2 progress) throws IOException {
        // Overwrites any listener given to the constructor, even with null.
        listener = progress;
        writeBody();
    }

    @Override
    public void writeBody() throws IOException {
        if (parts.getStringParts() != null && parts.getStringParts().size() > 0) {
            writeFieldParts();
        }
        if (parts.getFileParts() != null && parts.getFileParts().size() > 0) {
            writeFileParts();
        }
        // Runs even when both maps are empty, so the body is then just the closing text, and the
        // stream is closed.
        finish();
    }

    @Override
    public String preview() {
        StringBuffer messageBuffer = new StringBuffer();
        appendSummary(messageBuffer);

        // Needs at least one string part. With none, the buffer is empty and substring(0, -1)
        // throws StringIndexOutOfBoundsException.
        return messageBuffer.substring(0, messageBuffer.length() - 1);
    }

    private void writeFieldParts() throws IOException {

        StringBuilder builder = new StringBuilder();
        Set<MultipartBuilder.Part> keys = parts.getStringParts().keySet();
        IdentityHashMap<MultipartBuilder.Part, String> result = parts.getStringParts();

        // Each field adds header text, the disposition text with the URL-encoded name, a closing
        // character, a blank line and the encoded value. Everything is buffered and written once.
        for (MultipartBuilder.Part key : keys) {
            String prefix = urlEncode(key.getValue());

            String value = urlEncode(result.get(key));

            builder.append(HexXorCodec.decodeHexXor("7A7D5B5A14191A5815181A1B1819581F0202075A1812037B7D", "wwvwwvwvv"));
            builder.append(HexXorCodec.decodeHexXor("341A18021019035B331E060619061E031F18194F56101A051A5B131601174D5519161B124A57", "wuvvuwwvw"));
            builder.append(prefix);
            builder.append(HexXorCodec.decodeHexXor("57", "uvwwvwwvu"));

            builder.append("\r\n\r\n");
            builder.append(value);

        }
        // The field section is encoded with the charset, whereas file headers below go through
        // writeBytes.
        output.write(builder.toString().getBytes(charset));
    }

    private void writeFileParts() throws IOException {
        Set<MultipartBuilder.Part> keys = parts.getFileParts().keySet();
        IdentityHashMap<MultipartBuilder.Part, File> map = parts.getFileParts();
        // Counts only files actually written, because null-file entries are skipped before the
        // increment. For parts A (null), B and C, B gets index 0 and C gets index 1.
        int index = 0;

        for (MultipartBuilder.Part key : keys) {
            StringBuilder builderHead = new StringBuilder();
            String val = urlEncode(key.getValue());
            File file = map.get(key);
            if (null == file) {
                continue;
            }
            // The file name is appended raw, not URL-encoded like the field name.
            String fileName = file.getName();
            builderHead.append(HexXorCodec.decodeHexXor("787D5858141A1858141A1A181A195B1D0203055A1B1003787F", "uwuuwuuvw"));
            builderHead.append(HexXorCodec.decodeHexXor("36191902121B0358331C050719041C031C181B4C571018071A58131402164D571B1618124854", "uvwvwuwuw"));
            builderHead.append(val);
            builderHead.append(HexXorCodec.decodeHexXor("554C56131E1B121B171A124B57", "wwvuwwwuv"));
            builderHead.append(fileName);
            builderHead.append(HexXorCodec.decodeHexXor("55", "wwvwuwuww"));
            builderHead.append("\r\n");
            builderHead.append(HexXorCodec.decodeHexXor("341918011319015B210E06134F56", "wvvuvwuvu"));
            builderHead.append(MimeTypeMap.getInstance().lookupMimeType(fileName));

            builderHead.append("\r\n\r\n");
            // writeBytes keeps only the low byte of each char, so non-ASCII characters in the file
            // name are not charset-encoded.
            output.writeBytes(builderHead.toString());
            writeFile(file, index);
            index++;
        }

    }

    private void writeFile(File file, int index) throws IOException {
        // The finally block closes the file even if reading or writing throws.
        DataInputStream input = new DataInputStream(new FileInputStream(file));
        try {
        long total = 0l;
        long all = file.length();
        // Reports 0 before any bytes, then the running total after each chunk. A 25,000-byte file
        // reports 0, 10240, 20480 and 25000, each out of 25000.
        notifyProgress(index, listener, total, all);
        // Copies the file in chunks of 10 * 1024 = 10240 bytes.
        int maxServerBuffer = 1024 * 10;
        int bufferSize = maxServerBuffer;
        byte[] buffer = new byte[bufferSize];

        int length = -1;
        while ((length = (input.read(buffer))) != -1) {
            output.write(buffer, 0, length);
            total += length;
            notifyProgress(index, listener, total, all);
        }
        } finally {
            input.close();
        }
    }

    private void appendSummary(StringBuffer messageBuffer) {
        Set<MultipartBuilder.Part> keys = parts.getStringParts().keySet();
        IdentityHashMap<MultipartBuilder.Part, String> result = parts.getStringParts();

        for (MultipartBuilder.Part key : keys) {
            // The encoded name is discarded; the summary uses the raw name with the encoded value.
            urlEncode(key.getValue());
            String value = urlEncode(result.get(key));
            messageBuffer.append(key.getValue());
            messageBuffer.append(HexXorCodec.decodeHexXor("4B", "vvwuuwvwv"));
            messageBuffer.append(value);
            messageBuffer.append(HexXorCodec.decodeHexXor("50", "vuwuvvvwv"));
        }
    }

    private void notifyProgress(int index, ProgressListener2 progressListener, long actual,
            long all) {
        // Progress is reported only when a listener is present.
        if (progressListener != null) {
            progressListener.onProgress(index, actual, all);
        }
    }

}
