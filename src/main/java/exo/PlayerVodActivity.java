/*
 * Plays on-demand video with ExoPlayer, building the player, its adaptive track selector, an
 * optional DRM session manager and one or two media sources from the intent and from the main and
 * alternate links held by playerState. Lifecycle callbacks create the player through startPlayer
 * and free it through releasePlayer, at different callbacks depending on API level. releasePlayer
 * keeps the play-when-ready flag and the resume window and position, which startPlayer and
 * preparePlayback apply to the next player. Player events drive the loading indicator, the retry
 * button through inErrorState, the quality button through updateControls, and closing the activity
 * when playback ends or fails.
 */
package exo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer.DecoderInitializationException;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import exo.ui.DebugInfoHelper;
import exo.ui.PlaybackChannelControlView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.UUID;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;

public class PlayerVodActivity extends BaseActivity
    implements View.OnClickListener, Player.EventListener, PlaybackChannelControlView.ControlCallback,
    PlaybackChannelControlView.VisibilityListener {

  /**
   * Shared by every instance of the activity; it is given to the adaptive track selection factory
   * and to the metered data source factory, so measured throughput feeds quality selection.
   */
  private static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

  /**
   * Installed as the process-wide default cookie handler in onCreate; ACCEPT_ORIGINAL_SERVER keeps
   * only cookies whose domain matches the server that sent them.
   */
  private static final CookieManager cookieManager = new CookieManager();

  static {
    cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
  }

  protected PlayerStateHelper playerState;
  private DataSource.Factory dataSourceFactory;
  private LinearLayout controlParent;
  private View trackOptionsView;
  private TextView debugTextView;
  private ImageView retryButton;

  SimpleExoPlayer player;
  private DebugInfoHelper debugHelper;
  /**
   * Carried across player re-creation: set true on create and on a new intent, read back from the
   * player in releasePlayer, and applied again in startPlayer.
   */
  private boolean playWhenReady;
  /**
   * When true, preparePlayback rebuilds and prepares the source even though a player already
   * exists, and updateControls shows the retry button.
   */
  private boolean inErrorState;
  /**
   * Resume target; C.INDEX_UNSET means there is none, so preparation skips the seek and lets the
   * player reset its position.
   */
  private int resumeWindowIndex;
  private long resumePosition;
  private EventLogger eventLogger;

  private DefaultTrackSelector trackSelector;
  private TrackSelectionHelper trackSelectionHelper;
  /**
   * Last track group array seen by onTracksChanged, compared by reference so unsupported-track
   * errors are shown once per new set of tracks.
   */
  private TrackGroupArray trackGroups;

  // Activity lifecycle

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    playWhenReady = true;
    // Starts a fresh activity at the default position rather than a stale saved one.
    resetPosition();
    // Metered factory used for media data; the DASH manifest below is fetched through a separate
    // unmetered factory.
    dataSourceFactory = createDataSourceFactory(true);
    handler = new Handler();
    // Replaces the default only when it is not already this manager, so re-creating the activity
    // keeps the same cookie store.
    if (CookieHandler.getDefault() != cookieManager) {
      CookieHandler.setDefault(cookieManager);
    }

    setContentView(R.layout.player_activity);
    findViewById(R.id.root).setOnClickListener(this);
    debugTextView = findViewById(R.id.debug_text_view);
    playerView = findViewById(R.id.player_view);
    playerView.setVisibilityListener(this);
    playerView.setCallback(this);
    playerView.requestFocus();
    playerView.setOnTouchListener(new PlayerTouchListener(this));

    findViewById(R.id.back).setOnClickListener(this);

    retryButton = findViewById(R.id.retry_button);
    retryButton.setOnClickListener(this);

    trackOptionsView = findViewById(R.id.track_options);
    trackOptionsView.setVisibility(View.INVISIBLE);
    controlParent = findViewById(R.id.control_parent);

    playerOverlayTextInfo = findViewById(R.id.player_overlay_text_info);
    playerState = new PlayerStateHelper(this);

    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    playerOverlayInfo = findViewById(R.id.player_overlay_info);
    verticalBar = findViewById(R.id.verticalbar);
    verticalBarProgress = findViewById(R.id.verticalbar_progress);
    audioManager = (AudioManager) KartinaApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
    maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    // Shorter and longer screen sides regardless of orientation, e.g. 1920x1080 in either
    // orientation gives 1080 and 1920.
    minDimension = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
    maxDimension = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);

    findViewById(R.id.title).setOnLongClickListener(new LongClickListener(this));
  }

  @Override public void onNewIntent(Intent intent) {
    // Releases the current player, saving its state, then clears autoplay and position so the new
    // intent starts from the beginning; the player is rebuilt in onResume because player is now
    // null.
    releasePlayer();
    playWhenReady = true;
    resetPosition();
    setIntent(intent);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Above API 23 the player lives from onStart to onStop; at API 23 and below it lives from
    // onResume to onPause, matching the release calls below.
    if (Util.SDK_INT > 23) {
      startPlayer();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The null check also covers API levels above 23 when the player was released while the
    // activity stayed started, as in onNewIntent.
    if (Util.SDK_INT <= 23 || player == null) {
      startPlayer();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (Util.SDK_INT <= 23) {
      releasePlayer();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (Util.SDK_INT > 23) {
      releasePlayer();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // A denied or cancelled request, where grantResults is empty, shows a toast and closes the
    // activity.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      // The source was left unprepared while the permission was asked for, so it is built now.
      inErrorState = true;
      startPlayer();
    } else {
      showError(R.string.storage_permission_denied);
      finish();
    }
  }

  // Activity input

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // The player view handles keys first; only keys it does not consume reach the default activity
    // handling.
    return playerView.handleKeyEvent(event) || super.dispatchKeyEvent(event);
  }

// OnClickListener methods

  @Override
  public void onClick(View view) {
    // Retry reuses an existing player; because inErrorState is true after an error,
    // preparePlayback builds a new source for it.
    if (view == retryButton) {
      startPlayer();
    } else if (view == trackOptionsView) {
      // The view's tag holds the video renderer index stored by updateControls; without mapped
      // track info there is nothing to choose, so no dialog opens.
      if (this.trackSelector.getCurrentMappedTrackInfo() != null) {
        this.trackSelectionHelper.show(this, this.getString(R.string.quality), this.trackSelector.getCurrentMappedTrackInfo(), (Integer) view.getTag());
      }
    } else if (view.getId() == R.id.back) {
      finish();
    } else if (view.getId() == R.id.rotate) {
      // Toggles orientation from the current rotation; a tablet treats rotation 0 or 180 as
      // landscape, so a tablet switches to portrait while a phone at rotation 0 switches to
      // landscape.
      final int rotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
      switch (rotation) {
        case Surface.ROTATION_0:
        case Surface.ROTATION_180:
          setRequestedOrientation(KartinaApp.isTablet() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
          break;
        case Surface.ROTATION_90:
        case Surface.ROTATION_270:
          setRequestedOrientation(KartinaApp.isTablet() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          break;
      }
    }
  }

  // PlaybackChannelControlView.VisibilityListener implementation

  @Override
  public final void onVisibilityChanged(int visibility) {
    // Shows or hides the surrounding control layout together with the playback controller.
    controlParent.setVisibility(visibility);
  }

  @Override public final void onShow() {
  }


  // Internal methods

  private void startPlayer() {
    Intent intent = getIntent();
    // A player is built only when none exists; otherwise only the media source may be prepared
    // again.
    boolean needNewPlayer = player == null;
    if (needNewPlayer) {
      AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
      trackSelector = new DefaultTrackSelector(trackSelectionFactory);
      trackSelectionHelper = new TrackSelectionHelper(trackSelector, trackSelectionFactory);
      trackGroups = null;
      eventLogger = new EventLogger(trackSelector);

      // DRM is used only when the intent carries a scheme UUID; otherwise drmSessionManager stays
      // null and renderers play clear content.
      UUID drmSchemeUuid = intent.hasExtra("drm_scheme_uuid")
          ? UUID.fromString(intent.getStringExtra("drm_scheme_uuid")) : null;
      DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = null;
      if (drmSchemeUuid != null) {
        String drmLicenseUrl = intent.getStringExtra("drm_license_url");
        String[] keyRequestPropertiesArray = intent.getStringArrayExtra("drm_key_request_properties");
        try {
          // Below API 18 no session manager is built, so playback proceeds without DRM.
          if (Util.SDK_INT < 18) {
            drmSessionManager = null;
          } else {
            HttpDataSource.Factory licenseDataSourceFactory = ((KartinaApp) getApplication()).createHttpDataSourceFactory(null);
            HttpMediaDrmCallback drmCallback =
                new HttpMediaDrmCallback(drmLicenseUrl, licenseDataSourceFactory);
            if (keyRequestPropertiesArray != null) {
              // Extras are read as key and value pairs; with an odd length the last key is
              // ignored, e.g. length 5 sets pairs 0-1 and 2-3 and skips item 4.
              for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i],
                    keyRequestPropertiesArray[i + 1]);
              }
            }
            drmSessionManager = new DefaultDrmSessionManager<>(drmSchemeUuid,
                FrameworkMediaDrm.newInstance(drmSchemeUuid), drmCallback, null, handler, eventLogger);
          }
        } catch (UnsupportedDrmException e) {
          // Picks the message from the API level and the failure reason, then returns with player
          // still null, so preparation is skipped and no player exists until startPlayer runs
          // again.
          int errorStringId = Util.SDK_INT < 18
              ? R.string.error_drm_not_supported
              : (e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                  ? R.string.error_drm_unsupported_scheme : R.string.error_drm_unknown);
          showError(errorStringId);
          return;
        }
      }

      // Extension renderers are turned off, so only the built-in decoders are used, with the DRM
      // manager built above.
      player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this, drmSessionManager,
              DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF), trackSelector);
      player.addListener(this);
      player.addListener(eventLogger);
      player.addMetadataOutput(eventLogger);
      player.setAudioDebugListener(eventLogger);
      player.setVideoDebugListener(eventLogger);

      playerView.setPlayer(player);
      // Restores the flag saved by releasePlayer, so a paused video stays paused after the
      // activity returns.
      player.setPlayWhenReady(playWhenReady);
      debugHelper = new DebugInfoHelper(player, debugTextView);
      debugHelper.start();
    }

    // Subclasses may override preparePlayback to load links first and call the base version later.
    preparePlayback(needNewPlayer);
  }

  protected void preparePlayback(boolean needNewPlayer) {
    // Without a new player or an error, the source already prepared keeps playing and nothing is
    // rebuilt.
    if (needNewPlayer || inErrorState) {
      Uri[] uris;
      String mainLink = playerState.getMainLink();
      String altLink = playerState.getAltLink();
      // The alternate link goes first, so in the concatenated source window 0 is the alternate
      // link and window 1 is the main link.
      if (!TextUtils.isEmpty(altLink)) {
        uris = new Uri[]{Uri.parse(altLink), Uri.parse(mainLink)};
      } else {
        uris = new Uri[]{Uri.parse(mainLink)};
      }
      // When storage permission must be asked for, this returns true and nothing is prepared now;
      // onRequestPermissionsResult prepares it later.
      if (!Util.maybeRequestReadExternalStoragePermission(this, uris)) {
        MediaSource[] mediaSources = new MediaSource[uris.length];
        for (int i = 0; i < uris.length; i++) {
          Uri uri = uris[i];
          // The type is inferred from the URI, for example from its file extension; DASH fetches
          // its manifest unmetered and its chunks through the metered factory.
          int type = Util.inferContentType(uri);
          switch (type) {
            case C.TYPE_DASH:
              mediaSources[i] = new DashMediaSource(uri, createDataSourceFactory(false), new DefaultDashChunkSource.Factory(dataSourceFactory), this.handler, eventLogger);
              break;
            case C.TYPE_HLS:
              mediaSources[i] = new HlsMediaSource(uri, dataSourceFactory, this.handler, eventLogger);
              break;
            case C.TYPE_OTHER:
              mediaSources[i] = new ExtractorMediaSource(uri, dataSourceFactory,
                      new DefaultExtractorsFactory(), this.handler, eventLogger);
              break;
            default:
              throw new IllegalStateException("Unsupported type: " + type);
          }
        }
        // One URI is played directly; two are joined so their window indices follow the order of
        // uris.
        MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0]
            : new ConcatenatingMediaSource(mediaSources);

        // The seek is made before prepare so playback starts at the saved window and position; the
        // second prepare argument resets the position only when there is no saved one.
        boolean haveResumePosition = resumeWindowIndex != C.INDEX_UNSET;
        if (haveResumePosition) {
          player.seekTo(resumeWindowIndex, resumePosition);
        }
        player.prepare(mediaSource, !haveResumePosition, false);
        // Clears the error flag and hides the retry button once a fresh source is in place.
        inErrorState = false;
        updateControls();
      }
    }
  }

  private void releasePlayer() {
    if (player != null) {
      debugHelper.stop();
      debugHelper = null;
      // Read before release so the next startPlayer restores the same play state.
      playWhenReady = player.getPlayWhenReady();
      savePosition();
      player.release();
      player = null;
      // Nulled so startPlayer builds them again; trackGroups is cleared there instead.
      trackSelector = null;
      trackSelectionHelper = null;
      eventLogger = null;
    }
  }

  protected final void savePosition() {
    // Requires a non-null player. Negative positions clamp to 0, and an unseekable window stores
    // C.TIME_UNSET, so the later seek goes to that window's default position.
    resumeWindowIndex = player.getCurrentWindowIndex();
    resumePosition = player.isCurrentWindowSeekable() ? Math.max(0, player.getCurrentPosition())
        : C.TIME_UNSET;
  }

  private void resetPosition() {
    resumeWindowIndex = C.INDEX_UNSET;
    resumePosition = C.TIME_UNSET;
  }

  /**
   * Returns a new DataSource factory.
   *
   * @param useBandwidthMeter Whether to set {@link #bandwidthMeter} as a listener to the new
   *     DataSource factory.
   * @return A new DataSource factory.
   */
  private DataSource.Factory createDataSourceFactory(boolean useBandwidthMeter) {
    // Delegates to the application; the bandwidth meter is attached only when asked for, as for
    // media data but not for the DASH manifest.
    return ((KartinaApp) getApplication()).createDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
  }

// Player.EventListener implementation

  @Override
  public void onLoadingChanged(boolean isLoading) {
    // Do nothing.
  }

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    // Buffering shows the loading indicator and ready hides it; idle leaves it as it is.
    if (playbackState == Player.STATE_BUFFERING) {
      playerState.showLoading();
    } else if (playbackState == Player.STATE_READY) {
      playerState.hideLoading();
    }

    if (playbackState == Player.STATE_ENDED) {
      playerState.hideLoading();
      // On the end of playback, returns the intent with the request_code extra as the result code,
      // 101 if absent, and closes.
      setResult(getIntent().getIntExtra("request_code", 101), getIntent());
      finish();
    }
    updateControls();
  }

  @Override
  public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    // Do nothing.
  }

  @Override public void onSeekProcessed() {
  }

  @Override
  public void onRepeatModeChanged(int repeatMode) {
    // Do nothing.
  }

  @Override
  public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    // Do nothing.
  }

  @Override
  public void onBackPressed() {
    // playerState decides whether Back closes the player with RESULT_CANCELED or falls through to
    // default Back handling.
    if (playerState.shouldClose()) {
      setResult(RESULT_CANCELED);
      finish();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onTimelineChanged(Timeline timeline, Object manifest) {
    // Do nothing.
  }

  @Override
  public void onPlayerError(ExoPlaybackException e) {
    playerState.hideLoading();
    // A null error still enters the error state: the position is saved and retry is shown, with no
    // message.
    if (e == null) {
      inErrorState = true;
      savePosition();
      updateControls();
      return;
    }
    String errorString;

    // Only decoder initialization failures get a message; a null decoderName means no decoder was
    // chosen, so the text names the MIME type, otherwise it names the decoder that failed to
    // start.
    if (e.type == ExoPlaybackException.TYPE_RENDERER) {
      Exception cause = e.getRendererException();
      if (cause instanceof DecoderInitializationException) {
        // Special case for decoder initialization failures.
        DecoderInitializationException decoderInitializationException = (DecoderInitializationException) cause;
        if (decoderInitializationException.decoderName == null) {
          if (decoderInitializationException.getCause() instanceof DecoderQueryException) {
            errorString = getString(R.string.error_querying_decoders);
          } else if (decoderInitializationException.secureDecoderRequired) {
            errorString = getString(R.string.error_no_secure_decoder,
                decoderInitializationException.mimeType);
          } else {
            errorString = getString(R.string.error_no_decoder,
                decoderInitializationException.mimeType);
          }
        } else {
          errorString = getString(R.string.error_instantiating_decoder,
              decoderInitializationException.decoderName);
        }
      } else {
        errorString = null;
      }
    } else {
      errorString = null;
    }
    if (errorString != null) {
      showToast(errorString);
    }
    inErrorState = true;
    // A source error is checked through its whole cause chain for falling behind a live window.
    boolean isBehindLiveWindow = e.type == ExoPlaybackException.TYPE_SOURCE
        && isBehindLiveWindow(e.getSourceException());

    if (isBehindLiveWindow) {
      // Behind the live window the saved position is useless, so it is dropped; a new source is
      // then prepared at the default position.
      resetPosition();
      startPlayer();
    } else {
      savePosition();
      updateControls();
    }
    // After any error, playerState may decide to close the activity with result code 101.
    if (playerState.shouldClose()) {
      setResult(101);
      finish();
    }
  }

  private boolean isBehindLiveWindow(Throwable exception) {
    // Follows getCause links until a BehindLiveWindowException is found or the chain ends; a null
    // input returns false.
    while (exception != null) {
      if (exception instanceof BehindLiveWindowException) {
        return true;
      }
      exception = exception.getCause();
    }
    return false;
  }

  @Override
  public void onPositionDiscontinuity(int reason) {
    // Added to the existing comment: this ties the resume point to the latest discontinuity rather
    // than to the moment of the error.
    if (inErrorState) {
      // Keep the resume position current while in the error state.
      savePosition();
    }
  }

  @Override
  public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    updateControls();

    // New groups trigger a toast for each video or audio track type that has tracks but none the
    // renderers can play.
    if (trackGroups != this.trackGroups) {
      MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
      if (mappedTrackInfo != null) {
        if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO)
            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
          showError(R.string.error_unsupported_video);
        }
        if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO)
            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
          showError(R.string.error_unsupported_audio);
        }
      }
      this.trackGroups = trackGroups;
    }
  }

  // User controls

  private void updateControls() {
    // Retry is visible only in the error state.
    retryButton.setVisibility(inErrorState ? View.VISIBLE : View.GONE);
    if (player != null) {
      MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
      if (mappedTrackInfo != null) {
        // Scans renderers with at least one track group; for a video renderer the track options
        // view is tagged with its index and made clickable, so with several video renderers the
        // last one wins.
        for (int i = 0; i < mappedTrackInfo.length; i++) {
          TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
          if (trackGroups.length != 0) {
            switch (player.getRendererType(i)) {
              case C.TRACK_TYPE_VIDEO:
                trackOptionsView.setTag(i);
                trackOptionsView.setOnClickListener(this);
                break;
            }
          }
        }
      }
    }
  }

  private void showError(int messageId) {
    showToast(getString(messageId));
  }

  private void showToast(String message) {
    // The application context lets the toast outlive this activity after finish.
    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
  }

  /**
   * Empty here; PlayerVodIviActivity overrides it with a quality dialog.
   */
  public void showQualityDialog() {
  }

  @Override
  public final void onTimeoutChanged(int controllerShowTimeoutMs) {
    // Schedules hideRunnable on the shared handler after the controller timeout.
    handler.postDelayed(hideRunnable, controllerShowTimeoutMs);
  }

  @Override public final void onTitleChanged(String titleText) {
    // Cancels any pending hide and swaps the volume bar for the text overlay before showing the
    // title.
    handler.removeCallbacks(hideRunnable);
    verticalBar.setVisibility(View.GONE);
    playerOverlayInfo.setVisibility(View.VISIBLE);
    playerOverlayTextInfo.setText(titleText);
  }

  @Override public final void onSeekPreview(String currentString, String diff) {
    handler.removeCallbacks(hideRunnable);
    verticalBar.setVisibility(View.GONE);
    playerOverlayInfo.setVisibility(View.VISIBLE);
    // A plus sign is added only when the text has no minus, e.g. "00:30" with diff "01:10" shows
    // "+00:30 → 01:10" with the diff in orange.
    String prefix = currentString.contains("-") ? "" : "+";
    playerOverlayTextInfo.setText(Html.fromHtml(prefix + currentString + "&nbsp;&#8594;&nbsp;<font color=#ffa11a>" + diff + "</font>"));
  }

  public final boolean hasPlayableWindow() {
    // Requires a non-null player; playerState decides whether its current window is playable.
    return playerState.isWindowPlayable(player.getCurrentWindowIndex());
  }
}
