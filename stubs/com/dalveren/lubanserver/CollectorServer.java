package com.dalveren.lubanserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the monitoring SDK's APM collector, which can't be had here: an HTTP server on
 * loopback that takes the SDK's report posts and file uploads on any path, keeps each and answers
 * 200 with a JSON object naming a request id.
 */
public final class CollectorServer {

    /** One post: its path, content type and body. */
    public static final class Upload {
        public final String path;
        public final String contentType;
        public final byte[] body;

        Upload(String path, String contentType, byte[] body) {
            this.path = path;
            this.contentType = contentType;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.ISO_8859_1);
        }
    }

    private final HttpServer server;
    private final List<Upload> uploads = Collections.synchronizedList(new ArrayList<>());

    private CollectorServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free loopback port. */
    public static CollectorServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        CollectorServer collector = new CollectorServer(http);
        http.createContext("/", collector::handle);
        http.start();
        return collector;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public List<Upload> uploads() {
        synchronized (uploads) {
            return new ArrayList<>(uploads);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        Upload upload = new Upload(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("Content-Type"), body);
        byte[] answer;
        synchronized (uploads) {
            uploads.add(upload);
            answer = ("{\"requestId\":\"" + uploads.size() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("collector: " + exchange.getRequestMethod() + " " + upload.path + " " + body.length + " bytes");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
