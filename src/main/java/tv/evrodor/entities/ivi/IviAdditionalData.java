/*
 * Carries one extra data record (id, type and title) that Gson decodes. The record passes between
 * Android components as a Parcelable, so the parcel constructor and writeToParcel must keep the
 * same field order.
 */
package tv.evrodor.entities.ivi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IviAdditionalData implements Parcelable
{

    @SerializedName("additional_data_id")
    private int dataId;

    @SerializedName("data_type")
    private String dataType;

    @SerializedName("title")
    private String title;

    public IviAdditionalData()
    {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: the int id, then the data type, then
     * the title. Changing one side alone misaligns every later read.
     */
    protected IviAdditionalData(Parcel in)
    {
        dataId = in.readInt();
        dataType = in.readString();
        title = in.readString();
    }

    public int getDataId()
    {
        return dataId;
    }

    public String getDataType()
    {
        return dataType;
    }

    public String getTitle()
    {
        return title;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(dataId);
        dest.writeString(dataType);
        dest.writeString(title);
    }

    /**
     * Parcel readers such as createTypedArrayList use this to rebuild instances, as IviVodItem
     * does for its additionalData list.
     */
    public static final Creator<IviAdditionalData> CREATOR = new Creator<IviAdditionalData>()
    {
        @Override
        public IviAdditionalData createFromParcel(Parcel in)
        {
            return new IviAdditionalData(in);
        }

        @Override
        public IviAdditionalData[] newArray(int size)
        {
            return new IviAdditionalData[size];
        }
    };
}
