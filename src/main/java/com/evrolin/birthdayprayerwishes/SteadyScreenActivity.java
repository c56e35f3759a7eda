package com.evrolin.birthdayprayerwishes;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen of the wish lists (Tips_N) and wish screens (NewActivityN).
 */
public class SteadyScreenActivity extends AppCompatActivity {
}
