/*
 * Maps the login response into a Realm object holding the token, the profile id, "_id", a virtual
 * flag and the subscription list, all read through getters only.
 */
package tv.evrodor.entities.start;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

import tv.evrodor.entities.start.film.Subscription;

/** информация о пользователе – avtorizacia */
public class StartLogin extends RealmObject {

	@SerializedName("authentication_token")
	private String authenticationToken;

	@SerializedName("profile_id")
	private String profileId;

	@SerializedName("_id")
	private String startLoginId;

	@SerializedName("virtual")
	private boolean virtual;

	@SerializedName("subscriptions")
	private RealmList<Subscription> subscriptions;

	public StartLogin() {
		//for realm
	}

	/**
	 * Returns the "_id" value, which is separate from profileId.
	 */
	public String getId() {
		return startLoginId;
	}

	public String getAuthenticationToken() {
		return authenticationToken;
	}

	public String getProfileId() {
		return profileId;
	}

	/**
	 * Exposes the RealmList field as a plain List; no copy is made here.
	 */
	public List<Subscription> getSubscriptions() {
		return subscriptions;
	}

	public boolean getVirtual() {
		return virtual;
	}

}
