/*
 * Part of the stand-in for SimpleRtmp (the RTMP client that the push channel publishes with),
 * which no registry serves: RTMP's handshake, its chunk stream and AMF0 values, for the client
 * (DefaultRtmpPublisher) and the loopback RTMP server of the tests alike.
 */
package com.github.faucamp.simplertmp;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class RtmpIo {
    public static final int SET_CHUNK_SIZE = 1;
    public static final int AUDIO = 8;
    public static final int VIDEO = 9;
    public static final int DATA_AMF0 = 18;
    public static final int COMMAND_AMF0 = 20;

    /** One whole RTMP message. */
    public static final class Message {
        public final int csid;
        public final int type;
        public final int timestamp;
        public final int streamId;
        public final byte[] body;

        public Message(int csid, int type, int timestamp, int streamId, byte[] body) {
            this.csid = csid;
            this.type = type;
            this.timestamp = timestamp;
            this.streamId = streamId;
            this.body = body;
        }
    }

    private static final class InState {
        int timestamp;
        int delta;
        int length;
        int type;
        int streamId;
        boolean extended;
        ByteArrayOutputStream partial;
    }

    private final DataInputStream in;
    private final OutputStream out;
    private final Map<Integer, InState> inStates = new HashMap<>();
    private int inChunkSize = 128;
    private int outChunkSize = 128;

    public RtmpIo(InputStream in, OutputStream out) {
        this.in = new DataInputStream(in);
        this.out = out;
    }

    /** The client's side of the simple handshake: C0 C1, then S0 S1 S2, then C2 (S1 echoed). */
    public void clientHandshake() throws IOException {
        byte[] c1 = new byte[1536];
        new Random().nextBytes(c1);
        for (int i = 0; i < 8; i++) {
            c1[i] = 0;
        }
        out.write(3);
        out.write(c1);
        out.flush();
        if (in.readUnsignedByte() != 3) {
            throw new IOException("unsupported RTMP version");
        }
        byte[] s1 = new byte[1536];
        in.readFully(s1);
        byte[] s2 = new byte[1536];
        in.readFully(s2);
        out.write(s1);
        out.flush();
    }

    /** The server's side: C0 C1, then S0 S1 S2 (C1 echoed), then C2. */
    public void serverHandshake() throws IOException {
        if (in.readUnsignedByte() != 3) {
            throw new IOException("unsupported RTMP version");
        }
        byte[] c1 = new byte[1536];
        in.readFully(c1);
        byte[] s1 = new byte[1536];
        new Random().nextBytes(s1);
        for (int i = 0; i < 8; i++) {
            s1[i] = 0;
        }
        out.write(3);
        out.write(s1);
        out.write(c1);
        out.flush();
        in.readFully(new byte[1536]);
    }

    public void setOutChunkSize(int size) throws IOException {
        write(new Message(2, SET_CHUNK_SIZE, 0, 0, ByteBuffer.allocate(4).putInt(size).array()));
        outChunkSize = size;
    }

    /** Writes a message as a type-0 chunk and type-3 continuations. */
    public synchronized void write(Message m) throws IOException {
        boolean extended = m.timestamp >= 0xffffff;
        ByteArrayOutputStream chunks = new ByteArrayOutputStream();
        chunks.write(m.csid & 0x3f);
        writeInt24(chunks, extended ? 0xffffff : m.timestamp);
        writeInt24(chunks, m.body.length);
        chunks.write(m.type);
        chunks.write(m.streamId);
        chunks.write(m.streamId >>> 8);
        chunks.write(m.streamId >>> 16);
        chunks.write(m.streamId >>> 24);
        for (int offset = 0; offset < m.body.length || offset == 0; offset += outChunkSize) {
            if (offset > 0) {
                chunks.write(0xc0 | (m.csid & 0x3f));
            }
            if (extended) {
                writeInt32(chunks, m.timestamp);
            }
            chunks.write(m.body, offset, Math.min(outChunkSize, m.body.length - offset));
            if (m.body.length == 0) {
                break;
            }
        }
        chunks.writeTo(out);
        out.flush();
    }

    /** Reads chunks until a message is whole; a Set Chunk Size message is applied and returned. */
    public Message read() throws IOException {
        while (true) {
            int b0 = in.readUnsignedByte();
            int fmt = b0 >> 6;
            int csid = b0 & 0x3f;
            if (csid == 0) {
                csid = 64 + in.readUnsignedByte();
            } else if (csid == 1) {
                csid = 64 + in.readUnsignedByte() + (in.readUnsignedByte() << 8);
            }
            InState s = inStates.get(csid);
            if (s == null) {
                s = new InState();
                inStates.put(csid, s);
            }
            int ts = 0;
            if (fmt <= 2) {
                ts = readInt24();
            }
            if (fmt <= 1) {
                s.length = readInt24();
                s.type = in.readUnsignedByte();
            }
            if (fmt == 0) {
                s.streamId = in.readUnsignedByte() | in.readUnsignedByte() << 8
                        | in.readUnsignedByte() << 16 | in.readUnsignedByte() << 24;
            }
            if (fmt <= 2) {
                s.extended = ts == 0xffffff;
            }
            if (s.extended) {
                int extendedTimestamp = in.readInt();
                if (fmt <= 2) {
                    ts = extendedTimestamp;
                }
            }
            if (s.partial == null) {
                if (fmt == 0) {
                    s.timestamp = ts;
                    s.delta = ts;
                } else if (fmt <= 2) {
                    s.delta = ts;
                    s.timestamp += ts;
                } else {
                    s.timestamp += s.delta;
                }
                s.partial = new ByteArrayOutputStream();
            }
            byte[] piece = new byte[Math.min(inChunkSize, s.length - s.partial.size())];
            in.readFully(piece);
            s.partial.write(piece);
            if (s.partial.size() >= s.length) {
                Message m = new Message(csid, s.type, s.timestamp, s.streamId, s.partial.toByteArray());
                s.partial = null;
                if (m.type == SET_CHUNK_SIZE) {
                    inChunkSize = ByteBuffer.wrap(m.body).getInt() & 0x7fffffff;
                }
                return m;
            }
        }
    }

    // AMF0

    public static byte[] amf(Object... values) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (Object v : values) {
            writeAmf(b, v);
        }
        return b.toByteArray();
    }

    private static void writeAmf(ByteArrayOutputStream b, Object v) {
        if (v == null) {
            b.write(5);
        } else if (v instanceof Number) {
            b.write(0);
            writeInt64(b, Double.doubleToLongBits(((Number) v).doubleValue()));
        } else if (v instanceof Boolean) {
            b.write(1);
            b.write((Boolean) v ? 1 : 0);
        } else if (v instanceof String) {
            b.write(2);
            writeUtf(b, (String) v);
        } else if (v instanceof Map) {
            b.write(3);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                writeUtf(b, String.valueOf(e.getKey()));
                writeAmf(b, e.getValue());
            }
            b.write(0);
            b.write(0);
            b.write(9);
        } else {
            throw new IllegalArgumentException("no AMF0 type for " + v.getClass());
        }
    }

    /** The values of an AMF0 body: numbers as Double, objects and ECMA arrays as maps. */
    public static List<Object> readAmf(byte[] body) {
        ByteBuffer b = ByteBuffer.wrap(body);
        List<Object> values = new ArrayList<>();
        while (b.hasRemaining()) {
            values.add(readAmfValue(b));
        }
        return values;
    }

    private static Object readAmfValue(ByteBuffer b) {
        int marker = b.get() & 0xff;
        switch (marker) {
            case 0:
                return b.getDouble();
            case 1:
                return b.get() != 0;
            case 2:
                return readUtf(b);
            case 3:
            case 8:
                if (marker == 8) {
                    b.getInt();
                }
                Map<String, Object> map = new LinkedHashMap<>();
                while (true) {
                    String key = readUtf(b);
                    if (key.isEmpty() && (b.get(b.position()) & 0xff) == 9) {
                        b.get();
                        return map;
                    }
                    map.put(key, readAmfValue(b));
                }
            case 5:
            case 6:
                return null;
            default:
                throw new IllegalArgumentException("unsupported AMF0 marker " + marker);
        }
    }

    private static String readUtf(ByteBuffer b) {
        byte[] s = new byte[b.getShort() & 0xffff];
        b.get(s);
        return new String(s, StandardCharsets.UTF_8);
    }

    private static void writeUtf(ByteArrayOutputStream b, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        b.write(bytes.length >> 8);
        b.write(bytes.length);
        b.write(bytes, 0, bytes.length);
    }

    private int readInt24() throws IOException {
        return in.readUnsignedByte() << 16 | in.readUnsignedByte() << 8 | in.readUnsignedByte();
    }

    private static void writeInt24(ByteArrayOutputStream b, int v) {
        b.write(v >>> 16);
        b.write(v >>> 8);
        b.write(v);
    }

    private static void writeInt32(ByteArrayOutputStream b, int v) {
        b.write(v >>> 24);
        writeInt24(b, v);
    }

    private static void writeInt64(ByteArrayOutputStream b, long v) {
        writeInt32(b, (int) (v >>> 32));
        writeInt32(b, (int) v);
    }
}
