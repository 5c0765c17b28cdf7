/*
 * A flat, Serializable weather snapshot that the fragments receive through their argument Bundle
 * and then render. It keeps the condition code, a whole-degree temperature, air quality and,
 * optionally, wind and humidity text.
 */
package com.eltetor.finerain.data;

import java.io.Serializable;

public class Wea implements Serializable {

    private String location;
    /**
     * Condition code passed to WeatherInfoHelper to pick the images and words each fragment shows.
     */
    private int code;
    /**
     * Whole degrees; MinimalFragment shows it with a trailing degree sign and PoetryFragment shows
     * it without one.
     */
    private int temp;
    private String airquality;
    private String windText;
    private String windScale;
    private String huminity;

    /**
     * Leaves windText, windScale and huminity null; LyricFragment and PoetryFragment never read
     * those three.
     */
    public Wea(String location, int code, int temp, String airquality) {
        this.location = location;
        this.code = code;
        this.temp = temp;
        this.airquality = airquality;
    }

    /**
     * Full form, carrying the wind and humidity fields that MinimalFragment displays.
     */
    public Wea(String location, int code, int temp, String airquality, String windText, String windScale, String huminity) {
        this.location = location;
        this.code = code;
        this.temp = temp;
        this.airquality = airquality;
        this.windText = windText;
        this.windScale = windScale;
        this.huminity = huminity;
    }

    public String getAirquality() {
        return airquality;
    }

    public void setAirquality(String airquality) {
        this.airquality = airquality;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public String getHuminity() {
        return huminity;
    }

    public void setHuminity(String huminity) {
        this.huminity = huminity;
    }

    public String getWindScale() {
        return windScale;
    }

    public void setWindScale(String windScale) {
        this.windScale = windScale;
    }

    public String getWindText() {
        return windText;
    }

    public void setWindText(String windText) {
        this.windText = windText;
    }
}
