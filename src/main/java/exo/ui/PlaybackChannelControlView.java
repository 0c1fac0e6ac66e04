/*
 * Shows and drives playback controls for one channel's programme. Positions are kept relative to
 * the programme start: liveOffset plus the player's own position, or, for a live channel, the
 * server clock minus the time-shift hours and the EPG start. A seek never moves the player
 * directly; seekToPosition pauses it and asks the hosting PlayerActivity to play the channel from
 * an absolute EPG second. Rewind and fast-forward presses build up a pending seekOffset that is
 * previewed through ControlCallback and committed two seconds after the last press. While attached
 * and playing, updateProgress reposts itself about once a second and reports the programme's end
 * to the activity.
 */
package exo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import exo.PlayerActivity;

import java.util.Formatter;
import java.util.concurrent.TimeUnit;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.PlayerStyleables;
import tv.evrodor.callbacks.ServerClock;
import tv.evrodor.config.AppHelper;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.Channel;
import tv.evrodor.fragments.player.epg.PlayerEpgTvFragment;
import tv.evrodor.tv.TvUtils;

/**
 * A view for controlling {@link Player} instances while a channel's programme is played.
 * <p>Besides play and pause it offers archive seeking, a size button and a button that toggles
 * the EPG overlay.
 */
public class PlaybackChannelControlView extends FrameLayout implements PlaybackControls {

	static {
		// Registers the module name with the library info once, when the class is loaded.
		ExoPlayerLibraryInfo.registerModule("goog.exo.ui");
	}

	/**
	 * Listener to be notified about changes of the visibility of the UI control.
	 */
	public interface VisibilityListener {

		/**
		 * Called when the visibility changes.
		 *
		 * @param visibility The new visibility. Either {@link View#VISIBLE} or
		 *                   {@link View#GONE}.
		 */
		void onVisibilityChanged(int visibility);

	}

	/**
	 * Dispatches operations to a {@link Player}.
	 */
	public interface ControlDispatcher {

		/**
		 * Dispatches a {@link Player#setPlayWhenReady(boolean)} operation.
		 *
		 * @param player         The player to which the operation should be
		 *                       dispatched.
		 * @param playWhenReady  Whether playback should proceed when ready.
		 * @return True if the operation was dispatched. False if suppressed.
		 */
		boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady);

	}

	/**
	 * A {@link ControlDispatcher} that dispatches operations to the player without
	 * modification.
	 */
	private static final ControlDispatcher DEFAULT_CONTROL_DISPATCHER = new ControlDispatcher() {

		// Passes the call straight to the player and reports it as dispatched every time.
		@Override
		public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
			player.setPlayWhenReady(playWhenReady);
			return true;
		}

	};

	/**
	 * One object serves as player listener, click listener and time bar listener.
	 */
	private final PlaybackEventListener componentListener;
	/**
	 * Each view may be null if the inflated layout lacks its id, and listeners are attached only
	 * to those found.
	 */
	private final View playButton;
	private final View pauseButton;
	private final View moreButton;
	private final View sizeButton;
	private final View ffwdButton;
	private final View rewButton;
	private final TextView durationView;
	private final TextView positionView;
	private final TimeBar timeBar;
	/**
	 * Shared by every time string; Util.getStringForTime refills the builder on each call.
	 */
	private final StringBuilder formatBuilder;
	private final Formatter formatter;
	private final Timeline.Period period;
	/**
	 * Scratch window reused by updateNavigation and getCurrentPositionMs.
	 */
	private final Timeline.Window window;
	private final Runnable updateProgressRunnable;

	Player player;
	private ControlDispatcher dispatcher;

	private boolean attachedToWindow;
	/**
	 * While true, dispatchKeyEvent returns false without letting this view or its children see the
	 * key.
	 */
	private boolean dispatchLocked;
	/**
	 * While true, updateProgress leaves positionView alone so the scrub text stays on screen.
	 */
	private boolean scrubbing;
	/**
	 * Persisted flag so the EPG tooltip is shown once across launches.
	 */
	private boolean tooltipShown;
	/**
	 * Set by updateNavigation; gates fast-forward, rewind and the time bar.
	 */
	private boolean archiveAvailable;

	private int rewindMs;
	private int fastForwardMs;
	private int showTimeoutMs;
	/**
	 * Uptime deadline for auto-hide, or C.TIME_UNSET; kept so onAttachedToWindow can restore the
	 * timer.
	 */
	private long hideAtMs;
	/**
	 * Shown code only ever sets this to false, so getCurrentPositionMs walks the current window
	 * alone.
	 */
	private boolean seekAcrossWindows;

	private final Runnable hideControlsRunnable = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	/**
	 * Creates an instance.
	 *
	 * @param context      The {@link Context}.
	 * @param attrs        The attributes for the view, or null.
	 */
	public PlaybackChannelControlView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * @param context      The {@link Context}.
	 * @param attrs        The attributes for the view, or null.
	 * @param defStyleAttr An attribute in the current theme that contains a reference to a style
	 *                     resource that supplies default values for the view. Can be 0 to not look
	 *                     for defaults.
	 */
	public PlaybackChannelControlView(Context context, AttributeSet attrs, int defStyleAttr) {
		// The context must be a PlayerActivity or the cast throws; defaults are 30 s per seek step
		// and a 3 s hide timeout.
		super(context, attrs, defStyleAttr);
		activity = (PlayerActivity) context;
		rewindMs = 30000;
		fastForwardMs = 30000;
		showTimeoutMs = 3000;
		int controllerLayoutId = R.layout.exo_playback_control_view;
		if (attrs != null) {
			// Styleable index 2 feeds rewindMs, 1 fastForwardMs, 3 showTimeoutMs and 0 the layout;
			// recycle runs in finally even if a read throws.
			TypedArray a = context.getTheme().obtainStyledAttributes(attrs, PlayerStyleables.playbackControl, 0, 0);
			try {
				rewindMs = a.getInt(2, rewindMs);
				fastForwardMs = a.getInt(1,
						fastForwardMs);
				showTimeoutMs = a.getInt(
						3, showTimeoutMs);
				controllerLayoutId = a.getResourceId(0,
						controllerLayoutId);
			} finally {
				a.recycle();
			}
		}
		period = new Timeline.Period();
		window = new Timeline.Window();
		formatBuilder = new StringBuilder();
		// Times are formatted with the application's locale.
		formatter = new Formatter(formatBuilder, KartinaApp.getLocale());
		componentListener = new PlaybackEventListener();
		dispatcher = DEFAULT_CONTROL_DISPATCHER;

		// Inflates into this view, so the ids below are found among its children.
		LayoutInflater.from(context).inflate(controllerLayoutId, this);
		// Children get focus before this view itself.
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

		durationView = findViewById(R.id.exo_duration);
		positionView = findViewById(R.id.exo_position);

		timeBar = findViewById(R.id.exo_progress);
		if (timeBar != null) {
			timeBar.addListener(componentListener);
		}

		playButton = findViewById(R.id.exo_play);
		if (playButton != null) {
			playButton.setOnClickListener(componentListener);
		}
		pauseButton = findViewById(R.id.exo_pause);
		if (pauseButton != null) {
			pauseButton.setOnClickListener(componentListener);
		}
		sizeButton = findViewById(R.id.exo_size);
		if (sizeButton != null) {
			sizeButton.setOnClickListener(componentListener);
		}
		moreButton = findViewById(R.id.exo_more);
		if (moreButton != null) {
			moreButton.setOnClickListener(componentListener);
		}
		rewButton = findViewById(R.id.exo_rew);
		if (rewButton != null) {
			rewButton.setOnClickListener(componentListener);
		}
		ffwdButton = findViewById(R.id.exo_ffwd);
		if (ffwdButton != null) {
			ffwdButton.setOnClickListener(componentListener);
		}

		updateProgressRunnable = new Runnable() {
			public void run() {
				updateProgress();
			}
		};

		tooltipShown = AppHelper.getBoolean(R.string.epg_tooltip_key);
		// The launching intent must carry a "channel" extra; setPlayer and the update methods
		// dereference channel.
		channel = activity.getIntent().getParcelableExtra("channel");
	}

	/**
	 * Needs a player to be set; the default dispatcher calls it directly.
	 */
	@Override
	public void play() {
		dispatcher.dispatchSetPlayWhenReady(player, true);
	}

	/**
	 * liveOffset is chosen so that liveOffset plus the player position equals the given second in
	 * ms now; e.g. second 600 with the player at 2000 ms gives 598000, summing to 600000.
	 */
	@Override
	public void setChannel(Channel channel, long epgStartSecond) {
		this.channel = channel;
		dispatcher.dispatchSetPlayWhenReady(player, true);
		liveOffset = 1000L * epgStartSecond;
		liveOffset -= player.getCurrentPosition();
		positionMs = 0;
		updateProgress();
	}

	@Override
	public long getProgramTime() {
		return channel.getEpgStart() + positionMs / 1000;
	}

	/**
	 * The stored positionMs is where play later resumes through seekToPosition.
	 */
	@Override
	public void updatePosition() {
		// As updateProgress shows it: a live position is the clock's alone.
		positionMs = getCurrentPositionMs() + (channel.isLive() ? 0 : player.getCurrentPosition());
	}

	@Override
	public View getView() {
		return this;
	}

	/**
	 * Sets the {@link Player} to control.
	 *
	 * @param player The {@link Player} to control.
	 */
	@Override
	public void setPlayer(Player player) {
		if (this.player == player) {
			return;
		}

		if (this.player != null) {
			this.player.removeListener(componentListener);
		}
		this.player = player;
		if (player != null) {
			player.addListener(componentListener);
		}
		liveOffset = channel.isLive() ? ServerClock.getCurrentTimeMillis() - TimeUnit.HOURS.toMillis(TvUtils.getTimeShiftOffset(channel))
				- channel.getEpgStartMillis() : 0;
		updateAll();
	}

	/**
	 * Sets the {@link VisibilityListener}.
	 *
	 * @param listener The listener to be notified about visibility changes, or null to remove the
	 *                 current listener.
	 */
	@Override
	public void setVisibilityListener(VisibilityListener listener) {
		this.visibilityListener =listener;
	}

	@Override
	public void setCallback(ControlCallback callback) {
		this.callback = callback;
	}

	/**
	 * @return The duration in milliseconds that the controller will be shown. A non-positive
	 * value means the controller is not hidden automatically.
	 */
	@Override
	public int getShowTimeoutMs() {
		return showTimeoutMs;
	}

	/**
	 * Sets the duration in milliseconds that the controller will be shown. A non-positive
	 * value means the controller is not hidden automatically.
	 *
	 * @param timeoutMs The timeout in milliseconds.
	 */
	@Override
	public void setShowTimeoutMs(int timeoutMs) {
		this.showTimeoutMs = timeoutMs;
	}

	/**
	 * Shows the controller.
	 */
	@Override
	public void show() {
		// Work runs only on the hidden-to-visible transition, so repeated calls just restart the
		// timer.
		if (!isVisible()) {
			setVisibility(VISIBLE);
			if (visibilityListener != null) {
				visibilityListener.onVisibilityChanged(VISIBLE);
			}
			updateAll();
			requestPlayPauseFocus();
			// The tooltip is anchored to moreButton and the flag is saved at once, so it never
			// reappears.
			if (!tooltipShown) {
				tooltip = new io.popup.anim.Popup.Builder(activity)
						.anchorView(moreButton)
						.text(getResources().getString(R.string.epg_tooltip))
						.gravity(Gravity.TOP)
						.animated(true)
						.textColor(getResources().getColor(R.color.white))
						.backgroundColor(getResources().getColor(R.color.dark_orange))
						.arrowColor(getResources().getColor(R.color.dark_orange))
						.dismissOnOutsideTouch(false)
						.build();
				tooltip.show();
				AppHelper.putBoolean(R.string.epg_tooltip_key, true);
				tooltipShown = true;
			}
		}
		// Reset the hide timeout even if already visible.
		resetHideTimer();
	}

	/**
	 * Hides the controller.
	 */
	@Override
	public void hide() {
		// Clearing hideAtMs stops onAttachedToWindow from reposting the hide.
		if (isVisible()) {
			setVisibility(GONE);
			if (visibilityListener != null) {
				visibilityListener.onVisibilityChanged(GONE);
			}
			removeCallbacks(hideControlsRunnable);
			hideAtMs = C.TIME_UNSET;
			if (tooltip != null && tooltip.isShowing()) {
				tooltip.dismiss();
			}
		}
	}

	/**
	 * Returns whether the controller is currently visible.
	 */
	@Override
	public boolean isVisible() {
		return getVisibility() == VISIBLE;
	}

	/**
	 * The deadline is recorded even when detached so it survives until attachment; a non-positive
	 * timeout keeps the controls up.
	 */
	private void resetHideTimer() {
		removeCallbacks(hideControlsRunnable);
		if (showTimeoutMs > 0) {
			hideAtMs = SystemClock.uptimeMillis() + showTimeoutMs;
			if (attachedToWindow) {
				postDelayed(hideControlsRunnable, showTimeoutMs);
			}
		} else {
			hideAtMs = C.TIME_UNSET;
		}
	}

	/**
	 * Each step returns early unless the view is visible and attached.
	 */
	private void updateAll() {
		updatePlayPauseButtons();
		updateNavigation();
		updateProgress();
	}

	private void updatePlayPauseButtons() {
		if (!isVisible() || !attachedToWindow) {
			return;
		}
		boolean playing = player != null && player.getPlayWhenReady();
		boolean requestPlayPauseFocus = false;
		if (playButton != null) {
			// If the button about to be hidden holds focus, focus moves to the one being shown,
			// e.g. play focused while playing.
			requestPlayPauseFocus |= playing && playButton.isFocused();
			playButton.setVisibility(playing ? GONE : VISIBLE);
		}
		if (pauseButton != null) {
			requestPlayPauseFocus |= !playing && pauseButton.isFocused();
			pauseButton.setVisibility(!playing ? GONE : VISIBLE);
		}
		if (requestPlayPauseFocus) {
			requestPlayPauseFocus();
		}
	}

	/**
	 * The window is read only to check for an ad, which hides the controls.
	 */
	private void updateNavigation() {
		if (!isVisible() || !attachedToWindow) {
			return;
		}
		Timeline timeline = player != null ? player.getCurrentTimeline() : null;
		boolean haveNonEmptyTimeline = timeline != null && !timeline.isEmpty();
		if (haveNonEmptyTimeline) {
			int windowIndex = player.getCurrentWindowIndex();
			timeline.getWindow(windowIndex, window);
			if (player.isPlayingAd()) {
				hide(); //do not show buttons on ad
			}

		}

		// Archive seeking needs an archive and a non-empty EPG range; size and more stay enabled.
		archiveAvailable = channel.hasArchive() && channel.getEpgStart() != channel.getEpgEnd();
		setButtonState(true, sizeButton);
		setButtonState(true, moreButton);
		setButtonState(fastForwardMs > 0 && archiveAvailable, ffwdButton);
		setButtonState(rewindMs > 0 && archiveAvailable, rewButton);
		timeBar.setEnabled(archiveAvailable);
	}

	/**
	 * Returns while paused, so the repost loop stops and the last values remain until a state
	 * change restarts it.
	 */
	final void updateProgress() {
		if (!attachedToWindow)
			return;

		if (player == null || !player.getPlayWhenReady())
			return;

		long duration = 0;
		long position = 0;
		long bufferedPosition = 0;
		if (player != null) {
			duration = getProgramDurationMs();
			position = getCurrentPositionMs();
			bufferedPosition  = position;
			// Live or EPG-less positions come from the clock alone, and buffered equals position.
			if (channel.isLive() || channel.getEpgStart() == channel.getEpgEnd()) {
				//do nothing
			} else {
				position += player.getCurrentPosition();
				bufferedPosition += player.getBufferedPosition();
			}
		}
		// The end time passed is in seconds: epgStart plus duration/1000.
		if (position >= duration) {
			activity.onProgramEnded(channel, channel.getEpgStart() + duration / 1000);
		}

		if (durationView != null) {
			durationView.setText(Util.getStringForTime(formatBuilder, formatter, duration));
		}
		if (positionView != null && !scrubbing) {
			positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
		}
		if (timeBar != null) {
			timeBar.setPosition(position);
			timeBar.setBufferedPosition(bufferedPosition);
			timeBar.setDuration(duration);
		}

		// Cancel any pending updates and schedule a new one if necessary.
		removeCallbacks(updateProgressRunnable);
		// Ticks are aligned to the next whole second: position 12300 waits 700 ms, while 12850
		// would wait 150 and is pushed to 1150.
		int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
		if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
			long delayMs = 1000;
			if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
				delayMs = 1000 - (position % 1000);
				if (delayMs < 200) {
					delayMs += 1000;
				}
			}
			postDelayed(updateProgressRunnable, delayMs);
		}
	}

	/**
	 * EPG bounds are seconds; 3600 s between them gives 3600000 ms.
	 */
	final long getProgramDurationMs() {
		return (channel.getEpgEnd() - channel.getEpgStart()) * 1000;
	}

	/**
	 * An empty EPG range gives 0 and a live channel gives the clock-based offset. Otherwise the
	 * durations of windows before the current one are summed in µs; with one window the loop
	 * stores 0 for the current index, so the result is liveOffset.
	 */
	private long getCurrentPositionMs() {
		long position = 0;
		if (channel.getEpgStart() == channel.getEpgEnd())
			return position;
		if (channel.isLive())
			return ServerClock.getCurrentTimeMillis() - TimeUnit.HOURS.toMillis(TvUtils.getTimeShiftOffset(channel))
					- channel.getEpgStartMillis();
		Timeline timeline = player.getCurrentTimeline();
		if (!timeline.isEmpty()) {
			int currentWindowIndex = player.getCurrentWindowIndex();
			int firstWindowIndex = seekAcrossWindows ? 0 : currentWindowIndex;
			int lastWindowIndex = seekAcrossWindows ? timeline.getWindowCount() - 1 : currentWindowIndex;
			long programPosition = 0;
			for (int i = firstWindowIndex; i <= lastWindowIndex; i++) {
				if (i == currentWindowIndex) {
					position = programPosition;
				}
				timeline.getWindow(i, window);
				if (window.durationUs == C.TIME_UNSET) {
					// With seekAcrossWindows set, a window without a duration makes checkState
					// throw.
					Assertions.checkState(!seekAcrossWindows);
					break;
				}
				programPosition += window.durationUs;
			}
		}
		position = C.usToMs(position);
		position += liveOffset;
		return position;
	}

	private void requestPlayPauseFocus() {
		boolean playing = player != null && player.getPlayWhenReady();
		if (!playing && playButton != null) {
			playButton.requestFocus();
		} else if (playing && pauseButton != null) {
			pauseButton.requestFocus();
		}
	}

	/**
	 * Disabled buttons stay visible but are dimmed to 0.3 alpha.
	 */
	private void setButtonState(boolean enabled, View view) {
		if (view != null) {
			view.setEnabled(enabled);
			view.setAlpha(enabled ? 1 : 0.3f);
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The view's grandparent must be an ExoPlayerView; the new title goes to the callback with a
	 * 1000 timeout.
	 */
	private void zoomIn() {
		if (callback != null) {
			callback.onTitleChanged(((ExoPlayerView)getParent().getParent()).zoomIn());
			callback.onTimeoutChanged(1000);
		}
	}

	/**
	 * rewindMs only gates the step, which is 30000 ms, floored at one hour back. Each press
	 * restarts the 2 s commit timer; e.g. three presses give -90000 and a base of 100000 previews
	 * 10000, never below 0.
	 */
	private void rewind() {
		if (rewindMs > 0) {
			seekOffset -= 30000;
			seekOffset = Math.max(-3600000, seekOffset);
			removeCallbacks(hideSeekRunnable);
			postDelayed(hideSeekRunnable, 2000);
			String offset = AppUtils.formatDuration(seekOffset);
			String position = Util.getStringForTime(formatBuilder, formatter, Math.max(liveOffset + player.getCurrentPosition()
					+ seekOffset, 0));
			if (callback != null) {
				callback.onSeekPreview(offset, position);
			}
		}
	}

	/**
	 * Mirrors rewind, capped at one hour ahead and the preview capped at the programme duration.
	 */
	private void fastForward() {
		if (fastForwardMs > 0) {
			seekOffset += 30000;
			seekOffset = Math.min(3600000, seekOffset);
			removeCallbacks(hideSeekRunnable);
			postDelayed(hideSeekRunnable, 2000);
			String offset = AppUtils.formatDuration(seekOffset);
			String position = Util.getStringForTime(formatBuilder, formatter, Math.min(liveOffset + player.getCurrentPosition() + seekOffset,
					getProgramDurationMs()));
			if (callback != null) {
				callback.onSeekPreview(offset, position);
			}
		}
	}

	/**
	 * Pending seek from key or button presses, 0 when none.
	 */
	long seekOffset;
	/**
	 * Added to player.getCurrentPosition() to give the position within the programme.
	 */
	long liveOffset = 0;
	/**
	 * Last stored programme position, used to resume after pause.
	 */
	private long positionMs = 0;
	private PlayerActivity activity;
	private Channel channel;
	private io.popup.anim.Popup tooltip;

	/**
	 * Runs 2 s after the last rewind or fast-forward press; the target is clamped to the programme
	 * and the offset reset.
	 */
	private Runnable hideSeekRunnable = new Runnable() {
		@Override
		public void run() {
			if (callback != null) {
				callback.onTimeoutChanged(0);
			}
			// Once the presses stop, the previewed position is played.
			if (seekOffset != 0 && player != null) seekToPosition(Math.max(0, Math.min(liveOffset + player.getCurrentPosition() + seekOffset, getProgramDurationMs())));
			seekOffset = 0;
		}
	};

	/**
	 * Converts to an absolute EPG second: epgStart 1000000 and positionMs 125700 give 1000125.
	 */
	final void seekToPosition(long positionMs) {
		dispatcher.dispatchSetPlayWhenReady(player, false); //pause current player
		this.positionMs = positionMs;
		long epgStart = channel.getEpgStart();
		long seekTime = epgStart + positionMs / 1000;
		activity.seekToChannelTime(channel, seekTime);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		attachedToWindow = true;
		if (hideAtMs != C.TIME_UNSET) {
			long delayMs = hideAtMs - SystemClock.uptimeMillis();
			if (delayMs <= 0) {
				hide();
			} else {
				postDelayed(hideControlsRunnable, delayMs);
			}
		}
		updateAll();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attachedToWindow = false;
		removeCallbacks(updateProgressRunnable);
		removeCallbacks(hideControlsRunnable);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// This view's own handling runs before children see the key.
		return !dispatchLocked && (handleKeyEvent(event) || super.dispatchKeyEvent(event));
	}

	@Override
	public boolean handleKeyEvent(KeyEvent event) {
		boolean handled = false;
		int keyCode = event.getKeyCode();
		boolean isMediaKey = keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
				|| keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
				|| keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS
				|| keyCode == KeyEvent.KEYCODE_TV_ZOOM_MODE
				|| keyCode == KeyEvent.KEYCODE_MANNER_MODE
				|| keyCode == KeyEvent.KEYCODE_ZOOM_IN
				|| keyCode == KeyEvent.KEYCODE_ZOOM_OUT
				|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER
				|| keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
				|| keyCode == KeyEvent.KEYCODE_ENTER
				|| keyCode == KeyEvent.KEYCODE_MENU;
		if (player != null && isMediaKey) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && getVisibility() == GONE) {
					moreButton.performClick();
					handled = true;
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
					|| keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
				// Seeking by keys only works while the controls are hidden
				if (event.getAction() != KeyEvent.ACTION_UP && getVisibility() == GONE) {
					if (!channel.hasArchive()) {
						handled = true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
						rewind();
						handled = true;
					} else {
						fastForward();
						handled = true;
					}
				}
			} else {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
						case KeyEvent.KEYCODE_MENU:
							moreButton.performClick();
							break;
						case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
						case KeyEvent.KEYCODE_MANNER_MODE:
							// Resuming seeks to the stored position; pausing stores the current
							// one.
							boolean playing = player.getPlayWhenReady();
							dispatcher.dispatchSetPlayWhenReady(player, !playing);

							if (!playing) {
								seekToPosition(positionMs);
							} else {
								updatePosition();
							}
							break;
						case KeyEvent.KEYCODE_MEDIA_PLAY:
							dispatcher.dispatchSetPlayWhenReady(player, true);
							seekToPosition(positionMs);
							break;
						case KeyEvent.KEYCODE_MEDIA_PAUSE:
							dispatcher.dispatchSetPlayWhenReady(player, false);
							updatePosition();
							break;
						case KeyEvent.KEYCODE_ZOOM_IN:
							if (callback != null) {
								callback.onTitleChanged(((ExoPlayerView) getParent().getParent()).zoomIn());
								callback.onTimeoutChanged(1000);
							}
							break;
						case KeyEvent.KEYCODE_ZOOM_OUT:
							if (callback != null) {
								callback.onTitleChanged(((ExoPlayerView) getParent().getParent()).zoomOut());
								callback.onTimeoutChanged(1000);
							}
							break;
						case KeyEvent.KEYCODE_TV_ZOOM_MODE:
							zoomIn();
							break;
						default:
							break;
					}
				}
				show();
			}
		}
		return handled;
	}

	@Override
	public final void setDispatchLocked(boolean locked) {
		dispatchLocked = locked;
	}

	@Override
	public final long getDuration() {
		return getProgramDurationMs();
	}

	@Override
	public final long getPosition() {
		return getCurrentPositionMs() + player.getCurrentPosition();
	}

	@Override
	public final void seekTo(long positionMs) {
		seekToPosition(positionMs);
	}

	@Override
	public final boolean hasArchive() {
		// False until updateNavigation has run while visible and attached.
		return archiveAvailable;
	}

	ControlCallback callback;
	private VisibilityListener visibilityListener;

	/**
	 * onShow fires when more is pressed, onSeekPreview while seeking, and onTimeoutChanged with
	 * 1000 after zoom or scrub and 0 when a seek commits.
	 */
	public interface ControlCallback {

		void onShow();

		void onTimeoutChanged(int timeout);

		void onTitleChanged(String title);

		void onSeekPreview(String offset, String position);
	}

	private final class PlaybackEventListener extends Player.DefaultEventListener implements OnClickListener, TimeBar.TimeBarListener {

		@Override
		public void onScrubStart() {
			// Auto-hide is stopped for the whole drag; onScrubStop restarts it.
			removeCallbacks(hideControlsRunnable);
			scrubbing = true;
		}

		@Override
		public void onScrubMove(long time) {
			// The previewed offset is the target minus the current programme position; target
			// 300000 at 240000 shows +60000.
			long duration = time - player.getCurrentPosition() - liveOffset;
			String offset = AppUtils.formatDuration(duration);
			String position = Util.getStringForTime(formatBuilder, formatter, time);
			if (positionView != null) {
				positionView.setText(position);
			}
			if (callback != null) {
				callback.onSeekPreview(offset, position);
			}
		}

		@Override
		public void onScrubStop(long progressMs, boolean canceled) {
			scrubbing = false;
			if (!canceled && player != null) {
				seekToPosition(progressMs);
			}
			if (callback != null) {
				callback.onTimeoutChanged(1000);
			}
			resetHideTimer();

		}

		@Override
		public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
			updatePlayPauseButtons();
			updateProgress();
		}


		@Override
		public void onPositionDiscontinuity(int reason) {
			updateNavigation();
			updateProgress();
		}

		@Override
		public void onTimelineChanged(Timeline timeline, Object manifest) {
			updateNavigation();
			if (player != null) {
				seekAcrossWindows = false;
			}
			updateProgress();
		}

		@Override
		public void onClick(View view) {
			if (player != null) {
				if (moreButton == view) {
					if (tooltip != null && tooltip.isShowing()) {
						tooltip.dismiss();
					}
					hide();
					postDelayed(new Runnable() {
						@Override
						public void run() {
							show();
						}
					}, 200);
					if (callback != null) {
						callback.onShow();
					}

					// Toggle the epg overlay fragment
					FragmentManager fm = activity.getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
					PlayerEpgTvFragment oldFragment = (PlayerEpgTvFragment) fm.findFragmentById(R.id.epg_overlay);
					if (oldFragment == null) {
						ft.replace(R.id.epg_overlay, PlayerEpgTvFragment.newInstance(channel)).commit();
					} else {
						if (oldFragment.isHidden()) {
							ft.show(oldFragment).commit();
						} else {
							ft.hide(oldFragment).commit();
						}
					}
				} else if (sizeButton == view) {
					zoomIn();

				} else if (ffwdButton == view) {
					fastForward();

				} else if (rewButton == view) {
					rewind();


				} else if (playButton == view) {
					// Play resumes at the stored position via the activity; pause stores it with
					// the same formula as updatePosition.
					dispatcher.dispatchSetPlayWhenReady(player, true);
					seekToPosition(positionMs);
				} else if (pauseButton == view) {
					dispatcher.dispatchSetPlayWhenReady(player, false);
					positionMs = getCurrentPositionMs() + (channel.isLive() ? 0 : player.getCurrentPosition());
				}
			}
			resetHideTimer();
		}

	}

}
