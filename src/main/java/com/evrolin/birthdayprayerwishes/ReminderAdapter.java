/*
 * Shows birthday reminders as rows in a RecyclerView and lets a long press edit one, delete one or
 * delete all of them. Two lists are kept: the list handed in by the caller, which is displayed and
 * is changed in place by filtering and deleting, and a private copy taken at construction that
 * filter rebuilds the displayed list from. Deletes go to NotificationReminderList storage first,
 * and then to both lists, so the screen and the copy stay in step. Editing hands the reminder's
 * fields to AddBirthdaysActivity as intent extras.
 */
package com.evrolin.birthdayprayerwishes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ViewHolder> {

    private Context context;
    /**
     * Same object the caller passed in, not a copy, so filter and deletes also change the caller's
     * list.
     */
    private List<NotificationReminder> reminders;

    /**
     * Snapshot of every reminder at construction, used as the source when a filter is applied or
     * cleared.
     */
    private List<NotificationReminder> fullReminderList;

    public ReminderAdapter(Context context, List<NotificationReminder> reminders) {
        this.context = context;
        this.reminders = reminders;

        this.fullReminderList = new ArrayList<>(reminders);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reminder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads from the displayed list, which after filter may hold fewer rows than the full
        // copy.
        NotificationReminder reminder = reminders.get(position);

        // Set name
        holder.nameText.setText(reminder.getCelebrantName());

        // Set date in d/m/y format
        String dateString = reminder.getDay() + "/" + (reminder.getMonth() + 1) + "/" + reminder.getYear();
        // One is added to the stored month for display, so day 5, month 2, year 1990 shows as
        // 5/3/1990.
        holder.dateText.setText(dateString);

        // Calculate days remaining
        long daysUntilNextBirthday = reminder.getDaysUntilNextBirthday();
        // The count is shown as returned, so 12 becomes "12 days left".
        String daysCountDownMessage = daysUntilNextBirthday + " days left";

        holder.dayCountDownText.setText(daysCountDownMessage);

        // Show or hide additional details
        String details = reminder.getAdditionalDetails();
        // Blank or null details collapse the view with GONE; the else branch is needed because a
        // recycled holder could still show a previous row's details.
        if (details != null && !details.trim().isEmpty()) {
            holder.detailsText.setVisibility(View.VISIBLE);
            holder.detailsText.setText(details);
        } else {
            holder.detailsText.setVisibility(View.GONE);
        }

        // Long click listener to show edit/delete options
        holder.itemView.setOnLongClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Select Option")
                    .setItems(new String[]{"Edit", "Delete", "Delete All"}, (dialog, which) -> {
                        // which is the index into the items array, so 0, 1 and 2 match Edit,
                        // Delete and Delete All in that order.
                        if (which == 0) {
                            // Edit option - Launch AddBirthdaysActivity with reminder data
                            Intent intent = new Intent(context, AddBirthdaysActivity.class);
                            intent.putExtra("editMode", true);
                            intent.putExtra("reminderId", reminder.getId());
                            intent.putExtra("celebrantName", reminder.getCelebrantName());
                            intent.putExtra("day", reminder.getDay());
                            // Month is passed as stored, without the display offset added above.
                            intent.putExtra("month", reminder.getMonth());
                            intent.putExtra("year", reminder.getYear());
                            intent.putExtra("additionalDetails", reminder.getAdditionalDetails());
                            context.startActivity(intent);
                        } else if (which == 1) {
                            // Delete option - Show confirmation dialog
                            new AlertDialog.Builder(context)
                                    .setTitle("Confirm Delete")
                                    .setMessage("Are you sure you want to delete this reminder?")
                                    .setPositiveButton("Delete", (dialog1, which1) -> {
                                        NotificationReminderList reminderList = new NotificationReminderList(context);
                                        // Storage is changed before the in-memory lists, so the
                                        // reminder stays deleted even after the screen reloads.
                                        reminderList.deleteReminder(reminder.getId());
                                        Toast.makeText(context, "Reminder deleted", Toast.LENGTH_SHORT).show();

                                        // Update RecyclerView
                                        reminders.remove(position);
                                        // position is the one captured when this row was bound.
                                        notifyItemRemoved(position);
                                        // Rebinding the rows after the removed one gives their
                                        // long-press listeners their shifted positions.
                                        notifyItemRangeChanged(position, reminders.size());  // Ensure remaining items are updated

                                        // Also remove from fullReminderList to maintain sync
                                        fullReminderList.remove(reminder);
                                    })
                                    .setNegativeButton("Cancel", null)
                                    .show();
                        } else if (which == 2) {
                            // Delete All option - Show confirmation dialog
                            new AlertDialog.Builder(context)
                                    .setTitle("Confirm Delete All")
                                    .setMessage("Are you sure you want to delete all reminders?")
                                    .setPositiveButton("Delete All", (dialog2, which2) -> {
                                        NotificationReminderList reminderList = new NotificationReminderList(context);
                                        reminderList.deleteAllReminders();
                                        Toast.makeText(context, "All reminders deleted", Toast.LENGTH_SHORT).show();

                                        // Clear the RecyclerView
                                        reminders.clear();
                                        // Both lists are emptied, so a later empty filter cannot
                                        // bring the rows back.
                                        fullReminderList.clear();  // Also clear full list
                                        notifyDataSetChanged();
                                    })
                                    .setNegativeButton("Cancel", null)
                                    .show();
                        }
                    });
            builder.show();
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // Counts only displayed rows, so the count falls while a filter is active.
        return reminders.size();
    }

    /**
     * Matching is a case-insensitive substring test on the name or the details, so "ann" matches
     * "Joanna". An empty query copies every reminder back from the full list.
     */
    public void filter(String query) {
        query = query.toLowerCase();
        // The displayed list is rebuilt from scratch each time, so successive queries never narrow
        // an earlier result.
        reminders.clear();  // Clear current list

        if (query.isEmpty()) {
            // If no query, reset list to full list
            reminders.addAll(fullReminderList);
        } else {
            // Filter by celebrant name or additional details
            for (NotificationReminder reminder : fullReminderList) {
                if (reminder.getCelebrantName().toLowerCase().contains(query) ||
                        (reminder.getAdditionalDetails() != null && reminder.getAdditionalDetails().toLowerCase().contains(query))) {
                    reminders.add(reminder);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the four text views once per inflated row so binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView dateText;
        public TextView dayCountDownText;
        public TextView detailsText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.textName);
            dateText = itemView.findViewById(R.id.textDate);
            dayCountDownText = itemView.findViewById(R.id.textDayCountDown);
            detailsText = itemView.findViewById(R.id.textDetails);
        }
    }
}
