package com.zalteto.arkaustech;

import android.net.Uri;
import android.os.Bundle;

import app.network.NetworkUtils;

/**
 * Search results: the grid of jalankuhitam filled by one request carrying the "cai" query.
 */
public class ipardelian extends jalankuhitam {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No "which" extra, so the grid screen itself starts no request.
        super.onCreate(savedInstanceState);
        if (NetworkUtils.isNetworkAvailable(this)) {
            new FetchMoviesTask().execute("https://backend.example/nback/" + getString(R.string.direct) + "?cai="
                    + Uri.encode(getIntent().getStringExtra("cai")) + "&tadondo=" + packageName);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
