package com.eltetor.finerain.util;

public class Api {

    /**
     * Base URL for requests; keep the trailing slash so relative endpoint paths resolve beneath
     * it. The system property weather.url replaces it where set.
     */
    public static final String WEATHER_INFO_URL = System.getProperty("weather.url",
            "http://tj.nineton.cn/Heart/index/");

}
