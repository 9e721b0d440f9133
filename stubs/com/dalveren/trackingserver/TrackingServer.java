package com.dalveren.trackingserver;

import com.github.luben.zstd.Zstd;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the tracking servers, which can't be had here: an HTTP server on loopback that
 * takes the SDK's event batch posts on any path, undoes their gzip or zstd encoding, keeps each
 * batch and answers 200 with an empty JSON object.
 */
public final class TrackingServer {

    /** One post: its path, content type and decoded body. */
    public static final class Batch {
        public final String path;
        public final String contentType;
        public final byte[] body;

        Batch(String path, String contentType, byte[] body) {
            this.path = path;
            this.contentType = contentType;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private final HttpServer server;
    private final List<Batch> batches = Collections.synchronizedList(new ArrayList<>());

    private TrackingServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free loopback port. */
    public static TrackingServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        TrackingServer tracking = new TrackingServer(http);
        http.createContext("/", tracking::handle);
        http.start();
        return tracking;
    }

    public String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    public List<Batch> batches() {
        synchronized (batches) {
            return new ArrayList<>(batches);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
        if ("gzip".equals(encoding)) {
            body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
        } else if ("zstd".equals(encoding)) {
            body = Zstd.decompress(body, (int) Zstd.decompressedSize(body));
        }
        Batch batch = new Batch(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("Content-Type"), body);
        batches.add(batch);
        System.out.println("tracking server: " + exchange.getRequestMethod() + " " + batch.path + " " + body.length + " bytes");
        byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }
}
