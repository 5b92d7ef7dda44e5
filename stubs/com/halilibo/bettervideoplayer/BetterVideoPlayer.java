// Stand-in for BetterVideoPlayer: a view with a Toolbar that keeps its source, captions and callback;
// it plays nothing and never calls the callback.
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.halilibo.bettervideoplayer.subtitle.CaptionsView;

public class BetterVideoPlayer extends FrameLayout {
    private final Toolbar toolbar;
    private Uri source;
    private Uri captions;
    private CaptionsView.b_2 captionsFormat;
    private a_2 callback;

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        toolbar = new Toolbar(context);
        addView(toolbar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setSource(Uri source) {
        this.source = source;
    }

    public Uri getSource() {
        return source;
    }

    /** Sets the captions file and its format. */
    public void G(Uri captions, CaptionsView.b_2 format) {
        this.captions = captions;
        this.captionsFormat = format;
    }

    public Uri getCaptions() {
        return captions;
    }

    public CaptionsView.b_2 getCaptionsFormat() {
        return captionsFormat;
    }

    public void setCallback(a_2 callback) {
        this.callback = callback;
    }

    public a_2 getCallback() {
        return callback;
    }

    // Player controls: with nothing to play, they do nothing.
    public void setBottomProgressBarVisibility(boolean visible) {
    }

    public void H() {
    }

    public void C() {
    }

    public void J() {
    }

    public void E() {
    }
}
