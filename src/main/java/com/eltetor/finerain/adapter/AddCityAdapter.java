/*
 * Adapts a list of City search results into rows that each show two names, and reports taps to a
 * listener that the activity sets.
 */
package com.eltetor.finerain.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetor.finerain.R;
import com.eltetor.finerain.data.City;

import java.util.List;

public class AddCityAdapter extends RecyclerView.Adapter<AddCityAdapter.ViewHolder> {

    private List<City> citiesList;

    /**
     * Receives the tapped row view and the position that row had when it was bound.
     */
    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }

    private onItemClickListener listener;

    class ViewHolder extends RecyclerView.ViewHolder {

        private View view;
        private TextView provinceTv;
        private TextView cityTv;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            provinceTv = itemView.findViewById(R.id.add_city_province_tv);
            cityTv = itemView.findViewById(R.id.add_city_city_tv);
        }
    }

    public AddCityAdapter(List<City> citiesList) {
        this.citiesList = citiesList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The first text view gets the city name and the second gets the town name.
        City addedCity = citiesList.get(position);
        holder.provinceTv.setText(addedCity.getCityName());
        holder.cityTv.setText(addedCity.getTownName());

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time. The listener must be set before any
                // row is tapped, because it is called without a check.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, so clearing that list and
        // calling notifyDataSetChanged empties the view.
        return citiesList.size();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

}
