package com.eltetor.finerain.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the city block inside air_quality.
 */
public class Quality {

    @SerializedName("quality")
    @Expose
    private String quality;

    public String getQuality() {
        return quality;
    }

}
