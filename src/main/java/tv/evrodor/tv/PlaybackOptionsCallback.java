/*
 * Takes the playback options for a film or episode and reverses the playlist order. It then stores
 * the base URL plus the HLS path of the first item whose language is RU as the fragment's
 * playbackUrl. Playback starts at once only when autoPlay was requested.
 */
package tv.evrodor.tv;

import java.util.Collections;

import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.start.StartPlaybackOptions;
import tv.evrodor.request.KartinaJsonRequest;

final class PlaybackOptionsCallback extends KartinaJsonRequest.KartinaJsonResponseHandler {
	private StartInfoTvFragment fragment;
	private String title;
	private boolean autoPlay;
	
	PlaybackOptionsCallback(StartInfoTvFragment fragment, String title, boolean autoPlay) {
		this.fragment = fragment;
		
		this.title = title;
		this.autoPlay = autoPlay;
	}
	
	@Override
	public void deliver(Object response, KartinaJsonRequest request) {
		final StartPlaybackOptions moviePlayback = (StartPlaybackOptions) response;
		
		if(!AppUtils.handleApiErrorFragment(fragment, null, request)) {
			// The reverse is done in place, so the last playlist sent by the server is searched
			// first, and the response's own list is reordered.
			Collections.reverse(moviePlayback.getPlaylists());
			playlistLoop:
			for(StartPlaybackOptions.Playlists playlists : moviePlayback.getPlaylists()) {
				for(StartPlaybackOptions.Items items : playlists.getItems()) {
					if(items.getLang().equalsIgnoreCase("RU")) {
						fragment.playbackUrl = KartinaApp.getMwStartFm() + items.getSources().getHls();
						if(autoPlay) {
							fragment.playMovie(title, fragment.playbackUrl);
						}
						// The labelled break leaves both loops at the first match; if no item
						// matches, playbackUrl keeps whatever value it had before.
						break playlistLoop;
					}
				}
				
			}
			
		}
	}
}
