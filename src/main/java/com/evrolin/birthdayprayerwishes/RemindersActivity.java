package com.evrolin.birthdayprayerwishes;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lists the stored reminders, shows a tappable placeholder when there are none, and filters rows
 * through the toolbar search.
 */
public class RemindersActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ReminderAdapter adapter;
    private List<NotificationReminder> reminderList;

    private TextView emptyMessageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content draws behind the system bars, and the listener below pads the root so nothing
        // sits under them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_reminders);

        // Apply window insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            // The insets are returned unconsumed so child views still receive them.
            return insets;
        });

        // Set up toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Birthdays Reminder List");

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // The up button shows the menu icon, but pressing it still closes this screen (see
            // onOptionsItemSelected).
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        }

        if (toolbar.getNavigationIcon() != null) {
            // Tinted after the indicator is set, since that is when the toolbar has its final
            // icon.
            toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        // Initialize RecyclerView
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Load reminders and update UI
        loadReminders();
    }

    private void loadReminders() {
        NotificationReminderList reminderManager = new NotificationReminderList(this);
        reminderList = reminderManager.getReminders();

        // The adapter may already exist from an earlier load, so it is still notified when the
        // list is now empty.
        if (reminderList.isEmpty()) {
            showEmptyMessage(); // Show the "Add Birthdays" message if the list is empty
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            removeEmptyMessage(); // Remove the empty message if there are reminders
            // getReminders() returns a new list each load, so the adapter is built over it anew;
            // notifying an earlier adapter would show its old list.
            adapter = new ReminderAdapter(this, reminderList);
            recyclerView.setAdapter(adapter);
        }
    }

    private void showEmptyMessage() {
        // Check if emptyMessageView is already added to avoid duplication
        if (emptyMessageView != null) {
            // loadReminders runs on every resume, so this guard keeps the placeholder from being
            // added twice.
            return;  // View already exists, no need to add it again
        }

        // Message shown centered in the view
        String message = "Birthdays not added in the list.\nTap here to add birthdays.";

        // Initialize the TextView only once
        emptyMessageView = new TextView(this);
        emptyMessageView.setText(message);
        emptyMessageView.setTextColor(Color.BLUE);
        emptyMessageView.setTextSize(16);
        emptyMessageView.setGravity(Gravity.CENTER);  // Ensure text is centered within its bounds
        emptyMessageView.setTypeface(null, Typeface.BOLD);
        emptyMessageView.setPadding(20, 20, 20, 20);  // Adjust padding as needed

        // Set click listener to start the AddBirthdaysActivity
        emptyMessageView.setOnClickListener(v -> {
            Intent intent = new Intent(RemindersActivity.this, AddBirthdaysActivity.class);
            startActivity(intent);
        });

        // Add the TextView to the root layout only once
        ViewGroup rootLayout = findViewById(android.R.id.content);  // Use the root container
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        emptyMessageView.setLayoutParams(layoutParams);
        rootLayout.addView(emptyMessageView);

        // Center the emptyMessageView in its parent
        emptyMessageView.post(() -> {
            int parentWidth = ((ViewGroup) emptyMessageView.getParent()).getWidth();
            int parentHeight = ((ViewGroup) emptyMessageView.getParent()).getHeight();

            // Calculate the centered position
            emptyMessageView.setX((parentWidth - emptyMessageView.getWidth()) / 2);
            emptyMessageView.setY((parentHeight - emptyMessageView.getHeight()) / 2);
        });
    }

    private void removeEmptyMessage() {
        if (emptyMessageView != null) {
            ViewGroup rootLayout = (ViewGroup) emptyMessageView.getParent();
            if (rootLayout != null) {
                rootLayout.removeView(emptyMessageView);
            }
            // Clearing the reference lets showEmptyMessage build a new view the next time the list
            // is empty.
            emptyMessageView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, such as after adding or editing a birthday.
        loadReminders();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reminders_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // A tap expands the search field straight away.
        searchItem.setOnMenuItemClickListener(item -> {
            item.expandActionView();
            return true;
        });

        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setBackgroundColor(Color.WHITE); // Ensure background is white
        searchView.setQueryHint("Search birthdays...");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // adapter stays null while no reminders have been loaded, so search does nothing
                // then.
                if (adapter != null) {
                    adapter.filter(newText);  // Filters the RecyclerView dynamically
                }
                return true;
            }
        });

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the activity instead of navigating to a parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
