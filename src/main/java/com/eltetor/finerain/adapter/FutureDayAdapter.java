/*
 * Turns a list of Future forecast entries into day rows. Each row shows a day label, the day part
 * of the date, the first weather word, the midpoint temperature, and a background color chosen
 * from the weather code.
 */
package com.eltetor.finerain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetor.finerain.R;
import com.eltetor.finerain.data.entity.Future;
import com.eltetor.finerain.util.WeatherInfoHelper;

import java.util.List;

public class FutureDayAdapter extends RecyclerView.Adapter<FutureDayAdapter.ViewHolder> {

    private Context context;
    private List<Future> listFuture;

    class ViewHolder extends RecyclerView.ViewHolder {

        private View layout;
        private TextView dateTv;
        private TextView weatherInfoTv;
        private TextView dayTv;
        private TextView tempTv;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView;
            dateTv = itemView.findViewById(R.id.item_future_date_tv);
            weatherInfoTv = itemView.findViewById(R.id.item_future_weather_tv);
            dayTv = itemView.findViewById(R.id.item_future_day_tv);
            tempTv = itemView.findViewById(R.id.item_future_temp_tv);
        }
    }

    public FutureDayAdapter(Context context, List<Future> listFuture) {
        this.context = context;
        this.listFuture = listFuture;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_future_day, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Future future = listFuture.get(position);
        // code1 is parsed to an int only to pick the row's background color through
        // WeatherInfoHelper.
        int code = Integer.valueOf(future.getCode1());
        // The midpoint of the day's high and low, with a degree sign added; for example, 30 and 20
        // give 25.
        String temp = String.valueOf((future.getHigh()+future.getLow())/2)  + "°";
        String fullWeather = future.getText();
        String dateString = future.getDate();
        String[] dateArray = dateString.split("-");
        String[] weatherArray = fullWeather.split("/");

        // The first entry is labelled with the today string resource; later entries use their own
        // day text.
        if (position == 0) {
            holder.dateTv.setText(R.string.future_today);
        } else {
            holder.dateTv.setText(future.getDay());
        }
        // Only the text after the last dash is shown, so a date in year-month-day form shows just
        // the day.
        holder.dayTv.setText(dateArray[dateArray.length-1]);
        // Only the part before the first slash is shown, so "Sunny/Cloudy" shows "Sunny"; text
        // without a slash is shown whole.
        holder.weatherInfoTv.setText(weatherArray[0]);
        holder.tempTv.setText(temp);

        holder.layout.setBackgroundColor(WeatherInfoHelper.getFutureBackgroundResource(context, code));
    }

    @Override
    public int getItemCount() {
        return listFuture.size();
    }

}
