/*
 * Gson target for a weather response that holds a status string and a list of Weather entries.
 */
package com.eltetor.finerain.data;

import com.eltetor.finerain.data.entity.Weather;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeatherInfo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("weather")
    @Expose
    private List<Weather> weather = null;

    public String getStatus() {
        return status;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWeather(List<Weather> weather) {
        this.weather = weather;
    }

}
