/*
 * Shows progress first for picture making and then for video encoding, acting as the progress
 * receiver held by the shared MyHelper. The services push percentages through onProgress. The
 * title switches from the pictures phase to the video phase once ImageCreatorService.finished is
 * set. As soon as CreateVideoService.videoPath is non-null, the screen opens the saved-video
 * player on that path and closes itself.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.ProgressListener;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.service.CreateVideoService;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.service.ImageCreatorService;

/**
 * Shows how far the pictures and then the video are made, and opens the video when it is done.
 */
public class ProgressActivity extends AppCompatActivity implements ProgressListener {
    private MyHelper helper;
    private TextView titleText;
    private TextView progressText;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.vid_activity_progress);
        this.titleText = (TextView) findViewById(R.id.tvProgressTitle);
        this.progressText = (TextView) findViewById(R.id.tvProgress);
        this.progressBar = (ProgressBar) findViewById(R.id.pbVideo);
        this.helper = MyHelper.getInstance();
        // Progress reaches this screen only through the receiver stored in the shared helper, so
        // it must be registered before any update can arrive.
        this.helper.setOnProgressReceiver(this);
    }

    @Override
    public void onProgress(int progress) {
        // The title is chosen on every update from the static flag, so this screen keeps no phase
        // state of its own.
        this.titleText.setText(ImageCreatorService.finished ? R.string.making_video : R.string.making_pictures);
        this.progressBar.setProgress(progress);
        this.progressText.setText(progress + "%");
        // CreateVideoService sets videoPath just before it reports 100, so the player opens on
        // that final report.
        if (CreateVideoService.videoPath != null) {
            Intent intent = new Intent(this, Saved_video_activity.class);
            intent.putExtra("clicked_video", CreateVideoService.videoPath);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is cleared only if it is still this screen. A newer screen registered since
        // then keeps its updates, and this destroyed one is no longer called.
        if (this.helper.getOnProgressReceiver() == this) {
            this.helper.setOnProgressReceiver(null);
        }
    }
}
