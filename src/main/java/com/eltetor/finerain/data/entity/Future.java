/*
 * Gson model of one forecast day. Gson fills each field from the JSON key named in its
 * @SerializedName, and the getters only read the fields back. A key missing from the response
 * leaves its String field null and its int field 0.
 */
package com.eltetor.finerain.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one forecast day in the "future" list.
 */
public class Future {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("code1")
    @Expose
    private String code1;
    @SerializedName("high")
    @Expose
    private int high;
    @SerializedName("low")
    @Expose
    private int low;

    public String getCode1() {
        return code1;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

    public String getText() {
        return text;
    }

}
