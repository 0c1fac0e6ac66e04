package tv.evrodor.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tv.evrodor.entities.realm.EpgItemRealm;

/**
 * EPG reply for one channel and day.
 */
public class Epg extends BaseEntity {
    @SerializedName("epg")
    private ArrayList<EpgItemRealm> epg;

    /**
     * Returns the held list itself, not a copy, so changes by callers stay in this reply.
     */
    public ArrayList<EpgItemRealm> getEpg() {
        // A day without programmes reads as an empty list.
        if (epg == null) epg = new ArrayList<>();
        return epg;
    }
}
