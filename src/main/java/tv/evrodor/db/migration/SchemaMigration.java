package tv.evrodor.db.migration;

import android.util.Log;

import io.realm.al;
import io.realm.bp;
import io.realm.bu;
import io.realm.bx;
import io.realm.y;

/** Миграция базы данных при обновлении версии*/
public final class SchemaMigration implements bp {
  /** Непосредственно сам процесс миграции*/
  @Override
  public final void a(y realm, long oldVersion) {
    // Each step below runs only for its own version and then bumps v, so an old database climbs
    // version by version in one pass; the steps must stay in ascending order.
    bx schema = realm.j();
    Log.w("Migration", "NUmber: "+String.valueOf(oldVersion));
    long v = oldVersion;
    // Version 0 rebuilds the core tables; tables created here are referenced by later steps, so it
    // has to run before them.
    if (v == 0) {
      // Удаляем ненужную таблицу ответа
      schema.c("TVItemResponse");

      // Обновляем таблци каналов
      bu channelSchema = schema.b("Channel");
      channelSchema.a("id", int.class, al.b);
      channelSchema.a("name", String.class);
      channelSchema.a("isVideo", int.class);
      channelSchema.a("haveArchive", int.class);
      channelSchema.a("icon", String.class);
      channelSchema.a("epgProgname", String.class);
      channelSchema.a("epgStart", long.class);
      channelSchema.a("epgEnd", long.class);
      channelSchema.a("hide", int.class);
      channelSchema.a("isProtected", int.class);

      // Обновляем таблицу группы
      bu groupSchema = schema.b("Group");
      // Group holds a list of Channel, so the Channel table is set up first and passed in here.
      groupSchema.a("id", int.class, al.b);
      groupSchema.a("name", String.class);
      groupSchema.a("icon", String.class);
      groupSchema.b("channels", channelSchema);

      // Обновляем основную таблицу
      bu tvItemSchema = schema.b("TVItemRealm");
      // TVItemRealm links to Group, which is why Group is set up before it.
      tvItemSchema.a("id", int.class, al.b);
      tvItemSchema.b("groups", groupSchema);
      tvItemSchema.a("dateAdded", long.class);

      //Создаём таблицу EpgItem
      bu itemSchema = schema.b("EpgItemRealm");
      itemSchema.a("utStart", long.class);
      itemSchema.a("programName", String.class);

      // Cоздаём таблицу Epg
      bu epgSchema = schema.b("EpgRealm");
      // The primary key is a single string that combines channel and date, one row per channel per
      // day.
      epgSchema.a("idChannelDate", String.class, al.b);
      epgSchema.a("modified", long.class);
      epgSchema.a("dateUTC", long.class);
      epgSchema.b("epgItems", itemSchema);

      // Создаём таблицу FavoriteVideo
      bu favoriteVideoSchema = schema.b("FavoriteVideo");
      favoriteVideoSchema.a("idVideo", int.class, al.b);
      favoriteVideoSchema.a("dateAdded", long.class);

      // Создаём таблицу FavoriteMggVideo
      bu favoriteMggVideoSchema = schema.b("FavoriteMggVideo");
      favoriteMggVideoSchema.a("idVideo", int.class, al.b);
      favoriteMggVideoSchema.a("dateAdded", long.class);
      v++;
    }
    // Version 1 adds the account and settings tables; the leaf tables come first because the
    // tables after them link to them.
    if (v==1) {
      bu catchupSchema = schema.b("Catchup");
      catchupSchema.a("delay", int.class);
      catchupSchema.a("length", int.class);

      bu valueSchema = schema.b("StreamStandardItem");
      valueSchema.a("value", String.class);
      valueSchema.a("title", String.class);
      valueSchema.a("description", String.class);
      valueSchema.a("catchup", catchupSchema);

      bu streamStandardSchema = schema.b("StreamStandard");
      streamStandardSchema.a("scope", String.class);
      streamStandardSchema.a("name", String.class);
      streamStandardSchema.a("value", String.class);
      streamStandardSchema.b("list", valueSchema);

      bu namesSchema = schema.b("BitrateItem");
      namesSchema.a("val", String.class);
      namesSchema.a("title", String.class);

      // RealmString wraps a plain string so that Bitrate, HttpCaching and TimeShift can keep lists
      // of strings; all three share this one table.
      bu realmStringSchema = schema.b("RealmString");
      realmStringSchema.a("string", String.class);

      bu bitrateSchema = schema.b("Bitrate");
      bitrateSchema.a("scope", String.class);
      bitrateSchema.a("name", String.class);
      bitrateSchema.a("value", String.class);
      bitrateSchema.b("list", realmStringSchema);
      bitrateSchema.b("names", namesSchema);

      bu serverSchema = schema.b("Server");
      serverSchema.a("ip", String.class);
      serverSchema.a("description", String.class);

      bu streamServerSchema = schema.b("StreamServer");
      streamServerSchema.a("scope", String.class);
      streamServerSchema.a("name", String.class);
      streamServerSchema.a("value", String.class);
      streamServerSchema.b("list", serverSchema);

      bu cachingSchema = schema.b("HttpCaching");
      cachingSchema.a("scope", String.class);
      cachingSchema.a("name", String.class);
      cachingSchema.a("value", String.class);
      cachingSchema.b("list", realmStringSchema);

      bu timeZoneSchema = schema.b("TimeZone");
      timeZoneSchema.a("scope", String.class);
      timeZoneSchema.a("name", String.class);
      timeZoneSchema.a("value", String.class);

      bu timeShiftSchema = schema.b("TimeShift");
      timeShiftSchema.a("scope", String.class);
      timeShiftSchema.a("name", String.class);
      timeShiftSchema.a("value", String.class);
      timeShiftSchema.b("list", realmStringSchema);

      // Settings can only be set up once the six setting tables above it exist.
      bu settingsSchema = schema.b("Settings");
      settingsSchema.a("timeShift", timeShiftSchema);
      settingsSchema.a("timeZone", timeZoneSchema);
      settingsSchema.a("httpCaching", cachingSchema);
      settingsSchema.a("streamServer", streamServerSchema);
      settingsSchema.a("bitrate", bitrateSchema);
      settingsSchema.a("streamStandard", streamStandardSchema);

      bu regionSchema = schema.b("GeoRegion");
      regionSchema.a("id", int.class);
      regionSchema.a("name", String.class);

      bu geoSchema = schema.b("Geo");
      geoSchema.a("countryId", int.class);
      geoSchema.a("ip", String.class);
      geoSchema.a("region", regionSchema);

      bu votyServicesSchema = schema.b("Services");
      votyServicesSchema.a("archive", int.class);
      votyServicesSchema.a("vod", int.class);
      votyServicesSchema.a("ivi", int.class);
      votyServicesSchema.a("megogo", int.class);
      votyServicesSchema.a("startFilm", int.class);

      // Обновляем AccountTable;
      bu infoSchema = schema.b("AccountInfo");
      infoSchema.a("login", String.class);
      infoSchema.a("packetName", String.class);
      infoSchema.a("packetId", int.class);
      infoSchema.a("packetExpire", long.class);

      // Account links to AccountInfo, Services, Settings and Geo, so it is set up last in this
      // step.
      bu accountSchema = schema.b("Account");
      accountSchema.a("id", int.class, al.b);
      accountSchema.a("sid", String.class);
      accountSchema.a("sidName", String.class);
      accountSchema.a("accountInfo", infoSchema);
      accountSchema.a("services", votyServicesSchema);
      accountSchema.a("settings", settingsSchema);
      accountSchema.a("geo", geoSchema);
      v++;
    }
    if (v == 2) {
      // Обновление Channel
      bu streamParams = schema.b("StreamParam");
      streamParams.a("rate", int.class);
      streamParams.a("ts", int.class);
      // Version 2 adds a streamParams list to the existing Channel table rather than creating
      // Channel again.
      schema.a("Channel").b("streamParams", streamParams);
      v++;
    }
    if (v == 3) {
      bu subscription = schema.b("Subscription");
      subscription.a("subscriptionId", String.class);
      subscription.a("expiration", int.class);
      subscription.a("manageable", boolean.class);
      subscription.a("period", int.class);
      subscription.a("price", String.class);
      subscription.a("reccurent", boolean.class);
      subscription.a("start", int.class);
      subscription.a("summary", String.class);
      subscription.a("title", String.class);
      subscription.a("type", String.class);

      // StartLogin links to Subscription, so Subscription is set up first.
      bu singleAccount = schema.b("StartLogin");
      singleAccount.a("startLoginId", String.class);
      singleAccount.a("authenticationToken", String.class);
      singleAccount.a("profileId", String.class);
      singleAccount.a("virtual", boolean.class);
      singleAccount.b("subscriptions", subscription);
      v++;
    }
    // Version 4 does not bump v. The next step added here must increment it, or its branch will
    // never run.
    if (v == 4) {
      bu channelsSchema = schema.b("ChannelPolicy");
      channelsSchema.a("id", int.class, al.b);
      channelsSchema.a("showTime", int.class);
      channelsSchema.a("startPause", int.class);
      channelsSchema.a("pause", int.class);

      bu adPolicy = schema.b("AdPolicy");
      adPolicy.a("cacheTime", int.class);
      adPolicy.a("servertime", int.class);
      adPolicy.b("channels", channelsSchema);
    }
  }

}
