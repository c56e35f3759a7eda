/*
 * Shows a horizontally paged calendar with one page per year, each page a 4 by 3 grid of month
 * tables in which today's date and every day matching a saved reminder get a filled circle. The
 * activity loads the reminder list into a field that day cells read while they are built. It
 * reloads that list in onResume and rebinds every page. Tapping a month opens a dialog that leads
 * to AddBirthdaysActivity for that month, and the options menu moves reminders in and out of the
 * app as a CSV file, shared text, or events in the device calendar. Calendar actions first check
 * the needed permission and return after requesting it.
 */
package com.evrolin.birthdayprayerwishes;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class CalendarActivity extends AppCompatActivity {
    /**
     * Both the sync request and the import request use this code, so onRequestPermissionsResult
     * cannot tell which of the two asked.
     */
    private static final int REQUEST_CODE_CALENDAR_PERMISSIONS = 1001;
    /**
     * Used only for the POST_NOTIFICATIONS request made in onCreate on Android 13 and later.
     */
    private static final int REQUEST_CODE_POST_NOTIFICATIONS = 1002;
    private RecyclerView recyclerView;
    private CalendarAdapter adapter;
    /**
     * The adapter shares this same list, and index i holds year startYear + i, so a page position
     * becomes a year by simple addition.
     */
    private List<YearData> yearDataList;
    /**
     * Always presetYear - 10, so the pager begins ten years before the year it opens on.
     */
    private int startYear;
    private int presetYear;
    /**
     * The last year the pager shows unless presetYear is later than it; generateYearData then runs
     * ten years past presetYear instead.
     */
    private static final int DEFAULT_END_YEAR = 2080;
    /**
     * createDayTable reads this field for every day cell it builds, and onResume replaces it, so
     * pages bound after a resume show reminders added or removed on other screens.
     */
    private List<NotificationReminder> birthdayReminders;
    /**
     * Replaces the action bar's own title, which is hidden below; the scroll listener rewrites it
     * with the year on screen.
     */
    private TextView toolbarTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Portrait is fixed, so the three-column month grid is always laid out for a narrow screen.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // View edge-to-edge
    WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    setContentView(R.layout.activity_calendar);
    // Once the decor stops fitting system windows, content would draw under the status and
    // navigation bars; padding the root by the system bar insets keeps the calendar clear of them.
    ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return insets;
    });
    // Request notification permission on Android 13+
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
        // The answer arrives later in onRequestPermissionsResult under code 1002; onCreate does
        // not wait for it and builds the calendar right away.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_POST_NOTIFICATIONS);
    }

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    // Set up navigation icon
    toolbar.setNavigationIcon(R.drawable.ic_list_numbered_menu);
    // The navigation icon opens the reminders list, the same screen the notificationReminder menu
    // item opens.
    toolbar.setNavigationOnClickListener(v -> {
        Intent intent = new Intent(CalendarActivity.this, RemindersActivity.class);
        startActivity(intent);
        Toast.makeText(CalendarActivity.this, "Modify List", Toast.LENGTH_SHORT).show();
    });

    // Hiding the built-in title leaves the centred TextView added below as the only title in the
    // toolbar.
    if (getSupportActionBar() != null) {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    toolbarTitle = new TextView(this);
    // Gravity.CENTER inside Toolbar.LayoutParams places the title in the middle of the toolbar
    // rather than beside the navigation icon.
    Toolbar.LayoutParams params = new Toolbar.LayoutParams(
        Toolbar.LayoutParams.WRAP_CONTENT,
        Toolbar.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER
    );
    toolbarTitle.setLayoutParams(params);
    toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
    Typeface customTypeface = Typeface.create("sans-serif-smallcaps", Typeface.BOLD);
    toolbarTitle.setTypeface(customTypeface);
    toolbarTitle.setTextColor(Color.WHITE);
    toolbar.addView(toolbarTitle);

    Intent intent = getIntent();
    // A caller can open the calendar on any year through the "year" extra; without it the current
    // year on the device clock is used.
    presetYear = intent.getIntExtra("year", Calendar.getInstance().get(Calendar.YEAR));
    startYear = presetYear - 10;

    toolbarTitle.setText("Year " + presetYear);

    // Loaded before the adapter is attached so the first pages bound already show birthday
    // circles.
    birthdayReminders = new NotificationReminderList(this).getReminders();

    recyclerView = findViewById(R.id.calendar_recycler_view);
    // A horizontal list with a PagerSnapHelper moves one whole year page per swipe instead of
    // scrolling freely.
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(layoutManager);

    PagerSnapHelper snapHelper = new PagerSnapHelper();
    snapHelper.attachToRecyclerView(recyclerView);

    yearDataList = generateYearData();
    adapter = new CalendarAdapter(yearDataList);
    recyclerView.setAdapter(adapter);

    // Because startYear is presetYear - 10, this index is always 10, the page of the preset year.
    int initialPosition = presetYear - startYear;
    recyclerView.scrollToPosition(initialPosition);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Each page is MATCH_PARENT wide and the snap helper settles on one page, so
                    // when scrolling stops the first visible item is the page on screen; the title
                    // is updated only in the idle state, not during the swipe.
                    int centerPosition = layoutManager.findFirstVisibleItemPosition();
                    if (centerPosition != RecyclerView.NO_POSITION) {
                        // The position indexes the same list the adapter shows, so it always maps
                        // to a stored YearData.
                        YearData yearData = yearDataList.get(centerPosition);
                        toolbarTitle.setText("Year " + yearData.getYear());
                    }
                }
            }
        });
}

    /**
     * Builds one entry per year from startYear through the end year, both included. For a preset
     * year P no later than DEFAULT_END_YEAR the list runs from P - 10 to DEFAULT_END_YEAR; for a
     * later P it runs from P - 10 to P + 10, which is 21 pages.
     */
    private List<YearData> generateYearData() {
        List<YearData> yearDataList = new ArrayList<>();
        // Exactly at DEFAULT_END_YEAR the default wins, so the preset year is then the last page
        // and nothing follows it.
        int endYear = presetYear > DEFAULT_END_YEAR ? presetYear + 10 : DEFAULT_END_YEAR;
        for (int year = startYear; year <= endYear; year++) {
            yearDataList.add(new YearData(year));
        }
        return yearDataList;
    }

    /**
     * Holds only the year number a page draws; month and day layouts are rebuilt from it on every
     * bind.
     */
    private static class YearData {
        private int year;

        public YearData(int year) {
            this.year = year;
        }

        public int getYear() {
            return year;
        }
    }

    /**
     * Builds each year page in code: onCreateViewHolder makes an empty vertical container, and
     * bind fills it with a new month grid every time the page is bound.
     */
    private class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.YearViewHolder> {
        private List<YearData> yearDataList;

        public CalendarAdapter(List<YearData> yearDataList) {
            this.yearDataList = yearDataList;
        }

        @Override
        public YearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout yearLayout = new LinearLayout(parent.getContext());
            yearLayout.setOrientation(LinearLayout.VERTICAL);
            yearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            return new YearViewHolder(yearLayout);
        }

        @Override
        public void onBindViewHolder(YearViewHolder holder, int position) {
            // Binding redraws the whole year, so notifyDataSetChanged in onResume is enough to
            // repaint the birthday circles.
            YearData yearData = yearDataList.get(position);
            holder.bind(yearData);
        }

        @Override
        public int getItemCount() {
            return yearDataList.size();
        }

        /**
         * Holds only the page container; all child views are made again in bind.
         */
        private class YearViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout yearLayout;

            public YearViewHolder(LinearLayout yearLayout) {
                super(yearLayout);
                this.yearLayout = yearLayout;
            }

            public void bind(YearData yearData) {
                // Holders are recycled between years, so the previous year's grid has to be
                // removed first or grids would stack up on one page.
                yearLayout.removeAllViews();
                GridLayout gridLayout = new GridLayout(yearLayout.getContext());
                // Twelve months in four rows of three; the row and column of each month come from
                // its 0-based index below.
                gridLayout.setRowCount(4);
                gridLayout.setColumnCount(3);
                gridLayout.setUseDefaultMargins(true);
                gridLayout.setAlignmentMode(GridLayout.ALIGN_MARGINS);
                gridLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));

                for (int month = 0; month < 12; month++) {
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    // Row is month / 3 and column is month % 3, so month index 7 goes to row 2,
                    // column 1, and index 11 to row 3, column 2.
                    params.rowSpec = GridLayout.spec(month / 3, 1f);
                    params.columnSpec = GridLayout.spec(month % 3, 1f);
                    // Width 0 with weight 1f in the column spec shares the grid width evenly among
                    // the three columns.
                    params.width = 0;
                    params.height = GridLayout.LayoutParams.WRAP_CONTENT;
                    params.setMargins(8, 8, 8, 8);

                    LinearLayout monthLayout = createMonthLayout(yearData.getYear(), month);
                    // The click lambda needs final copies of the loop variable and the year;
                    // tapping a month opens showMonthDialog with a 0-based month.
                    final int m = month;
                    final int y = yearData.getYear();
                    monthLayout.setOnClickListener(v -> showMonthDialog(y, m));
                    gridLayout.addView(monthLayout, params);
                }

                yearLayout.addView(gridLayout);
            }

            /**
             * Stacks the localized month name above its day table and pads the pair by the
             * padding_small dimension.
             */
            private LinearLayout createMonthLayout(int year, int month) {
                LinearLayout monthLayout = new LinearLayout(yearLayout.getContext());
                monthLayout.setOrientation(LinearLayout.VERTICAL);
                int padding = CalendarActivity.this.getResources().getDimensionPixelSize(R.dimen.padding_small);
                monthLayout.setPadding(padding, padding, padding, padding);

                TextView monthNameText = new TextView(yearLayout.getContext());
                // getMonths uses the default locale and is indexed 0 to 11, which matches the
                // 0-based month used throughout this class.
                monthNameText.setText(new DateFormatSymbols().getMonths()[month]);
                monthNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                monthNameText.setTypeface(null, Typeface.BOLD);
                monthLayout.addView(monthNameText);

                TableLayout dayTable = createDayTable(year, month);
                monthLayout.addView(dayTable);

                return monthLayout;
            }

            /**
             * Draws a Monday-first table: a fixed header row, then week rows of seven cells until
             * every day of the month has been placed, with leading and trailing cells left blank.
             */
            private TableLayout createDayTable(int year, int month) {
                TableLayout dayTable = new TableLayout(yearLayout.getContext());
                dayTable.setStretchAllColumns(true);

                TableRow weekdayRow = new TableRow(yearLayout.getContext());
                // The header labels are fixed English abbreviations and do not follow the device
                // locale, unlike the month name.
                String[] weekdays = {"Mo", "Tu", "We", "Th", "Fr", "Sa", "Su"};
                for (String weekday : weekdays) {
                    TextView weekdayText = new TextView(yearLayout.getContext());
                    weekdayText.setText(weekday);
                    weekdayText.setTypeface(null, Typeface.BOLD);
                    weekdayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                    weekdayText.setPadding(4, 4, 4, 4);
                    weekdayRow.addView(weekdayText);
                }
                dayTable.addView(weekdayRow);

                // Read once per table; today's date is judged in the device's default time zone.
                Calendar today = Calendar.getInstance();
                Calendar monthCalendar = Calendar.getInstance();
                // Only year, month and day are set, enough to find the weekday of the first day
                // and the month length.
                monthCalendar.set(year, month, 1);
                // Calendar returns SUNDAY as 1 through SATURDAY as 7; the shift below maps Monday
                // (2) to (2 + 5) % 7 = 0 and Sunday (1) to (1 + 5) % 7 = 6, the column of the
                // first day.
                int firstDayOfWeek = monthCalendar.get(Calendar.DAY_OF_WEEK);
                // Shift so that Monday is column 0
                firstDayOfWeek = (firstDayOfWeek + 5) % 7;
                // getActualMaximum gives 28 or 29 for February depending on the year, and 30 or 31
                // for other months.
                int daysInMonth = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                int dayCounter = 1;
                // Each pass adds one full row of seven cells. A 31-day month that starts on a
                // Sunday has offset 6, so 6 + 31 = 37 cells, which needs 6 rows, the last one
                // mostly blank.
                while (dayCounter <= daysInMonth) {
                    TableRow weekRow = new TableRow(yearLayout.getContext());
                    for (int i = 0; i < 7; i++) {
                        TextView dayText = new TextView(yearLayout.getContext());
                        dayText.setPadding(4, 4, 4, 4);
                        dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

                        // && binds tighter than ||, so a cell is blank either before the first day
                        // in the first row or after the last day in the final row.
                        if (dayCounter == 1 && i < firstDayOfWeek || dayCounter > daysInMonth) {
                            dayText.setText("");
                        } else {
                            dayText.setText(String.valueOf(dayCounter));
                            final int day = dayCounter;
                            final int currentMonth = month;

                            boolean isToday = today.get(Calendar.YEAR) == year &&
                                    today.get(Calendar.MONTH) == month &&
                                    today.get(Calendar.DAY_OF_MONTH) == dayCounter;

                            // Matching ignores the reminder's year, so a birthday is circled on
                            // its day and month in every year page.
                            boolean hasBirthday = false;
                            for (NotificationReminder reminder : birthdayReminders) {
                                // This scans every reminder for each day cell, so the work grows
                                // with the number of reminders times the days drawn.
                                if (reminder.getDay() == day && reminder.getMonth() == currentMonth) {
                                    hasBirthday = true;
                                    break;
                                }
                            }

                            // When today is also a birthday the today colour wins, because the
                            // birthday branch is an else.
                            if (isToday) {
                                GradientDrawable circleDrawable = new GradientDrawable();
                                circleDrawable.setShape(GradientDrawable.OVAL);
                                circleDrawable.setColor(Color.parseColor("#FF1493"));
                                dayText.setBackground(circleDrawable);
                                dayText.setTextColor(Color.WHITE);
                            } else if (hasBirthday) {
                                GradientDrawable circleDrawable = new GradientDrawable();
                                circleDrawable.setShape(GradientDrawable.OVAL);
                                circleDrawable.setColor(Color.parseColor("#D731A1FA"));
                                dayText.setBackground(circleDrawable);
                                dayText.setTextColor(Color.WHITE);
                            }

                            // The counter moves only on filled cells, so blank leading cells do
                            // not use up days.
                            dayCounter++;
                        }
                        weekRow.addView(dayText);
                    }
                    dayTable.addView(weekRow);
                }

                return dayTable;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated calendar_menu visible.
        getMenuInflater().inflate(R.menu.calendar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item id starts an activity or runs one of the helper methods below and
        // returns true; any other id goes to the superclass.
        int id = item.getItemId();

        if (id == R.id.addBirthdays) {
            Intent intent = new Intent(this, AddBirthdaysActivity.class);
            startActivity(intent);
            Toast.makeText(this, "Add Birthdays", Toast.LENGTH_SHORT).show();
            return true;
        } else if (id == R.id.notificationReminder) {
            Toast.makeText(this, "Notifications clicked", Toast.LENGTH_SHORT).show();
            Intent intent_remi_list = new Intent(this, RemindersActivity.class);
            startActivity(intent_remi_list);
            return true;
        } else if (id == R.id.importB) {
            Toast.makeText(this, "Importing birthdays from device calendar...", Toast.LENGTH_SHORT).show();
            // The import may only request READ_CALENDAR and return, so the toast shows even when
            // nothing is imported yet.
            importBirthdaysFromDeviceCalendar();
            return true;
        } else  if (id == R.id.exportB) {
            Toast.makeText(this, "Export Birthdays clicked", Toast.LENGTH_SHORT).show();
            exportReminders();
            return true;
        } else if (id == R.id.shareB) {
            shareBirthdays();
            Toast.makeText(this, "Share Birthdays clicked", Toast.LENGTH_SHORT).show();
            return true;
        } else if (id == R.id.aboutB) {
            Toast.makeText(this, "About", Toast.LENGTH_SHORT).show();
            Intent intent_about = new Intent(this, Main4Activity.class);
            startActivity(intent_about);
            return true;
        } else if (id == R.id.setingsB) {
            Toast.makeText(this, "Settings", Toast.LENGTH_SHORT).show();
            Intent intent_settings = new Intent(this, SettingsActivity.class);
            startActivity(intent_settings);
            return true;
        } else if (id == R.id.SyncB) {
            // Picking a calendar happens in a dialog; the events are written only after the user
            // chooses one.
            showCalendarSelectionDialogForSync();
            return true;
        } else if (id == R.id.homeReturn) {
            // This starts a new MainActivity without finishing this one, so the calendar remains
            // on the back stack.
            Intent intentHome = new Intent(this, MainActivity.class);
            startActivity(intentHome);
            Toast.makeText(this, "Back to Birthdays Wishes", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Serializes all stored reminders to one CSV file in the cache directory and offers it through
     * a share chooser; with no reminders it only shows a toast.
     */
    private void exportReminders() {
        List<NotificationReminder> reminders = new NotificationReminderList(this).getReminders();
        if (reminders.isEmpty()) {
            Toast.makeText(this, "No reminders to export", Toast.LENGTH_SHORT).show();
            return;
        }

        StringBuilder csvData = new StringBuilder();
        // Five columns, matching the five values written for each reminder below.
        csvData.append("Name,Day,Month,Year,Details\n"); // CSV header

        for (NotificationReminder reminder : reminders) {
            // Commas in the name and details are replaced so each row keeps exactly five columns.
            // Month is written 1-based, as in the share text.
            String details = reminder.getAdditionalDetails().replace(",", " ");
            csvData.append(reminder.getCelebrantName().replace(",", " ")).append(",")
                    .append(reminder.getDay()).append(",")
                    .append(reminder.getMonth() + 1).append(",")
                    .append(reminder.getYear()).append(",")
                    .append(details) // Include details
                    .append("\n");
        }

        try {
            // The exports folder is created on first use; later exports reuse it.
            File directory = new File(getCacheDir(), "exports");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File file = new File(directory, "reminders.csv");
            // Opening the stream replaces any reminders.csv left by an earlier export.
            FileOutputStream outputStream = new FileOutputStream(file);
            // getBytes with no charset uses the platform default, which is UTF-8 on Android.
            outputStream.write(csvData.toString().getBytes());
            outputStream.close();

            // Create an Intent to share the file
            Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/csv");
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            // The URI comes from a FileProvider whose authority is the package name plus
            // ".fileprovider", which the app must declare; this flag lets the receiving app read
            // that URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Export Reminders"));
        } catch (IOException e) {
            // Write errors end the export here with the message in a toast, and no share sheet is
            // opened.
            Toast.makeText(this, "Export failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lists the reminders in a picker, then sends the chosen one as plain text through the share
     * chooser.
     */
    private void shareBirthdays() {
        List<NotificationReminder> reminders = new NotificationReminderList(this).getReminders();
        if (reminders.isEmpty()) {
            Toast.makeText(this, "No birthdays to share", Toast.LENGTH_SHORT).show();
            return;
        }

        // List reminders to select one
        String[] reminderOptions = new String[reminders.size()];
        // The option index matches the reminder index, so the dialog's which value selects the
        // right reminder below.
        for (int i = 0; i < reminders.size(); i++) {
            NotificationReminder reminder = reminders.get(i);
            // Month is stored 0-based, so a reminder with day 7 and month 0 shows as 07/01
            // followed by the four-digit year.
            reminderOptions[i] = reminder.getCelebrantName() + " - " + String.format("%02d/%02d/%04d", reminder.getDay(), reminder.getMonth() + 1, reminder.getYear());
        }

        // Show dialog to select a reminder
        new AlertDialog.Builder(this)
                .setTitle("Select a Birthday to Share")
                .setItems(reminderOptions, (dialog, which) -> {
                    NotificationReminder selectedReminder = reminders.get(which);
                    String shareText = "Birthday: " + selectedReminder.getCelebrantName() + "\n" +
                            "Date: " + String.format("%02d/%02d/%04d", selectedReminder.getDay(), selectedReminder.getMonth() + 1, selectedReminder.getYear());
                    // The details line is added only when details exist and are not empty.
                    if (selectedReminder.getAdditionalDetails() != null && !selectedReminder.getAdditionalDetails().isEmpty()) {
                        shareText += "\nDetails: " + selectedReminder.getAdditionalDetails();
                    }

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Birthday Reminder");
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(intent, "Share Birthday via"));
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Converts density-independent pixels with the display density, rounding to the nearest pixel:
     * 10 dp at density 2.75 is 27.5, rounded to 28 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Rebinds the year pages in place, so the pager and its title stay on the year the user last
     * scrolled to.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Refresh birthday reminders to reflect any changes
        birthdayReminders = new NotificationReminderList(this).getReminders();
        // notifyDataSetChanged makes every bound year page run bind again, so the day tables are
        // rebuilt from the reminder list loaded just above.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a dialog in code showing the month and year as a header and one "Add Birthdays"
     * action that opens AddBirthdaysActivity preset to the first day of that month.
     */
    private void showMonthDialog(int year, int month) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // The large bottom padding keeps the content above the Close button once the window is
        // forced to half the screen height.
        mainLayout.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(80));
        mainLayout.setBackgroundColor(Color.parseColor("#FFFFE0"));

        // Calendar month header
        TextView title = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        title.setLayoutParams(layoutParams);
        title.setBackgroundColor(Color.BLUE);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The month index is 0-based here too, matching getMonths.
        title.setText(new DateFormatSymbols().getMonths()[month] + ", " + year);
        title.setPadding(0, dpToPx(20), 0, dpToPx(20));
        title.setGravity(Gravity.CENTER);

        // Frame layout for the add birthdays button
        FrameLayout weekdaysAndDaysLayout = new FrameLayout(this);
        // Height 0 with weight 1 lets this frame take whatever height the header leaves in the
        // dialog.
        LinearLayout.LayoutParams weekdaysAndDaysParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f
        );
        weekdaysAndDaysParams.topMargin = dpToPx(40);
        weekdaysAndDaysLayout.setLayoutParams(weekdaysAndDaysParams);
        weekdaysAndDaysLayout.setBackgroundColor(Color.parseColor("#FFFFE0"));
        weekdaysAndDaysLayout.setForegroundGravity(Gravity.CENTER);

        // Container for add birthdays button
        LinearLayout addBirthdaysContainer = new LinearLayout(this);
        addBirthdaysContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        containerParams.bottomMargin = dpToPx(50);
        addBirthdaysContainer.setLayoutParams(containerParams);
        addBirthdaysContainer.setGravity(Gravity.CENTER_VERTICAL);

        // Add birthdays icon
        TextView addBirthdaysIcon = new TextView(this);
        addBirthdaysIcon.setText("+");
        addBirthdaysIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addBirthdaysIcon.setTextColor(Color.WHITE);
        addBirthdaysIcon.setGravity(Gravity.CENTER);
        GradientDrawable circleDrawable = new GradientDrawable();
        circleDrawable.setShape(GradientDrawable.OVAL);
        circleDrawable.setColor(Color.parseColor("#009688"));
        int circleSize = dpToPx(24);
        addBirthdaysIcon.setWidth(circleSize);
        addBirthdaysIcon.setHeight(circleSize);
        addBirthdaysIcon.setBackground(circleDrawable);

        // Add birthdays text
        TextView addBirthdaysText = new TextView(this);
        addBirthdaysText.setText("Add Birthdays");
        addBirthdaysText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addBirthdaysText.setTextColor(Color.BLACK);
        addBirthdaysText.setPadding(dpToPx(8), 0, 0, 0);

        addBirthdaysContainer.addView(addBirthdaysIcon);
        addBirthdaysContainer.addView(addBirthdaysText);

        FrameLayout.LayoutParams addBirthdaysParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        addBirthdaysParams.gravity = Gravity.CENTER;
        addBirthdaysParams.bottomMargin = 0;

        weekdaysAndDaysLayout.addView(addBirthdaysContainer, addBirthdaysParams);
        mainLayout.addView(title);
        mainLayout.addView(weekdaysAndDaysLayout);

        // The Close button has no listener; it only dismisses the dialog.
        builder.setView(mainLayout);
        builder.setPositiveButton("Close", null);

        // The dialog is created before the click listener so the lambda can dismiss it after
        // starting the activity.
        AlertDialog dialog = builder.create();
        // Only the text label gets a listener. The extras carry year, the 0-based month and day 1.
        addBirthdaysText.setOnClickListener(v -> {
            Intent intent = new Intent(CalendarActivity.this, AddBirthdaysActivity.class);
            intent.putExtra("year", year);
            intent.putExtra("month", month);
            intent.putExtra("day", 1);
            startActivity(intent);
            dialog.dismiss();
        });
        // Window size is set in the show listener because it must be applied after the window
        // exists; on a 1080 by 2400 px screen this gives 810 by 1200 px.
        dialog.setOnShowListener(dlg -> {
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.75);
            int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.5);
            dialog.getWindow().setLayout(width, height);
        });

        dialog.show();
    }

    /**
     * Lists the device calendars by display name and syncs all reminders into the one the user
     * picks.
     */
    private void showCalendarSelectionDialogForSync() {
        // Check calendar permission: syncing reads the calendars and writes events.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            // After requesting, the method returns; onRequestPermissionsResult only shows a toast,
            // so the user has to choose Sync again once permission is granted.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                    REQUEST_CODE_CALENDAR_PERMISSIONS);
            return;
        }

        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        String[] projection = new String[]{
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME
        };
        // No selection is given, so every calendar the provider returns is listed, including ones
        // the user might not be able to write to.
        Cursor cursor = getContentResolver().query(calendarUri, projection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            // Ids and names are kept in parallel lists, so the index chosen in the dialog finds
            // the matching id.
            List<Long> calendarIds = new ArrayList<>();
            List<String> calendarNames = new ArrayList<>();
            do {
                long calendarId = cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID));
                String calendarName = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));
                calendarIds.add(calendarId);
                calendarNames.add(calendarName);
            } while (cursor.moveToNext());
            // The cursor is closed on both branches before any dialog or toast is shown.
            cursor.close();

            String[] calendarsArray = calendarNames.toArray(new String[0]);
            new AlertDialog.Builder(this)
                    .setTitle("Select Calendar for Sync")
                    .setItems(calendarsArray, (dialog, which) -> {
                        long selectedCalendarId = calendarIds.get(which);
                        syncBirthdaysWithDeviceCalendar(selectedCalendarId);
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            Toast.makeText(this, "No calendars found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inserts one yearly, all-day event per stored reminder into the given calendar. The shown
     * code does not check for events already there, so each sync adds a new set.
     */
    private void syncBirthdaysWithDeviceCalendar(long calendarId) {
        NotificationReminderList reminderList = new NotificationReminderList(CalendarActivity.this);
        List<NotificationReminder> reminders = reminderList.getReminders();
        for (NotificationReminder reminder : reminders) {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, reminder.getCelebrantName() + "'s Birthday");
            values.put(CalendarContract.Events.DESCRIPTION, reminder.getAdditionalDetails());
            values.put(CalendarContract.Events.EVENT_LOCATION, "");
            // All-day events are stored in UTC at a midnight boundary, as the calendar provider
            // requires.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");

            // clear() zeroes every field, so only the year, month and day set next define the
            // instant, at midnight UTC.
            Calendar birthdayDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            birthdayDate.clear();
            // The current year comes from a default-zone Calendar, while the event date is built
            // in UTC.
            birthdayDate.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
            birthdayDate.set(Calendar.MONTH, reminder.getMonth());
            // Calendar is lenient by default, so a 29 February reminder in a non-leap year moves
            // to 1 March.
            birthdayDate.set(Calendar.DAY_OF_MONTH, reminder.getDay());
            birthdayDate.set(Calendar.HOUR_OF_DAY, 0);
            birthdayDate.set(Calendar.MINUTE, 0);
            birthdayDate.set(Calendar.SECOND, 0);
            long startMillis = birthdayDate.getTimeInMillis();

            // A birthday on today's UTC date is already past its midnight start, so it moves to
            // next year, like any date earlier in the year.
            if (startMillis < System.currentTimeMillis()) {
                birthdayDate.add(Calendar.YEAR, 1);
                startMillis = birthdayDate.getTimeInMillis();
            }

            // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, and stays within int range before
            // widening to long.
            long endTime = startMillis + (24 * 60 * 60 * 1000);
            values.put(CalendarContract.Events.DTSTART, startMillis);
            values.put(CalendarContract.Events.DTEND, endTime);

            values.put(CalendarContract.Events.ALL_DAY, 1);
            // FREQ=YEARLY repeats the event every year from the chosen start.
            values.put(CalendarContract.Events.RRULE, "FREQ=YEARLY");

            // The returned URI is not used, so a failed insert is not reported and the toast below
            // still shows.
            getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
        }
        Toast.makeText(this, "Birthdays synced to device calendar", Toast.LENGTH_LONG).show();
    }

    /**
     * Copies every all-day event of the first calendar the provider returns into the reminder
     * list, using the event title as the name and the DTSTART date as the birthday.
     */
    private void importBirthdaysFromDeviceCalendar() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CALENDAR},
                    REQUEST_CODE_CALENDAR_PERMISSIONS);
            return;
        }

        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        String[] projection = {CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(calendarUri, projection, null, null, null);
        // Only the first row is read; other calendars are never searched.
        if (cursor != null && cursor.moveToFirst()) {
            long calendarId = cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID));
            cursor.close();

            Uri eventsUri = Events.CONTENT_URI;
            String[] eventProjection = new String[]{
                    Events._ID,
                    Events.TITLE,
                    Events.DTSTART,
                    Events.DESCRIPTION
            };
            // The calendar id goes in as a selection argument, and only all-day events are taken,
            // so timed events in that calendar are skipped.
            String selectionEvents = Events.CALENDAR_ID + "=? AND " + Events.ALL_DAY + "=1";
            String[] selectionArgsEvents = new String[]{String.valueOf(calendarId)};
            // A null cursor leads to the "No events" toast; an empty cursor instead reports zero
            // imported.
            Cursor eventCursor = getContentResolver().query(eventsUri, eventProjection, selectionEvents, selectionArgsEvents, null);
            if (eventCursor != null) {
                int importedCount = 0;
                NotificationReminderList reminderList = new NotificationReminderList(CalendarActivity.this);
                // moveToNext starting before the first row visits every row, including the first.
                while (eventCursor.moveToNext()) {
                    String title = eventCursor.getString(eventCursor.getColumnIndexOrThrow(Events.TITLE));
                    long startMillis = eventCursor.getLong(eventCursor.getColumnIndexOrThrow(Events.DTSTART));
                    String description = eventCursor.getString(eventCursor.getColumnIndexOrThrow(Events.DESCRIPTION));
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    // An all-day DTSTART is midnight UTC, so it is read in UTC. The month is kept
                    // 0-based, matching how reminders store it.
                    calendar.setTimeInMillis(startMillis);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int month = calendar.get(Calendar.MONTH);
                    int year = calendar.get(Calendar.YEAR);
                    // For a repeating event DTSTART is the first occurrence, so the year saved is
                    // the year the series began.
                    NotificationReminder newReminder = new NotificationReminder(title, day, month, year, description);
                    reminderList.addReminder(newReminder);
                    // Every event read is counted, since addReminder's result is not checked.
                    importedCount++;
                }
                eventCursor.close();
                Toast.makeText(this, "Imported " + importedCount + " birthdays from device calendar.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "No events found in calendar.", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
            Toast.makeText(this, "No calendar found.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CALENDAR_PERMISSIONS) {
            // Only grantResults[0] is examined; for the sync request that is READ_CALENDAR, the
            // first permission in its array.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                Toast.makeText(this, "Calendar permission granted", Toast.LENGTH_SHORT).show();
            } else {
                // Permission denied
                Toast.makeText(this, "Calendar permission is required to sync/import birthdays", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_CODE_POST_NOTIFICATIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Notification permission granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Notification permission is required for reminders", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
