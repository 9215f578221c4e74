/*
 * Checks the status home screens against the served catalogue: the category list, a category's
 * effect grid with loaded thumbnails, search by name, and the list of saved creations. Before each
 * test, @Before waits until MyHelper's static category and effect lists hold 3 and 4 entries. Each
 * test then builds screens with Robolectric and follows the intents they start through started().
 * names, row and thumbShown read RecyclerView rows by adapter position or by text. assertPreviewOf
 * checks that the preview intent's three extras point at the files/ address under
 * AppRunner.SERVER's base URL.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.category_ui.CategoryActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.download_video.DownloadedVideoActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.home.MainActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.search.SearchActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.video_preview.VideoPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubs.run.AppRunner;

/** The status home: categories, effect grid, search and my creations, with the catalogue of the server stand-in. */
@RunWith(AppRunner.class)
public class StatusHomeTest {

    /**
     * A relative path, resolved against the working directory; copied into the saved folder as
     * sample videos.
     */
    private static final File SERVED_VIDEO = new File("stubs/server-data/files/birthday_preview.mp4");

    @Before
    public void waitForCatalogueSync() {
        // Catalogue sync runs in the background; 3 categories and 4 effects are the counts the
        // tests below rely on.
        Waits.until(() -> MyHelper.effectCategory.size() == 3 && MyHelper.effectData.size() == 4, 15000);
    }

    @Test
    public void categoryTapShowsItsEffectsWithServedThumbnailsAndOpensPreview() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = main.findViewById(R.id.rv_main_categories);
        // Categories appear in this order.
        Waits.until(() -> names(categories).equals(Arrays.asList("Birthday", "Party", "Wishes")), 5000);
        row(categories, "Birthday").performClick();
        Intent opened = started(main, CategoryActivity.class);
        assertEquals("Birthday", opened.getStringExtra("category_name"));

        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, opened).setup().get();
        RecyclerView grid = category.findViewById(R.id.rv_effect);
        // The effect grid is a two-column staggered grid.
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The placeholder bitmap, used to tell when a loaded thumbnail has replaced it.
        Bitmap placeholder = ((BitmapDrawable) category.getDrawable(R.drawable.loading_place)).getBitmap();
        Waits.until(() -> names(grid).equals(Arrays.asList("Birthday Frames", "Balloon Zoom"))
                && thumbShown(grid, 0, placeholder) && thumbShown(grid, 1, placeholder), 15000);

        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the tap only shows a toast and opens nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row(grid, "Balloon Zoom").performClick();
        assertEquals("Network Not Connected", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(category).getNextStartedActivity());

        // Restores the saved network info so the next tap can open the preview.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        row(grid, "Balloon Zoom").performClick();
        assertPreviewOf(started(category, VideoPreviewActivity.class), "thumb_balloons.jpg");
        // The category screen finishes after opening the preview.
        assertTrue(category.isFinishing());
    }

    @Test
    public void searchNarrowsByPartOfNameShowsEmptyAnimationAndOpensPreview() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(main, SearchActivity.class)).setup().get();
        RecyclerView grid = search.findViewById(R.id.rv_effect);
        SearchView field = search.findViewById(R.id.search);
        View empty = search.findViewById(R.id.loader);
        Waits.until(() -> names(grid).size() == 4, 5000);

        // Matching ignores case: NIGHT finds Party Night.
        field.setQuery("NIGHT", false);
        Waits.until(() -> names(grid).equals(Arrays.asList("Party Night")), 5000);
        // No match empties the grid and shows the loader view.
        field.setQuery("cake", false);
        Waits.until(() -> grid.getAdapter().getItemCount() == 0 && grid.getChildCount() == 0, 5000);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // A part of the name that spans a space also matches.
        field.setQuery("oon z", false);
        Waits.until(() -> names(grid).equals(Arrays.asList("Balloon Zoom")), 5000);
        assertEquals(View.GONE, empty.getVisibility());

        row(grid, "Balloon Zoom").performClick();
        assertPreviewOf(started(search, VideoPreviewActivity.class), "thumb_balloons.jpg");
    }

    @Test
    public void myCreationsListsSavedVideosOpensSharesAndDeletesAfterYes() throws IOException {
        File saved = savedFolder();
        // Two saved videos are copied in before the screen is built.
        File first = copyVideo(saved, "20240105031522PM.mp4");
        File second = copyVideo(saved, "20240106101010AM.mp4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_creations).performClick();
        DownloadedVideoActivity creations = Robolectric.buildActivity(DownloadedVideoActivity.class,
                started(main, DownloadedVideoActivity.class)).setup().get();
        RecyclerView list = creations.findViewById(R.id.rv_video_list);
        // Both files are listed.
        Waits.until(() -> list.getChildCount() == 2, 5000);
        assertEquals(View.GONE, creations.findViewById(R.id.rv_no_video_view).getVisibility());

        View top = list.findViewHolderForAdapterPosition(0).itemView;
        top.findViewById(R.id.iv_theme_image).performClick();
        Intent view = shadowOf(creations).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        // The order of the two is not asserted, only that the opened file is one of them.
        File shown = new File(view.getData().getPath());
        assertTrue(new HashSet<>(Arrays.asList(first, second)).contains(shown));

        top.findViewById(R.id.cut_imgShare).performClick();
        Intent chooser = shadowOf(creations).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Shared as a file URI of the same file.
        assertEquals(Uri.fromFile(shown), send.getParcelableExtra(Intent.EXTRA_STREAM));

        top.findViewById(R.id.cut_imgDelete).performClick();
        // No keeps the file.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(shown.exists());
        top.findViewById(R.id.cut_imgDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Yes deletes it, and the list drops to one row.
        Waits.until(() -> list.getChildCount() == 1, 5000);
        assertFalse(shown.exists());
        // The other file is untouched.
        assertTrue((shown.equals(first) ? second : first).exists());
    }

    @Test
    public void searchOfEmptyQueryGivesBackAllEffects() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView grid = search.findViewById(R.id.rv_effect);
        SearchView field = search.findViewById(R.id.search);
        // A query with no match empties the grid first.
        field.setQuery("cake", false);
        Waits.until(() -> grid.getAdapter().getItemCount() == 0, 5000);
        // An empty query brings back all 4 effects and hides the loader.
        field.setQuery("", false);
        Waits.until(() -> names(grid).size() == 4, 5000);
        assertEquals(View.GONE, search.findViewById(R.id.loader).getVisibility());
    }

    @Test
    public void categoryMatchesRegardlessOfCase() {
        // bIRTHDAY matches Birthday's 2 effects, while a partial name such as Part matches none.
        assertEquals(2, effectsOfCategory("bIRTHDAY"));
        assertEquals(1, effectsOfCategory("PARTY"));
        assertEquals(0, effectsOfCategory("Part"));
    }

    @Test
    public void savedFilesOfOneKibOrLessAndOtherTypesAreLeftOut() throws IOException {
        File saved = savedFolder();
        File video = copyVideo(saved, "video.mp4");
        // Exactly 1024 bytes is left out and 1025 is listed, so a file must be over 1 KiB;
        // notes.txt is left out whatever its size.
        Files.write(new File(saved, "at_limit.mp4").toPath(), new byte[1024]);
        File overLimit = new File(saved, "over_limit.mp4");
        Files.write(overLimit.toPath(), new byte[1025]);
        Files.write(new File(saved, "notes.txt").toPath(), new byte[4096]);
        DownloadedVideoActivity creations = Robolectric.buildActivity(DownloadedVideoActivity.class).setup().get();
        RecyclerView list = creations.findViewById(R.id.rv_video_list);
        Waits.until(() -> list.getChildCount() == 2, 5000);
        List<File> opened = new ArrayList<>();
        // Opens both rows and collects the paths; their order is not checked.
        for (int i = 0; i < 2; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_theme_image).performClick();
            opened.add(new File(shadowOf(creations).getNextStartedActivity().getData().getPath()));
        }
        assertEquals(new HashSet<>(Arrays.asList(video, overLimit)), new HashSet<>(opened));
    }

    @Test
    public void withNoInterstitialAndAdGateClosedSearchTapOpensPreviewOnce() {
        // With no interstitial ad, the countdown finished and a close count of 0, a tap must open
        // the preview exactly once.
        Splashscreen_video.interstitialAd = null;
        Splashscreen_video.countdownFinished = true;
        Splashscreen_video.adCloseCount = 0;
        try {
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            RecyclerView grid = search.findViewById(R.id.rv_effect);
            Waits.until(() -> names(grid).size() == 4, 5000);
            row(grid, "Balloon Zoom").performClick();
            assertPreviewOf(started(search, VideoPreviewActivity.class), "thumb_balloons.jpg");
            assertNull(shadowOf(search).getNextStartedActivity());
        } finally {
            // countdownFinished is static, so it is reset to keep it from leaking into later
            // tests.
            Splashscreen_video.countdownFinished = false;
        }
    }

    private static int effectsOfCategory(String name) {
        // category_name selects the category to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("category_name", name);
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        return ((RecyclerView) category.findViewById(R.id.rv_effect)).getAdapter().getItemCount();
    }

    private static File savedFolder() {
        // The saved folder is external storage plus the saved_directory string; it is created if
        // missing.
        File saved = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.saved_directory));
        saved.mkdirs();
        return saved;
    }

    private static File copyVideo(File folder, String name) throws IOException {
        File file = new File(folder, name);
        // Replacing an existing file lets tests reuse the same names.
        Files.copy(SERVED_VIDEO.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    private static Intent started(Activity from, Class<?> screen) {
        // Fails with a NullPointerException if nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertPreviewOf(Intent preview, String thumb) {
        // Expected URLs are built from the base URL of AppRunner.SERVER.
        String files = AppRunner.SERVER.baseUrl() + "files/";
        assertEquals(files + "birthday_preview.mp4", preview.getStringExtra("video_thumb"));
        assertEquals(files + "birthday_template.zip", preview.getStringExtra("zip_path"));
        assertEquals(files + thumb, preview.getStringExtra("image_thumb"));
    }

    /** Names of the rows laid out, in adapter order. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // If any row is not laid out yet, an empty list is returned, so Waits.until keeps polling
        // instead of comparing partial names.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                return new ArrayList<>();
            }
            names.add(name(holder.itemView).toString());
        }
        return names;
    }

    private static CharSequence name(View row) {
        // Category rows are bare TextViews; effect rows keep the name in txt_effect_name.
        return row instanceof TextView ? ((TextView) row).getText() : ((TextView) row.findViewById(R.id.txt_effect_name)).getText();
    }

    private static View row(RecyclerView list, String name) {
        // Only laid-out children are searched; no match throws an AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(name(list.getChildAt(i)))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static boolean thumbShown(RecyclerView grid, int position, Bitmap placeholder) {
        Drawable thumb = ((ImageView) grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.iv_effect_thumb)).getDrawable();
        // A thumbnail counts as shown when it is a bitmap drawable whose pixels differ from the
        // placeholder's.
        return thumb instanceof BitmapDrawable && !((BitmapDrawable) thumb).getBitmap().sameAs(placeholder);
    }
}
