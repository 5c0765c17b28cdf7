/*
 * Hosts the main weather screen: it locates the device, maps the place to a stored City, fetches
 * that city's weather with Retrofit and RxJava, and shows it as swipeable style pages above a
 * future-day list. Once location permission is held, initLocation starts the client, and its
 * listener either resolves the city through getLocation or falls back to the first saved City;
 * both paths set mainCity and call getFutureWeather. Each result flows into setWeatherInfo, which
 * rebuilds listFragments through setWeatherStyle and sets a new pager adapter. A drawer lists the
 * saved cities from LitePal: a tap switches mainCity, a right swipe deletes any row except the
 * first, and the add button brings a new City back through onActivityResult. currentPage is kept
 * across rebuilds, so a refresh lands on the same style page.
 */
package com.eltetor.finerain;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.eltetor.finerain.adapter.CitiesAdapter;
import com.eltetor.finerain.adapter.FutureDayAdapter;
import com.eltetor.finerain.adapter.WeatherAdapter;
import com.eltetor.finerain.data.City;
import com.eltetor.finerain.data.Wea;
import com.eltetor.finerain.data.WeatherInfo;
import com.eltetor.finerain.data.entity.Weather;
import com.eltetor.finerain.fragment.LyricFragment;
import com.eltetor.finerain.fragment.MinimalFragment;
import com.eltetor.finerain.fragment.PoetryFragment;
import com.eltetor.finerain.util.Api;
import com.eltetor.finerain.util.DBManager;
import com.eltetor.finerain.util.MyApplication;
import com.eltetor.finerain.util.PreferenceLoader;
import com.eltetor.finerain.util.RetrofitFactory;
import com.eltetor.finerain.util.VerticalScrollView;
import com.eltetor.finerain.util.ZoomOutPageTransformer;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    /**
     * Request code shared by the city search and the location permission request; the two arrive
     * in different callbacks, so they do not collide.
     */
    private static final int ADDED_CITY = 1126;

    private Context context;
    private DrawerLayout drawerLayout;
    private ViewPager viewPager;
    private TextView settingTv;
    private TextView aboutTv;

    private LocationClient locationClient;
    private MyLocationListener locationListener;

    /**
     * True until the background import has finished once; it is read with true as the default, so
     * a first launch imports.
     */
    private boolean importData;
    private DBManager dbManager;

    private List<City> listCity;
    /**
     * The city whose weather is shown; it stays null until the location callback, the fallback or
     * a drawer tap sets it, and refresh and onRestart skip fetching while it is null.
     */
    private City mainCity;
    private List<Fragment> listFragments;

    private RecyclerView recyclerView;
    private RecyclerView drawerRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private CitiesAdapter citiesAdapter;
    private Button addCityBt;
    private VerticalScrollView scrollView;

    /**
     * X of the last ACTION_DOWN on the pager, used to measure horizontal travel.
     */
    private float lastX;
    /**
     * Index of the selected style page, set by onPageSelected and reapplied whenever the pager
     * adapter is replaced.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        context = MyApplication.getContext();

        initLayout();

        dbManager = new DBManager();

        importData = PreferenceLoader.getBoolean(context, PreferenceLoader.IMPORT_DATA, true);
        if (importData) {
            importData();
        }

        // Location starts here only if permission is already held; otherwise
        // onRequestPermissionsResult calls initLocation after the user answers.
        requestPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewPager.setCurrentItem(currentPage);
                // Nothing is fetched until the location callback or a pick in the drawer has set
                // mainCity.
                if (mainCity != null) {
                    getFutureWeather(mainCity.getTownID());
                }
                // Hides the spinner after a fixed 1000 ms whatever the fetch outcome, and
                // reselects the page in case a new adapter was set in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                        viewPager.setCurrentItem(currentPage);
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again when the activity returns to the front, so the pages are rebuilt with the
        // current preference values.
        if (mainCity != null) {
            getFutureWeather(mainCity.getTownID());
        }
    }

    private void initLayout() {

        drawerLayout = findViewById(R.id.drawer_layout);
        recyclerView = findViewById(R.id.future_recycler_view);
        drawerRecyclerView = findViewById(R.id.drawer_recycler_view);
        refreshLayout = findViewById(R.id.activity_main_swipe_refresh_layout);
        scrollView = findViewById(R.id.main_scroll_view);
        viewPager = findViewById(R.id.main_view_page);
        addCityBt = findViewById(R.id.drawer_add_city_bt);
        aboutTv = findViewById(R.id.drawer_about_tv);
        settingTv = findViewById(R.id.drawer_setting_tv);

        settingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSettingActivity();
            }
        });

        aboutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAboutActivity();
            }
        });

        addCityBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearchCityActivity();
            }
        });

        // Filled by setWeatherStyle; the same list instance is handed to every WeatherAdapter.
        listFragments = new ArrayList<>();

        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // horizontal swipes on the pager must not trigger pull-to-refresh or vertical scrolling
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    lastX = event.getX();
                }

                if (action == MotionEvent.ACTION_MOVE) {
                    // Once the finger is more than 60 px sideways from the down point (down at
                    // 100, move at 170 gives 70), pull-to-refresh is disabled and the scroll view
                    // stops intercepting, so the pager keeps the gesture.
                    if (Math.abs(event.getX() - lastX) > 60) {
                        refreshLayout.setEnabled(false);
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                }

                // Both are restored when the finger lifts, so vertical scrolling and refresh work
                // again for the next gesture.
                if (action == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    refreshLayout.setEnabled(true);
                }

                // Returning false leaves the event to the pager's own paging.
                return false;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // The city list is reloaded from the database on every open. Each open also
                // creates a new adapter; the one ItemTouchHelper stays attached.
                listCity = DataSupport.findAll(City.class);
                drawerRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                citiesAdapter = new CitiesAdapter(context, listCity);
                citiesAdapter.setOnItemClickListener(new CitiesAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position indexes listCity, the list the adapter was built on; swiped
                        // removals change both together, so they stay in step.
                        mainCity = listCity.get(position);
                        drawerLayout.closeDrawers();
                        getFutureWeather(mainCity.getTownID());
                    }
                });
                drawerRecyclerView.setAdapter(citiesAdapter);
                itemTouchHelper.attachToRecyclerView(drawerRecyclerView);
            }
        });
    }

    /**
     * Must stay declared before itemTouchHelper, because field initializers run in textual order
     * and that constructor receives this callback.
     */
    ItemTouchHelper.Callback touchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int position = viewHolder.getAdapterPosition();
            // the first city (located city) cannot be swiped away
            if (position == 0) {
                return makeMovementFlags(0, 0);
            } else {
                return makeMovementFlags(0, ItemTouchHelper.RIGHT);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Deletes the City row from the database, then drops it from the list and animates the
            // removal; position 0 never arrives here because getMovementFlags gives it no swipe.
            int position = viewHolder.getAdapterPosition();
            listCity.get(position).delete();
            listCity.remove(position);
            citiesAdapter.notifyItemRemoved(position);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // Fades the row as it slides: dX 150 on a 600 px row gives alpha 1 - 150/600 =
                // 0.75, and a full-width swipe reaches 0.
                float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            }
        }
    };

    private ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchCallback);

    private void startSearchCityActivity() {
        Intent searchIntent = new Intent(this, SearchCityActivity.class);
        // The picked city comes back in onActivityResult under ADDED_CITY.
        startActivityForResult(searchIntent, ADDED_CITY);
    }

    private void startAboutActivity() {
        Intent aboutIntent = new Intent(this, AboutActivity.class);
        startActivity(aboutIntent);
        drawerLayout.closeDrawers();
    }

    private void startSettingActivity() {
        Intent settingIntent = new Intent(this, SettingActivity.class);
        startActivity(settingIntent);
        drawerLayout.closeDrawers();
    }

    private void requestPermission() {

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ADDED_CITY);
        } else {
            initLocation();
        }
    }

    private void initLocation() {

        locationClient = new LocationClient(context);
        locationListener = new MyLocationListener();
        locationClient.registerLocationListener(locationListener);
        requestLocation();
    }

    private void requestLocation() {
        LocationClientOption option = new LocationClientOption();
        // Address detail is needed because the listener reads the city and district names.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.requestHotSpotState();
        locationClient.start();
    }

    private void importData() {
        // Runs on a plain thread; the flag is cleared only after importDatabase returns, so an
        // import that is cut short runs again on the next launch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                dbManager.importDatabase();
                PreferenceLoader.putBoolean(MainActivity.this, PreferenceLoader.IMPORT_DATA, false);
            }
        }).start();
    }

    private void getFutureWeather(String townId) {
        // Each call builds a new Retrofit client; the request runs on the io scheduler and the
        // result is delivered on the main thread, where views may be touched.
        new RetrofitFactory(Api.WEATHER_INFO_URL).getApiInterface()
                .getWeatherInfo(townId)
                .map(new Function<WeatherInfo, Weather>() {
                    @Override
                    public Weather apply(@NonNull WeatherInfo weatherInfo) throws Exception {
                        // Only the first Weather entry is used; an empty list throws here, and
                        // RxJava routes that to onError and its toast.
                        return weatherInfo.getWeather().get(0);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Weather>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Weather weather) {
                        setWeatherInfo(weather);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, from the network or from the mapping, ends in this long
                        // toast, and the current pages stay as they were.
                        Toast.makeText(context, "网络访问错误，请检查网络", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setWeatherInfo(Weather weather) {

        // The code and the temperature arrive as strings and are parsed to int for Wea.
        int code = Integer.valueOf(weather.getNow().getCode());
        String location = weather.getCityName();
        int temp = Integer.valueOf(weather.getNow().getTemperature());
        String airQuality = weather.getNow().getAirQuality().getCity().getQuality();
        String huminity = weather.getNow().getHumidity();
        String windText = weather.getNow().getWindDirection();
        String windScale = weather.getNow().getWindScale();


        Wea weaInfo = new Wea(location, code, temp, airQuality, windText, windScale, huminity);

        setWeatherStyle(weaInfo);

        // A fresh adapter is set on each result so the pager shows the rebuilt fragment list;
        // setCurrentItem then restores the page, and ViewPager clamps it to the new page count.
        WeatherAdapter weatherAdapter = new WeatherAdapter(getSupportFragmentManager(), listFragments);
        viewPager.setAdapter(weatherAdapter);
        viewPager.setCurrentItem(currentPage);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        FutureDayAdapter futureDayAdapter = new FutureDayAdapter(context, weather.getFuture());
        recyclerView.setAdapter(futureDayAdapter);
        // Nested scrolling is off so the list moves with the enclosing scroll view.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void setWeatherStyle(Wea wea) {

        // Cleared first so pages from the previous result are not kept.
        listFragments.clear();

        String style = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("style", "minimal");
        boolean minimalSwitch = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("minimal_switch", true);
        boolean poetrySwitch = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("poetry_switch", true);
        boolean lyricSwitch = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("lyric_switch", true);

        // the chosen style comes first, the other enabled styles follow
        switch (style) {
            // With style "poetry", minimal_switch on and lyric_switch off, the list is [Poetry,
            // Minimal]. The chosen style is added even if its own switch is off, and any other
            // style value leaves the list empty.
            case "minimal":
                listFragments.add(MinimalFragment.newInstance(wea));
                if (poetrySwitch) {
                    listFragments.add(PoetryFragment.newInstance(wea));
                }
                if (lyricSwitch) {
                    listFragments.add(LyricFragment.newInstance(wea));
                }
                break;
            case "poetry":
                listFragments.add(PoetryFragment.newInstance(wea));
                if (minimalSwitch) {
                    listFragments.add(MinimalFragment.newInstance(wea));
                }
                if (lyricSwitch) {
                    listFragments.add(LyricFragment.newInstance(wea));
                }

                break;
            case "picture_lyric":
                listFragments.add(LyricFragment.newInstance(wea));
                if (minimalSwitch) {
                    listFragments.add(MinimalFragment.newInstance(wea));
                }
                if (poetrySwitch) {
                    listFragments.add(PoetryFragment.newInstance(wea));
                }

                break;
        }
    }

    /**
     * Handles one fix per start: the client is stopped at the end of each callback, so a later
     * location needs another start.
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            // Only these three location types count as success; any other type takes the fallback
            // branch.
            if (bdLocation.getLocType() == 61
                    || bdLocation.getLocType() == 161
                    || bdLocation.getLocType() == 66) {

                String city = bdLocation.getCity();
                String district = bdLocation.getDistrict();
                // drop the trailing administrative suffix character
                String cityName = city.substring(0, city.length() - 1);
                String districtName = district.substring(0, district.length() - 1);

                // Resolves the names against the city database; that path sets mainCity and
                // fetches.
                getLocation(cityName, districtName);

            } else {

                // Fallback to the first saved City; if none is saved, the activity closes after
                // the toast.
                City defaultCity = DataSupport.findFirst(City.class);
                if (defaultCity != null) {
                    mainCity = defaultCity;
                    getFutureWeather(mainCity.getTownID());
                } else {
                    Toast.makeText(context, "定位信息获取失败！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            locationClient.stop();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

            // A null message and state 1 each give their own toast, so both can show for one call.
            if (s == null) {
                Toast.makeText(context, "移动热点连接异常！", Toast.LENGTH_SHORT).show();
            }

            if (i == 1) {
                Toast.makeText(context, "您已使用移动热点，可能导致定位的失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getLocation(String cityName, String districtName) {

        // Both lookups use this handle, which is closed through closeDatabase before the fetch.
        SQLiteDatabase db = dbManager.importDatabase();

        List<City> cityList = dbManager.selectCity(db, cityName, districtName);

        // Starts from the first saved City, so a failed match keeps showing it.
        City defaultCity = DataSupport.findFirst(City.class);
        if (defaultCity == null) {
            defaultCity = new City();
        }

        // A null result means there was no district match. The city-only result is used only when
        // it has exactly one row. Otherwise defaultCity stays the first saved city, or a new, empty
        // City when none is saved.
        if (cityList == null) {

            cityList = dbManager.selectCity(db, cityName);

            if (cityList != null && cityList.size() == 1) {
                defaultCity = cityList.get(0);
                // An empty table gets a new row; otherwise update(1) writes this City's values
                // into the row with id 1, so the located city replaces that entry instead of
                // adding another.
                if (DataSupport.count(City.class) == 0) {
                    defaultCity.save();
                } else {
                    defaultCity.update(1);
                }
            }

        } else {

            // A district match wins; its first row is stored in the same way.
            defaultCity = cityList.get(0);
            if (DataSupport.count(City.class) == 0) {
                defaultCity.save();
            } else {
                defaultCity.update(1);
            }
        }

        dbManager.closeDatabase();
        mainCity = defaultCity;

        getFutureWeather(mainCity.getTownID());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADDED_CITY:
                if (resultCode == RESULT_OK) {
                    // The search screen returns the City as a Serializable extra under
                    // "added_city"; a missing extra is ignored.
                    City addedCity = (City) data.getSerializableExtra("added_city");
                    if (addedCity != null) {
                        // The city is shown in the current list at once and saved to the database,
                        // so the next drawer open, which reloads from the database, still includes
                        // it.
                        listCity.add(addedCity);
                        citiesAdapter.notifyDataSetChanged();
                        drawerLayout.openDrawer(Gravity.LEFT);
                        addedCity.save();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @android.support.annotation.NonNull String[] permissions,
                                           @android.support.annotation.NonNull int[] grantResults) {
        switch (requestCode) {
            case ADDED_CITY:
                // An empty grantResults counts as refused; a refusal closes the activity, since no
                // location can be found without the permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocation();
                } else {
                    Toast.makeText(this, "发生未知错误", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
        }
    }
}
