/*
 * Runs on the IntentService worker thread. It waits until picture making ends or the selection
 * changes, then copies the picture paths and writes them as an ffconcat list in the cache
 * directory. ffmpeg then encodes the list into a timestamped file, with the frame image overlaid
 * when a frame is chosen. The FFmpeg call is posted to the main thread, where its callbacks
 * arrive, and the worker blocks on a latch until onFinish or a refused launch releases it.
 * Progress is read from ffmpeg's time= output and sent to the helper's receiver. It is capped at
 * 99 until success sets videoPath and reports 100.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.ImageFileStore;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.ProgressListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Encodes the slideshow pictures, once ImageCreatorService has made them all, into an .mp4 in
 * the video directory: each picture lasts 1/30 of a slide's time, under the chosen frame.
 */
public class CreateVideoService extends IntentService {
    /**
     * The finished video; null while one is being made.
     */
    public static String videoPath;
    /**
     * Matches ffmpeg's time stamp. For example, "time=00:01:02.50" gives 0 * 3600 + 1 * 60 + 2.5 =
     * 62.5 seconds.
     */
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):([\\d.]+)");
    private MyHelper helper;

    public CreateVideoService() {
        super(CreateVideoService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.helper = MyHelper.getInstance();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Polls every 200 ms. A changed selection (isBreak) also ends the wait, and the check
        // below then returns.
        while (!ImageCreatorService.finished && !MyHelper.isBreak) {
            SystemClock.sleep(200);
        }
        // Copied so the list given to ffmpeg stays fixed if PreviewActivity clears the shared list
        // or a new build refills it.
        ArrayList<String> images = new ArrayList<>(this.helper.videoImages);
        // When the selection changed or there are no pictures, nothing is written and videoPath is
        // not set.
        if (MyHelper.isBreak || images.isEmpty()) {
            return;
        }
        // Each picture's share of one slide. For example, a getSecond() of 3 gives 0.1 s per
        // picture, and 45 pictures then make 4.5 s in total.
        float pictureSeconds = this.helper.getSecond() / 30f;
        final float totalSeconds = images.size() * pictureSeconds;
        // The pictures go to ffmpeg's concat demuxer as a list of files, each with its duration.
        File list = new File(getCacheDir(), "slideshow.ffconcat");
        try {
            FileWriter writer = new FileWriter(list);
            writer.write("ffconcat version 1.0\n");
            for (String image : images) {
                // One entry per picture, with the path quoted and its duration on the next line.
                writer.write("file '" + image + "'\nduration " + pictureSeconds + "\n");
            }
            writer.close();
        } catch (IOException e) {
            // If the list cannot be written, the run ends with no video and no progress report.
            e.printStackTrace();
            return;
        }
        // The millisecond timestamp in the name keeps each run's output separate.
        final File output = new File(ImageFileStore.videoDirectory, "slideshow_" + System.currentTimeMillis() + ".mp4");
        // -y overwrites an existing output. -safe 0 lets the list name absolute paths, which the
        // concat demuxer otherwise refuses.
        ArrayList<String> cmd = new ArrayList<>(Arrays.asList("-y", "-f", "concat", "-safe", "0", "-i", list.getAbsolutePath()));
        // The overlay is added only when a frame is chosen and the frame file exists. Input 1 is
        // laid over input 0 at its top-left corner.
        if (this.helper.getFrame() != -1 && ImageFileStore.outputFile.exists()) {
            cmd.addAll(Arrays.asList("-i", ImageFileStore.outputFile.getAbsolutePath(), "-filter_complex", "[0:v][1:v]overlay=0:0"));
        }
        // The output rate equals pictures per second. For a 3 s slide, 30 / 3 = 10 fps, which
        // matches the 0.1 s each picture lasts in the list.
        cmd.addAll(Arrays.asList("-r", String.valueOf(30f / this.helper.getSecond()), "-c:v", "libx264", "-pix_fmt", "yuv420p", output.getAbsolutePath()));
        final String[] command = cmd.toArray(new String[0]);

        // The service stays running until ffmpeg is done, whose answers come on the main thread.
        final CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    FFmpeg.getInstance(CreateVideoService.this).execute(command, new ExecuteBinaryResponseHandler() {
                        @Override
                        public void onProgress(String line) {
                            Matcher m = TIME.matcher(line);
                            if (m.find()) {
                                float seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Float.parseFloat(m.group(3));
                                // Percent of the expected length. For example, 2.25 s out of 4.5 s
                                // gives 50. The cap of 99 leaves 100 for onSuccess alone.
                                reportProgress((int) Math.min(99f, seconds * 100f / totalSeconds));
                            }
                        }

                        @Override
                        public void onSuccess(String message) {
                            // Set before reportProgress(100), so ProgressActivity finds the path
                            // during that same call.
                            videoPath = output.getAbsolutePath();
                            reportProgress(100);
                        }

                        @Override
                        public void onFailure(String message) {
                            Log.e("CreateVideoService", message);
                            // The partial output is removed and videoPath is left unset.
                            output.delete();
                            Toast.makeText(CreateVideoService.this, R.string.video_failed, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinish() {
                            // Runs after either success or failure, releasing the worker so
                            // onHandleIntent can return and the service can stop.
                            done.countDown();
                        }
                    });
                } catch (FFmpegCommandAlreadyRunningException e) {
                    Log.e("CreateVideoService", e.toString());
                    Toast.makeText(CreateVideoService.this, R.string.video_failed, Toast.LENGTH_SHORT).show();
                    // A refused launch brings no callbacks, so the latch has to be released here
                    // instead.
                    done.countDown();
                }
            }
        });
        try {
            // Only the worker thread blocks here; the main thread stays free to deliver ffmpeg's
            // callbacks.
            done.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void reportProgress(int progress) {
        // With no receiver registered, the update is dropped.
        ProgressListener onProgressReceiver = this.helper.getOnProgressReceiver();
        if (onProgressReceiver != null) {
            onProgressReceiver.onProgress(progress);
        }
    }
}
