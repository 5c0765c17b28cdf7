package com.eltetor.finerain.util;

public class Api {

    /**
     * Base URL for requests; keep the trailing slash so relative endpoint paths resolve beneath
     * it.
     */
    public static final String WEATHER_INFO_URL = "http://tj.nineton.cn/Heart/index/";

}
