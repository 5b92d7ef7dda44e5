package app.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lunmay.libs.newer.SliderLayout;
import com.zalteto.arkaustech.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import app.model.Banner;

public class SliderFragment extends Fragment implements com.lunmay.libs.newer.g.a_2.e_2 {

    /**
     * This instance's banners, read back from its arguments, so a recreated fragment gets them
     * again. onCreateView iterates it, so newInstance must be called with a non-null list.
     */
    ArrayList<Banner> slides;

    /**
     * Set to each banner in turn by the loop, so after onCreateView it holds the last banner.
     */
    Banner current;
    public static SliderFragment newInstance(ArrayList<Banner> banners) {
        SliderFragment fragment = new SliderFragment();
        Bundle args = new Bundle();
        args.putSerializable("slides", banners);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ibutasayang, container, false);
        // The key must match the one newInstance writes.
        slides = (ArrayList<Banner>) requireArguments().getSerializable("slides");
        final SliderLayout slider = view.findViewById(R.id.slider);
        // An empty list leaves the slider with no slides; indicator and animation are still set
        // below.
        for (int i = 0 ; i < slides.size(); i++) {
            current = slides.get(i);
            com.lunmay.libs.newer.g.a_2 bannerSlide = new com.lunmay.libs.newer.g.b_2(getActivity());
            bannerSlide.c(current.getTitle());
            // The https scheme is prefixed here, so getImage is expected to return an address
            // without one.
            bannerSlide.j("https://" + current.getImage());
            bannerSlide.n(com.lunmay.libs.newer.g.a_2.f.Fit);
            // link opened when the slide is clicked
            bannerSlide.d().putString("extra", current.getUrl());
            // The fragment itself is passed, since it implements the interface whose method a
            // follows.
            bannerSlide.m(this);
            slider.d(bannerSlide);
        }
        slider.setPresetIndicator(SliderLayout.f.Center_Bottom);
        slider.setCustomAnimation(new com.lunmay.libs.newer.a.b_2());
        return view;
    }

    @Override
    public void a(com.lunmay.libs.newer.g.a_2 slider) {
        // The url comes from the "extra" string written in onCreateView for that slide.
        startFragmentActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse(slider.d().getString("extra"))));
    }

    public static void startFragmentActivity(Fragment fragment, final Intent i)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns without starting anything; the log line above is written first
        // either way.
        if (null == i)  return;
        fragment.startActivity(i);
    }
}
