/*
 * Runs a live preview of the slideshow pictures while ImageCreatorService adds them to the shared
 * MyHelper list, lets the user pick a theme and a frame overlay, and hands off to video making. A
 * main-thread Handler drives two runnables. previewStep redraws one picture per tick while the
 * screen is resumed. regenerate waits for an unfinished build to stop, then clears the list and
 * starts a new build. The static MyHelper.isBreak flag marks a pending rebuild and is checked on
 * creation and on return from the edit screen. The create button clears
 * CreateVideoService.videoPath before starting that service, so ProgressActivity can tell when the
 * new video exists.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.adapters.FrameAdapter;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.adapters.ThemeAdapter;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.VideoTheme;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.service.CreateVideoService;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.service.ImageCreatorService;

/**
 * Plays the slideshow pictures as they are made, with the theme and frame choices, and starts
 * making the video.
 */
public class PreviewActivity extends AppCompatActivity {
    /**
     * Tags the edit screen's launch, so only a return from there leads onActivityResult to check
     * for a rebuild.
     */
    private static final int REQUEST_EDIT = 101;
    private MyHelper helper;
    private ImageView previewImage;
    private ImageView frameImage;
    /**
     * Index of the next picture previewStep will show; it goes back to 0 through refreshPreview
     * and when the preview wraps.
     */
    private int previewIndex = 0;
    /**
     * Bound to the main looper, so both runnables run on the UI thread and can touch views and
     * previewIndex without locks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shows the next picture each 1/30 of a slide's time, from the start again once all are made.
     */
    private final Runnable previewStep = new Runnable() {
        public void run() {
            // The list can still grow while the service works, so when the index catches up, later
            // ticks just wait for more pictures.
            if (previewIndex < helper.videoImages.size()) {
                // The picture is decoded from its file path on every tick, so no bitmap is kept
                // between loops.
                previewImage.setImageBitmap(BitmapFactory.decodeFile(helper.videoImages.get(previewIndex++)));
            } else if (ImageCreatorService.finished && !helper.videoImages.isEmpty()) {
                // The preview wraps only once the service has finished and at least one picture
                // exists. This keeps it from restarting on a partly built list or looping on an
                // empty one.
                previewIndex = 0;
            }
            // Reposted on every tick, whichever branch ran. For example, a getSecond() of 3 gives
            // 3 * 1000 / 30 = 100 ms per picture.
            handler.postDelayed(this, (long) (helper.getSecond() * 1000 / 30));
        }
    };

    /**
     * After the selection was changed, the run that saw the change stops at its next picture;
     * the pictures are then made again from the start.
     */
    private final Runnable regenerate = new Runnable() {
        public void run() {
            // While an unfinished build is still running, this polls every 100 ms, so the list is
            // not cleared while it is being filled.
            if (!ImageCreatorService.finished && MyHelper.isMyServiceRunning(PreviewActivity.this, ImageCreatorService.class)) {
                handler.postDelayed(this, 100);
                return;
            }
            // Clearing the flag before the new start means a later regenerateIfEdited call will
            // not queue a second rebuild for the same change.
            MyHelper.isBreak = false;
            helper.min_pos = 10000;
            helper.videoImages.clear();
            // The old pictures are gone, so the preview starts again from the first new one.
            refreshPreview();
            Intent intent = new Intent(PreviewActivity.this, ImageCreatorService.class);
            intent.putExtra("selected_theme", helper.getCurrentTheme());
            startService(intent);
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.vid_activity_preview);
        this.helper = MyHelper.getInstance();
        this.previewImage = (ImageView) findViewById(R.id.ivPreview);
        this.frameImage = (ImageView) findViewById(R.id.ivFrame);
        // Shows or hides the overlay for the frame already stored in the helper, before the lists
        // are built.
        showFrame();

        RecyclerView themeList = (RecyclerView) findViewById(R.id.rvThemes);
        // A vertical grid with one span per VideoTheme value puts every theme in a single row.
        themeList.setLayoutManager(new GridLayoutManager(this, VideoTheme.values().length));
        themeList.setAdapter(new ThemeAdapter(this));
        RecyclerView frameList = (RecyclerView) findViewById(R.id.rvFrames);
        // Frames are laid out six per row.
        frameList.setLayoutManager(new GridLayoutManager(this, 6));
        frameList.setAdapter(new FrameAdapter(this));

        findViewById(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(PreviewActivity.this, ImageEditActivity.class);
                // The launch carries the extra_from_preview flag, and its result comes back under
                // REQUEST_EDIT.
                intent.putExtra("extra_from_preview", true);
                startActivityForResult(intent, REQUEST_EDIT);
            }
        });
        findViewById(R.id.btnCreate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Cleared before the service starts, because ProgressActivity opens the player as
                // soon as videoPath is non-null. A path left from an earlier video would otherwise
                // open at once.
                CreateVideoService.videoPath = null;
                startService(new Intent(PreviewActivity.this, CreateVideoService.class));
                startActivity(new Intent(PreviewActivity.this, ProgressActivity.class));
                // Finishing takes the preview off the back stack, and its onPause removes
                // previewStep.
                finish();
            }
        });
        // Covers a selection that changed before this screen opened, when isBreak is already set.
        regenerateIfEdited();
    }

    private void regenerateIfEdited() {
        if (MyHelper.isBreak) {
            // Posted rather than run directly, so the rebuild starts after the current callback;
            // regenerate then reposts itself while it waits.
            this.handler.post(this.regenerate);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT) {
            regenerateIfEdited();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // previewStep reposts itself with no end, so starting it here and removing it in onPause
        // keeps the chain running only while the screen is in the foreground.
        this.handler.post(this.previewStep);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.handler.removeCallbacks(this.previewStep);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a regenerate that is still polling, so it cannot start the service after the
        // activity is gone.
        this.handler.removeCallbacks(this.regenerate);
    }

    /**
     * Plays the preview from its first picture again.
     */
    public void refreshPreview() {
        this.previewIndex = 0;
    }

    /**
     * The frame lives in the shared helper rather than here, so CreateVideoService reads the same
     * value when it decides on the overlay.
     */
    public int getSelectedFrame() {
        return this.helper.getFrame();
    }

    public void setSelectedFrame(int frame) {
        this.helper.setFrame(frame);
        showFrame();
    }

    private void showFrame() {
        // -1 means no frame. The overlay is hidden, and CreateVideoService also leaves out the
        // overlay input. Any other value is used as a drawable resource id.
        if (this.helper.getFrame() == -1) {
            this.frameImage.setVisibility(View.GONE);
        } else {
            this.frameImage.setImageResource(this.helper.getFrame());
            this.frameImage.setVisibility(View.VISIBLE);
        }
    }
}
