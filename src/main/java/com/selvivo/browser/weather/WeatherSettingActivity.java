/*
 * Lets the user pick the city whose weather is shown: keep the stored city, switch to the current
 * location, or search by name and tap a result. Typed text goes through searchCity, which checks
 * the network, switches which of the init layout, result list and querying panel is visible, and
 * asks the weather provider for matches. Results fill the cities list that CityAdapter draws and
 * onItemClick indexes. Any choice sets cityChosen, saveCity writes the city to the cache,
 * CityStorage and the current-city setting, and finish then reports RESULT_OK.
 */
package com.selvivo.browser.weather;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.launcher.widget.SafeEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventLogger;
import unnamed.NetworkUtil;
import unnamed.ServiceLocator;
import unnamed.WeatherManager;
import unnamed.City;
import unnamed.CurrentLocationCity;
import unnamed.CityStorage;

public class WeatherSettingActivity extends ThemeBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {


    private WeatherManager weatherService;
    private CityAdapter adapter;
    /**
     * Shared by the search callback, the adapter and onItemClick, so adapter positions always
     * match indexes here.
     */
    private List<City> cities = new ArrayList<>();

    private ListView cityList;

    private TextView resultSummary;

    private View queryingView;

    private ProgressBar progressBar;

    private SafeEditText searchEdit;

    private View searchCancelBtn;

    private InputMethodManager inputMethodManager;

    private View initLayout;
    /**
     * Set before every finish() that follows a choice; finish() reads it to decide whether to
     * report RESULT_OK.
     */
    private boolean cityChosen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_setting_activity);
        initLayout = findViewById(R.id.weather_init_layout);
        findViewById(R.id.my_select_city).setOnClickListener(this);
        findViewById(R.id.use_current_location).setOnClickListener(this);
        cityList = findViewById(R.id.weather_city_list);
        weatherService = WeatherManager.getInstance();
        adapter = new CityAdapter(this);
        cityList.setAdapter(adapter);
        cityList.setOnItemClickListener(this);
        resultSummary = findViewById(R.id.result_summary);
        queryingView = findViewById(R.id.querying);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.search_back).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        searchEdit = findViewById(R.id.search_edit);
        searchCancelBtn = findViewById(R.id.search_cancel_btn);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions may arrive with a null KeyEvent, so the Enter key check guards
                // against null first.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String query = searchEdit.getText().toString();
                    searchCity(query);
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores the hint and hides the cancel button. Non-empty text shows
                // it only while the field has focus, matching the focus listener, so the button
                // appears only during editing.
                if (TextUtils.isEmpty(s)) {
                    searchEdit.setHint(R.string.query_hint);
                    searchCancelBtn.setVisibility(View.INVISIBLE);
                    searchCancelBtn.setOnClickListener(null);
                } else {
                    if (searchEdit.hasFocus()) {
                        searchCancelBtn.setVisibility(View.VISIBLE);
                        searchCancelBtn.setOnClickListener(WeatherSettingActivity.this);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String query = searchEdit.getText().toString();
                    if (!TextUtils.isEmpty(query)) {
                        searchCancelBtn.setVisibility(View.VISIBLE);
                        searchCancelBtn.setOnClickListener(WeatherSettingActivity.this);
                    }
                } else {
                    searchCancelBtn.setVisibility(View.INVISIBLE);
                    searchCancelBtn.setOnClickListener(null);
                }

            }
        });

        // The first stored city's name is shown on the my_select_city option.
        List<City> citys = CityStorage.loadCities(this);

        TextView cityTextView = this.findViewById(R.id.my_select_city);
        if (citys.size() > 0) {
            cityTextView.setText(citys.get(0).cityName);
        } else {
            // Runs after setOnClickListener has already made the view clickable, so this later
            // call is what disables the option when nothing is stored.
            cityTextView.setClickable(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_cancel_btn:
                // Emptying the text also fires onTextChanged, which hides this button again.
                searchEdit.setText("");
                clearResults();
                break;
            case R.id.search:
                String query = searchEdit.getText().toString();
                searchCity(query);
                break;
            case R.id.use_current_location:
                // Saves the shared CurrentLocationCity instance as the chosen city.
                cityChosen = true;
                saveCity(currentLocation);
                finish();
                break;
            case R.id.my_select_city:
                // The shown city is already stored, so nothing is saved; only the result flag is
                // set.
                cityChosen = true;
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    /**
     * Empty queries are ignored. Without a network, the querying panel shows a no-network message
     * with no spinner. Otherwise the spinner shows while the provider runs and a listener fills
     * the list.
     */
    private void searchCity(String query) {
        if (!TextUtils.isEmpty(query)) {
            if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                cityList.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                queryingView.setVisibility(View.VISIBLE);
                initLayout.setVisibility(View.GONE);
                resultSummary.setText(R.string.wallpaper_load_more_data_no_network);
            } else {
                initLayout.setVisibility(View.GONE);
                cityList.setVisibility(View.GONE);
                queryingView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                resultSummary.setText(R.string.query_city);
                hideKeyboard();
                // The provider gets the trimmed text plus a trailing asterisk, e.g. " Paris "
                // becomes "Paris*".
                query = query.trim();
                query = query + "*";
                WeatherManager.RequestOptions options = new WeatherManager.RequestOptions();
                options.code = query;
                options.type = 1;
                weatherService.getProvider().queryCities(options, new WeatherManager.CityListener() {
                    @Override
                    public void onCities(List<City> newCities) {
                        progressBar.setVisibility(View.GONE);
                        // A non-empty result hides the querying panel and shows the list. A null
                        // or empty result leaves the panel up with the empty-result message.
                        if (newCities != null && newCities.size() != 0) {
                            queryingView.setVisibility(View.GONE);
                            cityList.setVisibility(View.VISIBLE);
                        } else {
                            resultSummary.setText(R.string.query_city_empty);
                        }
                        // Cleared on every reply, so results from an earlier search never mix with
                        // new ones.
                        cities.clear();
                        if (newCities != null) {
                            cities.addAll(newCities);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int i) {
                        // The list stays hidden from searchCity, so the message appears in the
                        // querying panel. Error code 1 gives the empty-result text; any other code
                        // gives the no-network text.
                        clearResults();
                        initLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        if (i == 1) {
                            resultSummary.setText(R.string.query_city_empty);
                        } else {
                            resultSummary.setText(R.string.wallpaper_load_more_data_no_network);
                        }
                    }
                });
            }
        }
    }

    private void clearResults() {
        cities.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches the InputMethodManager on first use and keeps it for later calls, including the one
     * in onDestroy.
     */
    private void hideKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) ServiceLocator.getSystemService(this, Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * One static instance, shared by every instance of this activity.
     */
    private static final City currentLocation = new CurrentLocationCity();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows missing any required field are ignored. Nothing is saved and the activity stays
        // open.
        City city = cities.get(position);
        if (city.id != null && city.cityName != null && city.admin != null) { // id、城市名和所属地区都不能为空
            cityChosen = true;
            saveCity(city);

            EventLogger.logEvent(getApplicationContext(), 1555);

            finish();
        }
    }


    /**
     * The same city goes to three stores. CityStorage gets a list holding only this city.
     */
    private final void saveCity(City city) {
        WeatherManager.CityCache.CityCacheWriter.saveCityCache(city);
        List<City> citys = new ArrayList<>();
        citys.add(city);
        CityStorage.saveCities(this, citys);
        WeatherManager.CurrentCity.setCurrentCity(this, city);
    }

    /**
     * Without a choice, such as after search_back, no result is set, so the caller gets Android's
     * default cancelled result.
     */
    @Override
    public void finish() {
        if (cityChosen) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    /**
     * Inner class, so it reads the activity's cities list directly. It must be notified after each
     * change to that list.
     */
    final class CityAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public CityAdapter(Context context) {
            inflater = (LayoutInflater) ServiceLocator.getSystemService(context, Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        /**
         * Returns the display string, not the City, e.g. "Paris, Île-de-France (France)", in the
         * same format getView shows.
         */
        @Override
        public Object getItem(int i) {
            City city = cities.get(i);
            return city.cityName + ", " + city.admin + " (" + city.country + ")";
        }

        /**
         * Every row reports id 0, so onItemClick works from position only.
         */
        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A new row is inflated only when no recycled view is given. Its TextView is cached in
            // a ViewHolder tag, so later reuse skips findViewById.
            if (contentView == null) {
                contentView = inflater.inflate(R.layout.weather_city_item, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.cityName = contentView.findViewById(R.id.city);
                contentView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) contentView.getTag();
            }
            City city = cities.get(position);
            viewHolder.cityName.setText(city.cityName + ", " + city.admin + " (" + city.country + ")");
            return contentView;
        }
    }

    /**
     * Static nested holder, kept as each row view's tag.
     */
    final static class ViewHolder {
        public TextView cityName;
    }
}
