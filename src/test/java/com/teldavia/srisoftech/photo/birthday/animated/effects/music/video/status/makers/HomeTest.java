/*
 * Robolectric tests of LauncherActivity covering several flows. They check the permission dialog
 * and request under code 922, the settings shortcut after a denial, and sound folder creation and
 * album loading on grant. They also check the banner hidden offline, the intent each button sends,
 * the interstitial gate driven by Splashscreen_video's static fields, the exit dialog, and the
 * jump to ProgressActivity while a slideshow service runs. The MyHelper singleton and
 * Splashscreen_video statics outlive a single test, so tests set the values they need and one test
 * resets its flag at the end.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;

import com.google.android.gms.ads.InterstitialAd;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.model.ImageItem;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.model.MusicData;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.home.MainActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity.ImageSelectionActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity.ProgressActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity.Video_album_activity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.service.CreateVideoService;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.service.ImageCreatorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import stubs.run.AppRunner;

@RunWith(AppRunner.class)
public class HomeTest {
    /**
     * The three permissions, in the exact order the request is expected to list them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startWithoutPermissionsAsksThenOffersSettingsAndMakesSoundFolderOnGrant() {
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Under the default connected network, the banner shows.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ad).getVisibility());
        Dialog ask = permissionDialog();
        // The first ask hides the settings shortcut; it appears only after a denial.
        assertEquals(View.GONE, ask.findViewById(R.id.settings).getVisibility());
        ask.findViewById(R.id.ok).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // 922 is the request code the activity sends, and the tests feed the same code back to
        // onRequestPermissionsResult.
        assertEquals(922, request.requestCode);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        // Tapping OK closes the dialog before the system request is made.
        assertNull(permissionDialog());

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // All three permissions denied brings the dialog back, this time with the settings button
        // that the next line taps.
        home.onRequestPermissionsResult(922, PERMISSIONS, denied);
        permissionDialog().findViewById(R.id.settings).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page has to be the details page for this app's own package.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Back from Settings without the grant, the video maker button asks again; this time it is given.
        home.findViewById(R.id.LoveVideoMaker).performClick();
        permissionDialog().findViewById(R.id.ok).performClick();
        // Nothing is created on disk until the grant arrives.
        assertFalse(soundFolder().exists());
        shadowOf(app).grantPermissions(PERMISSIONS);
        // new int[3] holds three zeros, and PERMISSION_GRANTED is 0, so this reports all three
        // permissions as granted.
        home.onRequestPermissionsResult(922, PERMISSIONS, new int[3]);
        assertTrue(soundFolder().isDirectory());
        // The created folder's path is stored under SOUNDPATH.
        assertEquals(soundFolder().getPath(), MyHelper.getData(MyHelper.SOUNDPATH));
        assertFalse(MyHelper.getInstance().getAllAlbum().isEmpty());
    }

    @Test
    public void startWithPermissionsMakesSoundFolderReadsGalleryAndHidesBannerOffline() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // A null active network stands for offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // With the permissions already held, no dialog shows, and the folder and album load at
        // start.
        assertNull(permissionDialog());
        assertTrue(soundFolder().isDirectory());
        assertFalse(MyHelper.getInstance().getAllAlbum().isEmpty());
        assertEquals(View.GONE, home.findViewById(R.id.ad).getVisibility());
    }

    @Test
    public void homeButtonsOpenTheirScreensAndSendTheirIntents() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // An ad object that was never loaded, so the gated buttons open their screens directly.
        Splashscreen_video.interstitialAd = new InterstitialAd(home);
        // State is put into the helper first, so the test can see the video maker button reset it:
        // images cleared, music cleared and isBreak false.
        MyHelper.getInstance().getSelectedImages().add(new ImageItem());
        MyHelper.getInstance().setMusicData(new MusicData());
        assertEquals(ImageSelectionActivity.class.getName(), clickAndGetStarted(home, R.id.LoveVideoMaker).getComponent().getClassName());
        assertTrue(MyHelper.getInstance().getSelectedImages().isEmpty());
        assertNull(MyHelper.getInstance().getMusicData());
        assertFalse(MyHelper.isBreak);
        assertEquals(MainActivity.class.getName(), clickAndGetStarted(home, R.id.lovestatus).getComponent().getClassName());
        assertEquals(Video_album_activity.class.getName(), clickAndGetStarted(home, R.id.imgShowVideo).getComponent().getClassName());

        // The store page for this package. Rate us opens it, and the shared text must end with it.
        String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        Intent rate = clickAndGetStarted(home, R.id.rateus);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());
        // More apps opens a fixed market search intent.
        assertEquals("market://search?q=pub:ExampleStudio&hl=en", clickAndGetStarted(home, R.id.moreapps).getDataString());
        Intent share = clickAndGetStarted(home, R.id.shareapp);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));

        GridView grid = home.findViewById(R.id.grid_view_image_text);
        // The grid holds five tiles. Tapping position 1 opens a fixed market details page for
        // another package.
        assertEquals(5, grid.getCount());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent tile = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tile.getAction());
        assertEquals("market://details?id=com.telugubirthdayphotoframes.examplestudio.telugu.birthday.wishes.photo.frames.editor",
                tile.getDataString());
    }

    @Test
    public void withNoInterstitialLoadedEachGatedButtonOpensItsScreenOnceAtOnce() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The ad gate open (countdown running, no ad closed yet), then closed (countdown over, no ad closed).
        for (boolean countdownFinished : new boolean[]{false, true}) {
            Splashscreen_video.countdownFinished = countdownFinished;
            // Covers both an unloaded ad object and no ad at all.
            for (InterstitialAd ad : new InterstitialAd[]{new InterstitialAd(home), null}) {
                Splashscreen_video.interstitialAd = ad;
                assertEquals(ImageSelectionActivity.class.getName(), clickAndGetStarted(home, R.id.LoveVideoMaker).getComponent().getClassName());
                // Checking that nothing else was queued proves no second screen started after the
                // first.
                assertNull(shadowOf(home).getNextStartedActivity());
                assertEquals(MainActivity.class.getName(), clickAndGetStarted(home, R.id.lovestatus).getComponent().getClassName());
                assertNull(shadowOf(home).getNextStartedActivity());
                assertEquals(Video_album_activity.class.getName(), clickAndGetStarted(home, R.id.imgShowVideo).getComponent().getClassName());
                assertNull(shadowOf(home).getNextStartedActivity());
            }
        }
        // Reset because the static value would otherwise carry into other tests.
        Splashscreen_video.countdownFinished = false;
    }

    @Test
    public void exitDialogContinueStaysAndYesLeaves() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Back shows the exit dialog instead of finishing.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.tvContinue).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        // The launchback button opens the same exit dialog.
        home.findViewById(R.id.launchback).performClick();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.tvYes).performClick();
        assertFalse(exit.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void runningSlideshowServiceSendsLauncherToProgress() {
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Each service in turn is reported running by the shadow ActivityManager. A fresh launcher
        // must then start ProgressActivity and finish itself.
        for (Class<?> service : new Class<?>[]{ImageCreatorService.class, CreateVideoService.class}) {
            ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
            running.service = new ComponentName(app, service);
            shadowOf(manager).setServices(Collections.singletonList(running));
            LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            assertEquals(ProgressActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertTrue(home.isFinishing());
        }
    }

    /**
     * Taking the started intent consumes it, so later checks see only starts that come after this
     * click.
     */
    private static Intent clickAndGetStarted(LauncherActivity home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The showing permission dialog, told from the update dialog by its OK button. */
    private static Dialog permissionDialog() {
        // Keeps the last showing match in shown order, or returns null when none is showing, which
        // the tests check after OK closes the dialog.
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.ok) != null) {
                found = dialog;
            }
        }
        return found;
    }

    private File soundFolder() {
        // The sound folder sits under the public DCIM directory, in a folder named after the app.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                app.getString(R.string.app_name) + "/sound");
    }
}
