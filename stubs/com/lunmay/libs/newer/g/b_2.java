// Small working replacement for the lunmay image slider: a slide showing its image (loaded with Glide)
// with the description over its bottom edge.
package com.lunmay.libs.newer.g;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class b_2 extends a_2 {
    private View view;

    public b_2(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        if (view != null) {
            return view;
        }
        FrameLayout frame = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY); // a_2.f.Fit
        frame.addView(image, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView text = new TextView(context);
        text.setText(description);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0x80000000);
        text.setPadding(16, 8, 16, 8);
        frame.addView(text, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        frame.setOnClickListener(v -> {
            if (listener != null) {
                listener.a(this);
            }
        });
        if (url != null) {
            Glide.with(context).load(url).into(image);
        }
        view = frame;
        return view;
    }
}
