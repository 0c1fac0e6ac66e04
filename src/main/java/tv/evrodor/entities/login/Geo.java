/*
 * Holds the location part of a login response: an IP string, a nested GeoRegion and a numeric
 * country id. Realm stores it with the Account that owns it.
 */
package tv.evrodor.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Geo extends RealmObject {

	@SerializedName("ip") private String ip;
	@SerializedName("region") private GeoRegion region;
	@SerializedName("country_id") private int countryId;

	public int getCountryId() {
		return countryId;
	}

    public GeoRegion getRegion() {
		return region;
	}

	public String getIp() {
		return ip;
	}
}
