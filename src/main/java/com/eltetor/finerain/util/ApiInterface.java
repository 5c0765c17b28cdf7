package com.eltetor.finerain.util;

import com.eltetor.finerain.data.WeatherInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Resolved against the base URL, giving GET .../all?city=townId.
     */
    @GET("all")
    Observable<WeatherInfo> getWeatherInfo(@Query("city") String townId);

}
