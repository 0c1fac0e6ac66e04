package tv.evrodor.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a VOD list reply.
 */
public class Vod extends BaseEntity {
    @SerializedName("rows")
    private ArrayList<VodItem> rows;

    /**
     * Returns the held list itself, not a copy.
     */
    public ArrayList<VodItem> getRows() {
        // A reply without rows reads as an empty, changeable list.
        if (rows == null) rows = new ArrayList<>();
        return rows;
    }
}
