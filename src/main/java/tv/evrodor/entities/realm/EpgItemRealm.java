package tv.evrodor.entities.realm;

import android.support.v17.leanback.widget.MultiActionsProvider;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * One EPG entry, kept in Realm and shown as a leanback MultiActionsProvider row. Gson fills it from "ut_start" and
 * "progname".
 */
public class EpgItemRealm extends RealmObject implements MultiActionsProvider {

	@SerializedName("ut_start")
	private long utStart;

	@SerializedName("progname")
	private String programName;

	public EpgItemRealm() {
		//default constructor for realm
	}

	public EpgItemRealm(long utStart, String programName) {
		this.utStart = utStart;
		this.programName = programName;
	}

	public long getUtStart() {
		return utStart;
	}

	public String getProgramName() {
		return programName;
	}

	/**
	 * Returns an empty array each call, so rows built from this item have no actions.
	 */
	public MultiAction[] getActions() {
		return new MultiAction[0];
	}
}
