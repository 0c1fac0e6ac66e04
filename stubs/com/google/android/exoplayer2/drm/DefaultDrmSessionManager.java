// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.drm.DefaultDrmSessionManager.
package com.google.android.exoplayer2.drm;

import android.os.Handler;

import java.util.HashMap;
import java.util.UUID;

public class DefaultDrmSessionManager<T> implements DrmSessionManager<T> {

    /** Listener of DRM events (none are raised by the stand-in). */
    public interface EventListener {
    }

    /**
     * Ignores every argument; ExoPlayer's keeps them.
     */
    public DefaultDrmSessionManager(UUID uuid, ExoMediaDrm<T> mediaDrm, MediaDrmCallback callback,
                                    HashMap<String, String> optionalKeyRequestParameters, Handler eventHandler,
                                    EventListener eventListener) {
    }
}
