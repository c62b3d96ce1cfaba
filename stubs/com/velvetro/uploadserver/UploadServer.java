// Stand-in for the app's upload server (see README), which cannot be had here: a small working
// server on the JDK's HTTP server, bound to 127.0.0.1 at a port of its own.
package com.velvetro.uploadserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

/**
 * Keeps each body that it is sent. A PUT (one chunk) is answered 200 with an ETag computed from
 * its bytes. A POST is answered 200 once the multipart part "thumbnail" is taken from it, which is
 * kept as the body, and 400 without that part.
 */
public final class UploadServer implements AutoCloseable {
  /** One request as the server took it. */
  public record Received(String method, Headers headers, byte[] body) {}

  private final HttpServer server;
  private final List<Received> received = new ArrayList<>();

  private UploadServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", this::handle);
  }

  public static UploadServer start() throws IOException {
    UploadServer uploadServer = new UploadServer();
    uploadServer.server.start();
    return uploadServer;
  }

  public String url(String path) {
    return "http://127.0.0.1:" + server.getAddress().getPort() + path;
  }

  public synchronized List<Received> received() {
    return new ArrayList<>(received);
  }

  /** The ETag of a chunk: the MD5 of its bytes, in hex, quoted. */
  public static String etagOf(byte[] bytes) {
    try {
      return '"' + HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes)) + '"';
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private void handle(HttpExchange exchange) throws IOException {
    byte[] body;
    try (InputStream in = exchange.getRequestBody()) {
      body = in.readAllBytes();
    }
    String method = exchange.getRequestMethod();
    int status = 405;
    if (method.equals("PUT")) {
      status = 200;
      exchange.getResponseHeaders().add("ETag", etagOf(body));
    } else if (method.equals("POST")) {
      body = thumbnailPart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
      status = body == null ? 400 : 200;
    }
    if (body != null) {
      synchronized (this) {
        received.add(new Received(method, exchange.getRequestHeaders(), body));
      }
    }
    exchange.sendResponseHeaders(status, -1);
    exchange.close();
  }

  /** The content of the form part named "thumbnail", or null when there is none. */
  private static byte[] thumbnailPart(String contentType, byte[] body) {
    if (contentType == null || !contentType.contains("boundary=")) return null;
    String delimiter = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
    // ISO-8859-1 maps each byte to one char, so the binary content survives the split.
    String text = new String(body, StandardCharsets.ISO_8859_1);
    for (String part : text.split("\r\n" + delimiter)) {
      int headersEnd = part.indexOf("\r\n\r\n");
      if (headersEnd < 0) continue;
      String partHeaders = part.substring(0, headersEnd);
      if (partHeaders.contains("name=\"thumbnail\"")) {
        return part.substring(headersEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
      }
    }
    return null;
  }

  @Override
  public void close() {
    server.stop(0);
  }
}
