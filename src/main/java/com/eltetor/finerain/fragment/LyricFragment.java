/*
 * Shows one Wea as a lyric-style card. newInstance stores the Wea in the argument Bundle, onCreate
 * reads it back, onCreateView binds four views, and each onResume fills them and replays the
 * animations. Because both the data and the animations run in onResume, returning to the screen
 * restarts the entrance sequence. WeatherInfoHelper supplies the text and image for the weather
 * code.
 */
package com.eltetor.finerain.fragment;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetor.finerain.R;
import com.eltetor.finerain.data.Wea;
import com.eltetor.finerain.util.LyricTextView;
import com.eltetor.finerain.util.WeatherInfoHelper;

public class LyricFragment extends Fragment {

    private static final String WEATHER = "weather";
    private Wea weatherInfo;
    private LyricTextView locationTv;
    private TextView weatherInfoTv;
    private ImageView imageView;
    private CardView picCardView;

    /**
     * The framework keeps a fragment's arguments when it recreates the fragment, so the Wea goes
     * in a Bundle and not a constructor; onCreate depends on this path, since getArguments() would
     * otherwise be null.
     */
    public static LyricFragment newInstance(Wea weather) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(WEATHER, weather);
        LyricFragment fragment = new LyricFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weatherInfo = (Wea) getArguments().getSerializable(WEATHER);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View lyricView = inflater.inflate(R.layout.fragment_lyrics, container, false);
        locationTv = lyricView.findViewById(R.id
                .lyric_location_tv);
        weatherInfoTv = lyricView.findViewById(R.id.lyrics_weather_tv);
        imageView = lyricView.findViewById(R.id.shadow_iv);
        picCardView = lyricView.findViewById(R.id.lyric_card_view);
        return lyricView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must run before setAnimation so the weather text is already transparent when its
        // animator starts.
        setWeatherInfo(weatherInfo);
        setAnimation();
    }

    private void setAnimation() {
        Animation scaleAnim = AnimationUtils.loadAnimation(getActivity(), R.anim
                .scale_lyric);
        // The card animation waits 250 ms and the text animator below waits 1200 ms, so the card
        // moves first and the words follow.
        scaleAnim.setStartOffset(250);
        picCardView.startAnimation(scaleAnim);

        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R
                .animator.translation_and_alpha_lyric);
        animatorSet.setStartDelay(1200);
        animatorSet.setTarget(weatherInfoTv);
        animatorSet.start();
    }

    private void setWeatherInfo(Wea wea) {
        int code = weatherInfo.getCode();
        String weatherInfoText = WeatherInfoHelper.getWordsResource(getActivity(), code, "lyrics");
        locationTv.setText(wea.getLocation());
        weatherInfoTv.setText(weatherInfoText);
        // Starts fully transparent, so the words stay hidden until the animator set started 1200
        // ms later acts on this view.
        weatherInfoTv.setAlpha(0);
        imageView.setImageResource(WeatherInfoHelper.getLyricImageResource(getActivity(), code));
    }
}
