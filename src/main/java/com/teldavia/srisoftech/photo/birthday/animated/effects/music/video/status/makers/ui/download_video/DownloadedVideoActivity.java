/*
 * Lists saved videos from the directory given by MediaFiles.getSavedDirectoryPath in a two-column
 * grid and handles the adapter's share and delete callbacks. videoPaths is the very list the
 * adapter displays, so removing from it and notifying the adapter updates the grid.
 * loadDownloadedVideos runs at creation and again when an OK result arrives for resultRequestCode.
 * Pressing back always reports RESULT_OK to the caller.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.download_video;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.BaseActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.MediaFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class DownloadedVideoActivity extends BaseActivity implements DownloadedVideoAdapter.OnItemActionListener {

    DownloadedVideoAdapter adapter;
    RecyclerView recyclerView;
    ImageButton backButton;
    RelativeLayout noVideoView;

    Handler handler = new Handler();
    ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * Request code whose OK result triggers a reload in onActivityResult.
     */
    public static int resultRequestCode = 12;
    /**
     * Static flag read by the adapter at tap time; 1 lets a thumbnail tap open the video, and each
     * onCreate resets it to 1.
     */
    public static int itemClickEnabled = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_downloaded_video);
        itemClickEnabled = 1;
        // Reset the VM policy so that file:// URIs can be passed to other apps
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        recyclerView = findViewById(R.id.rv_video_list);
        noVideoView = findViewById(R.id.rv_no_video_view);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Must run before loading, because loadDownloadedVideos hands its results to the adapter
        // created here.
        setupRecyclerView();
        loadDownloadedVideos();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the code and RESULT_OK must match; any other result leaves the list as is.
        if (resultCode == RESULT_OK && requestCode == resultRequestCode) {
            loadDownloadedVideos();
        }
    }



    @SuppressLint("WrongConstant")
    public void loadDownloadedVideos() {
        // Clearing first keeps repeated loads from duplicating entries.
        videoPaths.clear();
        File storageDirectory = new File(MediaFiles.getSavedDirectoryPath(this));
        try {
            if (storageDirectory.exists()) {
                for (File file : storageDirectory.listFiles()) {
                    if (MediaFiles.isMagicVideo(file.getPath())) {
                        // Skips files of 1024 bytes or less, along with any path isMagicVideo
                        // rejects.
                        if (file.length() > 1024) {
                            videoPaths.add(file.getPath());
                        }
                    }
                }
                // The listing is reversed once, after all paths are added.
                Collections.reverse(videoPaths);
                // With no matching files the empty view replaces the grid; if the directory does
                // not exist, neither view is changed.
                if (videoPaths.size() == 0) {
                    noVideoView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                // Any exception, including a null from listFiles, shows the empty view over the
                // cleared list.
                adapter.updateList(videoPaths);

            }
        } catch (Exception e) {
            noVideoView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void setupRecyclerView() {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new DownloadedVideoAdapter(this, this, videoPaths);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onShare(int position) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        Uri videoUri = Uri.fromFile(new File(videoPaths.get(position)));
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }

    @Override
    public void onDelete(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want delete this?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(DialogInterface dialog, int id) {
                File file = new File(videoPaths.get(position));
                if (file.exists()) {
                    file.delete();
                }
                // The path is removed even when the file was already gone, keeping list and
                // adapter in step; notifyDataSetChanged rebinds every row so later taps use
                // current positions.
                videoPaths.remove(position);
                adapter.notifyDataSetChanged();
                if (videoPaths.size() == 0) {
                    // Emptying the list shows only a toast; the grid stays visible with no rows.
                    android.widget.Toast.makeText(DownloadedVideoActivity.this, "No Video Found..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
