/*
 * Full-screen player for the video file whose path arrives in the intent, with a back button that
 * acts like the system back. Playback starts once the VideoView has prepared the file, with
 * looping turned on. It pauses and restarts with the activity's lifecycle.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;

/**
 * Plays a saved slideshow video, the one given as "clicked_video", over and over.
 */
public class Saved_video_activity extends AppCompatActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.vid_activity_saved_video);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.videoView = (VideoView) findViewById(R.id.videoView);
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping is set on the MediaPlayer handed to onPrepared, which is only available
                // once the file is prepared.
                mediaPlayer.setLooping(true);
                videoView.start();
            }
        });
        // The path is set after the listener, so the prepared callback is in place before loading
        // starts.
        this.videoView.setVideoPath(getIntent().getStringExtra("clicked_video"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first launch, before the file is prepared; the prepared listener
        // starts playback too.
        this.videoView.start();
    }
}
