/*
 * Checks the app's startup sync against the stub server that AppRunner.SERVER serves. Each test
 * first waits in synced() until the sync has stored its settings and written both cached JSON
 * files. The test then reads MyHelper's static lists and its preferences. Some tests swap a served
 * body or a system property, call onCreate() again and check what changed. Each swapped value is
 * put back in a finally block, because the server bodies, the property and MyHelper's statics are
 * shared by the tests that follow.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import stubs.run.AppRunner;

@RunWith(AppRunner.class)
public class SyncTest {
    /**
     * The whats_new text the stubbed settings body serves; three tests compare stored or shown
     * text against it.
     */
    private static final String WHATS_NEW = "Version 4: new birthday templates and faster video making.";

    /** Waits for the sync the app started on this test's start (fresh preferences each test). */
    private static MyHelper synced() {
        // The sync is done only when all three hold: the CUSTOMADCLICKSHOW key exists, so settings
        // were stored, and both offline paths have moved off "0", so the effect and audio JSON
        // were cached. Gives up after 20 s.
        Waits.until(() -> MyHelper.preferences.contains(MyHelper.CUSTOMADCLICKSHOW)
                && !MyHelper.getString("path_file_offline").equals("0")
                && !MyHelper.getString("path_file_offline_audio").equals("0"), 20000);
        return MyHelper.getInstance();
    }

    /**
     * The catalogue the stub data files describe. Lists are compared in order, so a reordered
     * parse fails here too.
     */
    private static void assertServerCatalogue() {
        assertEquals(Arrays.asList("Birthday", "Party", "Wishes"), MyHelper.effectCategory);
        assertEquals(4, MyHelper.effectData.size());
        assertEquals("Birthday Frames", MyHelper.effectData.get(0).getEffectName());
        assertEquals(Arrays.asList("Happy", "Calm"), MyHelper.audioCategoryList);
        assertEquals(Arrays.asList("Happy Tune", "Calm Tune"), MyHelper.audioName);
        assertEquals(Arrays.asList("Happy", "Calm"), MyHelper.audioCategory);
        assertTrue(MyHelper.audioUrl.get(0).endsWith("files/audio/happy_tune.mp3"));
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    /** Puts the data file's body back for the tests that follow. */
    private static void restore(String file) throws IOException {
        // Reads the body from stubs/server-data relative to the working directory. It must run in
        // a finally block, or a failed assertion would leave the changed body served to later
        // tests.
        AppRunner.SERVER.setBody(file, read("stubs/server-data/" + file));
    }

    /**
     * Polls until the wall clock passes the end time. The limit of ms + 5000 leaves a margin:
     * idle(1500) returns after about 1.5 s and only times out at 6.5 s.
     */
    private static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        Waits.until(() -> System.currentTimeMillis() > end, ms + 5000);
    }

    @Test
    public void startSyncFillsCatalogueCachesJsonAndStoresSettings() throws IOException {
        synced();
        assertServerCatalogue();
        // The cached files hold the raw JSON as served; "catgeory_name" is the key spelled as the
        // audio data serves it.
        assertTrue(read(MyHelper.getString("path_file_offline")).contains("\"effect_name\":\"Best Wishes\""));
        assertTrue(read(MyHelper.getString("path_file_offline_audio")).contains("\"catgeory_name\":\"Calm\""));
        assertTrue(MyHelper.getBooleanData(MyHelper.UPDATESTATUS));
        assertEquals("4", MyHelper.getData(MyHelper.UPDATEVERSIONCODE));
        assertEquals(WHATS_NEW, MyHelper.getData(MyHelper.UPDATEWHATSNEW));
        assertTrue(MyHelper.getBooleanData(MyHelper.ADMOBBANNER));
        assertFalse(MyHelper.getBooleanData(MyHelper.FBBANNER));
        assertEquals(3, MyHelper.getIntData(MyHelper.AD_CLICK_COUNTER));
        assertEquals(5, MyHelper.getIntData(MyHelper.NATIVEVIEWITEM));
        assertEquals("Make your status video in a minute", MyHelper.getData(MyHelper.SPLASHSLOWGAN));
        assertEquals(4, MyHelper.getIntData(MyHelper.CUSTOMADCLICKSHOW));
    }

    @Test
    public void wrongCredentialsLeaveCachedDataInPlace() throws IOException {
        MyHelper app = synced();
        String cache = read(MyHelper.getString("path_file_offline"));
        // Kept so it can be put back exactly, including its absence.
        String key = System.getProperty("advance.key");
        // A catalogue with the single category "New". If the sync took it, effectCategory would
        // become ["New"] and assertServerCatalogue would fail.
        AppRunner.SERVER.setBody("video_effect.json", "{\"status\":true,\"effect_category\":[{\"category_name\":\"New\"}],\"effects\":[]}");
        System.setProperty("advance.key", "wrong-key");
        try {
            app.onCreate();
            // Nothing is expected to change, so there is no condition to wait on; a fixed 1.5 s
            // gives the failed sync time to run.
            idle(1500);
        } finally {
            // System.setProperty throws on a null value, so a property that was absent is cleared
            // instead.
            if (key == null) System.clearProperty("advance.key"); else System.setProperty("advance.key", key);
            restore("video_effect.json");
        }
        assertServerCatalogue();
        assertEquals(cache, read(MyHelper.getString("path_file_offline")));
        assertEquals(WHATS_NEW, MyHelper.getData(MyHelper.UPDATEWHATSNEW));
    }

    @Test
    public void settingsMissingKeyKeepStoredValuesFromThatKeyOn() throws IOException {
        MyHelper app = synced();
        // country_market has no maker_name: update and ad_network come in, the rest stays.
        AppRunner.SERVER.setBody("setting.json", "{\"success\":true,"
                + "\"update\":{\"status\":true,\"version_code\":\"5\",\"whats_new\":\"Version 5\"},"
                + "\"ad_network\":{\"fb_ad\":true,\"fb_intreastial\":true,\"fb_native\":true,\"fb_native_banner\":true,"
                + "\"fb_banner\":true,\"admob_ad\":true,\"admob_intrestial\":true,\"admob_native\":true,"
                + "\"admob_banner\":false,\"admob_rv\":true,\"page_click\":7,\"native_view\":2},"
                + "\"country_market\":{\"status\":false,\"msg\":\"Other\",\"flag_icon\":\"x.png\"},"
                + "\"custom_ad_status\":true,\"custom_ad_click\":9,\"custom_ad\":[]}");
        try {
            app.onCreate();
            // native_view drops from 5 to 2 only once this second body has been applied, which
            // marks the sync as done.
            Waits.until(() -> MyHelper.getIntData(MyHelper.NATIVEVIEWITEM) == 2, 20000);
        } finally {
            restore("setting.json");
        }
        assertEquals("Version 5", MyHelper.getData(MyHelper.UPDATEWHATSNEW));
        assertEquals(7, MyHelper.getIntData(MyHelper.AD_CLICK_COUNTER));
        assertTrue(MyHelper.getBooleanData(MyHelper.FBBANNER));
        assertFalse(MyHelper.getBooleanData(MyHelper.ADMOBBANNER));
        // country_market served status false, yet the stored value stays true. custom_ad_status
        // and custom_ad_click (9) also leave the old values (false, 4). So nothing is applied from
        // the section lacking maker_name onward.
        assertTrue(MyHelper.getBooleanData(MyHelper.SPLASHSTATUS));
        assertEquals("Made with care", MyHelper.getData(MyHelper.SPLASHMADEBYCOUNTRY));
        assertEquals("Make your status video in a minute", MyHelper.getData(MyHelper.SPLASHSLOWGAN));
        assertFalse(MyHelper.getBooleanData(MyHelper.CUSTOMADSTATUS));
        assertEquals(4, MyHelper.getIntData(MyHelper.CUSTOMADCLICKSHOW));
    }

    @Test
    public void offlineStartReparsesCache() {
        MyHelper app = synced();
        // a new process starts with empty lists
        MyHelper.effectCategory.clear();
        MyHelper.effectData.clear();
        MyHelper.audioCategoryList.clear();
        MyHelper.audioName.clear();
        MyHelper.audioUrl.clear();
        MyHelper.audioCategory.clear();
        // With no active network, isNetworkAvailable() is false and onCreate() has to fill the
        // lists from the cached JSON files. The check runs right after onCreate(), with no wait.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(app.isNetworkAvailable());
        app.onCreate();
        assertServerCatalogue();
    }

    @Test
    public void launcherShowsUpdateDialogWithServersWhatsNew() {
        synced();
        // The stored version code 4 is above the app's own, so the launcher shows the update
        // dialog with the stored text.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(WHATS_NEW, ((TextView) dialog.findViewById(R.id.msg)).getText().toString());

        // version code 3 is this app's own: no update dialog
        MyHelper.setData(MyHelper.UPDATEVERSIONCODE, "3");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // Counts every dialog shown so far that has a msg view: only the first launcher's, so the
        // second launcher opened none.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.msg) != null).count());
    }
}
