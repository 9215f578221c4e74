/*
 * Exercises the slideshow video maker from end to end under Robolectric: picking pictures from
 * folders, frame making per theme by the image creator service, theme and frame changes in the
 * preview, encoding by the video creation service, the saved video, and the album of saved videos.
 * Nothing starts on its own. Each started intent is taken from the shadow application or activity
 * and fed to Robolectric.buildActivity or buildService. Background work is awaited with
 * Waits.until, polling the shared MyHelper singleton and the static ImageCreatorService.finished
 * flag. pick and tap click item views by adapter position. pixel, videoPixel and near compare the
 * colours of made pictures and of the encoded video.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.ImageFileStore;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.VideoTheme;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity.ImageEditActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity.ImageSelectionActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity.PreviewActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity.ProgressActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity.Saved_video_activity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity.Video_album_activity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.service.CreateVideoService;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.service.ImageCreatorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import stubs.run.AppRunner;

@RunWith(AppRunner.class)
public class SlideshowTest {
    /**
     * Granted to the shadow application in openSelection before the home screen is built.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /** 3 pictures: 2 transitions of 30 pictures each. */
    private static final int PICTURES = 60;
    /**
     * Its shadow records started services, read back with getNextStartedService.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void chosenPicturesBecomeAThemedFramedVideoThatOpensWhenMade() throws Exception {
        // The singleton carries videoImages, selectedTheme and the frame across the activities and
        // services below.
        MyHelper helper = MyHelper.getInstance();
        ImageSelectionActivity select = openSelection();
        // Two pictures from Birthday and one from Camera give three in all, the minimum the done
        // menu accepts (see the refusal test).
        pick(select, "Birthday", 0, 1);
        pick(select, "Camera", 0);
        shadowOf(select).clickMenuItem(R.id.menu_done);
        // Done starts the image creator with the default theme Shine; the intent is kept so the
        // service can be started by hand.
        Intent make = shadowOf(app).getNextStartedService();
        assertEquals("Shine", make.getStringExtra("selected_theme"));
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        // startCommand(0, 1) means flags 0 and start id 1; the same controller gets start id 2
        // later for the theme change.
        ServiceController<ImageCreatorService> maker = Robolectric.buildService(ImageCreatorService.class, make).create().startCommand(0, 1);
        // Done on the edit screen lets the held making go on and opens the preview.
        editor.findViewById(R.id.menu_done).performClick();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // Both the full count and the service's static finished flag must hold; the wait allows 30
        // s for making all frames.
        Waits.until(() -> helper.videoImages.size() == PICTURES && ImageCreatorService.finished, 30000);
        ImageView shown = preview.findViewById(R.id.ivPreview);
        // The preview's image becomes a made frame once its bitmap is as wide as the video.
        Waits.until(() -> ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == MyHelper.VIDEO_WIDTH, 5000);

        // Another theme: the left theme's pictures are cleared and all are made anew with its transitions.
        File shine = new File(helper.videoImages.get(0)).getParentFile().getParentFile();
        // Made pictures lie in <theme>/transitionN/imgNN.jpg, so two parent steps reach the theme
        // folder.
        assertEquals("Shine", shine.getName());
        // Themes are listed in VideoTheme order, so the enum ordinal is the row to tap.
        tap(preview.findViewById(R.id.rvThemes), VideoTheme.Slide.ordinal());
        assertTrue(helper.videoImages.isEmpty());
        assertEquals(VideoTheme.Slide, helper.selectedTheme);
        Intent remake = shadowOf(app).getNextStartedService();
        assertEquals("Slide", remake.getStringExtra("selected_theme"));
        // Reuses the running controller with the new intent, as a second start command to the same
        // service.
        maker.withIntent(remake).startCommand(0, 2);
        // Also waits until the old Shine folder has been deleted.
        Waits.until(() -> !shine.exists() && helper.videoImages.size() == PICTURES && ImageCreatorService.finished, 30000);
        List<String> made = helper.videoImages;
        assertTrue(made.get(0), made.get(0).endsWith("/Slide/transition0/img00.jpg"));
        // Slide's first transition wipes from the right: halfway the left still shows the first
        // picture and the right already the second.
        assertFalse(near(pixel(made.get(0), 10, 240), pixel(made.get(21), 10, 240)));
        // Frame 10 is a third of the way into the 30-frame transition; its left edge still matches
        // frame 0.
        assertTrue(near(pixel(made.get(10), 10, 240), pixel(made.get(0), 10, 240)));
        // Its right side at x=650 already matches frame 21, later in the same transition.
        assertTrue(near(pixel(made.get(10), 650, 240), pixel(made.get(21), 650, 240)));
        assertFalse(near(pixel(made.get(0), 650, 240), pixel(made.get(21), 650, 240)));

        // Row 1 is loveframe1; row 0 means no frame, for which getFrame gives -1 (see the frame
        // test).
        tap(preview.findViewById(R.id.rvFrames), 1);
        assertEquals(R.drawable.loveframe1, helper.getFrame());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ivFrame).getVisibility());
        // Create finishes the preview, starts the encoding service and opens the progress screen.
        preview.findViewById(R.id.btnCreate).performClick();
        assertTrue(preview.isFinishing());
        Intent encode = shadowOf(app).getNextStartedService();
        ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        Robolectric.buildService(CreateVideoService.class, encode).create().startCommand(0, 1);
        // The progress screen opens the saved video screen when encoding ends; up to 60 s is
        // allowed for the encoder.
        Waits.until(() -> shadowOf(progress).peekNextStartedActivity() != null, 60000);
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.pbVideo)).getProgress());
        assertTrue(progress.isFinishing());

        Intent saved = shadowOf(progress).getNextStartedActivity();
        assertEquals(Saved_video_activity.class.getName(), saved.getComponent().getClassName());
        // clicked_video carries the output path.
        File video = new File(saved.getStringExtra("clicked_video"));
        assertEquals(ImageFileStore.videoDirectory, video.getParentFile());
        // The name is slideshow_ followed by digits and .mp4.
        assertTrue(video.getName(), video.getName().matches("slideshow_\\d+\\.mp4"));
        // The frame lies over every picture: its pink border is in the video's corner.
        assertTrue(near(0xffe91e63, videoPixel(video, 8, 8)));
        Saved_video_activity player = Robolectric.buildActivity(Saved_video_activity.class, saved).setup().get();
        VideoView view = player.findViewById(R.id.videoView);
        // Duration is known only once the view has prepared the file; it should be 60 × 2000 / 30
        // = 4000 ms, give or take 200 ms.
        Waits.until(() -> view.getDuration() > 0, 5000);
        // Each picture lasts 1/30 of a slide's 2 seconds.
        assertEquals(PICTURES * 2000 / 30, view.getDuration(), 200);
        // The saved video screen starts playback on its own.
        assertTrue(view.isPlaying());
    }

    @Test
    public void myVideosListsNewestFirstSharesAndDeletesAfterConfirming() throws Exception {
        // The app's video folder is fixed once per process: start it empty of earlier tests' videos.
        File dir = ImageFileStore.videoDirectory;
        // Deletes the folder itself, then mkdirs recreates it empty.
        ImageFileStore.deleteFile(dir);
        dir.mkdirs();
        // Name order and age order disagree: slideshow_2 is made older, so newest-first must go by
        // modification time, not by name.
        File older = new File(dir, "slideshow_2.mp4");
        File newer = new File(dir, "slideshow_1.mp4");
        for (File video : new File[]{older, newer}) {
            // The basedir property, else the working directory, locates the stubs folder.
            Files.copy(Paths.get(System.getProperty("basedir", "."), "stubs/server-data/files/birthday_preview.mp4"), video.toPath());
        }
        // One minute older than the other copy.
        older.setLastModified(newer.lastModified() - 60000);
        // A non-video file the grid must leave out, hence a count of 2.
        Files.write(new File(dir, "notes.txt").toPath(), "not a video".getBytes());

        Video_album_activity album = Robolectric.buildActivity(Video_album_activity.class).setup().get();
        GridView grid = album.findViewById(R.id.video_list);
        assertEquals(2, grid.getCount());
        assertEquals(View.GONE, album.findViewById(R.id.no_video).getVisibility());
        // videoPaths holds the album's paths in display order.
        assertEquals(newer.getPath(), album.videoPaths.get(0));

        // Builds a fresh row view from the adapter instead of using one laid out in the grid.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.sharevideo).performClick();
        // The share intent is polled for, allowing it to be started after the click returns.
        Waits.until(() -> shadowOf(album).peekNextStartedActivity() != null, 5000);
        // Share starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Dropping the trailing /id leaves the external MediaStore files URI, so the video is
        // shared by its MediaStore row.
        assertEquals(MediaStore.Files.getContentUri("external"), Uri.parse(stream.toString().replaceFirst("/\\d+$", "")));

        // Row 1 is the older video.
        View row = grid.getAdapter().getView(1, null, grid);
        row.findViewById(R.id.deletevideo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs pending main-thread work so the dialog's choice has been handled before the file is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(older.exists());
        // The same row view is clicked again for the confirmed delete.
        row.findViewById(R.id.deletevideo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(older.exists());
        // Only the newer video is left in the adapter.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(newer.getPath(), album.videoPaths.get(0));
    }

    @Test
    public void fewerThanThreePicturesAreRefusedAndTheOpenEditScreenHoldsTheMaking() throws Exception {
        MyHelper helper = MyHelper.getInstance();
        ImageSelectionActivity select = openSelection();
        pick(select, "Birthday", 0, 1);
        shadowOf(select).clickMenuItem(R.id.menu_done);
        // Two pictures give the minimum-images toast, and neither a service nor an activity is
        // started.
        assertEquals(app.getString(R.string.select_min_images), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(select).getNextStartedActivity());

        // The same picture may be chosen twice. While the edit screen is open, the making stops
        // after its first picture, unrecorded, and goes on once the screen is done.
        pick(select, "Birthday", 0);
        // Picture 0 chosen again makes three choices with a repeat, which is accepted.
        shadowOf(select).clickMenuItem(R.id.menu_done);
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        // Prepares the Shine theme folders before the first frame's path is built.
        ImageFileStore.prepareTheme("Shine");
        // The first frame of transition 0 is img00.jpg in framesDirectory(theme, transition).
        File first = new File(ImageFileStore.framesDirectory("Shine", 0), "img00.jpg");
        Robolectric.buildService(ImageCreatorService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // After the first frame appears, half a second gives the service time to make more frames
        // if it were not held.
        Waits.until(first::exists, 10000);
        Thread.sleep(500);
        // A single file in the transition folder shows that making paused after it.
        assertEquals(1, first.getParentFile().list().length);
        // The held frame is not recorded in videoImages, and finished stays false.
        assertTrue(helper.videoImages.isEmpty());
        assertFalse(ImageCreatorService.finished);

        // Done releases the service, which then makes all 60 frames and opens the preview.
        editor.findViewById(R.id.menu_done).performClick();
        Waits.until(() -> helper.videoImages.size() == PICTURES && ImageCreatorService.finished, 30000);
        assertEquals(PreviewActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingNoFrameAfterAFrameLeavesNoFrameFile() {
        // Preview opened without an intent.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        RecyclerView frames = preview.findViewById(R.id.rvFrames);
        tap(frames, 0);
        // Choosing row 1 writes the frame to outputFile.
        tap(frames, 1);
        assertTrue(ImageFileStore.outputFile.exists());
        // Going back to row 0 sets the frame to -1 and deletes outputFile.
        tap(frames, 0);
        assertEquals(-1, MyHelper.getInstance().getFrame());
        assertFalse(ImageFileStore.outputFile.exists());
    }

    @Test
    public void withNoInterstitialEachDoneOnTheEditScreenOpensThePreviewOnce() {
        // No interstitial ad, countdown finished and a close count of 0 make both done paths open
        // the preview directly.
        Splashscreen_video.interstitialAd = null;
        Splashscreen_video.countdownFinished = true;
        Splashscreen_video.adCloseCount = 0;
        try {
            ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class).setup().get();
            // Layout button path.
            editor.findViewById(R.id.menu_done).performClick();
            assertEquals(PreviewActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
            // A second started activity here would mean the preview was opened twice.
            assertNull(shadowOf(editor).getNextStartedActivity());
            // Menu item path, checked the same way.
            shadowOf(editor).clickMenuItem(R.id.menu_done);
            assertEquals(PreviewActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(editor).getNextStartedActivity());
        } finally {
            // countdownFinished is static, so it is reset to keep it from leaking into later tests
            // in the same process.
            Splashscreen_video.countdownFinished = false;
        }
    }

    /** The picture screen as the home screen's video maker button opens it. */
    private ImageSelectionActivity openSelection() {
        // Granted before the home screen is built.
        shadowOf(app).grantPermissions(PERMISSIONS);
        // interstitialAd is static, so a value left by another test is cleared.
        Splashscreen_video.interstitialAd = null;
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The video maker button starts the picture screen; its intent is replayed into a built
        // activity.
        home.findViewById(R.id.LoveVideoMaker).performClick();
        return Robolectric.buildActivity(ImageSelectionActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Taps the folder row showing {@code folder}, then its pictures at the given places. */
    private static void pick(ImageSelectionActivity select, String folder, int... positions) {
        RecyclerView folders = select.findViewById(R.id.rvFolders);
        // Waits until folder rows are laid out and no adapter update is pending.
        Waits.until(() -> folders.getChildCount() > 0 && !folders.hasPendingAdapterUpdates(), 5000);
        View found = null;
        // Scans only laid-out rows and the last match wins; a folder not found leaves found null,
        // so the click below throws.
        for (int i = 0; i < folders.getChildCount(); i++) {
            if (folder.contentEquals(((TextView) folders.getChildAt(i).findViewById(R.id.textView1)).getText())) {
                found = folders.getChildAt(i);
            }
        }
        found.findViewById(R.id.clickableView).performClick();
        // Positions are adapter positions in rvImages, tapped in order; a repeated position
        // chooses the same picture again.
        for (int position : positions) {
            tap(select.findViewById(R.id.rvImages), position);
        }
    }

    private static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition is null for rows not yet laid out, so it is waited for
        // before clicking.
        Waits.until(() -> !list.hasPendingAdapterUpdates() && list.findViewHolderForAdapterPosition(position) != null, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.clickableView).performClick();
    }

    private static int pixel(String picture, int x, int y) {
        // Decodes the whole made picture and returns the ARGB pixel.
        return BitmapFactory.decodeFile(picture).getPixel(x, y);
    }

    /** The colour of a pixel of the video's first picture, as ffmpeg decodes it. */
    private static int videoPixel(File video, int x, int y) throws Exception {
        // Crops a 1×1 area at (x, y) of the first frame and writes its three RGB bytes raw to
        // standard output.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video.getPath(), "-vf", "format=rgb24,crop=1:1:" + x + ":" + y,
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = ffmpeg.getInputStream().readAllBytes();
        // & 255 makes each byte unsigned; they are packed with full alpha into ARGB, the form
        // Bitmap.getPixel returns.
        return 0xff000000 | (rgb[0] & 255) << 16 | (rgb[1] & 255) << 8 | (rgb[2] & 255);
    }

    /** Same colour but for coding loss. */
    private static boolean near(int a, int b) {
        // Compares the blue, green and red bytes (shifts 0, 8, 16) and ignores alpha; each may
        // differ by up to 24. For example, 0xff101010 and 0xff282828 differ by 24 per channel and
        // are near, while 0xff101010 and 0xff292929 are not.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((a >> shift & 255) - (b >> shift & 255)) > 24) {
                return false;
            }
        }
        return true;
    }
}
