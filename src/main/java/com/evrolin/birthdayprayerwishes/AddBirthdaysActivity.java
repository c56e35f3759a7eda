/*
 * Collects a name, optional details and a date, builds a NotificationReminder from them, and
 * either adds it or replaces the entry that reminderId names, both through
 * NotificationReminderList, then closes. The intent extras only fill in the form; nothing is
 * stored until Save is tapped with a name that is not blank.
 */
package com.evrolin.birthdayprayerwishes;

import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Adds a birthday, or with "editMode" changes the one that "reminderId" names. The date opens at
 * the "year", "month" (0-based) and "day" extras when given, else at today.
 */
public class AddBirthdaysActivity extends AppCompatActivity {

    private EditText nameInput;
    private EditText detailsInput;
    private DatePicker datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_birthdays);

        nameInput = findViewById(R.id.editName);
        detailsInput = findViewById(R.id.editDetails);
        datePicker = findViewById(R.id.datePicker);

        Intent intent = getIntent();
        boolean editMode = intent.getBooleanExtra("editMode", false);
        // A missing id reads as -1; the id is used only on the editMode path.
        int reminderId = intent.getIntExtra("reminderId", -1);
        // Only the year extra decides whether the picker moves; a missing month or day falls back
        // to the picker's current value, so year alone keeps today's month and day.
        if (intent.hasExtra("year")) {
            datePicker.updateDate(intent.getIntExtra("year", datePicker.getYear()),
                    intent.getIntExtra("month", datePicker.getMonth()),
                    intent.getIntExtra("day", datePicker.getDayOfMonth()));
        }
        if (editMode) {
            nameInput.setText(intent.getStringExtra("celebrantName"));
            detailsInput.setText(intent.getStringExtra("additionalDetails"));
        }

        findViewById(R.id.saveButton).setOnClickListener(v -> {
            // Trimming makes a name of only spaces count as empty, so the Activity stays open with
            // a toast and nothing is saved.
            String name = nameInput.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(this, "Please enter the celebrant's name", Toast.LENGTH_SHORT).show();
                return;
            }
            // The month goes in 0-based, exactly as the picker reports it: March is month 2.
            NotificationReminder reminder = new NotificationReminder(name, datePicker.getDayOfMonth(),
                    datePicker.getMonth(), datePicker.getYear(), detailsInput.getText().toString().trim());
            NotificationReminderList reminders = new NotificationReminderList(this);
            // The same editMode flag that filled the form decides between replacing and appending.
            if (editMode) {
                reminders.updateReminder(reminderId, reminder);
            } else {
                reminders.addReminder(reminder);
            }
            Toast.makeText(this, "Birthday saved", Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
