/*
 * Lets the user choose the time of the day-before and on-day notifications and saves both times.
 * onCreate reads the four hour and minute values from the "notification_settings" preferences,
 * with 6:00 as the default, into fields. Each time picker writes only to those fields and the
 * labels. Nothing is stored until Save writes all four values, calls
 * BirthdayReminderReceiver.schedule and closes the screen, so leaving by the back arrow drops any
 * times picked.
 */
package com.evrolin.birthdayprayerwishes;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

public class SettingsActivity extends AppCompatActivity {

    private TextView dayBeforeTimeText;
    private TextView onDayTimeText;

    private Button dayBeforeButton;
    private Button onDayButton;
    private Button saveButton;

    /**
     * Preference file shared by loading in onCreate and writing on save.
     */
    private SharedPreferences notificationPrefs;

    /**
     * Working copies of the times; pickers change these, and save stores them.
     */
    private int dayBeforeHour;
    private int dayBeforeMinute;
    private int onDayHour;
    private int onDayMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content is drawn behind the system bars, so the listener below pads the root view by the
        // bar sizes.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_settings);

        // Apply window insets (Edge-to-edge)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Set up Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // Set Toolbar title and color
            getSupportActionBar().setTitle("Notification Settings");
            // Applied inside the check only because the toolbar title is set there.
            toolbar.setTitleTextColor(Color.WHITE);

            // Enable the back button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Change the color of the navigation icon to white after setting the Toolbar
        if (toolbar.getNavigationIcon() != null) {
            // Tinted after setDisplayHomeAsUpEnabled, since the navigation icon exists only once
            // the up button is enabled.
            toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        // Initialize UI components
        dayBeforeTimeText = findViewById(R.id.dayBeforeTimeText);
        onDayTimeText = findViewById(R.id.onDayTimeText);
        dayBeforeButton = findViewById(R.id.dayBeforeButton);
        onDayButton = findViewById(R.id.onDayButton);
        saveButton = findViewById(R.id.saveButton);

        // Load saved preferences
        notificationPrefs = getSharedPreferences("notification_settings", MODE_PRIVATE);
        // A missing key gives hour 6, minute 0, so a first visit shows 06:00 for both times.
        dayBeforeHour = notificationPrefs.getInt("pref_day_before_hour", 6);  // Default 6 AM
        dayBeforeMinute = notificationPrefs.getInt("pref_day_before_minute", 0);
        onDayHour = notificationPrefs.getInt("pref_on_day_hour", 6);  // Default 6 AM
        onDayMinute = notificationPrefs.getInt("pref_on_day_minute", 0);

        // Shows the loaded times before the user picks anything.
        updateTimeTexts();

        // TimePicker for day before notification
        dayBeforeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(SettingsActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                dayBeforeHour = hourOfDay;
                                dayBeforeMinute = minute;
                                updateTimeTexts();
                            }
                        }, dayBeforeHour, dayBeforeMinute, true);
                timePickerDialog.show();
            }
        });

        // TimePicker for on day notification
        onDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(SettingsActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                onDayHour = hourOfDay;
                                onDayMinute = minute;
                                updateTimeTexts();
                            }
                        }, onDayHour, onDayMinute, true);
                timePickerDialog.show();
            }
        });

        // Save button
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = notificationPrefs.edit();
                editor.putInt("pref_day_before_hour", dayBeforeHour);
                editor.putInt("pref_day_before_minute", dayBeforeMinute);
                editor.putInt("pref_on_day_hour", onDayHour);
                editor.putInt("pref_on_day_minute", onDayMinute);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so readers in this process see the new times before schedule runs.
                editor.apply();
                // Called after the new times are stored so the schedule uses them.
                BirthdayReminderReceiver.schedule(SettingsActivity.this);

                Toast.makeText(SettingsActivity.this, "Notification times saved", Toast.LENGTH_SHORT).show();
                finish(); // Close settings activity
            }
        });
    }

    private void updateTimeTexts() {
        // %02d pads to two digits, so hour 6 and minute 5 show as 06:05.
        dayBeforeTimeText.setText("Day Before Notification Time: " + String.format("%02d:%02d", dayBeforeHour, dayBeforeMinute));
        onDayTimeText.setText("On Day Notification Time: " + String.format("%02d:%02d", onDayHour, onDayMinute));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar up arrow act as back, which closes the screen without saving.
        onBackPressed();
        return true;
    }
}
