package com.ixtefen.reactpush.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the React bundle server (its CDN of manifests, bundles, patches and assets), which
 * can't be had here: an HTTP server on loopback that serves the files of a folder by their path,
 * answers 404 for a file it doesn't hold, and keeps the paths asked for.
 */
public final class BundleServer {

  private final HttpServer server;
  private final File root;
  private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

  private BundleServer(HttpServer server, File root) {
    this.server = server;
    this.root = root;
  }

  /** Starts on a free loopback port, serving the files under root. */
  public static BundleServer start(File root) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    BundleServer bundles = new BundleServer(http, root);
    http.createContext("/", bundles::handle);
    http.start();
    return bundles;
  }

  /** The URL of a path on this server, such as "/manifest.json". */
  public String url(String path) {
    return "http://localhost:" + server.getAddress().getPort() + path;
  }

  /** The paths asked for so far, in turn. */
  public List<String> requests() {
    synchronized (requests) {
      return new ArrayList<>(requests);
    }
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    requests.add(path);
    File file = new File(root, path);
    boolean served = file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
    byte[] body = served ? Files.readAllBytes(file.toPath()) : new byte[0];
    exchange.sendResponseHeaders(served ? 200 : 404, body.length == 0 ? -1 : body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
