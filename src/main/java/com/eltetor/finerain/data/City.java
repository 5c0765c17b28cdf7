/*
 * A city and town record that LitePal can store as a table row, because it extends DataSupport,
 * and that can be passed in a Bundle or Intent, because it is Serializable. It holds Chinese and
 * English names for both levels plus a town ID.
 */
package com.eltetor.finerain.data;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class City extends DataSupport implements Serializable {

    private String cityName;
    private String cityEn;

    //区级别ID
    private String townID;
    private String townName;
    private String townEn;

    /**
     * LitePal needs a no-argument constructor to build objects from query rows.
     */
    public City() {
    }

    /**
     * All five arguments are Strings in the order city name, city English, town ID, town name,
     * town English, so swapping two of them still compiles.
     */
    public City(String cityName, String cityEN, String townID, String townName,
                String townEN) {
        this.cityName = cityName;
        this.cityEn = cityEN;
        this.townID = townID;
        this.townName = townName;
        this.townEn = townEN;
    }

    public String getCityEn() {
        return cityEn;
    }

    public String getCityName() {
        return cityName;
    }

    public String getTownEn() {
        return townEn;
    }

    public String getTownID() {
        return townID;
    }

    public String getTownName() {
        return townName;
    }

    public void setCityEn(String cityEn) {
        this.cityEn = cityEn;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setTownEn(String townEn) {
        this.townEn = townEn;
    }

    public void setTownID(String townID) {
        this.townID = townID;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }
}
