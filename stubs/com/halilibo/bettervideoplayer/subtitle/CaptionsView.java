// Stand-in for BetterVideoPlayer: holds only the captions format enum.
package com.halilibo.bettervideoplayer.subtitle;

public final class CaptionsView {

    /** Captions file formats. */
    public enum b_2 {
        SUBRIP,
        WEBVTT
    }

    private CaptionsView() {
    }
}
