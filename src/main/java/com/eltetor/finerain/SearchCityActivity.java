/*
 * Lets the user search for a city by typing and hands the chosen one back to the activity that
 * started this one. Each text change reschedules one shared SearchTask on a Handler, so a query
 * runs only after 500 ms without typing. The task queries the DBManager database and shows the
 * matches through an AddCityAdapter. Tapping a row checks the LitePal City table for the same town
 * ID, then either rejects the duplicate or returns the city with RESULT_OK and finishes; Back
 * returns RESULT_CANCELED.
 */
package com.eltetor.finerain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.eltetor.finerain.adapter.AddCityAdapter;
import com.eltetor.finerain.data.City;
import com.eltetor.finerain.util.DBManager;
import com.eltetor.finerain.util.MyApplication;

import java.util.List;

import org.litepal.crud.DataSupport;

public class SearchCityActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private EditText editText;
    private AddCityAdapter adapter;
    private SearchTask searchTask;
    private Handler handler;
    private DBManager dbManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city);
        initLayout();
    }

    private void initLayout() {
        editText = findViewById(R.id.search_edit_text);
        recyclerView = findViewById(R.id.search_recycler_view);
        // Created in onCreate, so the Handler posts SearchTask to the main thread, where run() is
        // allowed to touch the views.
        handler = new Handler();
        // Because one task instance is reused, removeCallbacks can cancel whichever search is
        // still waiting.
        searchTask = new SearchTask();
        dbManager = new DBManager();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing before reposting keeps at most one search queued. Two letters typed 300
                // ms apart run a single search for both, 500 ms after the second. Emptying the
                // field only cancels the pending search and leaves the last results on screen.
                if (s.length() > 0) {
                    handler.removeCallbacks(searchTask);
                    handler.postDelayed(searchTask, 500);
                } else {
                    handler.removeCallbacks(searchTask);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     *
     * @param insertCity The added city.
     * @return Whether the same city is already saved in the database.
     */
    @SuppressWarnings("all")
    private boolean compareTwoCities(City insertCity) {

        boolean isAdded = false;

        String newTownId = insertCity.getTownID();

        // Loads every saved City and stops at the first one whose town ID matches; an empty table
        // gives false.
        List<City> cityList = DataSupport.findAll(City.class);
        for (City city : cityList) {
            String savedTownId = city.getTownID();
            if (newTownId.equals(savedTownId)) {
                isAdded = true;
                break;
            }
        }
        return isAdded;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a search that is still pending so it cannot run after the activity is gone.
        handler.removeCallbacks(searchTask);
    }

    @Override
    public void onBackPressed() {
        // Tells the caller that no city was picked.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }


    //look up database to find the cities matching the input.
    //show up search result from list.
    class SearchTask implements Runnable {
        @Override
        public void run() {
            final InputMethodManager im = (InputMethodManager)
                    MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            String search = editText.getText().toString();
            final List<City> addCityList = dbManager.selectCity(dbManager.importDatabase(), search);

            adapter = new AddCityAdapter(addCityList);

            // A null result clears the field, and the empty-text callback then cancels any queued
            // search. A non-empty list replaces the shown rows. An empty list leaves the screen as
            // it was.
            if (addCityList == null) {

                Toast.makeText(SearchCityActivity.this,
                        "城市不存在，请重新输入", Toast.LENGTH_SHORT).show();
                editText.setText("");

            } else if (addCityList != null && addCityList.size() > 0) {

                recyclerView.setLayoutManager(new LinearLayoutManager(SearchCityActivity.this));
                recyclerView.setAdapter(adapter);

                adapter.setOnItemClickListener(new AddCityAdapter.onItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Checks against the LitePal table rather than the search results, so a
                        // city saved on an earlier visit is still caught. The duplicate path
                        // empties both the list and the field so the user starts over.
                        if (compareTwoCities(addCityList.get(position))) {
                            Toast.makeText(SearchCityActivity.this, "城市已存在", Toast.LENGTH_SHORT).show();
                            addCityList.clear();
                            adapter.notifyDataSetChanged();
                            editText.setText("");
                        } else {
                            City addCity = addCityList.get(position);
                            im.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                            Intent intent = new Intent();
                            // The caller reads the chosen City back under the key "added_city".
                            intent.putExtra("added_city", addCity);

                            setResult(RESULT_OK, intent);
                            // The database is closed only on this success path, just before
                            // finishing.
                            dbManager.closeDatabase();
                            finish();
                        }
                    }
                });
            }
        }
    }
}
