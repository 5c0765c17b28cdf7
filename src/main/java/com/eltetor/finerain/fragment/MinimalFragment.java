/*
 * Renders one Wea as an icon plus temperature, air quality, humidity and wind lines. newInstance
 * puts the Wea in the argument Bundle and onCreate reads it back. On every onResume it is written
 * into the views bound in onCreateView, and then the icon's rotation animator plays again.
 * WeatherInfoHelper picks the icon image from the weather code.
 */
package com.eltetor.finerain.fragment;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetor.finerain.R;
import com.eltetor.finerain.data.Wea;
import com.eltetor.finerain.util.WeatherInfoHelper;

public class MinimalFragment extends Fragment {

    private static final String TAG = "MinimalFragment";
    private static final String WEATHER = "weather";
    private Wea wea;
    private ImageView weatherIv;
    private TextView locationTv;
    private TextView tempTv;
    private TextView airQualityTv;
    private TextView huminityTv;
    private TextView windTv;

    public static MinimalFragment newInstance(Wea wea) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(WEATHER, wea);
        MinimalFragment fragment = new MinimalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; without arguments, getArguments() is null and
        // this line throws.
        wea = (Wea) getArguments().getSerializable(WEATHER);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        View minimalView = inflater.inflate(R.layout.fragment_minimal, container, false);
        weatherIv = minimalView.findViewById(R.id.minimal_weather_iv);
        locationTv = minimalView.findViewById(R.id.minimal_location_tv);
        tempTv = minimalView.findViewById(R.id.minimal_temp_tv);
        airQualityTv = minimalView.findViewById(R.id.minimal_airquality_tv);
        huminityTv = minimalView.findViewById(R.id.minimal_huminity_tv);
        windTv = minimalView.findViewById(R.id.minimal_wind_tv);
        return minimalView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setWeatherInfo(wea);
        // The text is filled before the animation starts, and both repeat on each resume, so the
        // rotation replays whenever the fragment comes back to the foreground.
        setAnimation();
    }

    private void setAnimation() {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R
                .animator.rotation_minimal);
        animatorSet.setTarget(weatherIv);
        // The icon starts rotating 250 ms after resume.
        animatorSet.setStartDelay(250);
        animatorSet.start();

    }

    private void setWeatherInfo(Wea wea) {
        int code = wea.getCode();
        // Integer temperature plus a degree sign, e.g. 23 becomes "23°".
        String temp = wea.getTemp() + "°";
        String airquality = wea.getAirquality();
        String huminity = wea.getHuminity();
        // Builds two lines for the wind view: the direction text with 风 appended, a line break,
        // then the scale with 级, e.g. "东北" and "3" give "东北风\n3级".
        String windInfo = wea.getWindText() + "风" + "\n" + wea.getWindScale() + "级";
        weatherIv.setImageResource(WeatherInfoHelper.getMinimalResource(getActivity(), code));
        locationTv.setText(wea.getLocation());
        tempTv.setText(temp);
        airQualityTv.setText(airquality);
        huminityTv.setText(huminity);
        windTv.setText(windInfo);
    }
}
