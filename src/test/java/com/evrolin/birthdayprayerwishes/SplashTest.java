/*
 * Robolectric tests of the splash screen. The first test checks that the manifest's launcher is
 * splash and that back does not close it. It also checks that one line of text appears every two
 * seconds of simulated time, and that after the third line the splash opens MainActivity and
 * finishes. The second test recreates the splash midway and checks that home is opened exactly
 * once.
 */
package com.evrolin.birthdayprayerwishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashShowsThreeLinesThenOpensHome() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric answers this from the manifest's launcher entry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(splash.class.getName(), launch.getComponent().getClassName());
        splash activity = Robolectric.buildActivity(splash.class, launch).setup().get();
        TextView text = activity.findViewById(R.id.text_main_app);

        // Pressed before any step runs. The assertion after it shows the splash ignores back.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Moves the fake clock 2 s and runs what falls due, giving checkpoints at 2, 4 and 6
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Updating Birthday Wishes...\n", text.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Updating Birthday Wishes...\nProcessing Data...\n", text.getText().toString());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Only the ending is checked here; the earlier lines were asserted above.
        assertTrue(text.getText().toString().endsWith("Starting App...\n"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turningTheDeviceDuringTheSplashOpensHomeOnce() {
        ActivityController<splash> controller = Robolectric.buildActivity(splash.class).setup();
        // At 3 seconds, between the second and third steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Destroys the running instance and builds a new one, as a rotation does, while tasks the
        // first instance posted may still be queued.
        splash activity = controller.recreate().get();
        // Six more seconds covers whatever remains of either instance's timeline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The first read removed the one start, so null here shows no second start was queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
