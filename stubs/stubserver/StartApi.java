/*
 * Stand-in for the Start API (part of the stub server, not a library): the start/ paths of the URL getters in
 * AppHelper, JSON bodies plus query params; the session is auth_token + apikey (+ device_id) in the
 * query. Item info, playback options, streams and images are at the relative paths its items carry.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.find;
import static stubserver.StubServer.json;
import static stubserver.StubServer.now;
import static stubserver.StubServer.obj;

final class StartApi {
  private final StubServer server;
  private final JsonObject data;
  /** Issued authentication tokens -> Start account; favourites per profile id. */
  private final Map<String, JsonObject> tokens = new HashMap<>();
  private final Map<String, JsonArray> favourites = new HashMap<>();

  StartApi(StubServer server) {
    this.server = server;
    data = server.load("start.json").getAsJsonObject();
  }

  synchronized Reply handle(Req r) {
    try {
      String[] p = r.path.split("/");
      switch (p[0]) {
        case "login": return json(login(r));
        case "genres": return json(p.length > 1 ? genre(p[1], r) : data.get("genres"));
        case "sections": return json(sections(r));
        case "gallery": return json(list(r, "original", "true"));
        case "films": return json(row("Films", list(r, "kind", "film")));
        case "serials": return json(row("Series", list(r, "kind", "serial")));
        case "search": return json(search(r));
        case "profiles": return json(favourites(p[1], r));
        case "items": return json(p.length > 2 ? playback(p[1], p[2], r) : info(p[1], r));
        case "stream":
          JsonObject acc = account(r);
          if (!p[1].endsWith("-trailer.m3u8") && acc.getAsJsonArray("subscriptions").size() == 0) {
            throw new Fail(403, "No subscription");
          }
          return server.playlist("start-" + p[1].replace(".m3u8", ""), StubServer.token(), 1);
        default: return null;
      }
    } catch (Fail f) {
      return json(f.code, f.json());
    }
  }

  private JsonObject login(Req r) {
    JsonObject acc = find(data.getAsJsonArray("accounts"), "kartina_id", r.get("kartina_id"));
    if (acc == null || !acc.get("apikey").getAsString().equals(r.get("apikey"))) {
      throw new Fail(401, "Unknown kartina_id or apikey");
    }
    String token = StubServer.token();
    tokens.put(token, acc);
    JsonArray subs = new JsonArray();
    for (JsonElement s : acc.getAsJsonArray("subscriptions")) {
      JsonObject sub = s.getAsJsonObject().deepCopy();
      sub.addProperty("start", now() + sub.remove("start_days").getAsLong() * 86400L);
      sub.addProperty("expiration", now() + sub.remove("expiration_days").getAsLong() * 86400L);
      subs.add(sub);
    }
    return obj("authentication_token", token, "profile_id", acc.get("profile_id"), "_id", acc.get("_id"),
        "virtual", acc.get("virtual"), "subscriptions", subs);
  }

  /** The Start account of the request's auth_token and apikey. */
  private JsonObject account(Req r) {
    JsonObject acc = tokens.get(r.get("auth_token"));
    if (acc == null || !acc.get("apikey").getAsString().equals(r.get("apikey"))) {
      throw new Fail(401, "Not authenticated");
    }
    return acc;
  }

  private JsonObject accountOrNull(Req r) {
    JsonObject acc = tokens.get(r.get("auth_token"));
    return acc != null && acc.get("apikey").getAsString().equals(r.get("apikey")) ? acc : null;
  }

  private static JsonObject images(String id, String kind) {
    return obj("image_1x", "img/" + id + "_" + kind + ".png", "image_15x", "img/" + id + "_" + kind + "@1.5.png");
  }

  /** An item in the StartVodItem shape, with the profile's favourite and subscription flags. */
  private JsonObject item(JsonObject it, Req r) {
    JsonObject acc = accountOrNull(r);
    String id = it.get("_id").getAsString();
    boolean sub = acc != null && acc.getAsJsonArray("subscriptions").size() > 0;
    JsonObject o = obj("_id", id, "uid", id, "title", it.get("title"), "description", it.get("description"),
        "year", it.get("year"), "duration", it.get("duration_minutes").getAsInt() * 60,
        "duration_minutes", it.get("duration_minutes").getAsString(), "rating_age", it.get("rating_age"),
        "rating_imdb", it.get("rating_imdb"), "rating_kp", it.get("rating_kp"), "rating_start", it.get("rating_start"),
        "in_favoritelist", acc != null && favourites(acc).contains(new JsonPrimitive(id)), "in_subscription", sub,
        "in_watchlist", false, "is_available", sub, "is_free", false, "is_preview", false,
        "is_top250", it.get("rating_imdb").getAsDouble() >= 7.5, "url", "items/" + id,
        "playback_options", "items/" + id + "/playback", "trailer_src", "stream/" + id + "-trailer.m3u8",
        "background", images(id, "bg"), "horizontal", images(id, "h"), "thumbnail", images(id, "t"),
        "vertical", images(id, "v"));
    return o;
  }

  /** The items whose key has the value (a genre id is matched inside "genres"). */
  private JsonArray list(Req r, String key, String value) {
    JsonArray out = new JsonArray();
    for (JsonElement e : data.getAsJsonArray("items")) {
      JsonObject it = e.getAsJsonObject();
      boolean match = key.equals("genres") ? it.getAsJsonArray("genres").contains(new JsonPrimitive(Integer.parseInt(value)))
          : key.equals("query") ? it.get("title").getAsString().toLowerCase().contains(value.toLowerCase())
          : it.get(key).getAsString().equals(value);
      if (match) {
        out.add(item(it, r));
      }
    }
    return out;
  }

  private static JsonObject row(String title, JsonArray items) {
    return obj("title", title, "items", items, "items_total", items.size());
  }

  private JsonArray sections(Req r) {
    JsonArray out = new JsonArray();
    for (JsonElement s : data.getAsJsonArray("sections")) {
      JsonArray items = new JsonArray();
      s.getAsJsonObject().getAsJsonArray("items").forEach(id -> items.add(item(byId(id.getAsString()), r)));
      out.add(row(s.getAsJsonObject().get("title").getAsString(), items));
    }
    return out;
  }

  private JsonObject byId(String id) {
    JsonObject it = find(data.getAsJsonArray("items"), "_id", id);
    if (it == null) {
      throw new Fail(404, "No such item");
    }
    return it;
  }

  /** A genre's rows: its films and its series. */
  private JsonObject genre(String id, Req r) {
    JsonObject g = find(data.getAsJsonArray("genres"), "_id", id);
    if (g == null) {
      throw new Fail(404, "No such genre");
    }
    JsonArray rows = new JsonArray();
    for (String kind : new String[] {"film", "serial"}) {
      JsonArray items = new JsonArray();
      for (JsonElement e : list(r, "genres", id)) {
        if (byId(e.getAsJsonObject().get("_id").getAsString()).get("kind").getAsString().equals(kind)) {
          items.add(e);
        }
      }
      rows.add(row(kind.equals("film") ? "Films" : "Series", items));
    }
    return obj("_id", g.get("_id"), "title", g.get("title"), "items", rows);
  }

  private JsonArray search(Req r) {
    JsonArray found = list(r, "query", r.get("query"));
    JsonArray films = new JsonArray();
    JsonArray serials = new JsonArray();
    for (JsonElement e : found) {
      boolean film = byId(e.getAsJsonObject().get("_id").getAsString()).get("kind").getAsString().equals("film");
      (film ? films : serials).add(e);
    }
    JsonArray rows = new JsonArray();
    if (films.size() > 0) {
      rows.add(row("Films", films));
    }
    if (serials.size() > 0) {
      rows.add(row("Series", serials));
    }
    return rows;
  }

  private JsonArray favourites(JsonObject acc) {
    return favourites.computeIfAbsent(acc.get("profile_id").getAsString(), k -> new JsonArray());
  }

  /** profiles/<id>/favorites: GET the list, POST adds product_id, DELETE removes it; only the own profile. */
  private JsonElement favourites(String profile, Req r) {
    JsonObject acc = account(r);
    if (!acc.get("profile_id").getAsString().equals(profile)) {
      throw new Fail(403, "Not your profile");
    }
    JsonArray fav = favourites(acc);
    if (r.method.equals("GET")) {
      JsonArray out = new JsonArray();
      fav.forEach(id -> out.add(item(byId(id.getAsString()), r)));
      return out;
    }
    JsonPrimitive id = byId(r.get("product_id")).getAsJsonPrimitive("_id");
    fav.remove(id);
    if (r.method.equals("POST")) {
      fav.add(id);
    }
    return obj("status", "ok", "in_favoritelist", r.method.equals("POST"));
  }

  /** Full info: the item plus cast, genres, studio, seasons with episodes for a series, and similar items. */
  private JsonObject info(String id, Req r) {
    JsonObject it = byId(id);
    JsonObject o = item(it, r);
    o.add("cast", it.get("cast"));
    o.add("studio", it.get("studio"));
    o.addProperty("title_original", it.get("title").getAsString());
    JsonArray genres = new JsonArray();
    JsonArray similar = new JsonArray();
    for (JsonElement g : it.getAsJsonArray("genres")) {
      genres.add(obj("title", find(data.getAsJsonArray("genres"), "_id", g.getAsString()).get("title"), "url", "genres/" + g));
      for (JsonElement s : list(r, "genres", g.getAsString())) {
        if (!s.getAsJsonObject().get("_id").getAsString().equals(id) && !similar.contains(s)) {
          similar.add(s);
        }
      }
    }
    o.add("genres", genres);
    o.add("similar", similar);
    JsonArray seasons = new JsonArray();
    int n = 0;
    for (JsonElement count : it.has("seasons") ? it.getAsJsonArray("seasons") : new JsonArray()) {
      JsonArray episodes = new JsonArray();
      for (int e = 1; e <= count.getAsInt(); e++) {
        String eid = id + "-" + (n + 1) + "-" + e;
        episodes.add(obj("_id", eid, "num", e, "title", "Episode " + e, "description", it.get("title").getAsString()
            + ", season " + (n + 1) + ", episode " + e, "duration", it.get("duration_minutes").getAsInt() * 60,
            "packshot", images(eid, "p"), "playback_options", "items/" + id + "/playback-" + (n + 1) + "-" + e,
            "release_date", String.valueOf(it.get("year")), "url", "items/" + id));
      }
      JsonObject season = item(it, r);
      season.addProperty("_id", id + "-" + ++n);
      season.addProperty("title", "Season " + n);
      season.add("items", episodes);
      seasons.add(season);
    }
    o.add("items", seasons);
    o.addProperty("items_total", seasons.size());
    return o;
  }

  /** Playback options of an item or episode: an HLS source per language, for an authenticated profile. */
  private JsonObject playback(String id, String what, Req r) {
    account(r);
    byId(id);
    String stream = "stream/" + id + what.replace("playback", "") + ".m3u8";
    JsonArray items = new JsonArray();
    for (String lang : new String[] {"RU", "EN"}) {
      items.add(obj("lang", lang, "sources", obj("hls", stream, "dash", "", "ss", "")));
    }
    JsonArray playlists = new JsonArray();
    playlists.add(obj("quality", "hd", "items", items));
    return obj("progress", 0, "quality", "hd", "playlists", playlists);
  }
}
