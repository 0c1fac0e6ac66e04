// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.drm.FrameworkMediaDrm (the stand-in
// player decrypts nothing).
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public final class FrameworkMediaDrm implements ExoMediaDrm<FrameworkMediaCrypto> {

    private FrameworkMediaDrm() {
    }

    public static FrameworkMediaDrm newInstance(UUID uuid) throws UnsupportedDrmException {
        // Never throws, unlike ExoPlayer's.
        return new FrameworkMediaDrm();
    }
}
