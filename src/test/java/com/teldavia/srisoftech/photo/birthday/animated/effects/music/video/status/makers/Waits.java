package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper, as the phone's UI thread would, until the app's background work is seen. */
final class Waits {
    private Waits() {
    }

    /**
     * Checks done before each idle, so finished work returns at once; the timeout is checked only
     * between polls, so it may overrun by one poll.
     */
    static void until(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                // idleFor advances only Robolectric's clock, so this real sleep lets background
                // threads progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
