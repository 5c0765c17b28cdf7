/*
 * Gson model for an air_quality object; its city key maps to a Quality, which is read and written
 * through getCity and setCity.
 */
package com.eltetor.finerain.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirQuality {

    @SerializedName("city")
    @Expose
    private Quality quality;
    @SerializedName("stations")
    @Expose
    private Object stations;


    public Quality getCity() {
        return quality;
    }

    public Object getStations() {
        return stations;
    }

    public void setCity(Quality quality) {
        this.quality = quality;
    }

    public void setStations(Object stations) {
        this.stations = stations;
    }

}
