/*
 * Drives the template path through the app's real activities under Robolectric, with AppRunner's
 * stub server serving the template zip and preview video. placeTemplate() unpacks the same zip
 * from disk into the cache folder, so later screens can be tested without the download. Helpers
 * lay out RecyclerViews, tap rows, crop through UCropActivity and drag the cut bar. Media is
 * checked and made with the external ffprobe and ffmpeg tools, which must be on the path.
 * MyHelper.mp, MediaFiles.lastExtractedFolder and the Splashscreen_video statics are shared across
 * screens and tests, so tests that change the ad statics reset countdownFinished in finally.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.sun.net.httpserver.HttpServer;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.IntentKeys;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.MediaFiles;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.ZipExtractor;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.audio_list.AddAudioActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.audio_list.AudioCutBottomSheet;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.audio_list.AudioListFragment2;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.audio_list.CustomTextView;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.home.MusicAdapter;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.save_video.SaveVideoActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.select_image.SelectImageActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.video_create.VideoCreatingActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.video_preview.VideoPreviewActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.run.AppRunner;

/** The status maker's template path: preview and download, photos, music, render, save and share. */
@RunWith(AppRunner.class)
public class TemplateFlowTest {
    /**
     * The stub server's files folder; the template zip, preview video and thumbnail are fetched
     * from here.
     */
    private static final String FILES = AppRunner.SERVER.baseUrl() + "files/";
    /**
     * The same served files on disk, read directly; relative to the basedir property, else the
     * working directory.
     */
    private static final File SERVED = new File(System.getProperty("basedir", "."), "stubs/server-data/files");
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void previewPlaysAndCreateDownloadsTemplateIntoPhotoScreen() throws Exception {
        // Granted up front so create goes straight to the download; the permission-dialog test
        // below leaves them ungranted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        VideoPreviewActivity preview = startPreview(FILES + "birthday_template.zip");
        PlayerView playerView = preview.findViewById(R.id.vv_effect_viewer);
        assertEquals(Uri.parse(FILES + "birthday_preview.mp4"), playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri);
        // Waits until the preview has hidden its thumbnail image.
        Waits.until(() -> preview.findViewById(R.id.image_thumb).getVisibility() == View.GONE, 20000);

        preview.findViewById(R.id.bt_create).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Cancelling mid-download must close the dialog. After 1.5 s nothing may have started and
        // no template folder may exist, so the cancel stopped both download and unpacking.
        progress.findViewById(R.id.bt_cancel).performClick();
        assertFalse(progress.isShowing());
        File template = new File(app.getCacheDir(), "VideoMaker/birthday_template");
        idle(1500);
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertFalse(template.exists());

        // The second create runs to the end; the started activity is the sign it finished.
        preview.findViewById(R.id.bt_create).performClick();
        Waits.until(() -> shadowOf(preview).peekNextStartedActivity() != null, 20000);
        Intent photos = shadowOf(preview).getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(FILES + "birthday_preview.mp4", photos.getStringExtra(IntentKeys.previewKey));
        // The template's length in seconds, passed on to the photo screen.
        assertEquals(5, photos.getIntExtra("duration1", 0));
        assertEquals("birthday_template", MediaFiles.lastExtractedFolder);
        // Exactly these four files: the template description, two photo slots and the background
        // video.
        assertEquals(new HashSet<>(Arrays.asList("python.json", "img_0.jpg", "img_1.jpg", "background_video.mp4")),
                new HashSet<>(Arrays.asList(template.list())));
        // The percent label keeps a leading space.
        assertEquals(" 100%", ((TextView) progress.findViewById(R.id.txt_progress)).getText().toString());
        assertFalse(progress.isShowing());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void photosAreCroppedIntoTemplateSlotsAndCountedBeforeNext() throws Exception {
        File template = placeTemplate();
        SelectImageActivity photos = startPhotos();
        RecyclerView folders = photos.findViewById(R.id.rv_folder_name);
        // sortedTail keeps the all-images row first and sorts the rest, so the check doesn't
        // depend on folder order.
        assertEquals(Arrays.asList(app.getString(R.string.album_all_images), "Birthday", "Camera"), sortedTail(texts(folders, R.id.tv_category_name)));
        RecyclerView grid = photos.findViewById(R.id.rv_image_list);
        // All images count 4 and the Camera folder 2.
        assertEquals(4, grid.getAdapter().getItemCount());
        clickRow(folders, texts(folders, R.id.tv_category_name).indexOf("Camera"));
        assertEquals(2, grid.getAdapter().getItemCount());

        crop(photos, 0);
        crop(photos, 1);
        RecyclerView strip = photos.findViewById(R.id.rv_image_selection);
        TextView count = photos.findViewById(R.id.tv_selected_image_count);
        assertEquals("Choose your photos 2/2", count.getText().toString());
        assertEquals(2, layout(strip).getChildCount());
        // Size of the second crop, used to recognise it after the first slot is deleted.
        long secondCrop = new File(template, "img_1.jpg").length();

        // Deleting slot 0 shifts the later slot down: img_0.jpg takes the second crop's bytes and
        // img_1.jpg is removed. The count label then switches to its other format.
        layout(strip).getChildAt(0).findViewById(R.id.fl_img_delete).performClick();
        assertEquals("Selected images : (1/2)", count.getText().toString());
        assertEquals(1, layout(strip).getChildCount());
        assertEquals(secondCrop, new File(template, "img_0.jpg").length());
        assertFalse(new File(template, "img_1.jpg").exists());
        // Done with 1 of 2 slots filled only toasts and starts nothing.
        photos.findViewById(R.id.cv_done).performClick();
        assertEquals("Please select 2 images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(photos).getNextStartedActivityForResult());

        // Position 0 again fills the free slot, bringing the count to 2 of 2.
        crop(photos, 0);
        photos.findViewById(R.id.cv_done).performClick();
        Intent create = shadowOf(photos).getNextStartedActivityForResult().intent;
        assertEquals(VideoCreatingActivity.class.getName(), create.getComponent().getClassName());
        // The slot paths go to the render screen, wrapped with Parceler, in slot order.
        assertEquals(Arrays.asList(new File(template, "img_0.jpg").getPath(), new File(template, "img_1.jpg").getPath()),
                Parcels.unwrap(create.getParcelableExtra(IntentKeys.imageArrayKey)));
        assertEquals(FILES + "birthday_preview.mp4", create.getStringExtra("video_path"));
    }

    @Test
    public void trackIsPreviewedAndMergedIntoBackgroundVideoFromOffset() throws Exception {
        // The merge overwrites this file, so it doubles as the result to probe.
        File background = new File(placeTemplate(), "background_video.mp4");
        SelectImageActivity photos = startPhotos();
        photos.findViewById(R.id.iv_music).performClick();
        Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
        // The template length is passed to the music screen as DURATION1.
        assertEquals(5, pick.getIntExtra("DURATION1", 0));
        AddAudioActivity music = Robolectric.buildActivity(AddAudioActivity.class, pick).setup().get();
        RecyclerView tracks = music.findViewById(R.id.rv_audio_list);
        // The adapter is set only after the tracks are scanned, off the main thread.
        Waits.until(() -> tracks.getAdapter() != null, 10000);
        assertEquals(Arrays.asList("candle_light.mp3", "party_morning.mp3"), texts(tracks, R.id.tv_audio_name));

        // The first tap plays and shows the pause mark; a second tap on the same row pauses.
        clickRow(tracks, 0);
        assertTrue(MyHelper.mp.isPlaying());
        assertEquals(View.VISIBLE, layout(tracks).getChildAt(0).findViewById(R.id.ic_action_pause).getVisibility());
        clickRow(tracks, 0);
        assertFalse(MyHelper.mp.isPlaying());
        layout(tracks).getChildAt(0).findViewById(R.id.cv_use).performClick();
        // Lets the fragment transaction that adds the cut sheet run.
        idle(100);
        AudioCutBottomSheet sheet = null;
        for (Fragment f : music.getSupportFragmentManager().getFragments()) {
            if (f instanceof AudioCutBottomSheet) sheet = (AudioCutBottomSheet) f;
        }
        View cut = sheet.getView();
        // The end label is the whole track, 35 s.
        assertEquals("00:35", ((TextView) cut.findViewById(R.id.tv_audio_end)).getText().toString());
        View bar = cut.findViewById(R.id.rangeSeekbar);
        // A tap at a third of the bar's width; for a 35 s track that is near 11 s, and the pattern
        // accepts any start from 01 to 19 s.
        drag(bar, bar.getWidth() / 3f);
        idle(100);
        String start = ((TextView) cut.findViewById(R.id.tv_cut_start)).getText().toString();
        assertTrue(start, start.matches("00:(0[1-9]|1[0-9])"));
        // The label shows whole seconds, so the player position may be up to 999 ms past it.
        assertEquals(Integer.parseInt(start.substring(3)) * 1000, MyHelper.mp.getCurrentPosition(), 999);

        cut.findViewById(R.id.bt_trim).performClick();
        Waits.until(music::isFinishing, 30000);
        assertTrue(background.exists());
        // Intermediate files of the merge must not remain next to the background video.
        assertFalse(new File(background.getParent(), "background_video1.mp4").exists());
        assertFalse(new File(background.getParent(), "background_video2.mp4").exists());
        // The merged audio is the track's (22050 Hz), no longer the template's own (44100 Hz).
        assertEquals("h264\naac,22050", probe(background, "stream=codec_name,sample_rate"));
    }

    @Test
    public void renderPlaysAndNextSavesIntoSavedFolder() throws Exception {
        File template = placeTemplate();
        // makeSoundDir creates the app's folders and the watermark file that the render command
        // reads.
        MyHelper.makeSoundDir(); // as the launcher does once allowed: the app's folders and its watermark
        ArrayList<String> images = new ArrayList<>(Arrays.asList(new File(template, "img_0.jpg").getPath(), new File(template, "img_1.jpg").getPath()));
        Intent intent = new Intent(app, VideoCreatingActivity.class).putExtra(IntentKeys.imageArrayKey, Parcels.wrap(images))
                .putExtra("video_path", FILES + "birthday_preview.mp4");
        VideoCreatingActivity create = Robolectric.buildActivity(VideoCreatingActivity.class, intent).setup().get();
        View next = create.findViewById(R.id.cv_next);
        // Next appears only once the render has finished; rendering runs ffmpeg for real, hence 60
        // s.
        Waits.until(() -> next.getVisibility() == View.VISIBLE, 60000);
        assertTrue(create.videoView.isPlaying());
        File rendered = new File(shadowOf(create.videoView).getVideoPath());
        // ffprobe prints the duration like "5.0…"; only the first three characters are compared,
        // matching the template's 5 s.
        assertEquals("5.0", probe(rendered, "format=duration").substring(0, 3));
        assertEquals("h264\naac", probe(rendered, "stream=codec_name"));

        // Back asks for confirmation instead of finishing; cancel closes the dialog and the screen
        // stays.
        create.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(create.isFinishing());
        ask.findViewById(R.id.bt_cancel).performClick();
        assertFalse(ask.isShowing());

        next.performClick();
        Intent save = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(SaveVideoActivity.class.getName(), save.getComponent().getClassName());
        // The saved copy goes to VideoMakerSaved on external storage and has the rendered file's
        // size.
        File saved = new File(save.getStringExtra(IntentKeys.savedFilePathKey));
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), "VideoMakerSaved"), saved.getParentFile());
        assertEquals(rendered.length(), saved.length());
        assertTrue(create.isFinishing());
    }

    @Test
    public void savedVideoPlaysSharesAndHomeClearsWorkingFolders() throws Exception {
        // The folders the earlier screens made (download, template, root) and the video the render saved.
        Activity earlier = Robolectric.buildActivity(Activity.class).get();
        File download = new File(MediaFiles.getDownloadDirectoryPath(earlier));
        File template = placeTemplate();
        // Called only to create the root folder, as the earlier screens would.
        MediaFiles.getRootDirectoryPath(earlier);
        // A saved video in place, using the preview video's bytes.
        File video = new File(MediaFiles.newSavedVideoPath(earlier));
        Files.copy(new File(SERVED, "birthday_preview.mp4").toPath(), video.toPath());
        SaveVideoActivity save = Robolectric.buildActivity(SaveVideoActivity.class,
                new Intent(app, SaveVideoActivity.class).putExtra(IntentKeys.savedFilePathKey, video.getPath())).setup().get();
        // Opening the save screen already removes the template folder.
        assertFalse(template.exists());
        VideoView player = save.findViewById(R.id.vv);
        Waits.until(player::isPlaying, 10000);

        save.findViewById(R.id.iv_whatsapp).performClick();
        // With the target app not installed, the share button opens its store page.
        assertEquals(Uri.parse("market://details?id=com.whatsapp"), shadowOf(save).getNextStartedActivity().getData());
        // Installs a package with a launcher activity so the share button finds the app.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        ComponentName main = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        save.findViewById(R.id.iv_whatsapp).performClick();
        // The started intent wraps the share intent in EXTRA_INTENT.
        Intent share = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("video/mp4", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The content URI resolves through the app's provider; its name and size must match the
        // saved file.
        try (Cursor shared = app.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals(video.getName(), shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(video.length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }

        save.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        // The other share button opens a chooser whose inner intent has no package and shares the
        // same stream.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent more = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(more.getPackage());
        assertEquals(stream, more.getParcelableExtra(Intent.EXTRA_STREAM));

        save.findViewById(R.id.iv_home).performClick();
        assertTrue(save.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        // Home deletes the download folder but keeps the saved video.
        assertFalse(download.exists());
        assertTrue(video.exists());
    }

    /** Rule: template inputs, watermark, audio (-ss before its -i), then the arrays: r without audio, i and o with it. */
    @Test
    public void ffmpegCommandKeepsTemplateOrderWithAndWithoutAudio() throws Exception {
        File template = placeTemplate();
        // The watermark that makeSoundDir places on external storage.
        String watermark = new File(android.os.Environment.getExternalStorageDirectory(), "watermark.png").getPath();
        Intent intent = new Intent(app, CommandCapture.class).putExtra(IntentKeys.imageArrayKey,
                Parcels.wrap(new ArrayList<>(Arrays.asList(new File(template, "img_0.jpg").getPath(), new File(template, "img_1.jpg").getPath()))));
        CommandCapture create = Robolectric.buildActivity(CommandCapture.class, intent).setup().get();
        // The command is built after setup, off the main thread.
        Waits.until(() -> create.command != null, 10000);
        // 21 tokens: -y, then each photo looped for 5 s at 25 fps (8 tokens each), then the
        // background video and the watermark. Input indexes are photos 0 and 1, background 2,
        // watermark 3.
        List<String> inputs = Arrays.asList("-y", "-loop", "1", "-framerate", "25", "-t", "5", "-i", template + "/img_0.jpg",
                "-loop", "1", "-framerate", "25", "-t", "5", "-i", template + "/img_1.jpg", "-i", template + "/background_video.mp4",
                "-i", watermark);
        List<String> plain = create.command;
        assertEquals(inputs, plain.subList(0, 21));
        assertEquals("-filter_complex", plain.get(21));
        // The filter graph overlays the watermark 8 px from the right edge and fades in. No
        // "{python" placeholder from the template may remain.
        assertTrue(plain.get(22).contains("[b1][wm]overlay=W-w-8") && plain.get(22).contains("fade=t=in") && !plain.get(22).contains("{python"));
        // Without a track, the background's own audio (input 2) is mapped. The last token, the
        // output path, is left out of the comparison.
        assertEquals(Arrays.asList("-map", "[v]", "-map", "2:a", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-r", "25", "-t", "5",
                "-movflags", "+faststart", "-c:a", "copy", "-acodec", "aac", "-flags", "+global_header", "-preset:v", "ultrafast"),
                plain.subList(23, plain.size() - 1));

        // Fields set directly, as if a track had been chosen with a 3 s start; then the command is
        // built again.
        ReflectionHelpers.setField(create, "audioPath", "/sdcard/Music/candle_light.mp3");
        ReflectionHelpers.setField(create, "startTime", "3");
        create.buildFfmpegCommand();
        List<String> withAudio = create.command;
        assertEquals(inputs, withAudio.subList(0, 21));
        // -ss must come before its -i to seek that input; the track becomes input 4.
        assertEquals(Arrays.asList("-ss", "3", "-i", "/sdcard/Music/candle_light.mp3", "-filter_complex"), withAudio.subList(21, 26));
        // With a track, input 4's audio is mapped and -shortest ends the output with the shorter
        // stream. The "-c:a copy" pair is gone.
        assertEquals(Arrays.asList("-map", "[v]", "-map", "4:a", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-r", "25", "-shortest",
                "-t", "5", "-movflags", "+faststart", "-acodec", "aac", "-flags", "+global_header", "-preset:v", "ultrafast"),
                withAudio.subList(27, withAudio.size() - 1));
    }

    /** Keeps the command the app hands to ffmpeg instead of running it. */
    public static class CommandCapture extends VideoCreatingActivity {
        /**
         * Set by runFfmpeg and read by the test once it is no longer null.
         */
        List<String> command;

        @Override
        public void runFfmpeg(String[] cmd) {
            // Only records the arguments; no encoding runs.
            command = Arrays.asList(cmd);
        }
    }

    /** Rule: an entry that would land outside the target folder (or in a sibling sharing its prefix) is refused. */
    @Test
    public void zipEntriesOutsideTargetAreRefused() throws Exception {
        File target = new File(app.getCacheDir(), "VideoMaker");
        // The second entry lands in VideoMaker2, whose path starts with the target's own path as a
        // plain string; a prefix check on strings alone would let it through.
        for (String entry : new String[]{"../evil.txt", "../VideoMaker2/evil.txt"}) {
            File zip = new File(app.getCacheDir(), "bad.zip");
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                out.putNextEntry(new ZipEntry(entry));
                out.write("x".getBytes());
            }
            try {
                ZipExtractor.unzip(zip, target);
                // Reaching here means the entry was accepted.
                throw new AssertionError("accepted " + entry);
            } catch (IOException expected) {
                // The refusal's message names the entry.
                assertTrue(expected.getMessage(), expected.getMessage().contains(entry));
            }
            assertFalse(new File(target, entry).exists());
        }
    }

    /** Rule: without a Content-Length the shown percent stays within 0..100. */
    @Test
    public void downloadPercentWithUnknownLengthStaysWithinHundred() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Port 0 lets the system pick a free loopback port.
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        chunked.createContext("/", ex -> {
            // A length of 0 makes HttpServer send the body chunked, with no Content-Length.
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                Files.copy(new File(SERVED, "birthday_template.zip").toPath(), out);
            }
        });
        chunked.start();
        try {
            VideoPreviewActivity preview = startPreview("http://127.0.0.1:" + chunked.getAddress().getPort() + "/birthday_template.zip");
            preview.findViewById(R.id.bt_create).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            Waits.until(() -> shadowOf(preview).peekNextStartedActivity() != null, 20000);
            assertEquals(" 100%", ((TextView) progress.findViewById(R.id.txt_progress)).getText().toString());
            // The last shown value is exactly 100, not above it.
            assertEquals(100, preview.downloadProgressShown);
        } finally {
            chunked.stop(0);
        }
    }

    /** Rule: tracks are listed from the minimum duration up to, not including, 7 minutes. */
    @Test
    public void audioListKeepsTracksFromMinimumUpToSevenMinutes() throws Exception {
        File music = new File(android.os.Environment.getExternalStorageDirectory(), "Music");
        // Lengths just under and over 20 s and 420 s: 19.5, 20.5, 419.5 and 420.5.
        for (String seconds : new String[]{"19.5", "20.5", "419.5", "420.5"}) {
            silentTrack(new File(music, "t" + seconds + ".mp3"), seconds);
        }
        AddAudioActivity audio = Robolectric.buildActivity(AddAudioActivity.class,
                new Intent(app, AddAudioActivity.class).putExtra("DURATION1", 20)).setup().get();
        RecyclerView tracks = audio.findViewById(R.id.rv_audio_list);
        Waits.until(() -> tracks.getAdapter() != null, 10000);
        // 19.5 is too short and 420.5 reaches 7 minutes, so both are dropped; candle_light (35 s)
        // stays.
        assertEquals(Arrays.asList("candle_light.mp3", "t20.5.mp3", "t419.5.mp3"), texts(tracks, R.id.tv_audio_name));
    }

    @Test
    public void withNoAdAndClosedGateNextOpensSaveScreenOnce() throws Exception {
        File template = placeTemplate();
        MyHelper.makeSoundDir();
        Intent intent = new Intent(app, VideoCreatingActivity.class).putExtra(IntentKeys.imageArrayKey,
                Parcels.wrap(new ArrayList<>(Arrays.asList(new File(template, "img_0.jpg").getPath(), new File(template, "img_1.jpg").getPath()))))
                .putExtra("video_path", FILES + "birthday_preview.mp4");
        VideoCreatingActivity create = Robolectric.buildActivity(VideoCreatingActivity.class, intent).setup().get();
        View next = create.findViewById(R.id.cv_next);
        Waits.until(() -> next.getVisibility() == View.VISIBLE, 60000);
        // No interstitial loaded and the countdown done: the ad gate has nothing to show, so next
        // must go on by itself.
        Splashscreen_video.interstitialAd = null;
        Splashscreen_video.countdownFinished = true;
        Splashscreen_video.adCloseCount = 0;
        try {
            next.performClick();
        } finally {
            // Reset even if the click throws, since the static outlives this test.
            Splashscreen_video.countdownFinished = false;
        }
        assertEquals(SaveVideoActivity.class.getName(), shadowOf(create).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // A second started activity would mean the save screen opened twice.
        assertNull(shadowOf(create).getNextStartedActivityForResult());
    }

    /** A render that fails after a good one (a changed picture that can't be read) leaves the good video in the player. */
    @Test
    public void failedRerenderAfterGoodOneKeepsTheGoodVideo() throws Exception {
        File template = placeTemplate();
        MyHelper.makeSoundDir();
        File picture = new File(template, "img_0.jpg");
        Intent intent = new Intent(app, VideoCreatingActivity.class).putExtra(IntentKeys.imageArrayKey,
                Parcels.wrap(new ArrayList<>(Arrays.asList(picture.getPath(), new File(template, "img_1.jpg").getPath()))))
                .putExtra("video_path", FILES + "birthday_preview.mp4");
        VideoCreatingActivity create = Robolectric.buildActivity(VideoCreatingActivity.class, intent).setup().get();
        Waits.until(() -> create.findViewById(R.id.cv_next).getVisibility() == View.VISIBLE, 60000);
        // Path of the first, good render.
        String good = shadowOf(create.videoView).getVideoPath();
        // Waits one second so the next render's file gets a different name.
        idle(1000); // the next render's file is named by a later second
        // An empty file cannot be decoded as a picture, so the next render fails.
        Files.write(picture.toPath(), new byte[0]);
        // Hands back a crop result for that picture, which starts a new render.
        create.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture)));
        View loading = create.findViewById(R.id.video_create_looding_view);
        // The loading view is hidden when the render ends, failed or not.
        Waits.until(() -> loading.getVisibility() == View.GONE, 60000);
        assertEquals(good, shadowOf(create.videoView).getVideoPath());
    }

    /** ffmpeg reports negative times while it is still before an input's offset; progress goes on past them. */
    @Test
    public void renderProgressGoesOnPastNegativeTimes() throws Exception {
        File template = placeTemplate();
        // The render screen reads the length from this static.
        VideoPreviewActivity.videoDurationSeconds = 5; // as the preview screen leaves it for this template
        Intent intent = new Intent(app, VideoCreatingActivity.class).putExtra(IntentKeys.imageArrayKey, Parcels.wrap(new ArrayList<String>()))
                .putExtra("video_path", FILES + "birthday_preview.mp4");
        VideoCreatingActivity create = Robolectric.buildActivity(VideoCreatingActivity.class, intent).setup().get();
        File out = new File(app.getCacheDir(), "offset.aac");
        // The -8 s offset on a looped input makes early timestamps negative. -stats_period 0.01
        // makes ffmpeg report progress often, including those negative times.
        create.runFfmpeg(new String[]{"-y", "-stream_loop", "2", "-itsoffset", "-8", "-i", new File(template, "background_video.mp4").getPath(),
                "-vn", "-c:a", "aac", "-stats_period", "0.01", "-f", "adts", out.getPath()});
        // The activity sets finished once progress completes.
        Waits.until(() -> create.finished, 30000);
    }

    /** Rule: a row paused before another row played starts its own track when tapped again. */
    @Test
    public void pausedRowTappedAfterAnotherRowPlaysItsOwnTrack() throws Exception {
        AddAudioActivity audio = Robolectric.buildActivity(AddAudioActivity.class,
                new Intent(app, AddAudioActivity.class).putExtra("DURATION1", 5)).setup().get();
        RecyclerView tracks = audio.findViewById(R.id.rv_audio_list);
        Waits.until(() -> tracks.getAdapter() != null, 10000);
        int candle = texts(tracks, R.id.tv_audio_name).indexOf("candle_light.mp3");
        clickRow(tracks, candle);
        clickRow(tracks, candle);
        // Candle is played and paused, then the party track plays; tapping candle again must start
        // candle, not resume party.
        clickRow(tracks, texts(tracks, R.id.tv_audio_name).indexOf("party_morning.mp3"));
        clickRow(tracks, candle);
        assertTrue(MyHelper.mp.isPlaying());
        // 35 s is candle_light's length, which tells it from the other track.
        assertEquals(35, MyHelper.mp.getDuration() / 1000);
        assertEquals(View.VISIBLE, layout(tracks).getChildAt(candle).findViewById(R.id.ic_action_pause).getVisibility());
    }

    /** Rule: the cut sheet shown again after a rotation still seeks the track and merges it. */
    @Test
    public void cutSheetRecreatedAfterRotationStillSeeksAndTrims() throws Exception {
        File background = new File(placeTemplate(), "background_video.mp4");
        SelectImageActivity photos = startPhotos();
        photos.findViewById(R.id.iv_music).performClick();
        ActivityController<AddAudioActivity> controller = Robolectric.buildActivity(AddAudioActivity.class,
                shadowOf(photos).getNextStartedActivityForResult().intent).setup();
        RecyclerView tracks = controller.get().findViewById(R.id.rv_audio_list);
        Waits.until(() -> tracks.getAdapter() != null, 10000);
        layout(tracks).getChildAt(texts(tracks, R.id.tv_audio_name).indexOf("candle_light.mp3")).findViewById(R.id.cv_use).performClick();
        idle(100);
        // recreate() destroys the activity and builds a new one, as a rotation does; the fragment
        // manager restores the cut sheet.
        AddAudioActivity music = controller.recreate().get();
        idle(100);
        View cut = cutSheet(music).getView();
        View bar = cut.findViewById(R.id.rangeSeekbar);
        drag(bar, bar.getWidth() / 3f);
        idle(100);
        String start = ((TextView) cut.findViewById(R.id.tv_cut_start)).getText().toString();
        assertEquals(Integer.parseInt(start.substring(3)) * 1000, MyHelper.mp.getCurrentPosition(), 999);
        cut.findViewById(R.id.bt_trim).performClick();
        Waits.until(music::isFinishing, 30000);
        assertEquals("h264\naac,22050", probe(background, "stream=codec_name,sample_rate"));
    }

    /** Rule: a merge that fails leaves the background video in place and tells the user. */
    @Test
    public void failedTrimKeepsBackgroundVideoAndSaysSo() throws Exception {
        File background = new File(placeTemplate(), "background_video.mp4");
        File track = new File(android.os.Environment.getExternalStorageDirectory(), "Music/gone.mp3");
        // A 30 s track is created so it is listed; it is deleted once chosen.
        silentTrack(track, "30");
        SelectImageActivity photos = startPhotos();
        photos.findViewById(R.id.iv_music).performClick();
        AddAudioActivity music = Robolectric.buildActivity(AddAudioActivity.class, shadowOf(photos).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView tracks = music.findViewById(R.id.rv_audio_list);
        Waits.until(() -> tracks.getAdapter() != null, 10000);
        layout(tracks).getChildAt(texts(tracks, R.id.tv_audio_name).indexOf("gone.mp3")).findViewById(R.id.cv_use).performClick();
        idle(100);
        assertTrue(track.delete()); // the track is removed while the sheet is open
        cutSheet(music).getView().findViewById(R.id.bt_trim).performClick();
        Waits.until(music::isFinishing, 30000);
        assertTrue(background.exists());
        // The background keeps its own 44100 Hz audio.
        assertEquals("h264\naac,44100", probe(background, "stream=codec_name,sample_rate"));
        assertEquals("Could not add the music", ShadowToast.getTextOfLatestToast());
    }

    /** Rule: the online list resumes only its own paused row, cuts over the whole track, and a failed merge keeps the video. */
    @Test
    public void onlineListPlaysItsOwnRowCutsWholeTrackAndKeepsVideoOnFailure() throws Exception {
        File background = new File(placeTemplate(), "background_video.mp4");
        File music = new File(android.os.Environment.getExternalStorageDirectory(), "Music");
        File track = new File(music, "long.mp3");
        silentTrack(track, "90");
        SelectImageActivity photos = startPhotos();
        photos.findViewById(R.id.iv_music).performClick();
        AddAudioActivity host = Robolectric.buildActivity(AddAudioActivity.class, shadowOf(photos).getNextStartedActivityForResult().intent).setup().get();
        // No screen shows the online list today; it is added to the music screen, whose cut sheet it drives.
        AudioListFragment2 online = new AudioListFragment2();
        host.getSupportFragmentManager().beginTransaction().add(online, "online").commitNow();
        ProgressBar spinner = new ProgressBar(host);
        String candle = new File(music, "candle_light.mp3").getPath();
        // Same sequence as the row test: play candle, pause it, play the long track, tap candle
        // again.
        online.togglePlayback(candle, 0, spinner, "Apply");
        online.togglePlayback(candle, 0, spinner, "Apply");
        online.togglePlayback(track.getPath(), 1, spinner, "Apply");
        online.togglePlayback(candle, 0, spinner, "Apply");
        assertTrue(MyHelper.mp.isPlaying());
        assertEquals(35, MyHelper.mp.getDuration() / 1000);

        // Opens the cut sheet over the whole 90 s track, hence the 01:30 end label.
        online.handleAudioAction(1, "Apply", track.getPath(), track.getName(), track, spinner, new CustomTextView(host, null));
        idle(100);
        View cut = cutSheet(host).getView();
        assertEquals("01:30", ((TextView) cut.findViewById(R.id.tv_audio_end)).getText().toString());
        assertTrue(track.delete()); // the track is removed while the sheet is open
        cut.findViewById(R.id.bt_trim).performClick();
        Waits.until(host::isFinishing, 30000);
        assertEquals("h264\naac,44100", probe(background, "stream=codec_name,sample_rate"));
        assertEquals("Could not add the music", ShadowToast.getTextOfLatestToast());
    }

    /** Rule: a track download that fails hides its spinner and shows the play mark again. */
    @Test
    public void failedTrackDownloadShowsPlayMarkAgain() {
        // audioName is a shared static: it is saved, replaced by one entry for a single row, and
        // restored in finally.
        List<String> names = new ArrayList<>(MyHelper.audioName);
        MyHelper.audioName.clear();
        MyHelper.audioName.add("Candle light");
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            RecyclerView list = new RecyclerView(host);
            list.setLayoutManager(new LinearLayoutManager(host));
            list.setAdapter(new MusicAdapter());
            host.setContentView(list);
            View row = layout(list).getChildAt(0);
            // The download of this row is expected to fail; the test waits for the spinner to
            // hide.
            row.findViewById(R.id.downloadView).performClick();
            Waits.until(() -> row.findViewById(R.id.pb_download).getVisibility() == View.GONE, 5000);
            assertEquals(View.VISIBLE, row.findViewById(R.id.icon_play).getVisibility());
        } finally {
            MyHelper.audioName.clear();
            MyHelper.audioName.addAll(names);
        }
    }

    @Test
    public void withNoInterstitialAndAdGateClosedEachStepOpensItsScreenOnce() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Splashscreen_video.interstitialAd = null;
        Splashscreen_video.countdownFinished = true;
        Splashscreen_video.adCloseCount = 0;
        try {
            VideoPreviewActivity preview = startPreview(FILES + "birthday_template.zip");
            // Unpacked directly as well, so the photo screen started below finds the template.
            placeTemplate();
            preview.findViewById(R.id.bt_create).performClick();
            assertEquals(SelectImageActivity.class.getName(), shadowOf(preview).getNextStartedActivityForResult().intent.getComponent().getClassName());
            assertNull(shadowOf(preview).getNextStartedActivityForResult());

            SelectImageActivity photos = startPhotos();
            photos.findViewById(R.id.iv_music).performClick();
            assertEquals(AddAudioActivity.class.getName(), shadowOf(photos).getNextStartedActivityForResult().intent.getComponent().getClassName());
            assertNull(shadowOf(photos).getNextStartedActivityForResult());
            RecyclerView folders = photos.findViewById(R.id.rv_folder_name);
            clickRow(folders, texts(folders, R.id.tv_category_name).indexOf("Camera"));
            crop(photos, 0);
            crop(photos, 1);
            photos.findViewById(R.id.cv_done).performClick();
            assertEquals(VideoCreatingActivity.class.getName(), shadowOf(photos).getNextStartedActivityForResult().intent.getComponent().getClassName());
            assertNull(shadowOf(photos).getNextStartedActivityForResult());
        } finally {
            Splashscreen_video.countdownFinished = false;
        }
    }

    @Test
    public void interruptedPermissionRequestShowsThePermissionDialogAgain() {
        VideoPreviewActivity preview = startPreview(FILES + "birthday_template.zip");
        preview.findViewById(R.id.bt_create).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.ok).performClick();
        // Empty arrays are what an interrupted permission request returns; the screen must then
        // show a new permission dialog.
        preview.onRequestPermissionsResult(shadowOf(preview).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertTrue(ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing());
    }

    /** A silent mp3 of the given length, as a track on the phone's storage. */
    private static void silentTrack(File track, String seconds) throws Exception {
        // A silent 8 kHz mono track at 8 kbit/s; errors are printed through inheritIO and a
        // non-zero exit fails the test.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "anullsrc=r=8000:cl=mono", "-t", seconds,
                "-b:a", "8k", track.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
    }

    /**
     * The first AudioCutBottomSheet the activity holds, or null.
     */
    private static AudioCutBottomSheet cutSheet(AddAudioActivity music) {
        for (Fragment f : music.getSupportFragmentManager().getFragments()) {
            if (f instanceof AudioCutBottomSheet) return (AudioCutBottomSheet) f;
        }
        return null;
    }

    private VideoPreviewActivity startPreview(String zip) {
        Intent intent = new Intent(app, VideoPreviewActivity.class).putExtra("video_thumb", FILES + "birthday_preview.mp4")
                .putExtra("zip_path", zip).putExtra("image_thumb", FILES + "thumb_birthday.jpg");
        return Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
    }

    /** The template unpacked where the preview screen's download leaves it. */
    private File placeTemplate() throws IOException {
        // The folder is created first, since unzip writes into it; the returned folder is the one
        // unzip records in lastExtractedFolder.
        File root = new File(app.getCacheDir(), "VideoMaker");
        root.mkdirs();
        ZipExtractor.unzip(new File(SERVED, "birthday_template.zip"), root);
        return new File(root, MediaFiles.lastExtractedFolder);
    }

    /** The photo screen as the preview screen opens it, once it has read the template. */
    private SelectImageActivity startPhotos() {
        // selectingOneImageKey false opens the screen for filling every slot.
        Intent intent = new Intent(app, SelectImageActivity.class).putExtra(IntentKeys.selectingOneImageKey, false)
                .putExtra(IntentKeys.previewKey, FILES + "birthday_preview.mp4").putExtra("duration1", 5);
        SelectImageActivity photos = Robolectric.buildActivity(SelectImageActivity.class, intent).setup().get();
        TextView count = photos.findViewById(R.id.tv_selected_image_count);
        // 0/2 shows once the template's two slots have been read.
        Waits.until(() -> count.getText().toString().equals("Choose your photos 0/2"), 10000);
        return photos;
    }

    /** Taps a picture, crops it in UCropActivity with its done button once the picture shows, and hands its result back. */
    private void crop(SelectImageActivity photos, int position) {
        clickRow(photos.findViewById(R.id.rv_image_list), position);
        Intent request = shadowOf(photos).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), request.getComponent().getClassName());
        UCropActivity ucrop = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        Menu menu = ((Toolbar) ucrop.findViewById(R.id.toolbar)).getMenu();
        // The crop item shows only once the picture has loaded.
        Waits.until(() -> menu.findItem(R.id.menu_crop).isVisible(), 10000);
        menu.performIdentifierAction(R.id.menu_crop, 0);
        Waits.until(ucrop::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(ucrop).getResultCode());
        Intent result = shadowOf(ucrop).getResultIntent();
        // The slot now holds the tapped picture (480x640), no longer the template's 300x300 one.
        assertEquals(640, BitmapFactory.decodeFile(UCrop.getOutput(result).getPath()).getHeight());
        shadowOf(photos).receiveResult(request, Activity.RESULT_OK, result);
    }

    private static RecyclerView layout(RecyclerView list) {
        // Measured and laid out at a fixed 1080x1920, so the RecyclerView makes child views
        // without a window. Only rows that fit get children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void clickRow(RecyclerView list, int position) {
        // Taps the row's iv_selected image where it has one, else the row itself. The holder is
        // null for a position that was not laid out.
        View row = layout(list).findViewHolderForAdapterPosition(position).itemView;
        View image = row.findViewById(R.id.iv_selected);
        (image != null ? image : row).performClick();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Reads only laid-out children, in screen order.
        for (int i = 0; i < layout(list).getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static List<String> sortedTail(List<String> names) {
        // A null comparator sorts in natural string order.
        List<String> tail = new ArrayList<>(names.subList(1, names.size()));
        tail.sort(null);
        tail.add(0, names.get(0));
        return tail;
    }

    private static void drag(View bar, float x) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up at the same x and the same time, in the bar's vertical middle, so the
            // bar jumps to x.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, bar.getHeight() / 2f, 0));
        }
    }

    private static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        Waits.until(() -> System.currentTimeMillis() > end, ms + 5000);
    }

    private static String probe(File media, String entries) throws Exception {
        // csv=p=0 prints bare values, one line per stream and comma-separated within it, for
        // example "h264\naac,22050".
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", media.getPath()).start();
        // Output is read before waitFor, so a full pipe can't stall ffprobe; trim drops the last
        // newline.
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }
}
