/*
 * Stand-in for the device's calendar provider (authority com.android.calendar), which the
 * Robolectric host lacks. It keeps a calendars table and an events table in an in-memory SQLite
 * database and answers query and insert on them, as the device does only for an app that holds
 * READ_CALENDAR (query) and WRITE_CALENDAR (insert). The start and the tests register it with
 * Robolectric.setupContentProvider(CalendarProviderStub.class, "com.android.calendar") and put the
 * device's own calendars and events in with seed().
 */
package com.evrolin.birthdayprayerwishes;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;

public class CalendarProviderStub extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + CalendarContract.Calendars.CALENDAR_DISPLAY_NAME + " TEXT)");
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + CalendarContract.Events.CALENDAR_ID + " INTEGER, "
                        + CalendarContract.Events.TITLE + " TEXT, "
                        + CalendarContract.Events.DESCRIPTION + " TEXT, "
                        + CalendarContract.Events.EVENT_LOCATION + " TEXT, "
                        + CalendarContract.Events.EVENT_TIMEZONE + " TEXT, "
                        + CalendarContract.Events.DTSTART + " INTEGER, "
                        + CalendarContract.Events.DTEND + " INTEGER, "
                        + CalendarContract.Events.ALL_DAY + " INTEGER DEFAULT 0, "
                        + CalendarContract.Events.RRULE + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    /** "calendars" or "events", from the URI's first path segment. */
    private static String table(Uri uri) {
        // Only the first path segment counts, so a URI with a row id appended still covers the
        // whole table; the device's provider narrows it to that row.
        String table = uri.getPathSegments().get(0);
        if (!table.equals("calendars") && !table.equals("events")) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    private void enforce(String permission) {
        getContext().enforceCallingOrSelfPermission(permission, "The calendar needs " + permission);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        enforce(Manifest.permission.READ_CALENDAR);
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        enforce(Manifest.permission.WRITE_CALENDAR);
        // Any columns are accepted unchecked; the device's provider rejects an event missing
        // required fields such as its start, time zone or calendar.
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri), null, values));
    }

    /** Adds a row the device already holds, such as a calendar, without the app's permissions. */
    public long seed(String table, ContentValues values) {
        return db.insertOrThrow(table, null, values);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The device's provider updates and deletes rows; here both calls throw.
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
