package com.dalroren.softwoodapps.dalroren;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen that tells how the scoreboard is used.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The help text comes from this layout; nothing is filled in at run time.
        setContentView(R.layout.activity_help);
    }
}
