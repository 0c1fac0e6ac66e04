/*
 * Stores one channel's programme guide for one day in Realm, keyed by channel id and date, with
 * the day start parsed from the date and a creation stamp taken from ServerClock.
 */
package tv.evrodor.entities.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import tv.evrodor.KartinaApp;
import tv.evrodor.callbacks.ServerClock;

public class EpgRealm extends RealmObject {

	private String idChannelDate;
	private long modified;
	private long dateUTC;
	private RealmList<EpgItemRealm> epgItems;

	public EpgRealm() {
		//default constructor for realm
	}

	public EpgRealm(long channelId, String date, RealmList<EpgItemRealm> epgItems) {
		// Joins the id and the raw date with "|", so channel 42 gives "42|" followed by the six
		// date digits.
		this.idChannelDate = channelId + "|" + date;
		this.dateUTC = getUTC(date);
		this.epgItems = epgItems;
		this.modified = ServerClock.getCurrentTimeMillis();
	}

	public String getIdChannelDate() {
		return idChannelDate;
	}

	public void setIdChannelDate(String idChannelDate) {
		this.idChannelDate = idChannelDate;
	}

	public long getModified() {
		return modified;
	}

	public void setModified(long modified) {
		this.modified = modified;
	}

	public RealmList<EpgItemRealm> getEpgItems() {
		return epgItems;
	}

	public void setEpgItems(RealmList<EpgItemRealm> epgItems) {
		this.epgItems = epgItems;
	}

	public long getDateUTC() {
		return dateUTC;
	}

	/**
	 * Parses "ddMMyy" in the app locale and the default time zone, which gives that day's midnight
	 * in epoch milliseconds; an unparseable string falls back to the current server time.
	 */
	private long getUTC(String date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyy", KartinaApp.getLocale());
		Date targetDatetime;
		try {
			targetDatetime = dateFormat.parse(date);
		}
		catch (ParseException exp) {
			return ServerClock.getCurrentTimeMillis();
		}
		return targetDatetime.getTime();
	}
}
