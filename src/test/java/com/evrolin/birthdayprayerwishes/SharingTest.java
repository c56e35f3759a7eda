/*
 * Robolectric tests of the sharing screen reached from home. openFromHome clicks the "New Month
 * Messages" entry in MainActivity's list and starts whatever screen that opened. messageAt reads
 * one row's message text. The tests check the thirteen messages and their order, and that a row's
 * share button sends a plain-text chooser carrying that row's own text.
 */
package com.evrolin.birthdayprayerwishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {

    private SharingActivity openFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = home.findViewById(R.id.main_list);
        // Every matching entry is clicked; the loop does not stop at the first. If no entry
        // matches, Screens.next fails with "no screen was opened".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("New Month Messages".equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
            }
        }
        return Screens.next(home);
    }

    private static String messageAt(RecyclerView recycler, int position) {
        // RecyclerView binds only rows in view, and findViewHolderForAdapterPosition returns null
        // for unbound rows. So the test scrolls first and idles to let layout run.
        recycler.scrollToPosition(position);
        Screens.idle();
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void newMonthMessagesShowInOrder() {
        RecyclerView recycler = openFromHome().findViewById(R.id.recycler);
        // Thirteen rows means positions 0 to 12, so the check at 12 is the last row.
        assertEquals(13, recycler.getAdapter().getItemCount());
        assertTrue(messageAt(recycler, 0).startsWith("In this new month, may you always testify"));
        assertTrue(messageAt(recycler, 1).startsWith("May this new month and beyond"));
        // The expected text keeps its leading space, matching row 12 exactly as it is shown.
        assertTrue(messageAt(recycler, 12).startsWith(" In this new month, may God always be there"));
    }

    @Test
    public void shareSendsThatRowsMessageAsText() {
        SharingActivity sharing = openFromHome();
        RecyclerView recycler = sharing.findViewById(R.id.recycler);
        String message = messageAt(recycler, 2);
        assertEquals("Share", ((TextView) recycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.share)).getText().toString());
        // The row was bound by messageAt just above, so its holder is not null here.
        recycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(sharing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The test compares against the text read from the screen, not a fixed string, so it
        // proves the shared message comes from the same row.
        assertEquals(message, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
