/*
 * Checks that the package's launch intent targets Splashscreen_video. It then checks that the
 * splash, once set up, starts LauncherActivity within 10 seconds. The test runs under the
 * project's AppRunner and uses the Waits helper to poll for the started activity.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.run.AppRunner;

@RunWith(AppRunner.class)
public class AppStartTest {

    @Test
    public void launcherIntentOpensSplashThatOpensLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(Splashscreen_video.class.getName(), launch.getComponent().getClassName());
        ActivityController<Splashscreen_video> splash = Robolectric.buildActivity(Splashscreen_video.class, launch).setup();
        // Polls for up to 10000 ms, because the launcher start need not happen during setup
        // itself.
        Waits.until(() -> shadowOf(splash.get()).peekNextStartedActivity() != null, 10000);
        // getNextStartedActivity takes the intent that peekNextStartedActivity only looked at.
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
