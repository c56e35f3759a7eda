/*
 * Checks the birthday calendar feature end to end under Robolectric: each test seeds reminders
 * directly through NotificationReminderList, reaches screens the way a user would (home list
 * entry, toolbar, menu items, long presses, dialogs) and then asserts on drawn cells, stored
 * reminders, started intents, rows in a stub device calendar, scheduled alarms and posted
 * notifications. Robolectric gives each test a fresh application, so stored reminders and
 * preferences start empty every time. Dates are built relative to the current day, so the tests
 * hold whatever day they run on.
 */
package com.evrolin.birthdayprayerwishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.TimePickerDialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    private Context context;
    /**
     * The test's own view of the preferences the app reads, used to seed reminders and to check
     * what the screens saved.
     */
    private NotificationReminderList stored;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        stored = new NotificationReminderList(context);
        // The user has let the app post notifications, which the calendar asks for first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * setup() takes the activity through create, start and resume, so anything the home screen
     * does on start has already run; the alarm test depends on that.
     */
    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private CalendarActivity openCalendar() {
        MainActivity home = home();
        ListView list = home.findViewById(R.id.main_list);
        // Finds the entry by its text, not a fixed index, so reordering the home list does not
        // break these tests.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Birthday Calendar".equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
            }
        }
        return Screens.next(home);
    }

    private static Calendar daysFromToday(int days) {
        // Keeps the current time of day; add rolls over month and year ends, so 3 days from 30
        // December gives 2 January.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    private NotificationReminder store(String name, Calendar date, String details) {
        // The year is always 1990, whatever year date holds, which is why later asserts expect
        // 1990 even where the test set 2000.
        NotificationReminder reminder = new NotificationReminder(name, date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.MONTH), 1990, details);
        stored.addReminder(reminder);
        return reminder;
    }

    private static String yearTitle(CalendarActivity calendar) {
        Toolbar toolbar = calendar.findViewById(R.id.toolbar);
        // Scans the toolbar's children for a TextView whose text starts with "Year "; null when
        // none does, so the equality asserts then fail showing null.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().startsWith("Year ")) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }

    /** The day cell of the shown year page, as the calendar drew it. */
    private static TextView dayCell(CalendarActivity calendar, int month, int day) {
        // Depends on the layout: the first attached page, its first child a GridLayout of month
        // cells, each a LinearLayout whose second child is that month's TableLayout; table row 0
        // is skipped and the first cell whose text is the day number is returned.
        RecyclerView pages = calendar.findViewById(R.id.calendar_recycler_view);
        LinearLayout page = (LinearLayout) pages.getChildAt(0);
        GridLayout grid = (GridLayout) page.getChildAt(0);
        // Fails early when the page does not hold twelve months, rather than indexing the wrong
        // child.
        assertEquals(12, grid.getChildCount());
        TableLayout table = (TableLayout) ((LinearLayout) grid.getChildAt(month)).getChildAt(1);
        for (int r = 1; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView cell = (TextView) row.getChildAt(c);
                // Exact comparison, so day 1 does not match 11 or 21.
                if (cell.getText().toString().equals(String.valueOf(day))) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    private static Integer mark(TextView cell) {
        // Any background other than a GradientDrawable counts as unmarked; otherwise its solid
        // fill colour is returned for exact comparison.
        if (!(cell.getBackground() instanceof GradientDrawable)) {
            return null;
        }
        return ((GradientDrawable) cell.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void calendarShowsTheYearMarksTodayAndBirthdaysAndPages() {
        // Three days ahead keeps the birthday cell separate from today's cell, so each fill colour
        // is checked on its own.
        Calendar birthday = daysFromToday(3);
        store("Ada", birthday, "");
        CalendarActivity calendar = openCalendar();
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        assertEquals("Year " + year, yearTitle(calendar));

        // Today's cell and birthday cells each have their own fill, checked by exact ARGB value.
        assertEquals(Integer.valueOf(Color.parseColor("#FF1493")),
                mark(dayCell(calendar, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))));
        assertEquals(Integer.valueOf(Color.parseColor("#D731A1FA")),
                mark(dayCell(calendar, birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH))));

        RecyclerView pages = calendar.findViewById(R.id.calendar_recycler_view);
        // smoothScrollToPosition animates, so Screens.idle runs many times before the title is
        // read; position 11 must show next year, and position 12 in the next test the year after.
        pages.smoothScrollToPosition(11);
        for (int i = 0; i < 100; i++) {
            Screens.idle();
        }
        assertEquals("Year " + (year + 1), yearTitle(calendar));
        // The birthday keeps its mark on next year's page, since reminders repeat by day and
        // month, while today's date there has no fill: the today mark belongs to the current
        // year's page only.
        assertEquals(Integer.valueOf(Color.parseColor("#D731A1FA")),
                mark(dayCell(calendar, birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH))));
        assertNull(mark(dayCell(calendar, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))));
    }

    @Test
    public void comingBackKeepsTheYearShownAndMarksBirthdaysAddedMeanwhile() {
        // Opened directly, not from home and with no year extra, and kept under a controller so it
        // can be stopped and restarted below.
        ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class).setup();
        CalendarActivity calendar = controller.get();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        RecyclerView pages = calendar.findViewById(R.id.calendar_recycler_view);
        pages.smoothScrollToPosition(12);
        for (int i = 0; i < 100; i++) {
            Screens.idle();
        }
        assertEquals("Year " + (year + 2), yearTitle(calendar));

        GridLayout grid = (GridLayout) ((LinearLayout) pages.getChildAt(0)).getChildAt(0);
        // Calendar.JUNE is 5 and month cells follow calendar order, so this taps June; the
        // dialog's "Add Birthdays" entry then opens the add screen.
        grid.getChildAt(Calendar.JUNE).performClick();
        findText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Add Birthdays").performClick();
        AddBirthdaysActivity add = Screens.next(calendar);
        ((EditText) add.findViewById(R.id.editName)).setText("Lola");
        // Saving with only a name keeps the date the add screen was opened with, 1 June, which is
        // the cell checked once the calendar is back.
        add.findViewById(R.id.saveButton).performClick();

        // A full stop and restart without recreating the activity, so the screen must keep its
        // scroll position yet pick up the reminder saved meanwhile.
        controller.pause().stop().restart().start().resume();
        Screens.idle();
        assertEquals("Year " + (year + 2), yearTitle(calendar));
        // The first attached child still being position 12 shows the pages did not jump back to
        // the current year.
        assertEquals(12, pages.getChildAdapterPosition(pages.getChildAt(0)));
        assertEquals(Integer.valueOf(Color.parseColor("#D731A1FA")), mark(dayCell(calendar, Calendar.JUNE, 1)));
    }

    @Test
    public void calendarOpensAtTheYearItIsGiven() {
        // The "year" extra picks the page shown first.
        CalendarActivity calendar = Screens.start(new Intent(context, CalendarActivity.class).putExtra("year", 2030));
        assertEquals("Year 2030", yearTitle(calendar));
    }

    @Test
    public void monthDialogAddsABirthdayOnTheFirstOfThatMonth() {
        CalendarActivity calendar = openCalendar();
        RecyclerView pages = calendar.findViewById(R.id.calendar_recycler_view);
        GridLayout grid = (GridLayout) ((LinearLayout) pages.getChildAt(0)).getChildAt(0);
        // Month cells are 0-based like Calendar.MONTH, so child 4 is May, matching the month of 4
        // asserted below.
        grid.getChildAt(4).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView add = findText(dialog.getWindow().getDecorView(), "Add Birthdays");
        add.performClick();
        AddBirthdaysActivity addScreen = Screens.next(calendar);
        DatePicker date = addScreen.findViewById(R.id.datePicker);
        // The date starts on the 1st of the tapped month, in the year of the page shown, here the
        // current one.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), date.getYear());
        assertEquals(4, date.getMonth());
        assertEquals(1, date.getDayOfMonth());
        // Choosing an entry must also dismiss the month dialog.
        assertFalse(dialog.isShowing());
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares characters, since getText may return a styled CharSequence rather
        // than a String.
        return (TextView) Screens.find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    @Test
    public void addingABirthdayStoresItAndShowsItInCalendarAndList() {
        CalendarActivity calendar = openCalendar();
        shadowOf(calendar).clickMenuItem(R.id.addBirthdays);
        AddBirthdaysActivity add = Screens.next(calendar);

        // Saving with an empty name must show a toast, store nothing and leave the screen open.
        add.findViewById(R.id.saveButton).performClick();
        assertEquals("Please enter the celebrant's name", ShadowToast.getTextOfLatestToast());
        assertTrue(stored.getReminders().isEmpty());
        assertFalse(add.isFinishing());

        // Five days ahead but with year 1985, to check that the picked year is stored as chosen.
        Calendar date = daysFromToday(5);
        ((EditText) add.findViewById(R.id.editName)).setText("Grace");
        ((DatePicker) add.findViewById(R.id.datePicker)).updateDate(1985, date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        ((EditText) add.findViewById(R.id.editDetails)).setText("Sister");
        add.findViewById(R.id.saveButton).performClick();
        assertTrue(add.isFinishing());

        List<NotificationReminder> reminders = stored.getReminders();
        assertEquals(1, reminders.size());
        assertEquals("Grace", reminders.get(0).getCelebrantName());
        assertEquals(date.get(Calendar.DAY_OF_MONTH), reminders.get(0).getDay());
        assertEquals(date.get(Calendar.MONTH), reminders.get(0).getMonth());
        assertEquals(1985, reminders.get(0).getYear());
        assertEquals("Sister", reminders.get(0).getAdditionalDetails());

        // New calendar and list screens read storage afresh, so the check does not depend on the
        // add screen returning a result.
        CalendarActivity reopened = Screens.start(new Intent(context, CalendarActivity.class));
        assertEquals(Integer.valueOf(Color.parseColor("#D731A1FA")),
                mark(dayCell(reopened, date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))));
        RemindersActivity list = Screens.start(new Intent(context, RemindersActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals("Grace", ((TextView) rows.getChildAt(0).findViewById(R.id.textName)).getText().toString());
    }

    @Test
    public void remindersListShowsRowsSearchesEditsAndDeletes() {
        Calendar in10 = daysFromToday(10);
        // Names and details are chosen so search can be checked on both: "BOB" matches Bob's name
        // and Dan's details, and "london" only Carol's details, so search ignores case and covers
        // details.
        store("Bob", in10, "");
        store("Carol", daysFromToday(20), "Cousin, London");
        store("Dan", daysFromToday(30), "Bob's brother");
        CalendarActivity calendar = openCalendar();
        clickNavigation(calendar);
        // The list screen is built from the intent the navigation icon started, under a controller
        // so it can be paused and resumed later.
        ActivityController<RemindersActivity> screen =
                Robolectric.buildActivity(RemindersActivity.class, shadowOf(calendar).getNextStartedActivity()).setup();
        RemindersActivity list = screen.get();
        Screens.idle();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());

        View bob = rows.getChildAt(0);
        assertEquals("Bob", text(bob, R.id.textName));
        // The date shows day/month/year unpadded, with the 0-based month plus one and the stored
        // year 1990; the countdown matches the 10 days set above.
        assertEquals(in10.get(Calendar.DAY_OF_MONTH) + "/" + (in10.get(Calendar.MONTH) + 1) + "/1990", text(bob, R.id.textDate));
        assertEquals("10 days left", text(bob, R.id.textDayCountDown));
        // Empty details hide their view rather than leave a blank line.
        assertEquals(View.GONE, bob.findViewById(R.id.textDetails).getVisibility());
        assertEquals("Cousin, London", text(rows.getChildAt(1), R.id.textDetails));

        MenuItem search = Screens.menu(list).findItem(R.id.action_search);
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();
        searchView.setQuery("BOB", false);
        Screens.idle();
        assertEquals(2, rows.getAdapter().getItemCount());
        searchView.setQuery("london", false);
        Screens.idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        searchView.setQuery("", false);
        Screens.idle();
        assertEquals(3, rows.getAdapter().getItemCount());

        // Edit Carol: the add screen opens filled in, and Save changes her.
        rows.getChildAt(1).performLongClick();
        // In the long-press menu item 0 edits, 1 deletes and 2 deletes all, as used below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AddBirthdaysActivity edit = Screens.next(list);
        EditText name = edit.findViewById(R.id.editName);
        assertEquals("Carol", name.getText().toString());
        assertEquals("Cousin, London", ((EditText) edit.findViewById(R.id.editDetails)).getText().toString());
        // The edit screen shows the stored year 1990, not the year of the date given to store.
        assertEquals(1990, ((DatePicker) edit.findViewById(R.id.datePicker)).getYear());
        name.setText("Caroline");
        edit.findViewById(R.id.saveButton).performClick();
        // Caroline stays at index 1 and the count stays 3, so saving an edit replaces the reminder
        // in place instead of adding one.
        assertEquals("Caroline", stored.getReminders().get(1).getCelebrantName());
        assertEquals(3, stored.getReminders().size());
        // The list is expected to reload on resume, so the screen is paused and resumed and the
        // rows are read again.
        screen.pause().resume();
        Screens.idle();
        rows = list.findViewById(R.id.recyclerView);
        assertEquals("Caroline", text(rows.getChildAt(1), R.id.textName));

        // Delete Bob after confirming.
        rows.getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the confirmation must leave all three reminders stored.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(3, stored.getReminders().size());
        rows.getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(2, rows.getAdapter().getItemCount());
        // With Bob gone, Caroline moves up to row 0.
        assertEquals("Caroline", text(rows.getChildAt(0), R.id.textName));
        assertEquals(2, stored.getReminders().size());

        // Delete all after confirming.
        rows.getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Confirming delete-all clears both storage and the adapter.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(stored.getReminders().isEmpty());
    }

    @Test
    public void emptyRemindersListOffersToAddBirthdays() {
        RemindersActivity list = Screens.start(new Intent(context, RemindersActivity.class));
        // Matched on the exact two-line text; tapping it must start AddBirthdaysActivity.
        TextView placeholder = findText(list.getWindow().getDecorView(),
                "Birthdays not added in the list.\nTap here to add birthdays.");
        assertNotNull(placeholder);
        placeholder.performClick();
        assertEquals(AddBirthdaysActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    private static void clickNavigation(CalendarActivity calendar) {
        Toolbar toolbar = calendar.findViewById(R.id.toolbar);
        // The first ImageButton child is taken as the navigation icon; with none the test fails.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof android.widget.ImageButton) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no navigation icon");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void exportWritesTheRemindersAsCsvAndSendsIt() throws Exception {
        CalendarActivity calendar = openCalendar();
        shadowOf(calendar).clickMenuItem(R.id.exportB);
        assertEquals("No reminders to export", ShadowToast.getTextOfLatestToast());
        // With no reminders, export only shows a toast and starts nothing.
        assertNull(shadowOf(calendar).getNextStartedActivity());

        Calendar date = Calendar.getInstance();
        // March is 2 in Calendar, so the file's month column reads 3; its year column reads 1990
        // because store ignores the year set here.
        date.set(2000, Calendar.MARCH, 7);
        store("Eve", date, "Friend, from school");
        store("Finn", date, "");
        shadowOf(calendar).clickMenuItem(R.id.exportB);
        Intent chooser = shadowOf(calendar).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The CSV goes out as a FileProvider content URI under the app's own authority, not as a
        // file path.
        assertEquals("com.evrolin.birthdayprayerwishes.fileprovider", uri.getAuthority());

        List<String> lines = new ArrayList<>();
        assertTrue(uri.getPath().endsWith("/reminders.csv"));
        // Read straight from the cache's exports folder, where the URI's path points.
        File csv = new File(calendar.getCacheDir(), "exports/reminders.csv");
        try (BufferedReader in = new BufferedReader(new FileReader(csv))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                lines.add(line);
            }
        }
        assertEquals("Name,Day,Month,Year,Details", lines.get(0));
        // A comma inside details becomes a space, so "Friend, from school" reads "Friend  from
        // school" with two spaces and the row keeps five columns; empty details leave a trailing
        // comma.
        assertEquals("Eve,7,3,1990,Friend  from school", lines.get(1));
        assertEquals("Finn,7,3,1990,", lines.get(2));
        assertEquals(3, lines.size());
    }

    @Test
    public void sharePicksOneBirthdayAndSendsItAsText() {
        CalendarActivity calendar = openCalendar();
        shadowOf(calendar).clickMenuItem(R.id.shareB);
        // showedToast checks every toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast("No birthdays to share"));

        Calendar date = Calendar.getInstance();
        date.set(2000, Calendar.JULY, 4);
        store("Gus", date, "");
        store("Hana", date, "Neighbour");
        shadowOf(calendar).clickMenuItem(R.id.shareB);
        // Item 1 is Hana, the second reminder stored, so the picker lists reminders in storage
        // order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent send = shadowOf(calendar).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared date pads day and month to two digits, 04/07, unlike the list's unpadded
        // form.
        assertEquals("Birthday: Hana\nDate: 04/07/1990\nDetails: Neighbour", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private CalendarProviderStub deviceCalendar() {
        // Registers the stub for "com.android.calendar", the authority CalendarContract URIs use,
        // so the app's calendar queries and inserts reach it.
        return Robolectric.setupContentProvider(CalendarProviderStub.class, "com.android.calendar");
    }

    private static long addDeviceCalendar(CalendarProviderStub device, String name) {
        // Returns the id the stub gives the new row, used later as an event's CALENDAR_ID.
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        return device.seed("calendars", values);
    }

    @Test
    public void syncAsksForThePermissionThenAddsAYearlyEventPerReminder() {
        CalendarProviderStub device = deviceCalendar();
        // "Work" comes first so that picking item 1 below shows the event goes to the chosen
        // calendar, not simply the first one.
        addDeviceCalendar(device, "Work");
        long personal = addDeviceCalendar(device, "Personal");
        Calendar date = daysFromToday(40);
        store("Ivy", date, "Aunt");
        CalendarActivity calendar = openCalendar();

        // Reading alone, as an import leaves it, is not enough to sync.
        shadowOf(calendar.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        shadowOf(calendar).clickMenuItem(R.id.SyncB);
        // The user grants what the app asks for, then syncs again.
        shadowOf(calendar.getApplication()).grantPermissions(shadowOf(calendar).getLastRequestedPermission().requestedPermissions);
        shadowOf(calendar).clickMenuItem(R.id.SyncB);
        // Item 1 is "Personal", the calendar queried below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        try (Cursor events = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null,
                CalendarContract.Events.CALENDAR_ID + "=?", new String[]{String.valueOf(personal)}, null)) {
            // Exactly one event, so the reminder was written once.
            assertEquals(1, events.getCount());
            events.moveToFirst();
            assertEquals("Ivy's Birthday", events.getString(events.getColumnIndexOrThrow(CalendarContract.Events.TITLE)));
            // A yearly all-day event in UTC starting at a UTC midnight, the form Android's
            // calendar provider uses for all-day events, so it falls on the right date in every
            // zone.
            assertEquals("FREQ=YEARLY", events.getString(events.getColumnIndexOrThrow(CalendarContract.Events.RRULE)));
            assertEquals(1, events.getInt(events.getColumnIndexOrThrow(CalendarContract.Events.ALL_DAY)));
            assertEquals("UTC", events.getString(events.getColumnIndexOrThrow(CalendarContract.Events.EVENT_TIMEZONE)));
            Calendar start = Calendar.getInstance(UTC);
            start.setTimeInMillis(events.getLong(events.getColumnIndexOrThrow(CalendarContract.Events.DTSTART)));
            // A start that is a whole number of days since the epoch is a UTC midnight.
            assertEquals(0, start.getTimeInMillis() % (24 * 60 * 60 * 1000));
            assertEquals(date.get(Calendar.DAY_OF_MONTH), start.get(Calendar.DAY_OF_MONTH));
            assertEquals(date.get(Calendar.MONTH), start.get(Calendar.MONTH));
        }
    }

    @Test
    public void importTurnsTheFirstCalendarsAllDayEventsIntoReminders() {
        CalendarProviderStub device = deviceCalendar();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        CalendarActivity calendar = openCalendar();
        shadowOf(calendar).clickMenuItem(R.id.importB);
        // With read permission but no device calendar, import only shows a toast.
        assertEquals("No calendar found.", ShadowToast.getTextOfLatestToast());

        long first = addDeviceCalendar(device, "Birthdays");
        long other = addDeviceCalendar(device, "Other");
        long date = utcMidnight(2001, Calendar.OCTOBER, 12);
        // Of the three events only Jon qualifies: "Meeting" is not all-day and Kim is in the
        // second calendar, so import reads all-day events of the first calendar only.
        addEvent(device, first, "Jon", date, 1, "Uncle");
        addEvent(device, first, "Meeting", date, 0, null);
        addEvent(device, other, "Kim", date, 1, null);

        shadowOf(calendar).clickMenuItem(R.id.importB);
        assertEquals("Imported 1 birthdays from device calendar.", ShadowToast.getTextOfLatestToast());
        List<NotificationReminder> reminders = stored.getReminders();
        assertEquals(1, reminders.size());
        assertEquals("Jon", reminders.get(0).getCelebrantName());
        assertEquals(12, reminders.get(0).getDay());
        assertEquals(Calendar.OCTOBER, reminders.get(0).getMonth());
        // The event's year, 2001, is kept, unlike the fixed 1990 that store uses.
        assertEquals(2001, reminders.get(0).getYear());
        assertEquals("Uncle", reminders.get(0).getAdditionalDetails());
    }

    /**
     * All-day events are pinned to UTC, so helpers and asserts read them in this zone rather than
     * the default one.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /** An all-day event's start, as a device calendar stores it. */
    private static long utcMidnight(int year, int month, int day) {
        Calendar date = Calendar.getInstance(UTC);
        // clear() drops the current time first, so the result is exactly 00:00:00.000 UTC; 12
        // October 2001 thus lands on a whole multiple of 86,400,000 ms.
        date.clear();
        date.set(year, month, day);
        return date.getTimeInMillis();
    }

    @Test
    public void importAndSyncKeepAllDayDatesWestAndEastOfUtc() {
        TimeZone deviceZone = TimeZone.getDefault();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        try {
            // New York lies west of UTC and Lagos east: a UTC midnight on 3 June reads 2 June
            // 20:00 in New York and 3 June 01:00 in Lagos, so a date taken in local time would be
            // a day off in the first.
            for (String zone : new String[]{"America/New_York", "Africa/Lagos"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(zone));
                // Each pass clears the reminders and sets up the calendar stub again.
                stored.deleteAllReminders();
                CalendarProviderStub device = deviceCalendar();
                long birthdays = addDeviceCalendar(device, "Birthdays");
                addEvent(device, birthdays, "Uche", utcMidnight(2001, Calendar.JUNE, 3), 1, null);
                Calendar date = Calendar.getInstance();
                date.set(2000, Calendar.MARCH, 21);
                store("Tunde", date, "");

                CalendarActivity calendar = openCalendar();
                shadowOf(calendar).clickMenuItem(R.id.SyncB);
                // Sync into item 0, the only calendar, then import from it, so Tunde comes back as
                // "Tunde's Birthday" and must still be 21 March.
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
                shadowOf(calendar).clickMenuItem(R.id.importB);

                List<NotificationReminder> reminders = stored.getReminders();
                // Tunde as stored, then the two imported events, Uche first and Tunde's synced
                // event after.
                assertEquals(zone, 3, reminders.size());
                assertEquals("Uche", reminders.get(1).getCelebrantName());
                assertEquals(zone, 3, reminders.get(1).getDay());
                assertEquals(zone, Calendar.JUNE, reminders.get(1).getMonth());
                assertEquals("Tunde's Birthday", reminders.get(2).getCelebrantName());
                assertEquals(zone, 21, reminders.get(2).getDay());
                assertEquals(zone, Calendar.MARCH, reminders.get(2).getMonth());
            }
        } finally {
            // Restores the JVM default zone so later tests don't run in Lagos time.
            TimeZone.setDefault(deviceZone);
        }
    }

    private static void addEvent(CalendarProviderStub device, long calendarId, String title, long start, int allDay, String description) {
        // allDay is the provider's integer flag, 1 or 0; a null description is stored as a null
        // value.
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.ALL_DAY, allDay);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        device.seed("events", values);
    }

    @Test
    public void menuOpensSettingsAboutAndHome() {
        CalendarActivity calendar = openCalendar();
        // Each menu item is checked by the class of the screen it starts.
        shadowOf(calendar).clickMenuItem(R.id.setingsB);
        assertEquals(SettingsActivity.class, Screens.next(calendar).getClass());
        shadowOf(calendar).clickMenuItem(R.id.aboutB);
        assertEquals(Main4Activity.class, Screens.next(calendar).getClass());
        shadowOf(calendar).clickMenuItem(R.id.homeReturn);
        assertEquals(MainActivity.class, Screens.next(calendar).getClass());
    }

    @Test
    public void notificationsComeAtTheSavedTimesForTomorrowAndToday() throws Exception {
        // Only Liam, tomorrow, and Mia, today, are due; Noah, two days off, gets no alarm, hence
        // two alarms.
        store("Liam", daysFromToday(1), "");
        store("Mia", daysFromToday(0), "");
        store("Noah", daysFromToday(2), "");
        home();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            // With no saved times both alarms come at 06:00, and each must lie in the future.
            assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(0, at.get(Calendar.MINUTE));
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        }

        SettingsActivity settings = Screens.start(new Intent(context, SettingsActivity.class));
        // Setting the day-before time to 20:00 and saving reschedules: one alarm moves to 20:00
        // while the other stays at 06:00.
        settings.findViewById(R.id.dayBeforeButton).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(20, 0);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        settings.findViewById(R.id.saveButton).performClick();
        List<Integer> hours = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            hours.add(at.get(Calendar.HOUR_OF_DAY));
        }
        assertEquals(2, hours.size());
        assertTrue(hours.contains(20));
        assertTrue(hours.contains(6));

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A copy is iterated because firing an alarm may schedule again, and the last check
        // expects two alarms still set afterwards.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
            alarm.operation.send();
        }
        Screens.idle();
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            texts.add(n.extras.getString(Notification.EXTRA_TEXT));
        }
        assertEquals(2, texts.size());
        assertTrue(texts.contains("Liam's birthday is tomorrow"));
        assertTrue(texts.contains("Today is Mia's birthday"));
        assertEquals(2, alarms.getScheduledAlarms().size());
    }

    @Test
    public void daysUntilTheNextBirthdayCountFromToday() {
        assertEquals(0, reminderOn(daysFromToday(0)).getDaysUntilNextBirthday());
        assertEquals(1, reminderOn(daysFromToday(1)).getDaysUntilNextBirthday());
        Calendar yesterday = daysFromToday(-1);
        Calendar nextYear = daysFromToday(-1);
        nextYear.add(Calendar.YEAR, 1);
        // Yesterday's date rolls to next year, 364 days away, or 365 across a 29 February; the
        // expected value is rounded the same way from the current time, so the part day cancels
        // out.
        long expected = Math.round((nextYear.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / 86400000.0);
        assertEquals(expected, reminderOn(yesterday).getDaysUntilNextBirthday());
    }

    private static NotificationReminder reminderOn(Calendar date) {
        // Any fixed year works here, since only day and month are read.
        return new NotificationReminder("X", date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.MONTH), 1980, "");
    }

    @Test
    public void storageAddsUpdatesDeletesAndNeverReusesIds() {
        NotificationReminder a = store("A", daysFromToday(1), "one");
        NotificationReminder b = store("B", daysFromToday(2), null);
        assertTrue(a.getId() != b.getId());
        // Read through a new NotificationReminderList, so the check is on what was saved, and null
        // details come back as empty text.
        assertEquals("", new NotificationReminderList(context).getReminders().get(1).getAdditionalDetails());

        stored.updateReminder(a.getId(), new NotificationReminder("A2", 3, 4, 2001, "changed"));
        // Update keeps a's id and its place at index 0.
        NotificationReminder updated = new NotificationReminderList(context).getReminders().get(0);
        assertEquals("A2", updated.getCelebrantName());
        assertEquals(a.getId(), updated.getId());
        assertEquals(4, updated.getMonth());

        stored.deleteReminder(a.getId());
        List<NotificationReminder> left = new NotificationReminderList(context).getReminders();
        assertEquals(1, left.size());
        assertEquals("B", left.get(0).getCelebrantName());

        stored.deleteAllReminders();
        assertTrue(new NotificationReminderList(context).getReminders().isEmpty());
        NotificationReminder c = new NotificationReminder("C", 1, 1, 2000, "");
        new NotificationReminderList(context).addReminder(c);
        // Delete-all keeps the id counter, so C's id is above B's though the list was empty.
        assertTrue(c.getId() > b.getId());
    }

    @Test
    public void notificationTimesPickTomorrowsAndTodaysBirthdays() {
        List<NotificationReminder> all = new ArrayList<>();
        NotificationReminder today = reminderOn(daysFromToday(0));
        NotificationReminder tomorrow = reminderOn(daysFromToday(1));
        all.add(today);
        all.add(tomorrow);
        all.add(reminderOn(daysFromToday(2)));
        all.add(reminderOn(daysFromToday(-1)));
        // due(all, true) gives tomorrow's birthdays and due(all, false) today's; the ones two days
        // ahead and yesterday are left out.
        assertEquals(List.of(tomorrow), BirthdayReminderReceiver.due(all, true));
        assertEquals(List.of(today), BirthdayReminderReceiver.due(all, false));
    }
}
