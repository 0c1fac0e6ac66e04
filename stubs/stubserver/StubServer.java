/*
 * Stand-in for the app's servers (not a library): one small HTTP server on 127.0.0.1 serving the main
 * middleware under /mw/, the ivi API under /ivi/ and the Start API under /start/, plus the stream playlists
 * and the images their replies point at. Its data is in stubs/data (JSON), its state (sessions, favourites,
 * settings, read messages) lives in memory from start to stop.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
  public static final int PORT = 18080;
  static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
  private static final SecureRandom RANDOM = new SecureRandom();
  /** A 1x1 PNG, served for every image the data names. */
  private static final byte[] PNG = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

  final String base;
  final File dataDir;
  private final HttpServer server;
  private final java.util.concurrent.ExecutorService pool = Executors.newCachedThreadPool(job -> {
    Thread t = new Thread(job, "stub-server");
    t.setDaemon(true);
    return t;
  });
  /** The https side for the fixed ivi JSON-RPC host (see startHttps), or null. */
  private HttpsServer https;
  private final MwApi mw;
  private final IviApi ivi;
  private final StartApi start;
  /** Stream tokens handed out in stream URLs: token -> stream name. */
  private final Map<String, String> streams = new ConcurrentHashMap<>();
  /** The bitrates (kbit/s) of settings.json: a live stream offers a variant of each. */
  private final JsonArray bitrates;

  private StubServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    dataDir = new File(System.getProperty("stubserver.data", "stubs/data"));
    bitrates = load("settings.json").getAsJsonObject().getAsJsonObject("bitrate").getAsJsonArray("list");
    mw = new MwApi(this);
    ivi = new IviApi(this);
    start = new StartApi(this);
    server.createContext("/", this::serve);
    server.setExecutor(pool);
    server.start();
    startHttps();
  }

  /**
   * The ivi JSON-RPC client names a fixed https host; a JVM run with -Djdk.net.hosts.file=stubs/data/hosts and
   * -Djavax.net.ssl.trustStore=stubs/data/stub-trust.p12 (password stubpass) reaches this side, on port
   * stubserver.https.port (443 by default), with the certificate of stubs/data/stub-tls.p12. Without the port
   * (not allowed to bind it) the server runs http only.
   */
  private void startHttps() {
    int port = Integer.getInteger("stubserver.https.port", 443);
    char[] pass = "stubpass".toCharArray();
    try (FileInputStream in = new FileInputStream(new File(dataDir, "stub-tls.p12"))) {
      KeyStore ks = KeyStore.getInstance("PKCS12");
      ks.load(in, pass);
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(ks, pass);
      SSLContext tls = SSLContext.getInstance("TLS");
      tls.init(kmf.getKeyManagers(), null, null);
      https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
      https.setHttpsConfigurator(new HttpsConfigurator(tls));
      https.createContext("/", this::serve);
      https.setExecutor(pool);
      https.start();
    } catch (IOException | GeneralSecurityException e) {
      System.err.println("stub server: no https on port " + port + ": " + e);
    }
  }

  /** Starts the server on 127.0.0.1 at the port (0 picks a free one). */
  public static StubServer start(int port) throws IOException {
    return new StubServer(port);
  }

  public void stop() {
    server.stop(0);
    if (https != null) {
      https.stop(0);
    }
    pool.shutdownNow();
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  public static void main(String[] args) throws IOException {
    StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
    System.out.println("stub server on " + s.base);
  }

  /** One request: method, path below its API prefix, and the params of query, form or JSON body. */
  static final class Req {
    final String method;
    final String path;
    final Map<String, String> params = new HashMap<>();
    String body = "";

    Req(String method, String path) {
      this.method = method;
      this.path = path;
    }

    String get(String name) {
      String v = params.get(name);
      return v == null ? "" : v;
    }

    int getInt(String name, int def) {
      try {
        return Integer.parseInt(get(name).trim());
      } catch (NumberFormatException e) {
        return def;
      }
    }
  }

  /** An API error: the reply carries {"error":{"code","message"}}. */
  static final class Fail extends RuntimeException {
    final int code;

    Fail(int code, String message) {
      super(message);
      this.code = code;
    }

    JsonObject json() {
      return obj("error", obj("code", code, "message", getMessage()));
    }
  }

  /** A reply: HTTP status, content type and bytes. */
  static final class Reply {
    final int status;
    final String type;
    final byte[] data;

    Reply(int status, String type, byte[] data) {
      this.status = status;
      this.type = type;
      this.data = data;
    }
  }

  static Reply json(int status, JsonElement e) {
    return new Reply(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
  }

  static Reply json(JsonElement e) {
    return json(200, e);
  }

  /** Builds a JSON object from name/value pairs. */
  static JsonObject obj(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) {
      o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
    }
    return o;
  }

  static long now() {
    return System.currentTimeMillis() / 1000L;
  }

  static String token() {
    return String.format("%016x%016x", RANDOM.nextLong(), RANDOM.nextLong());
  }

  /** Reads a data file of stubs/data. */
  JsonElement load(String name) {
    try (Reader r = new FileReader(new File(dataDir, name), StandardCharsets.UTF_8)) {
      return JsonParser.parseReader(r);
    } catch (IOException e) {
      throw new IllegalStateException("stub data " + name, e);
    }
  }

  static JsonObject find(JsonArray list, String key, String value) {
    for (JsonElement e : list) {
      if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }

  /** A stream URL the server plays: a playlist of the stream name from start (seconds, 0 = live). */
  String streamUrl(String name, long start) {
    String t = token();
    streams.put(t, name);
    return base + "stream/" + name + ".m3u8?t=" + t + (start > 0 ? "&start=" + start : "");
  }

  /**
   * Serves a live stream's master playlist (a variant per bitrate of settings.json), a variant's or a VOD
   * stream's playlist of three ten-second segments, or one segment (MPEG-TS null packets).
   */
  private Reply stream(Req r) {
    String[] parts = r.path.split("/");
    String name = parts[0].replace(".m3u8", "");
    if (!name.equals(streams.get(r.get("t")))) {
      return new Reply(403, "text/plain", "no such stream".getBytes(StandardCharsets.UTF_8));
    }
    if (parts.length == 1 && r.getInt("start", 0) != 1) {
      return master(name, r.get("t"), r.getInt("start", 0));
    }
    if (parts.length == 2 && parts[1].endsWith(".m3u8")) {
      return playlist(r.path.replace(".m3u8", ""), r.get("t"), r.getInt("start", 0));
    }
    if (parts.length > 1) {
      byte[] ts = new byte[188 * 7];
      for (int i = 0; i < ts.length; i += 188) {
        ts[i] = 0x47; ts[i + 1] = 0x1F; ts[i + 2] = (byte) 0xFF; ts[i + 3] = 0x10;
      }
      return new Reply(200, "video/mp2t", ts);
    }
    return playlist(name, r.get("t"), r.getInt("start", 0));
  }

  /** A live stream's master playlist: a variant per bitrate of settings.json, each a playlist from start. */
  private Reply master(String name, String token, long start) {
    StringBuilder m3u = new StringBuilder("#EXTM3U\n");
    for (JsonElement bitrate : bitrates) {
      int kbps = bitrate.getAsInt();
      int height = kbps >= 2500 ? 1080 : kbps >= 1500 ? 720 : 360;
      m3u.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(kbps * 1000).append(",RESOLUTION=").append(height * 16 / 9)
          .append('x').append(height).append('\n').append(base).append("stream/").append(name).append('/').append(kbps)
          .append(".m3u8?t=").append(token).append(start > 0 ? "&start=" + start : "").append('\n');
    }
    return new Reply(200, "application/vnd.apple.mpegurl", m3u.toString().getBytes(StandardCharsets.UTF_8));
  }

  /**
   * A playlist of three ten-second segments of a stream (or of a variant, name/bitrate) from start (seconds; 0 =
   * live, 1 = the beginning).
   */
  Reply playlist(String name, String token, long start) {
    streams.putIfAbsent(token, name);
    long from = start > 0 ? start : now() - 30;
    StringBuilder m3u = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:"
        + from / 10 + "\n");
    for (long seq = from / 10; seq < from / 10 + 3; seq++) {
      m3u.append("#EXTINF:10.0,\n").append(base).append("stream/").append(name).append('/').append(seq)
          .append(".ts?t=").append(token).append('\n');
    }
    m3u.append(start == 1 ? "#EXT-X-ENDLIST\n" : "");
    return new Reply(200, "application/vnd.apple.mpegurl", m3u.toString().getBytes(StandardCharsets.UTF_8));
  }

  private void serve(HttpExchange ex) throws IOException {
    Reply reply;
    try {
      String path = ex.getRequestURI().getPath().substring(1);
      int slash = path.indexOf('/');
      String api = slash < 0 ? path : path.substring(0, slash);
      Req r = new Req(ex.getRequestMethod(), slash < 0 ? "" : path.substring(slash + 1));
      parse(r.params, ex.getRequestURI().getRawQuery());
      r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      if (r.body.trim().startsWith("{")) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.body).getAsJsonObject().entrySet()) {
          r.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
      } else if (!r.body.isEmpty()) {
        parse(r.params, r.body);
      }
      switch (api) {
        case "mw": reply = mw.handle(r); break;
        case "ivi": reply = ivi.handle(r); break;
        case "light": reply = ivi.rpc(r); break;
        case "start": reply = r.path.startsWith("img/") ? new Reply(200, "image/png", PNG) : start.handle(r); break;
        case "stream": reply = stream(r); break;
        case "img": reply = new Reply(200, "image/png", PNG); break;
        default: reply = null;
      }
      if (reply == null) {
        reply = new Reply(404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
      reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
    }
    ex.getResponseHeaders().set("Content-Type", reply.type);
    ex.sendResponseHeaders(reply.status, reply.data.length == 0 ? -1 : reply.data.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(reply.data);
    }
  }

  private static void parse(Map<String, String> into, String encoded) {
    if (encoded == null || encoded.isEmpty()) {
      return;
    }
    for (String pair : encoded.split("&")) {
      int eq = pair.indexOf('=');
      String k = eq < 0 ? pair : pair.substring(0, eq);
      into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
    }
  }
}
