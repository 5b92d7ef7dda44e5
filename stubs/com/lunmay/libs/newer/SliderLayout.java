// Small working replacement for the lunmay image slider (the served one needs the old support library):
// the added slides sit side by side as child views; indicator and animation are accepted and ignored.
package com.lunmay.libs.newer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lunmay.libs.newer.g.a_2;

public class SliderLayout extends LinearLayout {

    /** Indicator positions. */
    public enum f {
        Center_Bottom
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Adds a slide: its view becomes the next child. */
    public void d(a_2 slide) {
        addView(slide.getView(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    public void setPresetIndicator(f position) {
    }

    public void setCustomAnimation(com.lunmay.libs.newer.a.b_2 animation) {
    }
}
