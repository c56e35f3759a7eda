/*
 * Keeps all reminders as one JSON array string in a private preferences file, beside a counter for
 * the next id. Each change reads the whole array into a fresh list, edits that list and writes
 * array and counter back together, so the stored text is always a complete array. Only addReminder
 * raises the counter; the other changes write its current value back.
 */
package com.evrolin.birthdayprayerwishes;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored birthday reminders, kept as JSON in the app's preferences. Each reminder gets an id
 * that is never given again, even after it is deleted.
 */
public class NotificationReminderList {
    private static final String PREFS = "birthday_reminders";
    private static final String KEY_REMINDERS = "reminders";
    private static final String KEY_NEXT_ID = "next_id";

    private final SharedPreferences prefs;

    public NotificationReminderList(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A new list each call, in the order the reminders were added. */
    public List<NotificationReminder> getReminders() {
        List<NotificationReminder> reminders = new ArrayList<>();
        try {
            // With nothing stored the "[]" default yields an empty list; a missing name, day,
            // month, year or id throws, while missing details read as empty text through
            // optString.
            JSONArray array = new JSONArray(prefs.getString(KEY_REMINDERS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                NotificationReminder reminder = new NotificationReminder(o.getString("name"),
                        o.getInt("day"), o.getInt("month"), o.getInt("year"), o.optString("details"));
                reminder.setId(o.getInt("id"));
                reminders.add(reminder);
            }
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so callers never receive a partial
            // list.
            throw new IllegalStateException("Stored reminders are unreadable", e);
        }
        return reminders;
    }

    public void addReminder(NotificationReminder reminder) {
        // 1 when nothing has been added yet; the id is also set on the caller's object, so the
        // caller can read it after adding.
        int id = prefs.getInt(KEY_NEXT_ID, 1);
        reminder.setId(id);
        List<NotificationReminder> reminders = getReminders();
        reminders.add(reminder);
        save(reminders, id + 1);
    }

    /** Replaces the stored reminder that has this id with the given one. */
    public void updateReminder(int id, NotificationReminder reminder) {
        reminder.setId(id);
        List<NotificationReminder> reminders = getReminders();
        for (int i = 0; i < reminders.size(); i++) {
            if (reminders.get(i).getId() == id) {
                // Every entry with that id is replaced; with no match nothing changes, yet the
                // list is still written back.
                reminders.set(i, reminder);
            }
        }
        save(reminders, prefs.getInt(KEY_NEXT_ID, 1));
    }

    public void deleteReminder(int id) {
        List<NotificationReminder> reminders = getReminders();
        // Walks from the end so a removal does not shift entries not yet checked.
        for (int i = reminders.size() - 1; i >= 0; i--) {
            if (reminders.get(i).getId() == id) {
                reminders.remove(i);
            }
        }
        save(reminders, prefs.getInt(KEY_NEXT_ID, 1));
    }

    public void deleteAllReminders() {
        save(new ArrayList<>(), prefs.getInt(KEY_NEXT_ID, 1));
    }

    private void save(List<NotificationReminder> reminders, int nextId) {
        JSONArray array = new JSONArray();
        try {
            for (NotificationReminder r : reminders) {
                array.put(new JSONObject().put("id", r.getId()).put("name", r.getCelebrantName())
                        .put("day", r.getDay()).put("month", r.getMonth()).put("year", r.getYear())
                        .put("details", r.getAdditionalDetails()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // apply() writes the file in the background but updates the in-memory values at once, so
        // the next getReminders already sees the change.
        prefs.edit().putString(KEY_REMINDERS, array.toString()).putInt(KEY_NEXT_ID, nextId).apply();
    }
}
