/*
 * Hosts one fragment at a time in R.id.Container and swaps it when a button is pressed. onCreate
 * inflates the layout, shows HomeFragment on a fresh start and wires three buttons to the private
 * show helper, which replaces whatever fragment is there.
 */
package com.zalteto.arkaustech;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.home.CategoryFragment;
import app.home.CinemaFragment;
import app.home.HomeFragment;
import app.home.LatestFragment;

/**
 * Main screen. It opens with the home screen in R.id.Container; its buttons put the Latest, Cinema
 * and Favourites screens there instead, and their back key puts Home back.
 */
public class bapasamjole extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bapasamjole);
        // On recreation the fragment manager restores the last shown fragment itself, so Home is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
        findViewById(R.id.btn_latest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new LatestFragment());
            }
        });
        findViewById(R.id.btn_cinema).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new CinemaFragment());
            }
        });
        findViewById(R.id.btn_favourite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new CategoryFragment());
            }
        });
    }

    private void show(Fragment fragment) {
        // No back stack entry is added, and the commit runs later on the main thread. Each click
        // builds a new fragment, even when that screen is already shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.Container, fragment).commit();
    }
}
