/*
 * Test helper for driving screens under Robolectric. start builds, sets up and resumes the
 * activity that an explicit intent names, then runs the main looper briefly. next takes the last
 * intent a screen fired and starts it the same way. find walks a view tree depth first, and menu
 * uses it to reach the action bar. waitUntil alternates looper idling with real sleeps until a
 * condition holds. The only shared state is the main looper, so every call must come from the test
 * thread.
 */
package com.evrolin.birthdayprayerwishes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Moves between screens as the app asks: starts the activity an intent names.
 */
final class Screens {

    private Screens() {
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name a component. An implicit intent has none, so getComponent is
            // null and this line throws NullPointerException. A class that is not an Activity
            // makes asSubclass throw ClassCastException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The cast to T is unchecked. A wrong type surfaces only as a ClassCastException where
            // the caller assigns the result.
            T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
            // Runs work that the screen posted while starting, so callers see it done.
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the screen that {@code from} opened last. */
    static <T extends Activity> T next(Activity from) {
        // Robolectric removes the intent from its queue, so a second call returns the next intent
        // started, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        return start(intent);
    }

    /** Runs what is due on the main thread, a frame's drawing included. */
    static void idle() {
        // Advances the paused looper's clock by 20 ms and runs whatever falls due. Tasks delayed
        // longer stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The action bar's menu, as the screen built it. */
    static Menu menu(Activity activity) {
        // Searches the whole decor view rather than the content view, because the action bar sits
        // outside the content view.
        ActionMenuView bar = find(activity.getWindow().getDecorView(), ActionMenuView.class);
        assertNotNull("no action bar menu", bar);
        return bar.getMenu();
    }

    static <V extends View> V find(View view, Class<V> type) {
        // Casting null yields null, so when nothing matches the caller gets null rather than an
        // exception.
        return type.cast(find(view, type::isInstance));
    }

    /** The first view, depth first, that matches. */
    static View find(View view, Predicate<View> match) {
        // The parent is tested before its children, and children are tried in index order. The
        // first hit is returned even if a deeper view also matches.
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets background work (such as a list filter) finish and post its result. */
    static void waitUntil(BooleanSupplier done) {
        // Allows at most 500 rounds of 20 ms simulated time plus 10 ms real sleep, about 5 seconds
        // of wall time. The sleep lets other threads finish, and idle delivers what they post.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks one final time, so the test fails if the condition never held.
        assertTrue(done.getAsBoolean());
    }
}
