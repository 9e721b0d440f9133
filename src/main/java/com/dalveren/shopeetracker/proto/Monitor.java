package com.dalveren.shopeetracker.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The APMS upload message: {@code message Info { repeated bytes data = 1; }}, one serialized APMS
 * record in each data entry.
 */
public final class Monitor {
    private Monitor() {
    }

    public static final class Info {
        private final List<ByteString> data;

        private Info(List<ByteString> data) {
            this.data = Collections.unmodifiableList(new ArrayList<>(data));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public List<ByteString> getDataList() {
            return data;
        }

        public byte[] toByteArray() {
            int size = 0;
            for (ByteString entry : data) {
                size += CodedOutputStream.computeBytesSize(1, entry);
            }
            byte[] bytes = new byte[size];
            CodedOutputStream output = CodedOutputStream.newInstance(bytes);
            try {
                for (ByteString entry : data) {
                    output.writeBytes(1, entry);
                }
                output.checkNoSpaceLeft();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes;
        }

        public static final class Builder {
            private final List<ByteString> data = new ArrayList<>();

            public Builder addAllData(Iterable<? extends ByteString> values) {
                for (ByteString value : values) {
                    data.add(value);
                }
                return this;
            }

            public Info build() {
                return new Info(data);
            }
        }
    }
}
