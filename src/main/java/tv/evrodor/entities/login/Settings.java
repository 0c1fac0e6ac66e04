/*
 * Collects the settings block of a login response into one Realm object that Account holds. Each
 * getter returns either a nested setting object or a scalar. Gson fills every field, but Realm
 * keeps only the nested settings.
 */
package tv.evrodor.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import tv.evrodor.entities.Error;

public class Settings extends RealmObject {
    @Ignore @SerializedName("servertime") private long serverTime;
    @Ignore @SerializedName("error") private Error error;
    @SerializedName("timeshift") private TimeShift timeShift;
    @SerializedName("timezone") private TimeZone timeZone;
    @SerializedName("http_caching") private HttpCaching httpCaching;
    @SerializedName("stream_server") private StreamServer streamServer;
    @SerializedName("bitrate") private Bitrate bitrate;
    @SerializedName("stream_standard") private StreamStandard streamStandard;
    @Ignore @SerializedName("messages") private long messages;

    public TimeShift getTimeShift() {
        return timeShift;
    }

    public TimeZone getTimezone() {
        return timeZone;
    }

    public HttpCaching getHttpCaching() {
        return httpCaching;
    }

    public StreamServer getStreamServer() {
        return streamServer;
    }

    public Bitrate getBitrate() {
        return bitrate;
    }

    public StreamStandard getStreamStandard() {
        return streamStandard;
    }

    public Error getError() {
        return error;
    }

    public long getMessages() {
        return messages;
    }

    public long getServerTime() {
        return serverTime;
    }
}
