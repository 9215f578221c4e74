/*
 * Renders slideshow frames in a background IntentService. For each pair of neighbouring selected
 * images it draws a theme transition frame by frame, saves each frame as a JPEG and appends that
 * file's path to the shared helper's videoImages list. State is shared through the MyHelper
 * singleton (images, theme, edit flags, progress listener) and the static finished flag. onCreate
 * fetches the helper before onHandleIntent reads the theme extra and runs generateFrames. Progress
 * is posted to the main thread after each kept frame.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.ImageFileStore;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.ProgressListener;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.transition.TransitionHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.bitmap.BitmapUtils;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.model.ImageItem;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageCreatorService extends IntentService {
    /**
     * Theme this run was started for. isThemeActive compares it with the helper's current theme,
     * so a theme switch stops the run.
     */
    private String themeName;
    ArrayList<ImageItem> selectedImages;
    /**
     * Static so other code can poll it without a service reference. It is cleared when work starts
     * and set when generateFrames finishes or leaves on isBreak.
     */
    public static boolean finished;
    MyHelper helper;
    /**
     * Set at the start of generateFrames and used only as the denominator in reportProgress.
     */
    int imageCount;

    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public ImageCreatorService() {
        this(ImageCreatorService.class.getName());
    }

    public ImageCreatorService(String name) {
        super(name);
    }

    /**
     * Returning null means clients cannot bind; the service only runs through started intents.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void reportProgress(int transition, int frame) {
        // Progress is the share of frames collected so far against (imageCount - 1) * 30, which
        // assumes 30 frames per transition between neighbouring images. For example, 5 images give
        // 4 transitions and 120 frames, so 60 collected frames report 50. The transition and frame
        // arguments do not affect the value.
        final int progress = (int) (helper.videoImages.size() * 100.0f / ((imageCount - 1) * 30));
        // The value is computed on the worker thread, then the listener is called on the UI thread
        // through the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                ProgressListener onProgressReceiver = helper.getOnProgressReceiver();
                if (onProgressReceiver != null) {
                    onProgressReceiver.onProgress(progress);
                }
            }
        });
    }


    private void generateFrames() {
        File dir;
        int count;
        Bitmap lastBg = null;

        this.imageCount = this.selectedImages.size();
        int i = 0;
        // Runs once per neighbouring pair, so n images give n - 1 transitions. With fewer than two
        // images the body never runs and the method goes straight to cleanup.
        while (i < this.selectedImages.size() - 1 && isThemeActive() && !MyHelper.isBreak) {
            dir = ImageFileStore.framesDirectory(this.helper.selectedTheme.toString(), i);
            // Only the first pair decodes image i here. Later pairs reuse the previous nextBg,
            // unless an edit restart nulled it.
            if (i == 0) {
                Bitmap bgSource = BitmapUtils.decode(this.selectedImages.get(i).path);
                Bitmap scaledSource = BitmapUtils.resize(bgSource, MyHelper.VIDEO_WIDTH, MyHelper.VIDEO_HEIGHT);
                lastBg = BitmapUtils.blend(bgSource, scaledSource, MyHelper.VIDEO_WIDTH, MyHelper.VIDEO_HEIGHT, 1.0f, 0.0f);
                scaledSource.recycle();
                bgSource.recycle();
                System.gc();
            } else if (lastBg == null || lastBg.isRecycled()) {
                Bitmap bgSource = BitmapUtils.decode(this.selectedImages.get(i).path);
                Bitmap scaledSource = BitmapUtils.resize(bgSource, MyHelper.VIDEO_WIDTH, MyHelper.VIDEO_HEIGHT);
                lastBg = BitmapUtils.blend(bgSource, scaledSource, MyHelper.VIDEO_WIDTH, MyHelper.VIDEO_HEIGHT, 1.0f, 0.0f);
                scaledSource.recycle();
                bgSource.recycle();
            }
            // The incoming picture is decoded, resized and blended to VIDEO_WIDTH × VIDEO_HEIGHT.
            // Its intermediates are recycled at once to limit memory use.
            Bitmap nextSource = BitmapUtils.decode(this.selectedImages.get(i + 1).path);
            Bitmap nextScaled = BitmapUtils.resize(nextSource, MyHelper.VIDEO_WIDTH, MyHelper.VIDEO_HEIGHT);
            Bitmap nextBg = BitmapUtils.blend(nextSource, nextScaled, MyHelper.VIDEO_WIDTH, MyHelper.VIDEO_HEIGHT, 1.0f, 0.0f);
            nextScaled.recycle();
            nextSource.recycle();
            System.gc();
            TransitionHelper.prepare();
            // Transitions cycle by pair index. With 3 transitions, pair 4 uses transition 1 (4 %
            // 3).
            TransitionHelper.Transition transition = this.helper.selectedTheme.getTransitions().get(i % this.helper.selectedTheme.getTransitions().size());
            count = 0;
            while (count < TransitionHelper.frameCount && isThemeActive() && !MyHelper.isBreak) {
                Bitmap frameResult = Bitmap.createBitmap(MyHelper.VIDEO_WIDTH, MyHelper.VIDEO_HEIGHT, Bitmap.Config.ARGB_8888);
                Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_OUT erases the outgoing picture wherever the transition's rendered frame is
                // opaque and keeps it where that frame is transparent.
                overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                Canvas frameCanvas = new Canvas(frameResult);
                frameCanvas.drawBitmap(lastBg, 0.0f, 0.0f, null);
                frameCanvas.drawBitmap(transition.render(MyHelper.VIDEO_WIDTH, MyHelper.VIDEO_HEIGHT, count), 0.0f, 0.0f, overlayPaint);
                Bitmap resultFrame = Bitmap.createBitmap(MyHelper.VIDEO_WIDTH, MyHelper.VIDEO_HEIGHT, Bitmap.Config.ARGB_8888);
                Canvas finalCanvas = new Canvas(resultFrame);
                // The incoming picture goes underneath, so it shows through the erased areas of
                // the outgoing one laid on top.
                finalCanvas.drawBitmap(nextBg, 0.0f, 0.0f, null);
                finalCanvas.drawBitmap(frameResult, 0.0f, 0.0f, new Paint());
                if (isThemeActive()) {
                    // Names restart at img00 in each pair's own directory. An existing file is
                    // deleted so a restarted transition overwrites its old frames.
                    File file = new File(dir, String.format("img%02d.jpg", count));
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                        OutputStream fOut = new FileOutputStream(file);
                        resultFrame.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Wait while the user is editing; continue from the edited position afterwards
                    boolean edited = false;
                    // Polls in a loop without sleeping for as long as edit mode is on. A min_pos
                    // of 10000 means no edited position has been recorded.
                    while (this.helper.isEditModeEnable) {
                        int minPos = this.helper.min_pos;
                        if (minPos != 10000) {
                            // Changing i makes the outer loop go back to the transition into the
                            // edited image, unless the making has not reached it yet.
                            i = Math.min(i, Math.max(0, minPos - 1));
                            edited = true;
                        }
                        // A break during editing ends the service right away and skips the Glide
                        // cache clearing at the end.
                        if (MyHelper.isBreak) {
                            finished = true;
                            this.stopSelf();
                            return;
                        }
                    }
                    // After an edit, helper.videoImages is rebuilt from a copy so that only a
                    // prefix of the earlier frames is kept: the 30 of each transition before i.
                    if (edited) {
                        ArrayList<String> tempArray = new ArrayList<>();
                        tempArray.addAll(this.helper.videoImages);
                        this.helper.videoImages.clear();
                        int keepCount = Math.min(tempArray.size(), i * 30);
                        for (int x = 0; x < keepCount; x++) {
                            this.helper.videoImages.add(tempArray.get(x));
                        }
                        this.helper.min_pos = 10000;
                        // Transition i is made again from its first frame, with both pictures
                        // decoded anew: i-- undoes the i++ below and a null nextBg is not reused.
                        i--;
                        nextBg = null;
                        break;
                    }
                    // Stops this transition without saving the frame path. The outer loop's
                    // condition then ends the run.
                    if (!isThemeActive() || MyHelper.isBreak) break;
                    this.helper.videoImages.add(file.getAbsolutePath());
                    // Repeat the last frame of a transition to hold it on screen
                    if (count == TransitionHelper.frameCount - 1.0f) {
                        for (int j = 0; j < 8 && isThemeActive() && !MyHelper.isBreak; j++) {
                            this.helper.videoImages.add(file.getAbsolutePath());
                        }
                    }
                    reportProgress(i, count);
                }
                count++;
            }
            i++;
            lastBg = nextBg;
        }

        // Runs on the IntentService worker thread, which Glide requires for clearing its disk
        // cache.
        Glide.get(this).clearDiskCache();
        finished = true;
        this.stopSelf();
    }

    private boolean isThemeActive() {
        return this.themeName.equals(this.helper.getCurrentTheme());
    }

    /**
     * The helper must be set here because onHandleIntent and every later method read it.
     */
    public void onCreate() {
        super.onCreate();
        this.helper = MyHelper.getInstance();
    }

    protected void onHandleIntent(Intent intent) {
        this.themeName = intent.getStringExtra("selected_theme");
        // The image list comes from the shared helper rather than from the intent. Only the theme
        // name travels as an extra.
        this.selectedImages = this.helper.getSelectedImages();
        this.helper.initArray();
        finished = false;
        // Any exception from frame generation is only printed. In that case finished stays false.
        try {
            generateFrames();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
