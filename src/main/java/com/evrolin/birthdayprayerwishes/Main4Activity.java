/*
 * Only inflates the activity_main4 layout; the screen keeps no state and handles no input of its
 * own.
 */
package com.evrolin.birthdayprayerwishes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * About screen: the app's name and what it does.
 */
public class Main4Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);
    }
}
