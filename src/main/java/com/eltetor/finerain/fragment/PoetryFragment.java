/*
 * Shows one Wea in a poetry style across three PoetryTextView fields: the location, the weather
 * wording passed through VerticalTextHelper, and the temperature colored by air quality. As in the
 * other fragments, newInstance stores the Wea in the argument Bundle, onCreate reads it back and
 * onCreateView binds the views. Each onResume fills the views and restarts two staggered
 * alpha_poetry animators.
 */
package com.eltetor.finerain.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltetor.finerain.R;
import com.eltetor.finerain.data.Wea;
import com.eltetor.finerain.util.PoetryTextView;
import com.eltetor.finerain.util.VerticalTextHelper;
import com.eltetor.finerain.util.WeatherInfoHelper;

public class PoetryFragment extends Fragment {

    private static final String WEATHER = "weather";
    private static final String TAG = "PoetryFragment";
    private PoetryTextView locationTv;
    private PoetryTextView weatherInfoTv;
    private PoetryTextView tempAndairqualityTv;
    private Wea weatherInfo;

    public static PoetryFragment newInstance(Wea weather) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(WEATHER, weather);
        PoetryFragment fragment = new PoetryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes creation through newInstance; otherwise getArguments() is null and this line
        // throws.
        weatherInfo = (Wea) getArguments().getSerializable(WEATHER);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View poetryView = inflater.inflate(R.layout.fragment_poetry, container, false);
        locationTv = poetryView.findViewById(R.id.poetry_location_tv);
        weatherInfoTv = poetryView.findViewById(R.id.poetry_weather_tv);
        tempAndairqualityTv = poetryView.findViewById(R.id
                .poetry_temp_air_quality_tv);
        return poetryView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setWeatherInfo(weatherInfo);
        setAnimation();
    }

    private void setAnimation() {
        // Loaded separately for each view because one Animator instance drives one target; sharing
        // an instance would retarget the first animation to the second view.
        Animator animator = AnimatorInflater.loadAnimator(getActivity(), R
                .animator.alpha_poetry);
        animator.setTarget(weatherInfoTv);
        animator.setStartDelay(250);
        animator.start();

        Animator tempAnimator = AnimatorInflater.loadAnimator(getActivity(), R
                .animator.alpha_poetry);
        tempAnimator.setTarget(tempAndairqualityTv);
        // Starts 550 ms after the weather text animation (800 ms against 250 ms), so the two views
        // animate in sequence.
        tempAnimator.setStartDelay(800);
        tempAnimator.start();
    }

    private void setWeatherInfo(Wea wea) {
        // With a null Wea, the views keep whatever the layout supplies, but setAnimation still
        // runs on them.
        if (wea != null) {
            String weatherInfoText = WeatherInfoHelper.getWordsResource(getActivity(), wea
                    .getCode(), "poetry");
            // A plain number without a degree sign, e.g. 23 becomes "23".
            String temp = String.valueOf(wea.getTemp());
            // The color comes from the air quality string and is applied to the temperature text,
            // so one view carries both readings.
            int color = WeatherInfoHelper.getAirQualityResource(getActivity(), wea.getAirquality
                    ());
            String verticalText = VerticalTextHelper.getTextHtoV(weatherInfoText);
            locationTv.setText(wea.getLocation());
            weatherInfoTv.setText(verticalText);
            tempAndairqualityTv.setText(temp);
            tempAndairqualityTv.setTextColor(color);
        }
    }
}
