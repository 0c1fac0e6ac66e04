/*
 * Stand-in for the app's main middleware (part of the stub server, not a library): the mw/ paths of the URL
 * getters in AppHelper, POST form params, the session in the param named by the account's sid_name.
 * Every reply carries servertime (seconds) and messages (the unread count).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Reply;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.find;
import static stubserver.StubServer.json;
import static stubserver.StubServer.now;
import static stubserver.StubServer.obj;

final class MwApi {
  private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("ddMMyy");
  private static final int TIMESHIFT_HOURS = 12;
  private final StubServer server;
  private final JsonObject settings;
  private final JsonObject channels;
  private final JsonArray messages;
  private final Map<String, JsonObject> vods = new LinkedHashMap<>();
  /** Accounts by login, each with its state: settings values, parent code, favourites, read messages. */
  private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
  /** Issued sessions: sid -> account. */
  private final Map<String, JsonObject> sessions = new LinkedHashMap<>();

  MwApi(StubServer server) {
    this.server = server;
    settings = server.load("settings.json").getAsJsonObject();
    channels = server.load("channels.json").getAsJsonObject();
    messages = server.load("messages.json").getAsJsonArray();
    vods.put("vod", server.load("vod.json").getAsJsonObject());
    vods.put("megogo", server.load("megogo.json").getAsJsonObject());
    for (JsonElement e : server.load("accounts.json").getAsJsonArray()) {
      JsonObject a = e.getAsJsonObject();
      a.addProperty("packet_expire", now() + a.get("packet_expire_days").getAsLong() * 86400L);
      a.add("fav_vod", new JsonArray());
      a.add("fav_megogo", new JsonArray());
      a.add("read", new JsonArray());
      accounts.put(a.get("login").getAsString(), a);
    }
  }

  synchronized Reply handle(Req r) {
    if (r.path.startsWith("promo/")) {
      return new Reply(200, "text/html; charset=utf-8", ("<html><body><h1>" + r.path.substring(6)
          + "</h1><p>This service is not in your package. Ask your provider to add it.</p></body></html>")
          .getBytes(StandardCharsets.UTF_8));
    }
    JsonObject acc = null;
    JsonObject out;
    try {
      if (r.path.equals("login")) {
        return json(login(r));
      }
      acc = session(r);
      switch (r.path) {
        case "channel_list": out = channelList(acc); break;
        case "get_url": out = channelUrl(acc, r); break;
        case "epg": out = epg(r); break;
        case "settings": out = obj("settings", settings(acc)); break;
        case "settings_set": out = setSetting(acc, r); break;
        case "messages": out = messages(acc, r); break;
        case "ivi_entry": out = entry(acc, "ivi", obj("ivi_id", acc.get("ivi_id"))); break;
        case "start_entry": out = entry(acc, "start_film", acc.getAsJsonObject("start").deepCopy()); break;
        default:
          if (r.path.startsWith("vod_")) {
            out = vod(acc, "vod", r.path.substring(4), r);
          } else if (r.path.startsWith("mgg_")) {
            out = vod(acc, "megogo", r.path.substring(4), r);
          } else {
            return null;
          }
      }
    } catch (Fail f) {
      out = f.json();
    }
    out.addProperty("servertime", now());
    out.addProperty("messages", acc == null ? 0 : messages.size() - acc.getAsJsonArray("read").size());
    return json(out);
  }

  /** The account whose issued sid the request carries under the account's sid_name. */
  private JsonObject session(Req r) {
    for (Map.Entry<String, String> p : r.params.entrySet()) {
      JsonObject a = sessions.get(p.getValue());
      if (a != null && a.get("sid_name").getAsString().equals(p.getKey())) {
        return a;
      }
    }
    throw new Fail(12, "Your session has expired, please log in again");
  }

  private JsonObject login(Req r) {
    JsonObject a = accounts.get(r.get("login"));
    if (a == null || !a.get("pass").getAsString().equals(r.get("pass"))) {
      return new Fail(11, "Wrong login or password").json();
    }
    String sid = StubServer.token();
    sessions.put(sid, a);
    return obj("geo", a.get("geo"),
        "account", obj("login", a.get("login"), "packet_name", a.get("packet_name"), "packet_id", a.get("packet_id"),
            "packet_expire", a.get("packet_expire")),
        "sid", sid, "sid_name", a.get("sid_name"), "services", a.get("services"), "settings", settings(a),
        "servertime", now(), "messages", messages.size() - a.getAsJsonArray("read").size());
  }

  private static boolean on(JsonObject acc, String service) {
    return acc.getAsJsonObject("services").get(service).getAsInt() == 1;
  }

  /** The account's settings: the lists of settings.json with the account's values. */
  private JsonObject settings(JsonObject acc) {
    JsonObject s = settings.deepCopy();
    for (Map.Entry<String, JsonElement> v : acc.getAsJsonObject("settings").entrySet()) {
      s.getAsJsonObject(v.getKey()).add("value", v.getValue());
    }
    return s;
  }

  private JsonObject setSetting(JsonObject acc, Req r) {
    String var = r.get("var");
    if (var.equals("pcode")) {
      if (!r.get("old_code").equals(acc.get("parent_code").getAsString())) {
        throw new Fail(17, "The old parent code is wrong");
      }
      if (!r.get("new_code").matches("\\d{4}") || !r.get("new_code").equals(r.get("confirm_code"))) {
        throw new Fail(13, "The new code must be four digits, typed the same twice");
      }
      acc.addProperty("parent_code", r.get("new_code"));
      return obj("message", obj("code", 3, "text", "The parent code is changed"));
    }
    JsonObject s = settings.getAsJsonObject(var);
    if (s == null) {
      throw new Fail(13, "No such setting: " + var);
    }
    String val = r.get("val");
    boolean allowed = !s.has("list") && val.matches("-?\\d{1,2}");
    for (JsonElement e : s.has("list") ? s.getAsJsonArray("list") : new JsonArray()) {
      JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : null;
      allowed |= val.equals(o == null ? e.getAsString() : (o.has("ip") ? o.get("ip") : o.get("value")).getAsString());
    }
    if (!allowed) {
      throw new Fail(17, "The value " + val + " is not allowed for " + var);
    }
    acc.getAsJsonObject("settings").addProperty(var, val);
    return obj("message", obj("code", 3, "text", "Saved"));
  }

  private JsonObject channel(int cid) {
    for (JsonElement g : channels.getAsJsonArray("groups")) {
      JsonObject c = find(g.getAsJsonObject().getAsJsonArray("channels"), "id", String.valueOf(cid));
      if (c != null) {
        return c;
      }
    }
    throw new Fail(15, "No such channel");
  }

  private boolean archive(JsonObject acc, JsonObject c) {
    return c.get("have_archive").getAsInt() == 1 && on(acc, "archive");
  }

  /** The programme of a channel at a time: {ut_start, ut_end, progname}, fixed-length slots from midnight. */
  private JsonObject programme(JsonObject c, long t) {
    long slot = (c.has("slot_minutes") ? c : channels).get("slot_minutes").getAsLong() * 60L;
    JsonArray names = (c.has("programmes") ? c : channels).getAsJsonArray("programmes");
    LocalDate day = LocalDate.ofEpochDay(Math.floorDiv(t + ZoneId.systemDefault().getRules()
        .getOffset(java.time.Instant.ofEpochSecond(t)).getTotalSeconds(), 86400L));
    long midnight = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    long i = (t - midnight) / slot;
    long perDay = (86400L + slot - 1) / slot;
    long start = midnight + i * slot;
    return obj("ut_start", start, "ut_end", Math.min(start + slot, midnight + 86400L),
        "progname", names.get((int) ((day.toEpochDay() * perDay + i) % names.size())).getAsString());
  }

  private JsonObject channelList(JsonObject acc) {
    JsonArray groups = new JsonArray();
    for (JsonElement ge : channels.getAsJsonArray("groups")) {
      JsonObject g = ge.getAsJsonObject();
      JsonArray list = new JsonArray();
      for (JsonElement ce : g.getAsJsonArray("channels")) {
        JsonObject c = ce.getAsJsonObject();
        JsonObject p = programme(c, now());
        list.add(obj("id", c.get("id"), "name", c.get("name"), "is_video", 1, "have_archive", archive(acc, c) ? 1 : 0,
            "big_icon_link", server.base + "img/channel/" + c.get("id") + ".png", "epg_progname", p.get("progname"),
            "epg_start", p.get("ut_start"), "epg_end", p.get("ut_end"), "hide", 0, "protected", c.get("protected"),
            "stream_params", new JsonArray()));
        // The time-shift steps offered, each at the account's rate: the app finds the account's step among them.
        for (int ts = 0; ts <= TIMESHIFT_HOURS; ts++) {
          list.get(list.size() - 1).getAsJsonObject().getAsJsonArray("stream_params").add(obj("rate",
              Integer.parseInt(acc.getAsJsonObject("settings").get("bitrate").getAsString()), "ts", ts));
        }
      }
      groups.add(obj("id", g.get("id"), "name", g.get("name"), "big_icon_link",
          server.base + "img/group/" + g.get("id") + ".png", "channels", list));
    }
    return obj("groups", groups);
  }

  /** Live, time-shifted by the account's timeshift, or from gmt in the archive; protected needs the code. */
  private JsonObject channelUrl(JsonObject acc, Req r) {
    JsonObject c = channel(r.getInt("cid", -1));
    if (c.get("protected").getAsInt() == 1 && !r.get("protect_code").equals(acc.get("parent_code").getAsString())) {
      return obj("url", "protected");
    }
    long gmt = r.get("gmt").isEmpty() ? 0 : Long.parseLong(r.get("gmt"));
    long start = 0;
    if (gmt > 0) {
      if (!archive(acc, c)) {
        throw new Fail(14, "This channel has no archive");
      }
      if (gmt > now() || gmt < now() - channels.get("archive_days").getAsLong() * 86400L) {
        throw new Fail(14, "That time is not in the archive");
      }
      start = gmt;
    } else if (Integer.parseInt(acc.getAsJsonObject("settings").get("timeshift").getAsString()) > 0) {
      start = now() - Integer.parseInt(acc.getAsJsonObject("settings").get("timeshift").getAsString()) * 3600L;
    }
    return obj("url", server.streamUrl("ch" + c.get("id"), start));
  }

  private JsonObject epg(Req r) {
    JsonObject c = channel(r.getInt("cid", -1));
    LocalDate day;
    try {
      day = LocalDate.parse(r.get("day"), DAY);
    } catch (RuntimeException e) {
      throw new Fail(13, "The day must be ddMMyy");
    }
    long t = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    long end = day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    JsonArray list = new JsonArray();
    while (t < end) {
      JsonObject p = programme(c, t);
      list.add(obj("ut_start", p.get("ut_start"), "progname", p.get("progname")));
      t = p.get("ut_end").getAsLong();
    }
    return obj("epg", list);
  }

  private JsonObject messages(JsonObject acc, Req r) {
    JsonArray read = acc.getAsJsonArray("read");
    if (r.get("cmd").equals("get")) {
      JsonObject m = find(messages, "id", r.get("id"));
      if (m == null) {
        throw new Fail(15, "No such message");
      }
      if (!read.contains(m.get("id"))) {
        read.add(m.get("id"));
      }
      return obj("message", message(m, acc));
    }
    if (!r.get("cmd").equals("list")) {
      throw new Fail(13, "Unknown command");
    }
    List<JsonObject> all = new ArrayList<>();
    messages.forEach(m -> all.add(message(m.getAsJsonObject(), acc)));
    all.sort(Comparator.comparingLong((JsonObject m) -> -m.get("dt_create").getAsLong()));
    return obj("list", page(all, r));
  }

  private JsonObject message(JsonObject m, JsonObject acc) {
    JsonObject copy = m.deepCopy();
    copy.addProperty("dt_create", m.get("dt_create").getAsString());
    copy.addProperty("status", acc.getAsJsonArray("read").contains(m.get("id")) ? "read" : "new");
    return copy;
  }

  /** The page (1-based) of nums items that the request asks for. */
  private static JsonArray page(List<JsonObject> all, Req r) {
    int nums = Math.max(1, Math.min(100, r.getInt("nums", 20)));
    int from = (Math.max(1, r.getInt("page", 1)) - 1) * nums;
    JsonArray out = new JsonArray();
    all.subList(Math.min(from, all.size()), Math.min(from + nums, all.size())).forEach(out::add);
    return out;
  }

  /** ivi / Start entry: in the package, an empty url (no promo) and the ids; else the promo page. */
  private JsonObject entry(JsonObject acc, String service, JsonObject ids) {
    ids.addProperty("url", on(acc, service) ? "" : server.base + "mw/promo/" + service);
    ids.addProperty("status", on(acc, service) ? 1 : 0);
    return ids;
  }

  private JsonObject vod(JsonObject acc, String service, String op, Req r) {
    if (!on(acc, service)) {
      throw new Fail(16, "This service is not in your package");
    }
    JsonObject db = vods.get(service);
    JsonArray fav = acc.getAsJsonArray("fav_" + service);
    JsonObject film = null;
    if (op.equals("info") || op.equals("favadd") || op.equals("favsub")) {
      film = find(db.getAsJsonArray("films"), "id", r.get("id"));
      if (film == null) {
        throw new Fail(15, "No such film");
      }
    }
    switch (op) {
      case "genres":
        return obj("genres", db.get("genres"));
      case "info":
        JsonObject f = item(service, film);
        f.add("videos", film.get("videos"));
        return obj("film", f);
      case "geturl":
        for (JsonElement fe : db.getAsJsonArray("films")) {
          if (find(fe.getAsJsonObject().getAsJsonArray("videos"), "id", r.get("fileid")) != null) {
            return obj("url", server.streamUrl(service + r.get("fileid"), 1));
          }
        }
        throw new Fail(15, "No such video");
      case "favadd":
      case "favsub":
        fav.remove(film.get("id"));
        if (op.equals("favadd")) {
          fav.add(film.get("id"));
        }
        return obj("message", obj("code", 3, "text", op.equals("favadd") ? "Added to favourites" : "Removed from favourites"));
      case "list":
      case "favlist":
        String type = op.equals("favlist") ? "fav" : r.get("type");
        String query = r.get("query").toLowerCase();
        int genre = r.getInt("genre", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement fe : db.getAsJsonArray("films")) {
          JsonObject x = fe.getAsJsonObject();
          boolean match = genre == 0 || x.getAsJsonArray("genres").contains(new com.google.gson.JsonPrimitive(genre));
          switch (type) {
            case "fav": match &= fav.contains(x.get("id")); break;
            case "text": match &= (x.get("name").getAsString() + " " + x.get("description").getAsString()).toLowerCase().contains(query); break;
            case "last": case "best": break;
            default: throw new Fail(13, "Unknown list type: " + type);
          }
          if (match) {
            rows.add(x);
          }
        }
        rows.sort(Comparator.comparingDouble((JsonObject x) -> -x.get(type.equals("best") ? "rating" : "added").getAsDouble()));
        List<JsonObject> items = new ArrayList<>();
        rows.forEach(x -> items.add(item(service, x)));
        return obj("rows", page(items, r), "total", rows.size(), "page", Math.max(1, r.getInt("page", 1)));
      default:
        throw new Fail(13, "Unknown command");
    }
  }

  private JsonObject item(String service, JsonObject film) {
    String poster = server.base + "img/" + service + "/" + film.get("id");
    return obj("id", film.get("id"), "name", film.get("name"), "description", film.get("description"),
        "year", film.get("year"), "poster", poster + ".png", "posterlink", poster + "_big.png");
  }
}
