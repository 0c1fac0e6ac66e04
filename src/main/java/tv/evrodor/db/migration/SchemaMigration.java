/*
 * Brings a Realm database up from the schema version stored on disk to the current one by editing
 * the schema through a DynamicRealm. migrate copies oldVersion into v and walks a chain of blocks
 * in ascending version order. Each of the first four blocks ends with v++, so one call runs every
 * step from the stored version onward: a database at version 2 gets steps 2, 3 and 4. Steps build
 * on each other: within a block, classes are linked only after they are created, and step 2 looks
 * up the Channel class made by step 0.
 */
package tv.evrodor.db.migration;

import android.util.Log;

import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.DynamicRealm;

/** Миграция базы данных при обновлении версии*/
public final class SchemaMigration implements RealmMigration {
  /** Непосредственно сам процесс миграции*/
  @Override
  public final void migrate(DynamicRealm realm, long oldVersion) {
    // One schema object is used by every step; create adds a new class, while get, used in step 2,
    // fetches a class added by an earlier step.
    RealmSchema schema = realm.getSchema();
    Log.w("Migration", "NUmber: "+String.valueOf(oldVersion));
    // A local counter rather than oldVersion, so each block hands over to the next by incrementing
    // it; oldVersion 3 runs only steps 3 and 4.
    long v = oldVersion;
    // Step from version 0: the old response class is removed, and the channel, group, programme
    // guide and favourites classes are created from scratch.
    if (v == 0) {
      // Удаляем ненужную таблицу ответа
      schema.remove("TVItemResponse");

      // Обновляем таблци каналов
      RealmObjectSchema channelSchema = schema.create("Channel");
      // Field names and types here must match the Realm model class exactly, or opening the
      // database after migration fails; id is the primary key, so each Channel id is stored once.
      channelSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
      channelSchema.addField("name", String.class);
      // Flags such as isVideo, haveArchive, hide and isProtected are stored as int, not boolean,
      // so the model fields must be int as well.
      channelSchema.addField("isVideo", int.class);
      channelSchema.addField("haveArchive", int.class);
      channelSchema.addField("icon", String.class);
      channelSchema.addField("epgProgname", String.class);
      channelSchema.addField("epgStart", long.class);
      channelSchema.addField("epgEnd", long.class);
      channelSchema.addField("hide", int.class);
      channelSchema.addField("isProtected", int.class);

      // Обновляем таблицу группы
      RealmObjectSchema groupSchema = schema.create("Group");
      groupSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
      groupSchema.addField("name", String.class);
      groupSchema.addField("icon", String.class);
      // A list field links to another class, so channelSchema has to exist before Group can refer
      // to it.
      groupSchema.addRealmListField("channels", channelSchema);

      // Обновляем основную таблицу
      RealmObjectSchema tvItemSchema = schema.create("TVItemRealm");
      // TVItemRealm tops a three-level chain: it lists Group objects, and each Group lists Channel
      // objects.
      tvItemSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
      tvItemSchema.addRealmListField("groups", groupSchema);
      tvItemSchema.addField("dateAdded", long.class);

      //Создаём таблицу EpgItem
      RealmObjectSchema itemSchema = schema.create("EpgItemRealm");
      // EpgItemRealm has no primary key; its rows are reached only through the epgItems list of
      // the EpgRealm class created next.
      itemSchema.addField("utStart", long.class);
      itemSchema.addField("programName", String.class);

      // Cоздаём таблицу Epg
      RealmObjectSchema epgSchema = schema.create("EpgRealm");
      // EpgRealm uses a String primary key, unlike the int keys of the other classes in this step.
      epgSchema.addField("idChannelDate", String.class, FieldAttribute.PRIMARY_KEY);
      epgSchema.addField("modified", long.class);
      epgSchema.addField("dateUTC", long.class);
      epgSchema.addRealmListField("epgItems", itemSchema);

      // Создаём таблицу FavoriteVideo
      RealmObjectSchema favoriteVideoSchema = schema.create("FavoriteVideo");
      // Keyed by idVideo, so a video appears at most once in this table; FavoriteMggVideo below
      // has the same layout as a separate table.
      favoriteVideoSchema.addField("idVideo", int.class, FieldAttribute.PRIMARY_KEY);
      favoriteVideoSchema.addField("dateAdded", long.class);

      // Создаём таблицу FavoriteMggVideo
      RealmObjectSchema favoriteMggVideoSchema = schema.create("FavoriteMggVideo");
      favoriteMggVideoSchema.addField("idVideo", int.class, FieldAttribute.PRIMARY_KEY);
      favoriteMggVideoSchema.addField("dateAdded", long.class);
      // Marks step 0 done so the version 1 block runs in this same call.
      v++;
    }
    // Step from version 1: builds the account and its settings graph bottom-up, creating each
    // class before any class that links to it.
    if (v==1) {
      RealmObjectSchema catchupSchema = schema.create("Catchup");
      catchupSchema.addField("delay", int.class);
      catchupSchema.addField("length", int.class);

      RealmObjectSchema valueSchema = schema.create("StreamStandardItem");
      valueSchema.addField("value", String.class);
      valueSchema.addField("title", String.class);
      valueSchema.addField("description", String.class);
      // addRealmObjectField makes a single link to one Catchup object, whereas the list fields
      // hold many.
      valueSchema.addRealmObjectField("catchup", catchupSchema);

      RealmObjectSchema streamStandardSchema = schema.create("StreamStandard");
      streamStandardSchema.addField("scope", String.class);
      streamStandardSchema.addField("name", String.class);
      streamStandardSchema.addField("value", String.class);
      streamStandardSchema.addRealmListField("list", valueSchema);

      RealmObjectSchema namesSchema = schema.create("BitrateItem");
      namesSchema.addField("val", String.class);
      namesSchema.addField("title", String.class);

      // RealmString wraps one String in its own class so that lists of strings can be stored as
      // links; Bitrate, HttpCaching and TimeShift all reuse this one class.
      RealmObjectSchema realmStringSchema = schema.create("RealmString");
      realmStringSchema.addField("string", String.class);

      RealmObjectSchema bitrateSchema = schema.create("Bitrate");
      bitrateSchema.addField("scope", String.class);
      bitrateSchema.addField("name", String.class);
      bitrateSchema.addField("value", String.class);
      bitrateSchema.addRealmListField("list", realmStringSchema);
      // Bitrate carries two lists: plain values in list, and BitrateItem pairs of val and title in
      // names.
      bitrateSchema.addRealmListField("names", namesSchema);

      RealmObjectSchema serverSchema = schema.create("Server");
      serverSchema.addField("ip", String.class);
      serverSchema.addField("description", String.class);

      RealmObjectSchema streamServerSchema = schema.create("StreamServer");
      streamServerSchema.addField("scope", String.class);
      streamServerSchema.addField("name", String.class);
      streamServerSchema.addField("value", String.class);
      streamServerSchema.addRealmListField("list", serverSchema);

      RealmObjectSchema cachingSchema = schema.create("HttpCaching");
      cachingSchema.addField("scope", String.class);
      cachingSchema.addField("name", String.class);
      cachingSchema.addField("value", String.class);
      cachingSchema.addRealmListField("list", realmStringSchema);

      // TimeZone has the same scope, name and value fields as its sibling setting classes but no
      // list.
      RealmObjectSchema timeZoneSchema = schema.create("TimeZone");
      timeZoneSchema.addField("scope", String.class);
      timeZoneSchema.addField("name", String.class);
      timeZoneSchema.addField("value", String.class);

      RealmObjectSchema timeShiftSchema = schema.create("TimeShift");
      timeShiftSchema.addField("scope", String.class);
      timeShiftSchema.addField("name", String.class);
      timeShiftSchema.addField("value", String.class);
      timeShiftSchema.addRealmListField("list", realmStringSchema);

      // Settings holds no fields of its own; it only links to the six setting objects created
      // above.
      RealmObjectSchema settingsSchema = schema.create("Settings");
      settingsSchema.addRealmObjectField("timeShift", timeShiftSchema);
      settingsSchema.addRealmObjectField("timeZone", timeZoneSchema);
      settingsSchema.addRealmObjectField("httpCaching", cachingSchema);
      settingsSchema.addRealmObjectField("streamServer", streamServerSchema);
      settingsSchema.addRealmObjectField("bitrate", bitrateSchema);
      settingsSchema.addRealmObjectField("streamStandard", streamStandardSchema);

      RealmObjectSchema regionSchema = schema.create("GeoRegion");
      regionSchema.addField("id", int.class);
      regionSchema.addField("name", String.class);

      RealmObjectSchema geoSchema = schema.create("Geo");
      geoSchema.addField("countryId", int.class);
      geoSchema.addField("ip", String.class);
      geoSchema.addRealmObjectField("region", regionSchema);

      RealmObjectSchema votyServicesSchema = schema.create("Services");
      votyServicesSchema.addField("archive", int.class);
      votyServicesSchema.addField("vod", int.class);
      votyServicesSchema.addField("ivi", int.class);
      votyServicesSchema.addField("megogo", int.class);
      votyServicesSchema.addField("startFilm", int.class);

      // Обновляем AccountTable;
      RealmObjectSchema infoSchema = schema.create("AccountInfo");
      infoSchema.addField("login", String.class);
      infoSchema.addField("packetName", String.class);
      infoSchema.addField("packetId", int.class);
      infoSchema.addField("packetExpire", long.class);

      // Account is the root of this step, keyed by id, and links to the info, services, settings
      // and geo objects.
      RealmObjectSchema accountSchema = schema.create("Account");
      accountSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
      accountSchema.addField("sid", String.class);
      accountSchema.addField("sidName", String.class);
      accountSchema.addRealmObjectField("accountInfo", infoSchema);
      accountSchema.addRealmObjectField("services", votyServicesSchema);
      accountSchema.addRealmObjectField("settings", settingsSchema);
      accountSchema.addRealmObjectField("geo", geoSchema);
      // Hands over to the version 2 block.
      v++;
    }
    // Step from version 2: Channel, created in step 0, gains a list of StreamParam objects, and
    // rows that already exist get an empty list.
    if (v == 2) {
      // Обновление Channel
      RealmObjectSchema streamParams = schema.create("StreamParam");
      streamParams.addField("rate", int.class);
      streamParams.addField("ts", int.class);
      // get fetches the existing class instead of creating it, because Channel already exists at
      // this point.
      schema.get("Channel").addRealmListField("streamParams", streamParams);
      v++;
    }
    // Step from version 3: adds subscriptions and the StartLogin class that lists them.
    if (v == 3) {
      RealmObjectSchema subscription = schema.create("Subscription");
      subscription.addField("subscriptionId", String.class);
      // expiration, period and start are int, while price is a String, so the model fields must
      // use the same types.
      subscription.addField("expiration", int.class);
      subscription.addField("manageable", boolean.class);
      subscription.addField("period", int.class);
      subscription.addField("price", String.class);
      subscription.addField("reccurent", boolean.class);
      subscription.addField("start", int.class);
      subscription.addField("summary", String.class);
      subscription.addField("title", String.class);
      subscription.addField("type", String.class);

      RealmObjectSchema singleAccount = schema.create("StartLogin");
      singleAccount.addField("startLoginId", String.class);
      singleAccount.addField("authenticationToken", String.class);
      singleAccount.addField("profileId", String.class);
      singleAccount.addField("virtual", boolean.class);
      // Links to the Subscription class created just above.
      singleAccount.addRealmListField("subscriptions", subscription);
      v++;
    }
    // Step from version 4: adds ad policy data, with per-channel rows keyed by id and an AdPolicy
    // class that lists them.
    if (v == 4) {
      RealmObjectSchema channelsSchema = schema.create("ChannelPolicy");
      channelsSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
      channelsSchema.addField("showTime", int.class);
      channelsSchema.addField("startPause", int.class);
      channelsSchema.addField("pause", int.class);

      RealmObjectSchema adPolicy = schema.create("AdPolicy");
      adPolicy.addField("cacheTime", int.class);
      adPolicy.addField("servertime", int.class);
      // ChannelPolicy must exist before AdPolicy can list it.
      adPolicy.addRealmListField("channels", channelsSchema);
    }
  }

}
