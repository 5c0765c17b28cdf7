/*
 * Gson model of one location's report: the city name and ID, the update time, the current Now
 * snapshot and a list of Future entries taken from the future key.
 */
package com.eltetor.finerain.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Weather {

    @SerializedName("last_update")
    @Expose
    private String lastUpdate;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    @SerializedName("city_id")
    @Expose
    private String cityId;
    @SerializedName("now")
    @Expose
    private Now now;
    @SerializedName("future")
    @Expose
    private List<Future> future = null;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public List<Future> getFuture() {
        return future;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public Now getNow() {
        return now;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setFuture(List<Future> future) {
        this.future = future;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setNow(Now now) {
        this.now = now;
    }

}
