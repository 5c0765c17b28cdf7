/*
 * Maps an integer weather code (0 to 38, plus 99) or an air-quality label to Android resources: a
 * poem or lyric string, an air-quality color, a forecast background color, a background picture
 * and an icon. Every method is static and keeps no state; each takes a Context only to resolve
 * resources. Each walks an if/else chain or a switch where the first matching branch wins, and
 * falls back to a default when nothing matches. The chains group codes differently, so one code
 * can share a resource with its neighbours in one method but have its own in another.
 */
package com.eltetor.finerain.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.eltetor.finerain.R;

/**
 * 此工具类根据天气不同现象获取对应的图片和诗词
 */
public class WeatherInfoHelper {

    /**
     * 获取天气描述的诗句或歌词资源
     * @param code 天气现象代码
     * @param flag 汉字诗句还是英文歌词
     * @return 天气诗句资源
     */
    public static String getWordsResource(Context context, int code, String flag) {
        // Stays null when flag is neither "poetry" nor "lyrics", or when the code matches no
        // branch (for example -1, 39 to 98, or anything above 99), so callers can receive null.
        String words = null;
        // A String switch calls flag.hashCode(), so a null flag throws NullPointerException before
        // any lookup; matching is exact and case-sensitive.
        switch (flag) {
            case "poetry":
                // The poetry branch uses narrow buckets: code 14 fails 0–3, 4–6, 7–8, 9, 10–12 and
                // 13, then matches code == 14 and returns the moderate-rain poem.
                if (code >= 0 && code <= 3) {
                    words = context.getString(R.string.poetry_clear);
                } else if (code >= 4 && code <= 6) {
                    words = context.getString(R.string.poetry_cloudy);
                } else if (code >= 7 && code <= 8) {
                    words = context.getString(R.string.poetry_mostly_cloudy);
                } else if (code == 9) {
                    words = context.getString(R.string.poetry_overcast);
                } else if (code >= 10 && code <= 12) {
                    words = context.getString(R.string.poetry_shower);
                } else if (code == 13) {
                    words = context.getString(R.string.poetry_light_rain);
                } else if (code == 14) {
                    words = context.getString(R.string.poetry_moderate_rain);
                } else if (code == 15) {
                    words = context.getString(R.string.poetry_heavy_rain);
                } else if (code >= 16 && code <= 18) {
                    words = context.getString(R.string.poetry_storm);
                } else if (code == 19) {
                    words = context.getString(R.string.poetry_ice_rain);
                } else if (code == 20) {
                    words = context.getString(R.string.poetry_sleet);
                } else if (code == 21) {
                    words = context.getString(R.string.poetry_snow_flurry);
                } else if (code == 22) {
                    words = context.getString(R.string.poetry_light_snow);
                } else if (code == 23) {
                    words = context.getString(R.string.poetry_moderate_snow);
                } else if (code == 24) {
                    words = context.getString(R.string.poetry_heavy_snow);
                } else if (code == 25) {
                    words = context.getString(R.string.poetry_snowstorm);
                } else if (code >= 26 && code <= 29) {
                    words = context.getString(R.string.poetry_sand);
                } else if (code == 30) {
                    words = context.getString(R.string.poetry_fog);
                } else if (code == 31) {
                    words = context.getString(R.string.poetry_haze);
                } else if (code == 32) {
                    words = context.getString(R.string.poetry_wind);
                } else if (code == 33) {
                    words = context.getString(R.string.poetry_blustery);
                } else if (code >= 34 && code <= 36) {
                    words = context.getString(R.string.poetry_hurricane);
                } else if (code == 37) {
                    words = context.getString(R.string.poetry_cold);
                } else if (code == 38) {
                    words = context.getString(R.string.poetry_hot);
                } else if (code == 99) {
                    words = context.getString(R.string.poetry_none);
                }
                // Without this break, a poetry lookup would fall through into the lyrics chain and
                // overwrite words.
                break;
            case "lyrics":
                // The lyrics buckets are coarser than the poetry ones: 4–8 share one string, 10–14
                // all give the rain lyric, and 15–19 the storm lyric. So code 15 yields the storm
                // lyric here but the heavy-rain poem above.
                if (code >= 0 && code <= 3) {
                    words = context.getString(R.string.lyric_clear);
                } else if (code >= 4 && code <= 8) {
                    words = context.getString(R.string.lyric_cloudy);
                } else if (code == 9) {
                    words = context.getString(R.string.lyric_overcast);
                } else if (code >= 10 && code <= 14) {
                    words = context.getString(R.string.lyric_rain);
                } else if (code >= 15 && code <= 19) {
                    words = context.getString(R.string.lyric_storm);
                } else if (code >= 20 && code <= 22) {
                    words = context.getString(R.string.lyric_snow);
                } else if (code >= 23 && code <= 25) {
                    words = context.getString(R.string.lyric_heavy_snow);
                } else if (code >= 26 && code <= 29) {
                    words = context.getString(R.string.lyric_sand);
                } else if (code == 30) {
                    words = context.getString(R.string.lyric_fog);
                } else if (code == 31) {
                    words = context.getString(R.string.lyric_haze);
                } else if (code >= 32 && code <= 36) {
                    // Codes 32 to 36 share one wind lyric, where the poetry branch splits them
                    // into wind, blustery and hurricane.
                    words = context.getString(R.string.lyric_wind);
                } else if (code == 37) {
                    words = context.getString(R.string.lyric_cold);
                } else if (code == 38) {
                    words = context.getString(R.string.lyric_hot);
                } else if (code == 99) {
                    words = context.getString(R.string.lyric_none);
                }
                break;
        }
        // The result is a resolved string from getString, not a resource ID, despite the method
        // name.
        return words;
    }

    /**
     * 获取空气质量的颜色资源
     * @param context 上下文
     * @param quality 空气质量字段
     * @return 空气质量对应的颜色资源
     */
    public static int getAirQualityResource(Context context, String quality) {
        // Black is returned for any label that matches none of the six cases, including an empty
        // string.
        int color = Color.BLACK;
        // quality must not be null, because a String switch throws NullPointerException on null;
        // labels are compared by exact equality, so extra whitespace or any other spelling falls
        // to the black default.
        switch (quality) {
            // Each case label is a Unicode-escaped string matched exactly; each of the six maps to
            // its own color resource.
            case "\u4f18":
                // ContextCompat.getColor returns a resolved ARGB color int, not a resource ID, so
                // the result can be applied directly as a color.
                color = ContextCompat.getColor(context, R.color.air_quality_good);
                break;
            case "\u826f":
                color = ContextCompat.getColor(context, R.color.air_quality_moderate);
                break;
            case "\u8f7b\u5ea6\u6c61\u67d3":
                color = ContextCompat.getColor(context, R.color.air_quality_lightly_polluted);
                break;
            case "\u4e2d\u5ea6\u6c61\u67d3":
                color = ContextCompat.getColor(context, R.color.air_quality_moderately_polluted);
                break;
            case "\u91cd\u5ea6\u6c61\u67d3":
                color = ContextCompat.getColor(context, R.color.air_quality_heavily_polluted);
                break;
            case "\u4e25\u91cd\u6c61\u67d3":
                color = ContextCompat.getColor(context, R.color.air_quality_severely_polluted);
                break;
        }
        return color;
    }

    /**
     * 获取天气预报背景颜色
     * @param context 上下文
     * @param code 天气现象代码
     * @return 天气预报背景颜色
     */
    public static int getFutureBackgroundResource(Context context, int code) {
        // White is the fallback for any code outside every branch, such as 39 or -5.
        int color = Color.WHITE;
        // Day and night variants alternate by code: 0 and 2 get the day color, and 1 and 3 the
        // night one; 5/6 and 7/8 follow the same pairing. Tracing code 6: it fails the 0/2, 1/3, 4
        // and 5 tests, then matches code == 6 and gets the partly-cloudy-night color.
        if (code == 0 || code == 2) {
            color = ContextCompat.getColor(context, R.color.clear);
        } else if (code == 1 || code == 3) {
            color = ContextCompat.getColor(context, R.color.clear_night);
        } else if (code == 4) {
            color = ContextCompat.getColor(context, R.color.cloudy);
        } else if (code == 5) {
            color = ContextCompat.getColor(context, R.color.partly_cloudy);
        } else if (code == 6) {
            color = ContextCompat.getColor(context, R.color.partly_cloudy_night);
        } else if (code == 7) {
            color = ContextCompat.getColor(context, R.color.mostly_cloudy);
        } else if (code == 8) {
            color = ContextCompat.getColor(context, R.color.mostly_cloudy_night);
        } else if (code == 9) {
            color = ContextCompat.getColor(context, R.color.overcast);
        } else if (code >= 10 && code <= 12) {
            color = ContextCompat.getColor(context, R.color.shower);
        } else if (code == 13) {
            color = ContextCompat.getColor(context, R.color.lightly_rain);
        } else if (code == 14) {
            color = ContextCompat.getColor(context, R.color.moderate_rain);
        } else if (code == 15) {
            color = ContextCompat.getColor(context, R.color.heavy_rain);
        } else if (code >= 16 && code <= 18) {
            color = ContextCompat.getColor(context, R.color.storm);
        } else if (code >= 19 && code <= 20) {
            color = ContextCompat.getColor(context, R.color.ice_rain_sleet);
        } else if (code == 21) {
            color = ContextCompat.getColor(context, R.color.snow_flurry);
        } else if (code == 22) {
            color = ContextCompat.getColor(context, R.color.lightly_snow);
        } else if (code == 23) {
            color = ContextCompat.getColor(context, R.color.moderate_snow);
        } else if (code == 24) {
            color = ContextCompat.getColor(context, R.color.heavy_snow);
        } else if (code == 25) {
            color = ContextCompat.getColor(context, R.color.snow_storm);
        } else if (code >= 26 && code <= 29) {
            color = ContextCompat.getColor(context, R.color.sand);
        } else if (code == 30) {
            color = ContextCompat.getColor(context, R.color.fog);
        } else if (code == 31) {
            color = ContextCompat.getColor(context, R.color.haze);
        } else if (code == 32 || code == 33) {
            color = ContextCompat.getColor(context, R.color.wind);
        } else if (code >= 34 && code <= 36) {
            color = ContextCompat.getColor(context, R.color.hurricane);
        } else if (code == 37) {
            color = ContextCompat.getColor(context, R.color.cold);
        } else if (code == 38) {
            color = ContextCompat.getColor(context, R.color.hot);
        } else if (code == 99) {
            color = ContextCompat.getColor(context, R.color.none);
        }
        // The value is a color int ready for display, so it must not be passed where a resource ID
        // is expected.
        return color;
    }

    /**
     * 获取背景图片资源
     * @param context 上下文
     * @param code 天气现象代码
     * @return 背景图片资源
     */
    public static int getLyricImageResource(Context context, int code) {
        // Resources is fetched once and reused for every name lookup below.
        Resources resources = context.getResources();
        // getIdentifier resolves a drawable by its name at runtime and returns 0 if no drawable of
        // that name exists in the given package. A renamed or missing file therefore shows up as 0
        // rather than as a compile error. The package string must match the package that owns the
        // drawables.
        int resourceId = resources.getIdentifier("pic_none", "drawable", "com.eltetor.finerain");
        // Because pic_none is looked up first as the default, codes outside every branch (for
        // example 50) return the same ID as code 99.
        if (code == 0 || code == 2) {
            resourceId = resources.getIdentifier("pic_clear", "drawable", "com.eltetor.finerain");
        } else if (code == 1 || code == 3) {
            resourceId = resources.getIdentifier("pic_clear_night", "drawable", "com.eltetor.finerain");
        } else if (code == 4) {
            resourceId = resources.getIdentifier("pic_cloudy", "drawable", "com.eltetor.finerain");
        } else if (code == 5) {
            resourceId = resources.getIdentifier("pic_partly_cloudy", "drawable", "com.eltetor.finerain");
        } else if (code == 6) {
            resourceId = resources.getIdentifier("pic_partly_cloudy_night", "drawable", "com.eltetor.finerain");
        } else if (code == 7) {
            resourceId = resources.getIdentifier("pic_mostly_cloudy", "drawable", "com.eltetor.finerain");
        } else if (code == 8) {
            resourceId = resources.getIdentifier("pic_mostly_cloudy_night", "drawable", "com.eltetor.finerain");
        } else if (code == 9) {
            resourceId = resources.getIdentifier("pic_overcast", "drawable", "com.eltetor.finerain");
        } else if (code == 10) {
            resourceId = resources.getIdentifier("pic_shower", "drawable", "com.eltetor.finerain");
        } else if (code == 11) {
            resourceId = resources.getIdentifier("pic_thundershower", "drawable", "com.eltetor.finerain");
        } else if (code == 12) {
            resourceId = resources.getIdentifier("pic_hail", "drawable", "com.eltetor.finerain");
        } else if (code == 13) {
            resourceId = resources.getIdentifier("pic_lightly_rain", "drawable", "com.eltetor.finerain");
        } else if (code == 14) {
            resourceId = resources.getIdentifier("pic_moderate_rain", "drawable", "com.eltetor.finerain");
        } else if (code == 15) {
            resourceId = resources.getIdentifier("pic_heavy_rain", "drawable", "com.eltetor.finerain");
        } else if (code >= 16 && code <= 18) {
            resourceId = resources.getIdentifier("pic_storm", "drawable", "com.eltetor.finerain");
        } else if (code == 19 || code == 20) {
            resourceId = resources.getIdentifier("pic_ice_rain", "drawable", "com.eltetor.finerain");
        } else if (code == 21 || code == 22) {
            resourceId = resources.getIdentifier("pic_lightly_snow", "drawable", "com.eltetor.finerain");
        } else if (code == 23) {
            resourceId = resources.getIdentifier("pic_moderate_snow", "drawable", "com.eltetor.finerain");
        } else if (code == 24 || code == 25) {
            resourceId = resources.getIdentifier("pic_heavy_snow", "drawable", "com.eltetor.finerain");
        } else if (code >= 26 && code <= 29) {
            resourceId = resources.getIdentifier("pic_dust", "drawable", "com.eltetor.finerain");
        } else if (code == 30) {
            resourceId = resources.getIdentifier("pic_fog", "drawable", "com.eltetor.finerain");
        } else if (code == 31) {
            resourceId = resources.getIdentifier("pic_haze", "drawable", "com.eltetor.finerain");
        } else if (code == 32 || code == 33) {
            resourceId = resources.getIdentifier("pic_wind", "drawable", "com.eltetor.finerain");
        } else if (code >= 34 && code <= 36) {
            // Codes 34 to 36 share one storm picture, separate from the picture used for 16 to 18.
            resourceId = resources.getIdentifier("pic_heavy_storm", "drawable", "com.eltetor.finerain");
        } else if (code == 37) {
            resourceId = resources.getIdentifier("pic_cold", "drawable", "com.eltetor.finerain");
        } else if (code == 38) {
            resourceId = resources.getIdentifier("pic_hot", "drawable", "com.eltetor.finerain");
        } else if (code == 99) {
            // This branch repeats the default, so the result for code 99 is the same with or
            // without it.
            resourceId = resources.getIdentifier("pic_none", "drawable", "com.eltetor.finerain");
        }
        // May be 0 if a named drawable does not exist, so callers that set it as an image need to
        // treat 0 as no resource.
        return resourceId;
    }

    /**
     * 获取图标资源
     * @param context 上下文
     * @param code 天气现象代码
     * @return 图标资源
     */
    public static int getMinimalResource(Context context, int code) {
        Resources resources = context.getResources();

        //根据天气现象代码获取相应的图标
        int resourceId = resources.getIdentifier("icon_unknown", "drawable", "com.eltetor.finerain");
        if (code == 0 || code == 2) {
            resourceId = resources.getIdentifier("icon_sunny", "drawable", "com.eltetor.finerain");
        } else if (code == 1 || code == 3) {
            resourceId = resources.getIdentifier("icon_sunny_night", "drawable", "com.eltetor.finerain");
        } else if (code == 4) {
            // Codes 4 and 9 both use the overcast icon, while 5 and 7 use the cloudy one, so the
            // grouping here is not by contiguous ranges.
            resourceId = resources.getIdentifier("icon_overcast", "drawable", "com.eltetor.finerain");
        } else if (code == 5 || code == 7) {
            resourceId = resources.getIdentifier("icon_cloudy", "drawable", "com.eltetor.finerain");
        } else if (code == 6 || code == 8) {
            resourceId = resources.getIdentifier("icon_cloudy_night", "drawable", "com.eltetor.finerain");
        } else if (code == 9) {
            resourceId = resources.getIdentifier("icon_overcast", "drawable", "com.eltetor.finerain");
        } else if (code == 10 || code == 11 || code == 14) {
            resourceId = resources.getIdentifier("icon_moderaterain", "drawable", "com.eltetor.finerain");
        } else if (code == 12 || code == 19) {
            resourceId = resources.getIdentifier("icon_icerain", "drawable", "com.eltetor.finerain");
        } else if (code == 13) {
            resourceId = resources.getIdentifier("icon_lightrain", "drawable", "com.eltetor.finerain");
        } else if (code == 15) {
            resourceId = resources.getIdentifier("icon_heavyrain", "drawable", "com.eltetor.finerain");
        } else if (code >= 16 && code <= 18) {
            resourceId = resources.getIdentifier("icon_storm", "drawable", "com.eltetor.finerain");
        } else if (code == 20 || code == 22) {
            resourceId = resources.getIdentifier("icon_lightsnow", "drawable", "com.eltetor.finerain");
        } else if (code == 21 || code == 23) {
            resourceId = resources.getIdentifier("icon_moderatesnow", "drawable", "com.eltetor.finerain");
        } else if (code == 24 || code == 25) {
            resourceId = resources.getIdentifier("icon_heavysnow", "drawable", "com.eltetor.finerain");
        } else if (code >= 26 && code <= 29) {
            resourceId = resources.getIdentifier("icon_sandstorm", "drawable", "com.eltetor.finerain");
        } else if (code == 30) {
            resourceId = resources.getIdentifier("icon_foggy", "drawable", "com.eltetor.finerain");
        } else if (code == 31) {
            resourceId = resources.getIdentifier("icon_haze", "drawable", "com.eltetor.finerain");
        } else if (code == 32 || code == 33) {
            resourceId = resources.getIdentifier("icon_sandstorm", "drawable", "com.eltetor.finerain");
        } else if (code >= 34 && code <= 36) {
            resourceId = resources.getIdentifier("icon_thundershower", "drawable", "com.eltetor.finerain");
        } else if (code == 37) {
            resourceId = resources.getIdentifier("icon_sunny_night", "drawable", "com.eltetor.finerain");
        } else if (code == 38) {
            resourceId = resources.getIdentifier("icon_sunny", "drawable", "com.eltetor.finerain");
        } else if (code == 99) {
            resourceId = resources.getIdentifier("icon_unknown", "drawable", "com.eltetor.finerain");
        }

        // As with the picture lookup, the ID is 0 if the named drawable is absent from the
        // package.
        return resourceId;
    }

}
