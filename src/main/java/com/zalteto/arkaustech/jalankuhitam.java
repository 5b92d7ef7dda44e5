/*
 * Shows a grid of channels for one category, chosen by the "which" intent extra, and lets the user
 * search or go back. onCreate sets up the toolbar and grid. If the network is available, it starts
 * a FetchMoviesTask with the request for that category. The task shows the progress bar first,
 * then parses the reply's "STREAME" array into the shared movies list, and setupAdapter hands that
 * list to a new ChannelAdapter. A submitted search opens ipardelian, and both back and the toolbar
 * home button open bapasamjole through logAndStartActivity.
 */
package com.zalteto.arkaustech;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ads.AdManager;
import app.adapter.ChannelAdapter;
import app.model.Channel;
import app.network.ItemOffsetDecoration;
import app.network.NetworkUtils;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class jalankuhitam extends AppCompatActivity {
    /**
     * Filled only by FetchMoviesTask.onPostExecute; entries parsed before a JSON error stay in the
     * list and are still shown.
     */
    ArrayList<Channel> movies;
    ChannelAdapter adapter;
    /**
     * Set in onCreate from the application context and sent as the tadondo parameter of every
     * category request.
     */
    public static String packageName;
    public RecyclerView movieList;
    /**
     * Only the values "0" to "8" start a request; any other value, null included, leaves the
     * screen without a fetch or an adapter.
     */
    String category ;
    private ProgressBar progressBar;
    private LinearLayout emptyView;

    // Logs the call before starting the activity; a null intent is ignored.
    public static void logAndStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Does not call super, so back never just finishes this screen. With CLEAR_TOP, if bapasamjole
     * is already in the task, the activities above it are closed instead of a second copy being
     * stacked.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, bapasamjole.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        logAndStartActivity(this, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fulkisuhati);

            // The instance is not stored, so whatever AdManager does must happen inside its
            // constructor.
            new AdManager(this);

        packageName = getApplicationContext().getPackageName();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        category = getIntent().getStringExtra("which");
        movies = new ArrayList<>();
        emptyView = findViewById(R.id.lyt_not_found);
        progressBar = findViewById(R.id.progressBar);
        movieList = findViewById(R.id.vertical_courses_list);
        // Read from a resource, so the column count can differ by screen configuration without
        // changing code.
        int numberOfColumns = getResources().getInteger(R.integer.number_of_column);
        movieList.setHasFixedSize(true);
        movieList.setLayoutManager(new GridLayoutManager(this, numberOfColumns));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        movieList.addItemDecoration(itemDecoration);

        // With no network no task runs, so neither the progress bar nor the empty view is changed
        // by this code.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Objects.equals avoids a NullPointerException when the extra is missing. The branches
            // differ only in the query key added after the R.string.direct path segment.
            if (Objects.equals(category, "0")) {
                new FetchMoviesTask().execute("https://backend.example/nback/" + getString(R.string.direct) + "?trending=00&tadondo=" + packageName);
            } else if (Objects.equals(category, "1")) {
                new FetchMoviesTask().execute("https://backend.example/nback/" + getString(R.string.direct) + "?latest=000&tadondo=" + packageName);
            } else if (Objects.equals(category, "2")) {
                new FetchMoviesTask().execute("https://backend.example/nback/" + getString(R.string.direct) + "?featured=00&tadondo=" + packageName);
            } else if (Objects.equals(category, "3")) {
                new FetchMoviesTask().execute("https://backend.example/nback/" + getString(R.string.direct) + "?action=00&tadondo=" + packageName);
            } else if (Objects.equals(category, "4")) {
                new FetchMoviesTask().execute("https://backend.example/nback/" + getString(R.string.direct) + "?animation=00&tadondo=" + packageName);
            } else if (Objects.equals(category, "5")) {
                new FetchMoviesTask().execute("https://backend.example/nback/" + getString(R.string.direct) + "?adventure=00&tadondo=" + packageName);
            } else if (Objects.equals(category, "6")) {
                new FetchMoviesTask().execute("https://backend.example/nback/" + getString(R.string.direct) + "?thriller=00&tadondo=" + packageName);
            } else if (Objects.equals(category, "7")) {
                new FetchMoviesTask().execute("https://backend.example/nback/" + getString(R.string.direct) + "?romance=00&tadondo=" + packageName);
            } else if (Objects.equals(category, "8")) {
                new FetchMoviesTask().execute("https://backend.example/nback/" + getString(R.string.direct) + "?crime=00&tadondo=" + packageName);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem menuItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        // Losing focus collapses the search field and clears its text without submitting (the
        // false argument), so the next open starts empty.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    MenuItemCompat.collapseActionView(menuItem);
                    searchView.setQuery("", false);
                }
            }

        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(jalankuhitam.this, ipardelian.class);
                intent.putExtra("cai", query);
                logAndStartActivity(jalankuhitam.this, intent);
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }
    /**
     * A new adapter is built on each call. The empty view shows when the list has no items, for
     * example when the reply holds an empty STREAME array or fails on its first entry.
     */
    private void setupAdapter() {
        adapter = new ChannelAdapter(this, movies);
        movieList.setAdapter(adapter);
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
    /**
     * Showing hides both the list and the empty view. Hiding shows the list but leaves the empty
     * view to the caller: onPostExecute either calls setupAdapter or shows the empty view itself.
     */
    private void showLoading(boolean status) {
        if (status) {
            progressBar.setVisibility(View.VISIBLE);
            movieList.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }else {
            progressBar.setVisibility(View.GONE);
            movieList.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button takes the same route as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * As an inner class, the task keeps a reference to this activity. doInBackground runs off the
     * main thread, while onPreExecute and onPostExecute run on it and may touch views.
     */
    @SuppressLint("StaticFieldLeak")
    class FetchMoviesTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Only the first URL passed to execute is fetched.
            return NetworkUtils.fetchUrl(strings[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            showLoading(false);
            // A null or empty reply skips parsing. The empty view is shown and no adapter is set
            // on the now-visible list.
            if (response != null && response.length() != 0) {
                try {
                    JSONObject result = new JSONObject(response);
                    // A missing key or a wrong type, here or in any field below, throws
                    // JSONException and stops the loop at that entry; earlier entries stay in
                    // movies.
                    JSONArray jsonArray = result.getJSONArray("STREAME");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Channel movie = new Channel();
                        movie.setId(jsonObject.getInt("id"));
                        movie.setChannelTitle(jsonObject.getString("channel_title"));
                        movie.setRating(jsonObject.getString("channel_rating"));
                        movie.setCounter(jsonObject.getString("Counter"));
                        movie.setThumbnail(jsonObject.getString("channel_thumbnail"));
                        movie.setBackground(jsonObject.getString("imgbackground"));
                        movies.add(movie);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setupAdapter();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading(true);
        }
    }
}
