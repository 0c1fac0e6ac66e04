/*
 * Numeric id and name of the region nested in Geo, filled by Gson from the region object.
 */
package tv.evrodor.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class GeoRegion extends RealmObject {

	@SerializedName("id") private int id;
    @SerializedName("name") private String name;

	public int getId() {
		return id;
	}

    public String getName() {
		return name;
	}
}
