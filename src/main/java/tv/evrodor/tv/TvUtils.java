/*
 * Static helpers for the TV screens, covering unit conversion, drawable tinting, channel
 * time-shift lookup, grid sizing, rating choice and URL query building. The only shared state is
 * one two-digit number format.
 */
package tv.evrodor.tv;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.api.crypto.BlowfishKeys;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.login.Account;
import tv.evrodor.entities.login.Settings;
import tv.evrodor.entities.start.StartVodItem;

public final class TvUtils
{
	/**
	 * Pattern "00" pads to at least two US-style digits, so 5 becomes "05".
	 */
	private static DecimalFormat twoDigitFormat;
	static
	{
		twoDigitFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
		twoDigitFormat.applyPattern("00");
	}

	public static int dpToPx(int dp, Context ctx)
	{
		// For example, 15 dp at density 1.5 is 22.5, which rounds to 23 px.
		float px = dp * ctx.getResources().getDisplayMetrics().density;
		return Math.round(px);
	}

	public static Drawable tintDrawable(Drawable d, int color)
	{
		// mutate gives the drawable its own state, so the color does not spread to other drawables
		// from the same resource. A drawable that is not a GradientDrawable throws
		// ClassCastException.
		GradientDrawable drawable = (GradientDrawable) d.mutate();
		drawable.setColor(color);
		return drawable;
	}

	/**
	 * Returns ts(i) for the first pair of adjacent stream params where ts(i) <= setting < ts(i+1);
	 * with ts 0, 2, 4 and a setting of 3, the result is 2. It returns 0 when there are no
	 * settings, the setting is at or above the last ts, or there are fewer than two params. A
	 * non-numeric setting throws NumberFormatException.
	 */
	public static int getTimeShiftOffset(Channel channel)
	{
		int timeShiftOffset = 0;

		Settings settings = KartinaApp.getSettings();

		if(settings == null || settings.getTimeShift() == null) return timeShiftOffset;
		else
		{
			int timeShift = Integer.valueOf(settings.getTimeShift().getValue());

			for(int i = 0; i < channel.getStreamParams().size() - 1; i++)
			{
				int currentTs = channel.getStreamParams().get(i).getTs();
				int nextTs = channel.getStreamParams().get(i + 1).getTs();
				if(timeShift >= currentTs && timeShift < nextTs)
				{
					timeShiftOffset = currentTs;
					break;
				}
			}
		}

		return timeShiftOffset;
	}

	public static int getColumnCount(Context context)
	{
		int gridColumns = 4;

		boolean isPortrait = KartinaApp.isPortrait();

		boolean isXLarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
		// XLarge screens get 4 columns in portrait or 6 in landscape, others get 3 or 5; the
		// starting value of 4 is always replaced.
		if(isXLarge) gridColumns = isPortrait ? 4 : 6;
		else gridColumns = isPortrait ? 3 : 5;

		return gridColumns;
	}

	public static String getBestRating(StartVodItem item)
	{
		double imdb = item.getRatingImdb();
		double kp = item.getRatingKp();
		double start = item.getRatingStart();
		// The first positive rating wins, checked in the order IMDb, kp, start; 0, 7.2, 8.0 gives
		// "7.2", and no positive rating gives "".
		if(imdb > 0) return String.valueOf(imdb);
		else if(kp > 0) return String.valueOf(kp);
		else if(start > 0) return String.valueOf(start);

		return "";
	}

	public static String appendSidParams(String url)
	{
		HashMap<String, String> sidParams = Account.getStartSid();
		StringBuilder urlBuilder = new StringBuilder(url);
		int index = 1;
		// The first entry is prefixed with "?" and the rest with "&", so url must not already
		// carry a query. Order follows HashMap iteration and is not fixed; an empty map returns
		// url unchanged.
		for(Map.Entry<String, String> entry : sidParams.entrySet())
		{
			try
			{
				String param = URLEncoder.encode(entry.getKey(), "UTF-8");
				String value = URLEncoder.encode(entry.getValue(), "UTF-8");

				if(index == 1) urlBuilder.append("?").append(param).append("=").append(value);
				else urlBuilder.append("&").append(param).append("=").append(value);
			} catch(UnsupportedEncodingException ignore)
			{
			}
			index++;
		}

		return urlBuilder.toString();
	}

	public static BlowfishKeys getBlowfishKeys(Context context)
	{
		String k = context.getString(R.string.ivi_k);
		String k1 = context.getString(R.string.ivi_k1);
		String k2 = context.getString(R.string.ivi_k2);
		return new BlowfishKeys(k, k1, k2);
	}
}
