/*
 * Stand-in for the live push's RTMP ingest server, which can't be had: it takes RTMP publishers
 * on loopback, accepts their connect, createStream and publish commands, and keeps each audio,
 * video and data message that they send. It reports what arrives on standard output: the stream
 * published, its metadata, its first video and audio packets, and when the publisher leaves, how
 * many of each it sent.
 */
package com.dalveren.rtmpserver;

import com.github.faucamp.simplertmp.RtmpIo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RtmpServer {
    private final ServerSocket serverSocket;
    private final List<RtmpIo.Message> media = Collections.synchronizedList(new ArrayList<>());
    private final List<String> published = Collections.synchronizedList(new ArrayList<>());

    public RtmpServer() throws IOException {
        serverSocket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "rtmp-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** The URL that a publisher pushes the given app and stream to. */
    public String url(String app, String stream) {
        return "rtmp://127.0.0.1:" + serverSocket.getLocalPort() + "/" + app + "/" + stream;
    }

    /** The audio (8), video (9) and data (18) messages received, in order. */
    public List<RtmpIo.Message> media() {
        synchronized (media) {
            return new ArrayList<>(media);
        }
    }

    /** The names of the streams published. */
    public List<String> published() {
        synchronized (published) {
            return new ArrayList<>(published);
        }
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(() -> serve(socket), "rtmp-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        // the stream that this publisher publishes, and the video and audio packets it sent
        String[] stream = {"?"};
        int[] counts = new int[2];
        try (Socket s = socket) {
            RtmpIo io = new RtmpIo(s.getInputStream(), s.getOutputStream());
            io.serverHandshake();
            while (true) {
                RtmpIo.Message m = io.read();
                if (m.type == RtmpIo.AUDIO || m.type == RtmpIo.VIDEO || m.type == RtmpIo.DATA_AMF0) {
                    media.add(m);
                    report(stream[0], m, counts);
                } else if (m.type == RtmpIo.COMMAND_AMF0) {
                    answer(io, m, stream);
                }
            }
        } catch (IOException | RuntimeException e) {
            // the publisher has gone
        }
        if (!"?".equals(stream[0])) {
            System.out.println("RTMP server: " + stream[0] + " ended: " + counts[0] + " video, " + counts[1] + " audio packets");
        }
    }

    private static void report(String stream, RtmpIo.Message m, int[] counts) {
        if (m.type == RtmpIo.DATA_AMF0) {
            List<Object> data = RtmpIo.readAmf(m.body);
            System.out.println("RTMP server: " + stream + " metadata " + data.get(data.size() - 1));
            return;
        }
        int kind = m.type == RtmpIo.VIDEO ? 0 : 1;
        if (counts[kind]++ == 0) {
            System.out.println("RTMP server: " + stream + " first " + (kind == 0 ? "video" : "audio") + " packet, "
                    + m.body.length + " bytes");
        }
    }

    private void answer(RtmpIo io, RtmpIo.Message m, String[] stream) throws IOException {
        List<Object> command = RtmpIo.readAmf(m.body);
        String name = (String) command.get(0);
        Object transaction = command.get(1);
        if ("connect".equals(name)) {
            io.write(new RtmpIo.Message(3, RtmpIo.COMMAND_AMF0, 0, 0,
                    RtmpIo.amf("_result", transaction, null, status("NetConnection.Connect.Success"))));
        } else if ("createStream".equals(name)) {
            io.write(new RtmpIo.Message(3, RtmpIo.COMMAND_AMF0, 0, 0,
                    RtmpIo.amf("_result", transaction, null, 1)));
        } else if ("publish".equals(name)) {
            stream[0] = (String) command.get(3);
            published.add(stream[0]);
            System.out.println("RTMP server: publishing " + command.get(3));
            io.write(new RtmpIo.Message(5, RtmpIo.COMMAND_AMF0, 0, m.streamId,
                    RtmpIo.amf("onStatus", 0, null, status("NetStream.Publish.Start"))));
        }
    }

    private static Map<String, Object> status(String code) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("level", "status");
        info.put("code", code);
        return info;
    }
}
