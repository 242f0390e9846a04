/*
 * Polls a condition while running the main looper, and fails the test once a wall-clock deadline
 * passes.
 */
package com.ld.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds, for ten seconds at most, while background threads answer. */
public final class TestLooper {

    private TestLooper() {
    }

    public static void await(BooleanSupplier done) {
        await(done, null);
    }

    /** With a step, the looper's clock also moves on by it each round, so delayed messages run. */
    public static void await(BooleanSupplier done, Duration step) {
        // The deadline uses wall-clock time, since idleFor moves the looper's own clock.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (step == null) {
                // idle runs only messages already due, while idleFor also advances the clock.
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            try {
                // The short sleep gives server and worker threads real time to answer before the
                // next check.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption is rethrown unchecked, so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }
}
