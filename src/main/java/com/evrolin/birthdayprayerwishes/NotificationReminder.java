/*
 * Models one birthday reminder whose name, date and details are fixed at construction; only the id
 * changes, set by NotificationReminderList when it stores or reloads the reminder.
 * getDaysUntilNextBirthday reads only day and month, so the stored year never affects the count.
 */
package com.evrolin.birthdayprayerwishes;

import java.util.Calendar;

/**
 * A birthday to be reminded of. The month is 0-based, as Calendar.MONTH.
 */
public class NotificationReminder {
    /**
     * Stays 0 until setId runs, and setId is package-private, so only classes in this package
     * assign ids.
     */
    private int id;
    private final String celebrantName;
    private final int day;
    private final int month;
    private final int year;
    private final String additionalDetails;

    public NotificationReminder(String celebrantName, int day, int month, int year, String additionalDetails) {
        this.celebrantName = celebrantName;
        this.day = day;
        this.month = month;
        this.year = year;
        // Callers read the details as text, so none is kept as empty text.
        this.additionalDetails = additionalDetails == null ? "" : additionalDetails;
    }

    public int getId() {
        return id;
    }

    void setId(int id) {
        this.id = id;
    }

    public String getCelebrantName() {
        return celebrantName;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public String getAdditionalDetails() {
        return additionalDetails;
    }

    /**
     * Whole days from today to the next time this day and month come round: 0 on the day itself.
     */
    public long getDaysUntilNextBirthday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar next = (Calendar) today.clone();
        // A date equal to today is not before it, so a birthday today gives 0; with today 10
        // March, a 5 March birthday falls before and is moved a year on, 360 days away, or 361
        // across a 29 February.
        next.set(today.get(Calendar.YEAR), month, day);
        if (next.before(today)) {
            next.set(today.get(Calendar.YEAR) + 1, month, day);
        }
        // Rounded, because a daylight-saving change makes one day an hour shorter or longer.
        return Math.round((next.getTimeInMillis() - today.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
    }
}
