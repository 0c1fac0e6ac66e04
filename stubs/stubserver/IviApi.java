/*
 * Stand-in for the ivi API (part of the stub server, not a library): the ivi/ paths of the URL getters in
 * AppHelper with query (or form) params and the session param "session", and the JSON-RPC endpoint
 * light/ that answers da.timestamp.get and the film links, the latter only under a valid Blowfish CBC-MAC sign.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.evrodor.api.crypto.BlowfishCbcMac;
import tv.evrodor.api.crypto.BlowfishKeys;
import tv.evrodor.api.crypto.HexUtil;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.find;
import static stubserver.StubServer.json;
import static stubserver.StubServer.now;
import static stubserver.StubServer.obj;

final class IviApi {
  static final String FILES_METHOD = "da.content.get_files";
  private final StubServer server;
  private final JsonObject data;
  private final BlowfishKeys keys;
  /** Sessions: session -> device (verimatrix id); favourites per device. */
  private final Map<String, String> sessions = new HashMap<>();
  private final Map<String, JsonArray> favourites = new HashMap<>();
  /** Timestamps handed out by da.timestamp.get, with the time they were issued. */
  private final Map<String, Long> timestamps = new HashMap<>();

  IviApi(StubServer server) {
    this.server = server;
    data = server.load("ivi.json").getAsJsonObject();
    JsonObject k = data.getAsJsonObject("sign_keys");
    keys = new BlowfishKeys(k.get("key").getAsString(), k.get("iv").getAsString(), k.get("pad_iv").getAsString());
    // Numbered shorts, enough for more than one page of their genre.
    JsonObject shorts = data.getAsJsonObject("shorts");
    for (int i = 1; i <= shorts.get("count").getAsInt(); i++) {
      JsonObject v = shorts.getAsJsonObject("video").deepCopy();
      v.addProperty("id", shorts.get("first_id").getAsInt() + i);
      v.addProperty("title", v.get("title").getAsString() + " " + i);
      data.getAsJsonArray("videos").add(v);
    }
  }

  synchronized Reply handle(Req r) {
    if (r.path.startsWith("light")) {
      return rpc(r);
    }
    try {
      switch (r.path) {
        case "geo":
          JsonObject geo = data.getAsJsonObject("geo").deepCopy();
          geo.addProperty("timestamp", String.valueOf(now()));
          return json(obj("result", geo));
        case "login":
          if (!data.getAsJsonArray("devices").contains(new JsonPrimitive(r.get("verimatrix")))) {
            throw new Fail(403, "Unknown device");
          }
          String session = StubServer.token();
          sessions.put(session, r.get("verimatrix"));
          return json(obj("result", obj("session", session)));
        case "categories":
          return json(obj("result", categories()));
        case "catalogue":
          return json(obj("result", range(catalogue(r), r)));
        case "series":
          return json(obj("result", range(episodes(r), r)));
        case "search":
          List<JsonObject> found = new ArrayList<>();
          for (JsonElement v : data.getAsJsonArray("videos")) {
            if (v.getAsJsonObject().get("title").getAsString().toLowerCase().contains(r.get("query").toLowerCase())) {
              found.add(v.getAsJsonObject());
            }
          }
          return json(obj("result", range(found, r)));
        default:
          return favourite(r);
      }
    } catch (Fail f) {
      return json(f.code == 401 ? 401 : 200, f.json());
    }
  }

  private JsonArray categories() {
    JsonArray out = new JsonArray();
    for (JsonElement c : data.getAsJsonArray("categories")) {
      JsonObject cat = c.getAsJsonObject().deepCopy();
      for (JsonElement g : cat.getAsJsonArray("genres")) {
        g.getAsJsonObject().add("category_id", cat.get("id"));
      }
      out.add(cat);
    }
    return out;
  }

  /** Videos of a genre, or of any genre of a category, sorted by year or by rating. */
  private List<JsonObject> catalogue(Req r) {
    List<Integer> genres = new ArrayList<>();
    if (r.getInt("genre", 0) != 0) {
      genres.add(r.getInt("genre", 0));
    } else {
      JsonObject cat = find(data.getAsJsonArray("categories"), "id", r.get("category"));
      if (cat == null) {
        throw new Fail(404, "No such genre or category");
      }
      cat.getAsJsonArray("genres").forEach(g -> genres.add(g.getAsJsonObject().get("id").getAsInt()));
    }
    List<JsonObject> out = new ArrayList<>();
    for (JsonElement v : data.getAsJsonArray("videos")) {
      for (JsonElement g : v.getAsJsonObject().getAsJsonArray("genres")) {
        if (genres.contains(g.getAsInt()) && !out.contains(v.getAsJsonObject())) {
          out.add(v.getAsJsonObject());
        }
      }
    }
    String sort = r.get("sort").equals("year") ? "year" : "ivi_rating";
    out.sort(Comparator.comparingDouble((JsonObject v) -> -v.get(sort).getAsDouble()));
    return out;
  }

  /** Episodes of a series, of one season when asked. */
  private List<JsonObject> episodes(Req r) {
    JsonObject series = video(r.get("id"));
    List<JsonObject> out = new ArrayList<>();
    for (JsonElement e : series.has("episodes") ? series.getAsJsonArray("episodes") : new JsonArray()) {
      JsonObject ep = e.getAsJsonObject();
      if (r.get("season").isEmpty() || ep.get("season").getAsString().equals(r.get("season"))) {
        out.add(obj("id", ep.get("id"), "kind", 1, "title", ep.get("title"), "year", series.get("year"),
            "country", series.get("country"), "genres", series.get("genres"), "description", series.get("description"),
            "seasons", new JsonArray(), "files", series.get("files")));
        out.get(out.size() - 1).getAsJsonArray("seasons").add(ep.get("season"));
      }
    }
    return out;
  }

  private JsonObject video(String id) {
    JsonObject v = find(data.getAsJsonArray("videos"), "id", id);
    for (JsonElement s : data.getAsJsonArray("videos")) {
      JsonObject series = s.getAsJsonObject();
      if (v == null && series.has("episodes") && find(series.getAsJsonArray("episodes"), "id", id) != null) {
        v = find(series.getAsJsonArray("episodes"), "id", id).deepCopy();
        v.add("files", series.get("files"));
      }
    }
    if (v == null) {
      throw new Fail(404, "No such video");
    }
    return v;
  }

  /** The items from..to (inclusive) in the ivi shape: posters, thumbnails, seasons, total_contents. */
  private JsonArray range(List<JsonObject> all, Req r) {
    int from = Math.max(0, r.getInt("from", 0));
    int to = Math.min(all.size() - 1, r.getInt("to", from + 19));
    JsonArray out = new JsonArray();
    for (int i = from; i <= to; i++) {
      JsonObject v = all.get(i).deepCopy();
      String img = server.base + "img/ivi/" + v.get("id");
      JsonArray poster = new JsonArray();
      poster.add(obj("path", img + "_poster.png"));
      JsonArray thumb = new JsonArray();
      thumb.add(obj("path", img + "_thumb.png"));
      v.add("poster_originals", poster);
      v.add("thumb_originals", thumb);
      v.add("years", new JsonArray());
      v.getAsJsonArray("years").add(v.get("year"));
      v.addProperty("total_contents", v.has("episodes") ? v.getAsJsonArray("episodes").size() : 0);
      if (!v.has("seasons")) {
        v.add("seasons", new JsonArray());
      }
      v.add("additional_data", new JsonArray());
      v.remove("episodes");
      v.remove("files");
      out.add(v);
    }
    return out;
  }

  /** favourites, favourite_check[_series], favourite_add[_series] and favourite_remove[_series]: need a session. */
  private Reply favourite(Req r) {
    String device = sessions.get(r.get("session"));
    if (device == null) {
      throw new Fail(401, "Session required");
    }
    JsonArray fav = favourites.computeIfAbsent(device, d -> new JsonArray());
    if (r.path.equals("favourites")) {
      List<JsonObject> list = new ArrayList<>();
      fav.forEach(id -> list.add(video(id.getAsString())));
      return json(obj("result", range(list, r)));
    }
    JsonPrimitive id = video(r.get("id")).getAsJsonPrimitive("id");
    switch (r.path.replace("_series", "")) {
      case "favourite_check": return json(obj("result", fav.contains(id)));
      case "favourite_add": fav.remove(id); fav.add(id); return json(obj("result", "ok"));
      case "favourite_remove": return json(obj("result", fav.remove(id) ? "ok" : "not found"));
      default: return null;
    }
  }

  /** JSON-RPC 2.0: da.timestamp.get, and the film links with ?app_version&ts&sign. */
  synchronized Reply rpc(Req r) {
    JsonObject call = JsonParser.parseString(r.body).getAsJsonObject();
    String method = call.get("method").getAsString();
    JsonElement result;
    if (method.equals("da.timestamp.get")) {
      String ts = String.valueOf(now());
      timestamps.put(ts, now());
      result = new JsonPrimitive(ts);
    } else if (method.equals(FILES_METHOD)) {
      Long issued = timestamps.get(r.get("ts"));
      if (issued == null || issued < now() - 600 || !signed(r.get("ts"), rawParams(r.body), r.get("sign"))) {
        return rpcError(call, -32001, "Wrong sign or timestamp");
      }
      JsonElement p = call.get("params");
      p = p.isJsonArray() ? p.getAsJsonArray().get(0) : p;
      JsonObject v = video(p.isJsonObject() ? (p.getAsJsonObject().has("id") ? p.getAsJsonObject().get("id")
          : p.getAsJsonObject().get("content_id")).getAsString() : p.getAsString());
      JsonArray files = new JsonArray();
      for (JsonElement f : v.getAsJsonArray("files")) {
        files.add(obj("url", server.streamUrl("ivi" + v.get("id") + "-" + f.getAsString(), 1),
            "content_format", f, "id", v.get("id")));
      }
      result = files;
    } else {
      return rpcError(call, -32601, "Method not found");
    }
    return json(obj("jsonrpc", "2.0", "id", call.get("id"), "result", result));
  }

  private static Reply rpcError(JsonObject call, int code, String message) {
    return json(obj("jsonrpc", "2.0", "id", call.get("id"), "error", obj("code", code, "message", message)));
  }

  /** Whether sign is the lowercase hex CBC-MAC of ts + params, params being the raw JSON or its one element. */
  private boolean signed(String ts, String params, String sign) {
    List<String> candidates = new ArrayList<>();
    candidates.add(params);
    if (params.startsWith("[") && JsonParser.parseString(params).getAsJsonArray().size() == 1) {
      candidates.add(params.substring(1, params.length() - 1).trim());
    }
    for (String c : candidates) {
      byte[] mac = BlowfishCbcMac.cbcMac((ts + c).getBytes(StandardCharsets.UTF_8), keys);
      if (HexUtil.toHex(mac).toLowerCase().equals(sign)) {
        return true;
      }
    }
    return false;
  }

  /** The raw text of the top-level "params" value of a JSON-RPC body, as the client wrote it. */
  static String rawParams(String body) {
    int i = body.indexOf("\"params\"");
    if (i < 0) {
      return "";
    }
    i = body.indexOf(':', i) + 1;
    while (Character.isWhitespace(body.charAt(i))) {
      i++;
    }
    int start = i;
    int depth = 0;
    boolean inString = false;
    for (; i < body.length(); i++) {
      char ch = body.charAt(i);
      if (inString) {
        if (ch == '\\') {
          i++;
        } else if (ch == '"') {
          inString = false;
        }
      } else if (ch == '"') {
        inString = true;
      } else if (ch == '{' || ch == '[') {
        depth++;
      } else if (ch == '}' || ch == ']') {
        if (--depth < 0) {
          break;
        }
      } else if (ch == ',' && depth == 0) {
        break;
      }
      if (depth == 0 && !inString && (ch == '}' || ch == ']' || ch == '"') && i > start) {
        return body.substring(start, i + 1);
      }
    }
    return body.substring(start, i).trim();
  }
}
