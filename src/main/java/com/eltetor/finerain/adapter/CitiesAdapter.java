/*
 * Shows the user's saved cities as cards, each filled with live current weather. Binding a row
 * sets the town name at once. getFutureWeather then fetches that town's weather through Retrofit
 * and RxJava off the main thread and writes the temperature, description and a weather-based
 * background color back on the main thread. Each ViewHolder keeps the Disposable of its latest
 * request. Taps are reported with the row's current adapter position to a listener set through
 * setOnItemClickListener.
 */
package com.eltetor.finerain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetor.finerain.R;
import com.eltetor.finerain.data.City;
import com.eltetor.finerain.data.WeatherInfo;
import com.eltetor.finerain.data.entity.Weather;
import com.eltetor.finerain.util.Api;
import com.eltetor.finerain.util.RetrofitFactory;
import com.eltetor.finerain.util.WeatherInfoHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CitiesAdapter extends RecyclerView.Adapter<CitiesAdapter.ViewHolder> {

    private Context context;
    private List<City> cityList;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View cardView;
        private RelativeLayout layout;
        private TextView tempTv;
        private TextView locationTv;
        private TextView weatherInfoTv;
        /**
         * Subscription of the newest weather request for this row; it is null until the first bind
         * and is swapped out in onSubscribe.
         */
        private Disposable request;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView;
            layout = itemView.findViewById(R.id.drawer_city_relative_layout);
            tempTv = itemView.findViewById(R.id.drawer_temp_tv);
            locationTv = itemView.findViewById(R.id.drawer_location_tv);
            weatherInfoTv = itemView.findViewById(R.id.drawer_weather_tv);
        }
    }

    public CitiesAdapter(Context context, List<City> cityList) {
        this.context = context;
        this.cityList = cityList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.item_drawer_city, parent,
                false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        City city = cityList.get(position);

        holder.locationTv.setText(city.getTownName());

        String townId = city.getTownID();

        // Each bind starts its own network request, including rebinds of recycled rows, and
        // cancels the row's earlier one so a late answer cannot fill it with another town.
        getFutureWeather(townId, holder);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the index reported stays right
                // after rows shift without a rebind.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return cityList.size();
    }

    private void getFutureWeather(final String townId, final ViewHolder holder) {
        // A new Retrofit client, pointed at the weather base URL, is built for every bound row.
        RetrofitFactory retrofit = new RetrofitFactory(Api.WEATHER_INFO_URL);
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // which the view updates in onNext require.
        retrofit.getApiInterface().getWeatherInfo(townId)
                .map(new Function<WeatherInfo, Weather>() {
                    @Override
                    public Weather apply(@NonNull WeatherInfo weatherInfo) throws Exception {
                        // Only the first Weather entry of the response is used; any others are
                        // dropped.
                        return weatherInfo.getWeather().get(0);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Weather>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs at subscription time, before any onNext, so the old
                        // request is disposed of before a new answer can arrive.
                        if (holder.request != null) {
                            holder.request.dispose();
                        }
                        holder.request = d;
                    }

                    @Override
                    public void onNext(Weather weather) {
                        // The condition code arrives as text and is parsed to an int for
                        // WeatherInfoHelper. A temperature of 23 is shown as "23°".
                        int code = Integer.valueOf(weather.getNow().getCode());
                        String temp = weather.getNow().getTemperature() + "°";

                        holder.layout.setBackgroundColor(WeatherInfoHelper
                                .getFutureBackgroundResource(context, code));
                        holder.tempTv.setText(temp);
                        holder.weatherInfoTv.setText(weather.getNow().getText());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failing row shows its own long toast, so several rows failing
                        // together queue several toasts.
                        Toast.makeText(context, "网络访问错误，请检查网络", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
