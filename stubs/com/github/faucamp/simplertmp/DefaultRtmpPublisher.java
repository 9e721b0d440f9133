/*
 * Stand-in for SimpleRtmp's publisher as the push channel uses it (the maker's build, under its
 * shipped name), which no registry serves: it publishes to an RTMP server. connect(url) connects
 * (handshake, then the connect command to the URL's app), publish(type) creates a stream and
 * publishes it under the URL's stream name, publishVideoData and publishAudioData send video and
 * audio tag bodies, close() closes, setVideoResolution gives the resolution that the stream's
 * metadata tells, and getVideoFrameCacheNumber() counts the video frames handed in and not yet sent. The maker's build also tells the URL
 * it publishes to, whether it still publishes (a send that fails ends it), and its FLV muxer's
 * view for QoS.
 */
package com.github.faucamp.simplertmp;

import android.net.Uri;
import android.util.Log;

import com.dalveren.sz.yasea.contract.monitor.SSZChannelMonitor;
import com.dalveren.sz.yasea.szlibrtmp.SZRtmpFlvMuxerV2;

import java.io.IOException;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultRtmpPublisher {
    private static final String TAG = "SimpleRtmp";

    private final SSZChannelMonitor monitor;
    private final AtomicInteger videoFrameCache = new AtomicInteger(0);
    private Socket socket;
    private RtmpIo io;
    private String tcUrl;
    private String app;
    private String streamName;
    private int streamId;
    private boolean publishing;
    private int width;
    private int height;
    private int transactionId;

    public DefaultRtmpPublisher(SSZChannelMonitor monitor) {
        this.monitor = monitor;
    }

    /** Connects to rtmp://host[:port]/app/stream: true when the server accepts the app. */
    public synchronized boolean connect(String url) {
        try {
            Uri uri = Uri.parse(url);
            List<String> path = uri.getPathSegments();
            if (!"rtmp".equals(uri.getScheme()) || uri.getHost() == null || path.isEmpty()) {
                return false;
            }
            app = path.get(0);
            streamName = path.size() > 1 ? path.get(path.size() - 1) : "";
            int port = uri.getPort() > 0 ? uri.getPort() : 1935;
            tcUrl = "rtmp://" + uri.getHost() + ":" + port + "/" + app;
            socket = new Socket(uri.getHost(), port);
            io = new RtmpIo(socket.getInputStream(), socket.getOutputStream());
            io.clientHandshake();
            io.setOutChunkSize(4096);
            Map<String, Object> args = new LinkedHashMap<>();
            args.put("app", app);
            args.put("flashVer", "FMLE/3.0");
            args.put("tcUrl", tcUrl);
            args.put("type", "nonprivate");
            return "_result".equals(command(0, "connect", args).get(0));
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "connect failed: " + url, e);
            closeSocket();
            return false;
        }
    }

    /** Creates a stream and publishes it as type ("live"): true when the server starts it. */
    public synchronized boolean publish(String type) {
        if (io == null) {
            return false;
        }
        try {
            List<Object> created = command(0, "createStream", (Object) null);
            if (!"_result".equals(created.get(0)) || created.size() < 4) {
                return false;
            }
            streamId = ((Number) created.get(3)).intValue();
            List<Object> status = command(streamId, "publish", null, streamName, type);
            Object info = status.size() > 3 ? status.get(3) : null;
            publishing = info instanceof Map
                    && "NetStream.Publish.Start".equals(((Map<?, ?>) info).get("code"));
            if (publishing) {
                Map<String, Object> metadata = new LinkedHashMap<>();
                metadata.put("width", width);
                metadata.put("height", height);
                io.write(new RtmpIo.Message(4, RtmpIo.DATA_AMF0, 0, streamId,
                        RtmpIo.amf("@setDataFrame", "onMetaData", metadata)));
            }
            return publishing;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "publish failed", e);
            return false;
        }
    }

    /** Closes the connection; there must be one. */
    public synchronized void close() {
        if (socket == null) {
            throw new IllegalStateException("not connected");
        }
        if (publishing) {
            try {
                io.write(new RtmpIo.Message(3, RtmpIo.COMMAND_AMF0, 0, 0,
                        RtmpIo.amf("deleteStream", 0, null, streamId)));
            } catch (IOException e) {
                Log.w(TAG, "deleteStream failed", e);
            }
        }
        closeSocket();
    }

    public AtomicInteger getVideoFrameCacheNumber() {
        return videoFrameCache;
    }

    /** rtmp://host:port/app/stream of the connection, or null before one. */
    public synchronized String getEffectiveUrl() {
        return tcUrl == null ? null : tcUrl + "/" + streamName;
    }

    public synchronized boolean isPublishing() {
        return publishing;
    }

    public SZRtmpFlvMuxerV2 getFlvMuxer() {
        return new SZRtmpFlvMuxerV2(videoFrameCache);
    }

    public void setVideoResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void publishVideoData(byte[] data, int size, int dts) {
        videoFrameCache.incrementAndGet();
        try {
            send(RtmpIo.VIDEO, 6, data, size, dts);
        } finally {
            videoFrameCache.decrementAndGet();
        }
    }

    public void publishAudioData(byte[] data, int size, int dts) {
        send(RtmpIo.AUDIO, 5, data, size, dts);
    }

    private synchronized void send(int type, int csid, byte[] data, int size, int dts) {
        if (!publishing) {
            return;
        }
        byte[] body = new byte[size];
        System.arraycopy(data, 0, body, 0, size);
        try {
            io.write(new RtmpIo.Message(csid, type, dts, streamId, body));
        } catch (IOException e) {
            Log.w(TAG, "send failed", e);
            publishing = false;
        }
    }

    /** Sends a command and reads until the server answers its transaction. */
    private List<Object> command(int messageStreamId, String name, Object... args) throws IOException {
        int transaction = ++transactionId;
        Object[] values = new Object[args.length + 2];
        values[0] = name;
        values[1] = transaction;
        System.arraycopy(args, 0, values, 2, args.length);
        io.write(new RtmpIo.Message(3, RtmpIo.COMMAND_AMF0, 0, messageStreamId, RtmpIo.amf(values)));
        while (true) {
            RtmpIo.Message m = io.read();
            if (m.type != RtmpIo.COMMAND_AMF0) {
                continue;
            }
            List<Object> answer = RtmpIo.readAmf(m.body);
            Object answerName = answer.get(0);
            if ("onStatus".equals(answerName) && "publish".equals(name)
                    || ("_result".equals(answerName) || "_error".equals(answerName))
                    && answer.size() > 1 && ((Number) answer.get(1)).intValue() == transaction) {
                return answer;
            }
        }
    }

    private void closeSocket() {
        publishing = false;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        socket = null;
        io = null;
    }
}
