// Small working replacement for the lunmay image slider: a slide with a description, an image url,
// a bundle of extras and a click listener.
package com.lunmay.libs.newer.g;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class a_2 {

    /** How the image fills the slide. */
    public enum f {
        Fit
    }

    /** Told when a slide is clicked. */
    public interface e_2 {
        void a(a_2 slider);
    }

    protected final Context context;
    protected String description;
    protected String url;
    protected e_2 listener;
    private final Bundle bundle = new Bundle();

    protected a_2(Context context) {
        this.context = context;
    }

    public a_2 c(String description) {
        this.description = description;
        return this;
    }

    public a_2 j(String imageUrl) {
        this.url = imageUrl;
        return this;
    }

    /** Fit is the only scale, and every slide uses it. */
    public a_2 n(f scale) {
        return this;
    }

    public Bundle d() {
        return bundle;
    }

    public a_2 m(e_2 listener) {
        this.listener = listener;
        return this;
    }

    /** The view shown for this slide; a click on it tells the listener. */
    public abstract View getView();
}
