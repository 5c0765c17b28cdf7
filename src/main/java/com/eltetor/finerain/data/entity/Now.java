/*
 * Gson model of the current conditions inside a Weather entry, mapping snake_case JSON keys such
 * as feels_like and wind_direction onto camelCase fields. Most readings are kept as the raw
 * strings the JSON gives, so callers parse numbers themselves; only visibility and wind speed are
 * doubles. Air quality arrives as a nested AirQuality object.
 */
package com.eltetor.finerain.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Now {

    /**
     * Expose only matters when Gson is built with excludeFieldsWithoutExposeAnnotation; every
     * field here carries it, so either setup reads all of them.
     */
    @SerializedName("temperature")
    @Expose
    private String temperature;
    @SerializedName("feels_like")
    @Expose
    private String feelsLike;
    @SerializedName("pressure")
    @Expose
    private String pressure;
    @SerializedName("humidity")
    @Expose
    private String humidity;
    /**
     * If the key is missing, Gson leaves 0.0 here, which cannot be told apart from a real zero
     * reading; the String fields are null instead.
     */
    @SerializedName("visibility")
    @Expose
    private double visibility;
    @SerializedName("wind_direction")
    @Expose
    private String windDirection;
    @SerializedName("wind_speed")
    @Expose
    private double windSpeed;
    @SerializedName("wind_scale")
    @Expose
    private String windScale;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Condition code kept as text; Wea holds its code as an int, so copying it across needs
     * parsing, e.g. "4" becomes 4.
     */
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Nested object; it is null when the response has no air_quality block, so check it before
     * calling getCity on it.
     */
    @SerializedName("air_quality")
    @Expose
    private AirQuality airQuality;
    @SerializedName("pressure_rising")
    @Expose
    private String pressureRising;

    public AirQuality getAirQuality() {
        return airQuality;
    }

    public String getCode() {
        return code;
    }

    public String getFeelsLike() {
        return feelsLike;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getPressure() {
        return pressure;
    }

    public String getPressureRising() {
        return pressureRising;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getText() {
        return text;
    }

    public double getVisibility() {
        return visibility;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindScale() {
        return windScale;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public void setAirQuality(AirQuality airQuality) {
        this.airQuality = airQuality;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFeelsLike(String feelsLike) {
        this.feelsLike = feelsLike;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public void setPressureRising(String pressureRising) {
        this.pressureRising = pressureRising;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVisibility(double visibility) {
        this.visibility = visibility;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public void setWindScale(String windScale) {
        this.windScale = windScale;
    }

    public void setWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

}
