/*
 * Builds the launcher list from labels and, on a tap, starts the Activity at the same index in
 * screens. It also arms the birthday alarms each time it is created. Repeated launches replace
 * those alarms instead of stacking them, because schedule() reuses the same two PendingIntents.
 */
package com.evrolin.birthdayprayerwishes;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen: lists the app's parts and opens the one tapped.
 */
public class MainActivity extends AppCompatActivity {

    // Labels and screens are parallel by index.
    private final String[] labels = {"Friends Birthday Wishes", "Pastor's Birthday Wishes",
            "Pastor's Wife Birthday Wishes", "Boss Birthday Wishes", "Colleagues Birthday Wishes",
            "Husband Birthday Wishes", "Wife Birthday Wishes", "Boyfriend Birthday Wishes",
            "Girlfriend Birthday Wishes", "Son Birthday Wishes", "Daughter Birthday Wishes",
            "Mom Birthday Wishes", "Dad Birthday Wishes", "Myself Birthday Wishes",
            "Birthday Thank you Messages", "Birthday Calendar", "New Month Messages"};
    /**
     * There are 17 entries, to match the 17 labels: position 15 opens CalendarActivity and
     * position 16 opens SharingActivity. A label added without a class here would throw an
     * out-of-bounds exception when tapped.
     */
    private final Class<?>[] screens = {Tips_1.class, Tips_2.class, Tips_3.class, Tips_4.class,
            Tips_5.class, Tips_6.class, Tips_7.class, Tips_8.class, Tips_9.class, Tips_10.class,
            Tips_11.class, Tips_12.class, Tips_13.class, Tips_14.class, Tips_15.class,
            CalendarActivity.class, SharingActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The birthday notifications come at the times saved in Settings.
        BirthdayReminderReceiver.schedule(this);

        ListView list = findViewById(R.id.main_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        // The position the ListView reports is the label's index in the array, so it can index
        // screens directly without any lookup.
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, screens[position])));
    }
}
