/*
 * Maps playback options from JSON through Gson: a progress value, a default quality string and a
 * list of playlists. The data nests from the options to Playlists, from each playlist to its
 * Items, and from each item to its Sources, where the HLS, DASH and "ss" strings sit.
 */
package tv.evrodor.entities.start;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StartPlaybackOptions {

	@SerializedName("progress")
	private int progress;

	@SerializedName("playlists")
	private List<Playlists> playlists;

	@SerializedName("quality")
	private String quality;

	/**
	 * Groups the items offered under one quality string.
	 */
	public static class Playlists {

		@SerializedName("quality")
		private String quality;

		@SerializedName("items")
		private List<Items> items;

		public String getQuality() {
			return quality;
		}

		public List<Items> getItems() {
			return items;
		}
	}

	public static class Items {

		@SerializedName("sources")
		private Sources sources;

		@SerializedName("lang")
		private String lang;

		public Sources getSources() {
			return sources;
		}

		public String getLang() {
			return lang;
		}

	}

	/**
	 * Each format field is null when its key is absent from the JSON.
	 */
	public static class Sources {

		@SerializedName("hls")
		private String hls;

		@SerializedName("dash")
		private String dash;

		@SerializedName("ss")
		private String ss;

		public String getDash() {
			return dash;
		}

		public String getHls() {
			return hls;
		}

		public String getSs() {
			return ss;
		}

	}

	public List<Playlists> getPlaylists() {
		return playlists;
	}

	public int getProgress() {
		return progress;
	}

	public String getQuality() {
		return quality;
	}

}
