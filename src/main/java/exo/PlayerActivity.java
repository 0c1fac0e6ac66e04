/*
 * Plays a TV channel stream with ExoPlayer and drives the overlay controls, the EPG overlay,
 * favourites and the quality picker. requestChannelUrl chooses archive or live and enqueues a
 * request for a stream URL. initializePlayer builds a DASH, HLS or extractor source from the URL
 * held by loadingIndicator, or asks for a URL first when none is held. The player is created and
 * released between onStart and onStop from API 24, and between onResume and onPause below that;
 * the resume position is saved on release. Player errors set retryNeeded, so the next
 * initializePlayer call rebuilds the source.
 */
package exo;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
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
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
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

import exo.ui.PlaybackChannelControlView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.callbacks.ServerClock;
import tv.evrodor.common.OnChannelFavoriteListener;
import tv.evrodor.config.AppHelper;
import tv.evrodor.config.BuildFlags;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.FavoriteChannel;
import tv.evrodor.entities.Group;
import tv.evrodor.entities.TVItem;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.entities.login.Settings;
import tv.evrodor.entities.login.StreamStandardItem;
import tv.evrodor.request.KartinaTvRequest;
import tv.evrodor.tv.TvUtils;
import tv.evrodor.fragments.player.epg.PlayerEpgTvFragment;
import exo.ui.DebugInfoHelper;

/**
 * An activity that plays media using {@link SimpleExoPlayer}.
 */
public class PlayerActivity extends BaseActivity implements View.OnClickListener, Player.EventListener,
        PlaybackChannelControlView.ControlCallback, PlaybackChannelControlView.VisibilityListener, OnChannelFavoriteListener {

    /**
     * Shared by every instance, so bandwidth estimates carry across activity restarts; it feeds
     * adaptive track selection and the data sources built with useBandwidthMeter true.
     */
    private static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    /**
     * Installed as the process-wide default CookieHandler in onCreate, so cookies set by stream
     * servers are kept for later requests that go through the default handler.
     */
    private static final CookieManager cookieManager = new CookieManager();
    /**
     * Maps a channel number key to a channel id; rebuilt by buildChannelIndex, and static so every
     * instance reads the same map.
     */
    private static SparseIntArray channelIndexMap = new SparseIntArray();

    static {
        // Cookies are accepted only from the server that sent the response.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Built with the bandwidth meter, so loads through it update the estimate; used for HLS
     * sources, extractor sources and DASH chunks.
     */
    private DataSource.Factory dataSourceFactory;
    private SimpleExoPlayer player;

    /**
     * Window to resume in on the next prepare; C.INDEX_UNSET means no resume position, and prepare
     * then resets to the default position.
     */
    private int currentWindowIndex;
    /**
     * Position within currentWindowIndex in milliseconds, or C.TIME_UNSET when the window was not
     * seekable at the moment it was saved.
     */
    private long currentPositionMs;
    private DefaultTrackSelector trackSelector;
    private TrackSelectionHelper trackSelectionHelper;
    private DebugInfoHelper debugInfoHelper;
    private EventLogger eventLogger;
    /**
     * Wanted play state carried across player release and re-creation; saved from the player in
     * updateResumeState and applied in initializePlayer.
     */
    boolean playWhenReady;

    /**
     * Last track groups already checked for unsupported audio or video; compared by reference, so
     * the warning toasts appear once for each new track set.
     */
    private TrackGroupArray lastTrackGroups;
    private ImageView retryButton;
    TextView debugTextView;
    private LinearLayout controlParent;

    /**
     * True while the EPG overlay owns the screen; onVisibilityChanged then keeps the track, retry
     * and control views gone whatever the control view reports.
     */
    private boolean controlsHidden;
    private View trackOptionsButton;
    /**
     * Set after a player error or a granted storage permission; makes initializePlayer rebuild and
     * prepare the source even when a player exists, and keeps the retry button visible until that
     * prepare runs.
     */
    private boolean retryNeeded;
    TVItem tvItem;
    ImageView favoriteButton;
    LoadingIndicator loadingIndicator;

    /**
     * Leaves fullscreen, marks the controls hidden and unlocks playerView dispatch;
     * handleBackPressedInFragments sets the opposite state when it hides the EPG overlay.
     */
    @Override
    public void onShow() {
        setFullscreen(false);
        controlsHidden = true;
        playerView.setDispatchLocked(false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        tvItem = getIntent().getParcelableExtra("tvItem");
        playWhenReady = true;
        // Starts with no resume position, so the first prepare begins at the source's default
        // position.
        clearResumePosition();
        dataSourceFactory = getDataSourceFactory(true);
        // The same handler is passed to the media sources and the DRM manager and is used for the
        // delayed runnables, so it must exist before initializePlayer runs in onStart or onResume.
        handler = new Handler();
        // Setting the default only when it differs keeps one cookie manager installed across
        // activity instances.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        setContentView(R.layout.player_activity);
        View rootView = findViewById(R.id.root);
        rootView.setOnClickListener(this);
        debugTextView = findViewById(R.id.debug_text_view);
        playerView = findViewById(R.id.player_view);
        playerView.setVisibilityListener(this);
        playerView.setCallback(this);
        playerView.requestFocus();
        playerView.setOnTouchListener(new PlayerTouchListener(this));

        findViewById(R.id.back).setOnClickListener(this);

        retryButton = findViewById(R.id.retry_button);
        retryButton.setOnClickListener(this);
        trackOptionsButton = findViewById(R.id.track_options);
        trackOptionsButton.setOnLongClickListener(new TrackOptionsLongClickListener(this));
        controlParent = findViewById(R.id.control_parent);
        playerOverlayTextInfo = findViewById(R.id.player_overlay_text_info);
        favoriteButton = findViewById(R.id.favorite);
        loadingIndicator = new LoadingIndicator(this);
        favoriteButton.setOnClickListener(this);
        favoriteButton.setVisibility(View.VISIBLE);
        // Fills displayMetrics so the shorter and longer display sides can be taken below.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        playerOverlayInfo = findViewById(R.id.player_overlay_info);
        verticalBar = findViewById(R.id.verticalbar);
        verticalBarProgress = findViewById(R.id.verticalbar_progress);
        audioManager = (AudioManager) KartinaApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // Kept as the top of the music stream's volume range.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Orientation-independent extents: minDimension is the shorter display side and maxDimension
        // the longer.
        minDimension = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        maxDimension = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);

        // Paired with closeRealm in onDestroy.
        AppDataHelper.openRealm();
        // Starts loading the current channel as soon as the views exist; the result arrives
        // through ChannelUrlListener.
        fetchChannelUrl(loadingIndicator.getChannel());
    }

    /**
     * Applies only when BuildFlags.immersiveSupported is set; otherwise the window is left
     * unchanged. Fullscreen adds the immersive, fullscreen, hide-navigation and low-profile flags;
     * leaving it keeps only layout-hide-navigation, and navigation flags of either kind are added
     * only when BuildFlags.hideNavigation is set. Layout-stable and layout-fullscreen are set on
     * each such call, so the content layout does not shift when the bars appear or go.
     */
    @TargetApi(19)
    private void setFullscreen(boolean fullscreen) {
        if (BuildFlags.immersiveSupported) {
            int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            int navigationFlags;
            if (fullscreen) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (BuildFlags.immersiveSupported) {
                    systemUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE;
                }
                systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                navigationFlags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE;
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                navigationFlags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
            if (BuildFlags.hideNavigation) {
                systemUiVisibility |= navigationFlags;
            }
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
    }

    /**
     * Asks AppDataHelper for the channel by id; ChannelUrlListener receives the result
     * asynchronously.
     */
    private void fetchChannelUrl(Channel channel) {
        AppDataHelper.loadChannel(channel.getId(), new ChannelUrlListener(this));
    }

    /**
     * Closes a visible EPG overlay first, then reloads the chosen channel at the given timestamp;
     * reload true forces a new URL request even for a time inside the live delay window.
     */
    @Override
    public final void onChannelFavoriteToggled(Channel item, long timestamp) {
        handleBackPressedInFragments();
        fetchChannelUrl(item);
        requestChannelUrl(item, timestamp, false, true);
        loadingIndicator.load(item);
    }

    /**
     * Requests a URL at positionUTC without forcing a reload, so a time close to live just resumes
     * the current stream.
     */
    public final void seekToChannelTime(Channel channel, long positionUTC) {
        requestChannelUrl(channel, positionUTC, false, false);
    }

    /**
     * Chooses archive or live playback for a timestamp in UTC seconds and requests a stream URL.
     * The catch-up delay is the selected stream standard's catchup delay but at least 6 seconds,
     * or 12 when there are no settings or no matching entry. The seekable argument is replaced on
     * every path that reaches the request.
     */
    private void requestChannelUrl(Channel channel, long timestamp, boolean seekable, boolean reload) {
        loadingIndicator.show();
        // Time-shift hours become seconds; for example 2 hours gives 7200, so the channel's "now"
        // is server time minus 7200.
        long timeShiftOffsetSeconds = TimeUnit.HOURS.toSeconds(TvUtils.getTimeShiftOffset(channel));
        long serverTimeOffsetSec = ServerClock.getCurrentTimeSeconds() - timeShiftOffsetSeconds;
        Settings settings = KartinaApp.getSettings();
        long delay;
        if (settings != null) {
            String streamStandard = settings.getStreamStandard().getValue();
            delay = 12;
            for (StreamStandardItem i : settings.getStreamStandard().getList()) {
                if (streamStandard.equals(i.getValue())) {
                    delay = Math.max(6, i.getCatchup().getDelay());
                    break;
                }
            }
        } else {
            delay = 12;
        }
        // With shift 0, server time 1000 and delay 12: timestamp 980 is before 988, so behind is
        // true; 995 is not.
        boolean behind = timestamp < serverTimeOffsetSec - delay;

        // A past time far enough behind live on a channel with an archive plays from the archive:
        // seekable becomes false and the gmt parameter carries the timestamp.
        if ((channel.hasArchive() && timestamp > 0 && behind)) {
            seekable = false;
        } else {
            // A time inside the live delay window needs no new URL unless reload is set, so the
            // paused player resumes and the controls are shown. When playerView is null this shortcut
            // is skipped and the live URL is requested.
            if (timestamp < ServerClock.getCurrentTimeSeconds() - timeShiftOffsetSeconds && !reload && !behind && playerView != null) {
                loadingIndicator.hide();
                if (player != null) player.setPlayWhenReady(true);
                playerView.showControls();
                return;
            }
            // Every other case, including timestamp 0, future times and reloads, switches to live:
            // seekable true and the timestamp reset to the channel's shifted now, 1000 in the
            // example above.
            seekable = true;
            timestamp = ServerClock.getCurrentTimeSeconds() - TimeUnit.HOURS.toSeconds(TvUtils.getTimeShiftOffset(channel));
        }

        SharedPreferences preferences = KartinaApp.getPreferences();
        HashMap<String, String> getChannelUrlParams = new HashMap<>();
        getChannelUrlParams.put("cid", String.valueOf(channel.getId()));
        // gmt is sent only for archive playback; a live request carries cid and the optional
        // protect code only.
        if (!seekable && channel.hasArchive() && timestamp > 0) {
            getChannelUrlParams.put("gmt", String.valueOf(timestamp));
        }
        // The stored protection password, when present, is sent with every URL request.
        if (preferences.contains("protectedPass")) {
            getChannelUrlParams.put("protect_code", preferences.getString("protectedPass", ""));
        }
        KartinaTvRequest request = new KartinaTvRequest<>(AppHelper.channelStreamUrl(), ChannelUrl.class, getChannelUrlParams, new ChannelRequestSuccessListener(this, channel, seekable, timestamp, false), new ChannelRequestErrorListener(this));
        KartinaApp.getInstance().enqueueRequest(request, "get_channel_url");
    }

    /**
     * Moves on when a programme ends. Non-video channels and channels whose EPG start equals its
     * end are skipped. When fillEpgInfo finds a programme for the timestamp, playerView gets the
     * offset into it, e.g. timestamp 5000 with EPG start 4400 gives 600; otherwise the channel is
     * loaded again through loadingIndicator.
     */
    public final void onProgramEnded(Channel channel, long timestamp) {
        if (!channel.isVideo() || channel.getEpgStart() == channel.getEpgEnd()) {
            return;
        }

        boolean epgFound = AppDataHelper.fillEpgInfo(channel, timestamp);
        if (epgFound) {
            Log.i("PlayerActivity", "programEnded: Epg found");
            loadingIndicator.load(channel, null);
            playerView.setChannel(channel, timestamp - channel.getEpgStart());
        } else {
            Log.i("PlayerActivity", "programEnded: Epg not found. Loading...");
            loadingIndicator.load(channel);
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when no fragment consumed the press.
        if (!handleBackPressedInFragments()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only when it hid a visible EPG overlay. A visible date picker returns false
     * first, so back then reaches the default handling. After hiding, the retry button follows
     * retryNeeded again, the controls are re-enabled, playerView dispatch is locked, and the
     * controls are shown 500 ms later through ShowControlsRunnable.
     */
    private boolean handleBackPressedInFragments() {
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.date_picker);
        if (fragment != null && fragment.isVisible()) {
            return false;
        }

        PlayerEpgTvFragment epgFragment = (PlayerEpgTvFragment) fragmentManager.findFragmentById(R.id.epg_overlay);
        if (epgFragment == null || !epgFragment.isVisible()) {
            return false;
        }

        fragmentManager.beginTransaction()
                .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .hide(epgFragment)
                .commit();
        retryButton.setVisibility(retryNeeded ? View.VISIBLE : View.GONE);
        controlsHidden = false;
        playerView.setDispatchLocked(true);
        handler.postDelayed(new ShowControlsRunnable(this), 500);

        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // releasePlayer saves a resume position, so it is cleared afterwards and the new intent
        // plays from its default position; the player is rebuilt in onStart or onResume.
        releasePlayer();
        playWhenReady = true;
        clearResumePosition();
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // From API 24 an activity can stay visible in multi-window mode while paused, so the
        // player lives from onStart to onStop there; older versions use onResume and onPause.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Util.SDK_INT <= 23) {
            initializePlayer();
        }
        // Without a TV item from the intent the channel list is loaded and handled by
        // TvItemLoadListener; otherwise the channel number map is rebuilt from the item's groups.
        if (tvItem == null) {
            AppDataHelper.loadChannelsForActivity(this, new TvItemLoadListener(this));
        } else {
            buildChannelIndex(tvItem.getGroups());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            // stopPlayback runs before releasePlayer, so the channel URL is cleared and the
            // controls hidden before the resume state is saved.
            stopPlayback();
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            stopPlayback();
            releasePlayer();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Answers the storage permission asked for by
        // Util.maybeRequestReadExternalStoragePermission in initializePlayer; only the first
        // result is checked, and a denial ends the activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The source was left unprepared while the permission was asked for, so it is built now.
            retryNeeded = true;
            initializePlayer();
        } else {
            showToastResource(R.string.storage_permission_denied);
            finish();
        }
    }

    // Activity input
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event reaches playerView.onKeyDown first; it goes to default dispatch only
        // when handleKeyEvent does not consume it.
        playerView.onKeyDown(event);
        return playerView.handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        // Retry re-runs initializePlayer, which rebuilds the source because retryNeeded is set.
        // Track options opens the picker for the renderer index that updateTrackButton stored as
        // the view tag, and only once mapped track info exists.
        if (view == retryButton) {
            initializePlayer();
        } else if (view == trackOptionsButton) {
            if (trackSelector.getCurrentMappedTrackInfo() != null) {
                Integer type = (Integer) view.getTag();
                trackSelectionHelper.show(this, getString(R.string.quality), trackSelector.getCurrentMappedTrackInfo(), type);
            }
        } else if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.rotate) {
            // Rotation flips orientation from the current display rotation, reversed on tablets: a
            // phone at ROTATION_0 is switched to landscape, a tablet at ROTATION_0 to portrait.
            int rotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    setRequestedOrientation(KartinaApp.isTablet() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_270:
                case Surface.ROTATION_90:
                    setRequestedOrientation(KartinaApp.isTablet() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
            }
        } else if (view.getId() == R.id.favorite) {
            // The activated state is flipped first, so the branch below reads the new state:
            // activated saves the favourite, otherwise the found record is removed.
            favoriteButton.setActivated(!favoriteButton.isActivated());
            FavoriteChannel savedChannel = AppDataHelper.findFavoriteChannel(loadingIndicator.getChannel().getId());
            if (favoriteButton.isActivated()) {
                AppDataHelper.saveFavoriteChannel(loadingIndicator.getChannel().getId(), savedChannel);
            } else {
                AppDataHelper.removeFavoriteChannel(savedChannel);
            }
        }
    }

    // PlaybackChannelControlView callbacks

    @Override
    public final void onVisibilityChanged(int visibility) {
        // While the EPG overlay is up, every control view stays gone. Otherwise the control row
        // follows the reported visibility, the track button follows it only for video channels
        // whose stream type lacks "http", and the window goes fullscreen exactly when the controls
        // are gone.
        if (controlsHidden) {
            trackOptionsButton.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            controlParent.setVisibility(View.GONE);
        } else {
            if (loadingIndicator.getChannel().isVideo()) {
                if (!loadingIndicator.getChannel().getStreamType().contains("http")) {
                    trackOptionsButton.setVisibility(visibility);
                }
            }
            controlParent.setVisibility(visibility);
            setFullscreen(visibility == View.GONE);
        }
    }


    @Override
    public final void onTitleChanged(String str) {
        // A pending hideRunnable is cancelled so the new title stays on screen, and the vertical
        // bar gives way to the text overlay.
        handler.removeCallbacks(hideRunnable);
        verticalBar.setVisibility(View.GONE);
        playerOverlayInfo.setVisibility(View.VISIBLE);
        playerOverlayTextInfo.setText(str);
    }

    @Override
    public final void onSeekPreview(String current, String target) {
        handler.removeCallbacks(hideRunnable);
        verticalBar.setVisibility(View.GONE);
        playerOverlayInfo.setVisibility(View.VISIBLE);
        // Builds text such as "+0:30 → 1:15" with the target in orange; a current value that
        // already holds a minus sign gets no plus prefix.
        String positive = current.contains("-") ? "" : "+";
        playerOverlayTextInfo.setText(Html.fromHtml(positive + current + "&nbsp;&#8594;&nbsp;" + "<font color=#ffa11a>" + target + "</font>"));
    }

    @Override
    public final void onTimeoutChanged(int timeout) {
        // hideRunnable is posted after timeout milliseconds; onTitleChanged and onSeekPreview
        // cancel it while new text is shown.
        handler.postDelayed(hideRunnable, timeout);
    }


    // Internal methods

    final void initializePlayer() {
        // Builds the player once per release cycle, and prepares a source whenever the player is
        // new or retryNeeded is set; a call with a live player and no pending retry does nothing.
        // The player gets adaptive track selection, the event logger on every debug hook, and DRM
        // taken from intent extras when present.
        Intent intent = getIntent();
        boolean needNewPlayer = player == null;
        if (needNewPlayer) {
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            trackSelectionHelper = new TrackSelectionHelper(trackSelector, trackSelectionFactory);
            lastTrackGroups = null;
            eventLogger = new EventLogger(trackSelector);

            // DRM applies only when the intent carries drm_scheme_uuid; if building it fails, a
            // toast is shown and player stays null, so no source is prepared.
            UUID drmSchemeUuid = intent.hasExtra("drm_scheme_uuid")
                    ? UUID.fromString(intent.getStringExtra("drm_scheme_uuid")) : null;
            DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = null;
            if (drmSchemeUuid != null) {
                String drmLicenseUrl = intent.getStringExtra("drm_license_url");
                String[] keyRequestPropertiesArray = intent.getStringArrayExtra("drm_key_request_properties");
                try {
                    drmSessionManager = buildDrmSessionManagerV18(drmSchemeUuid, drmLicenseUrl,
                            keyRequestPropertiesArray);
                } catch (UnsupportedDrmException e) {
                    int errorStringId = Util.SDK_INT < 18 ? R.string.error_drm_not_supported
                            : (e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                            ? R.string.error_drm_unsupported_scheme : R.string.error_drm_unknown);
                    showToastResource(errorStringId);
                    return;
                }
            }

            RenderersFactory renderersFactory = new DefaultRenderersFactory(this, drmSessionManager,
                    DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
            player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector);
            player.addListener(this);

            player.addListener(eventLogger);
            player.addMetadataOutput(eventLogger);
            player.setAudioDebugListener(eventLogger);
            player.setVideoDebugListener(eventLogger);

            playerView.setPlayer(player);
            // The saved play state is applied before prepare, so a player that was paused stays
            // paused after re-creation.
            player.setPlayWhenReady(playWhenReady);
            debugInfoHelper = new DebugInfoHelper(player, debugTextView);
            debugInfoHelper.start();
        }

        if (needNewPlayer || retryNeeded) {
            String urlstring = loadingIndicator.getUrl();
            Uri[] uri = TextUtils.isEmpty(urlstring) ? null : new Uri[]{Uri.parse(urlstring)};

            // When the loading indicator holds no URL, a URL is requested for the current playback
            // position and preparing waits for that answer.
            if (uri == null) {
                seekToChannelTime(loadingIndicator.getChannel(), playerView.getPlaybackPosition());
                return;
            }

            // Returns while a storage permission prompt is shown; onRequestPermissionsResult sets
            // retryNeeded and calls back in.
            if (Util.maybeRequestReadExternalStoragePermission(this, uri)) {
                return;
            }
            MediaSource[] mediaSources = new MediaSource[uri.length];

            for (int i = 0; i < uri.length; i++) {
                mediaSources[i] = buildMediaSource(uri[i]);
            }
            // A single URL is used directly; several would be concatenated into one playlist.
            MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0]
                    : new ConcatenatingMediaSource(mediaSources);
            // With a saved position the player seeks first and prepares without resetting it;
            // without one, prepare resets to the default position. retryNeeded is cleared only
            // once prepare has been called.
            boolean haveResumePosition = currentWindowIndex != C.INDEX_UNSET;
            if (haveResumePosition) {
                player.seekTo(currentWindowIndex, currentPositionMs);
            }
            player.prepare(mediaSource, !haveResumePosition, false);
            retryNeeded = false;
            updateTrackButton();
        }
    }

    /**
     * Picks the source from the URI's inferred type: a path ending in .m3u8 gives HLS, .mpd gives
     * DASH, other URIs use the extractor path, and Smooth Streaming URIs throw
     * IllegalStateException. The DASH manifest loads through a factory without the bandwidth meter
     * while its chunks use the metered one.
     */
    private MediaSource buildMediaSource(Uri uri) {
        @C.ContentType int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource(uri, getDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(dataSourceFactory), handler, eventLogger);
            case C.TYPE_HLS:
                return new HlsMediaSource(uri, dataSourceFactory, handler, eventLogger);
            case C.TYPE_OTHER:
                DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
                // The extractor factory is given a fixed TS extractor flag value.
                defaultExtractorsFactory.setTsExtractorFlags(16);
                return new ExtractorMediaSource(uri, dataSourceFactory, defaultExtractorsFactory,
                        handler, eventLogger);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Returns null below API 18. Key request properties arrive as a flat name, value array: length
     * 5 gives pairs at 0,1 and 2,3, and the last element is ignored.
     */
    private DrmSessionManager<FrameworkMediaCrypto> buildDrmSessionManagerV18(UUID uuid,
                                                                              String licenseUrl, String[] keyRequestPropertiesArray) throws UnsupportedDrmException {
        if (Util.SDK_INT < 18) {
            return null;
        } else {
            HttpDataSource.Factory licenseDataSourceFactory = KartinaApp.createHttpDataSourceFactory(null);
            HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl, licenseDataSourceFactory);
            if (keyRequestPropertiesArray != null) {
                for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                    drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i],
                            keyRequestPropertiesArray[i + 1]);
                }
            }
            return new DefaultDrmSessionManager<>(uuid, FrameworkMediaDrm.newInstance(uuid), drmCallback, null, handler, eventLogger);
        }
    }

    /**
     * Clears the URL stored on the current channel and hides the controls.
     */
    private void stopPlayback() {
        loadingIndicator.getChannel().cleanUrl();
        playerView.hideControls();
    }

    /**
     * Saves play state and position before release, so the next initializePlayer resumes there;
     * nulling player makes that call build a new one. Does nothing when no player exists.
     */
    final void releasePlayer() {
        if (player != null) {
            debugInfoHelper.stop();
            debugInfoHelper = null;
            updateResumeState();
            player.release();
            player = null;
            trackSelector = null;
            trackSelectionHelper = null;
            eventLogger = null;
        }
    }

    private void updateResumeState() {
        // Needs a non-null player, so it runs only from releasePlayer before release.
        playWhenReady = player.getPlayWhenReady();
        updateResumePosition();
    }

    /**
     * Needs a non-null player. A non-seekable window stores C.TIME_UNSET, so the later seek goes
     * to that window's default position; a negative position is clamped to 0.
     */
    private void updateResumePosition() {
        currentWindowIndex = player.getCurrentWindowIndex();
        currentPositionMs = player.isCurrentWindowSeekable() ? Math.max(0, player.getCurrentPosition())
                : C.TIME_UNSET;
    }

    /**
     * Resets both parts of the resume position, so initializePlayer prepares from the default
     * position.
     */
    final void clearResumePosition() {
        currentWindowIndex = C.INDEX_UNSET;
        currentPositionMs = C.TIME_UNSET;
    }

    /**
     * Passing the shared meter lets loads through the returned factory update the bandwidth
     * estimate; null leaves it unmetered.
     */
    private DataSource.Factory getDataSourceFactory(boolean useBandwidthMeter) {
        return ((KartinaApp) getApplication()).createDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
    }

    // Player.EventListener implementation

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Do nothing.
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The loading indicator shows while buffering and hides when ready or ended; at the end
        // the track button is shown too, and updateTrackButton runs on every state change.
        if (playbackState == Player.STATE_BUFFERING) {
            loadingIndicator.show();
        } else if (playbackState == Player.STATE_READY) {
            loadingIndicator.hide();
        }
        if (playbackState == Player.STATE_ENDED) {
            loadingIndicator.hide();
            showTrackButton();
        }
        updateTrackButton();

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        // Do nothing.
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // Do nothing.
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        // Do nothing.
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Decoder setup failures get a specific toast: no decoder name means lookup failed, split
        // into query errors, missing secure decoders and missing decoders for the MIME type; a
        // known name means it failed to instantiate. Other errors show no toast.
        loadingIndicator.hide();
        String errorString = null;
        if (e.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = e.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) cause;
                if (decoderInitializationException.decoderName == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        errorString = getString(R.string.error_querying_decoders);
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        errorString = getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                    } else {
                        errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                    }
                } else {
                    errorString = getString(R.string.error_instantiating_decoder, decoderInitializationException.decoderName);
                }
            }
        }
        if (errorString != null) {
            showToast(errorString);
        }
        // Every error marks a retry and stops playback before a recovery path is chosen.
        retryNeeded = true;
        stopPlayback();
        boolean behindLiveWindow = false;
        if (e.type == ExoPlaybackException.TYPE_SOURCE) {
            // The cause chain is walked so a BehindLiveWindowException wrapped inside other
            // exceptions is still found.
            Throwable cause = e.getSourceException();
            while (cause != null) {
                if (cause instanceof BehindLiveWindowException) {
                    behindLiveWindow = true;
                    break;
                }
                cause = cause.getCause();
            }
        }
        // Falling behind the live window restarts at once from the default position, since the
        // cleared resume position and retryNeeded make initializePlayer prepare a fresh source;
        // other errors keep the position for the retry button.
        if (behindLiveWindow) {
            clearResumePosition();
            initializePlayer();
        } else {
            updateResumePosition();
            updateTrackButton();
            showTrackButton();
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // Keeps the resume position current while a retry is pending, so the retry starts where
        // the player last jumped.
        if (retryNeeded) {
            updateResumePosition();
        }
    }

    @Override
    @SuppressWarnings("ReferenceEquality")
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Warnings fire only for a new track group array and only when the renderer reports
        // unsupported video or audio tracks.
        updateTrackButton();
        if (trackGroups != lastTrackGroups) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showToastResource(R.string.error_unsupported_video);
                }
                if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showToastResource(R.string.error_unsupported_audio);
                }
            }
            lastTrackGroups = trackGroups;
        }
    }

    // User controls

    private void updateTrackButton() {
        // Does nothing while the EPG overlay is visible. Otherwise the retry button follows
        // retryNeeded, then the track button is shown only for a video channel without "http" in
        // its stream type that has a non-empty video renderer; the tag keeps that renderer index
        // for onClick. This method never hides the track button.
        final android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        PlayerEpgTvFragment epg = (PlayerEpgTvFragment) fm.findFragmentById(R.id.epg_overlay);
        boolean playerEpgVisible = epg != null && epg.isVisible();

        if (playerEpgVisible) {
            return;
        }
        retryButton.setVisibility(retryNeeded ? View.VISIBLE : View.GONE);
        if (player == null)
            return;
        if (!loadingIndicator.getChannel().isVideo())
            return;

        if (!loadingIndicator.getChannel().getStreamType().contains("http")) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                for (int i = 0; i < mappedTrackInfo.length; i++) {
                    TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
                    if (trackGroups.length != 0) {
                        switch (player.getRendererType(i)) {
                            case C.TRACK_TYPE_VIDEO:
                                trackOptionsButton.setVisibility(View.VISIBLE);
                                trackOptionsButton.setTag(i);
                                trackOptionsButton.setOnClickListener(this);
                                break;
                        }
                    }
                }
            }
        }
    }

    private void showTrackButton() {
        // Uses the same channel checks as updateTrackButton but needs no player or mapped track
        // info.
        if (loadingIndicator.getChannel().isVideo()) {
            if (!loadingIndicator.getChannel().getStreamType().contains("http")) {
                trackOptionsButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showToastResource(int resId) {
        // Resolves the string resource and shows it as a long toast.
        showToast(getString(resId));
    }


    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onCreate.
        AppDataHelper.closeRealm();
    }

    /**
     * Numbers channels in group order: the group with id 0 gets keys from 1 with negated ids as
     * values, every other group keys from 10 with plain ids. Group 0 with channels 5 and 7, then
     * group 3 with channel 100, gives {1:-5, 2:-7, 10:100}. Clearing first drops numbers from an
     * earlier channel list.
     */
    public static void buildChannelIndex(List<Group> groups) {
        channelIndexMap.clear();

        int regularKey = 10;
        int customKey = 1;
        for (Group category : groups) {
            boolean isCustomGroup = category.getId() == 0;
            for (Channel channel : category.getChannels()) {
                if (isCustomGroup) {
                    channelIndexMap.put(customKey, -channel.getId());
                    customKey++;
                } else {
                    channelIndexMap.put(regularKey, channel.getId());
                    regularKey++;
                }
            }
        }

    }

}
