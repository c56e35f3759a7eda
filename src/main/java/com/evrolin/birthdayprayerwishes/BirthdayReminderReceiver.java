/*
 * Runs a self-renewing pair of daily alarms. schedule() reads the two saved times and arms one
 * broadcast for each kind. onReceive() picks the stored reminders that are due for the kind that
 * fired, posts one notification for each, then calls schedule() to arm the next run. The two kinds
 * never share a PendingIntent or a notification id, so either one can be replaced without touching
 * the other.
 */
package com.evrolin.birthdayprayerwishes;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Posts the birthday notifications at the two times saved in Settings: at the day-before time one
 * for each birthday that is tomorrow, at the on-day time one for each birthday that is today.
 * Each alarm sets the next one when it fires.
 */
public class BirthdayReminderReceiver extends BroadcastReceiver {
    static final String EXTRA_DAY_BEFORE = "dayBefore";
    static final String CHANNEL_ID = "birthday_reminders";

    /** Sets both alarms for the next time each saved time comes round. */
    public static void schedule(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("notification_settings", Context.MODE_PRIVATE);
        // Both times default to 06:00 while the preferences are unset.
        setAlarm(context, true, prefs.getInt("pref_day_before_hour", 6), prefs.getInt("pref_day_before_minute", 0));
        setAlarm(context, false, prefs.getInt("pref_on_day_hour", 6), prefs.getInt("pref_on_day_minute", 0));
    }

    private static void setAlarm(Context context, boolean dayBefore, int hour, int minute) {
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // A time already reached today, including exactly now, moves to tomorrow: at 07:30 a 06:00
        // setting gives tomorrow 06:00, while a 09:00 setting gives today 09:00.
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = new Intent(context, BirthdayReminderReceiver.class).putExtra(EXTRA_DAY_BEFORE, dayBefore);
        // Extras do not make PendingIntents distinct, so request codes 1 and 0 keep the two alarms
        // apart. With the same code and FLAG_UPDATE_CURRENT, a repeated call replaces the pending
        // alarm instead of adding a second one.
        PendingIntent pending = PendingIntent.getBroadcast(context, dayBefore ? 1 : 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pending);
    }

    /** The reminders whose birthday is tomorrow (day before) or today. */
    static List<NotificationReminder> due(List<NotificationReminder> reminders, boolean dayBefore) {
        List<NotificationReminder> due = new ArrayList<>();
        for (NotificationReminder reminder : reminders) {
            // Matches exactly 1 for the day-before run and 0 for the on-day run; an empty input
            // gives an empty list.
            if (reminder.getDaysUntilNextBirthday() == (dayBefore ? 1 : 0)) {
                due.add(reminder);
            }
        }
        return due;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean dayBefore = intent.getBooleanExtra(EXTRA_DAY_BEFORE, false);
        // Channels exist only from Android O on, and creating one that already exists does no
        // harm, so the channel is sure to exist before the first notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Birthday reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        for (NotificationReminder reminder : due(new NotificationReminderList(context).getReminders(), dayBefore)) {
            String text = dayBefore ? reminder.getCelebrantName() + "'s birthday is tomorrow"
                    : "Today is " + reminder.getCelebrantName() + "'s birthday";
            // Doubling the id and adding 1 for the day-before kind gives each reminder two ids
            // that never collide: id 5 posts as 10 on the day and as 11 the day before.
            manager.notify(reminder.getId() * 2 + (dayBefore ? 1 : 0),
                    new NotificationCompat.Builder(context, CHANNEL_ID)
                            .setSmallIcon(android.R.drawable.ic_popup_reminder)
                            .setContentTitle("Birthday Reminder")
                            .setContentText(text)
                            .setAutoCancel(true)
                            .build());
        }
        // Each alarm fires only once, so re-arming here keeps the daily cycle going.
        schedule(context);
    }
}
