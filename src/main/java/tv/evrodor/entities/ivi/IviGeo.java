/*
 * Models a response whose result object is read into the nested Result. Result's getters expose
 * the platform, country code and name, the A/B bucket, a timestamp and an app version number.
 */
package tv.evrodor.entities.ivi;

import com.google.gson.annotations.SerializedName;

public class IviGeo
{
    /**
     * Stays null when the response has no result key, so callers of getResult must check it before
     * reading any field.
     */
    @SerializedName("result")
    private Result result;

    public Result getResult()
    {
        return result;
    }


    public static class Result
    {
        @SerializedName("platform")
        private String platform;

        @SerializedName("country_code")
        private String countryCode;

        @SerializedName("country_name")
        private String countryName;

        @SerializedName("user_ab_bucket")
        private String userAbBucket;

        /**
         * Kept as the raw string from the JSON; nothing here parses it.
         */
        @SerializedName("timestamp")
        private String timestamp;

        @SerializedName("actual_app_version")
        private int actualAppVersion;

        public String getPlatform()
        {
            return platform;
        }

        public String getCountryCode()
        {
            return countryCode;
        }

        public String getCountryName()
        {
            return countryName;
        }

        public String getTimestamp()
        {
            return timestamp;
        }

        public String getUserAbBucket()
        {
            return userAbBucket;
        }

        public int getActualAppVersion()
        {
            return actualAppVersion;
        }
    }

}
