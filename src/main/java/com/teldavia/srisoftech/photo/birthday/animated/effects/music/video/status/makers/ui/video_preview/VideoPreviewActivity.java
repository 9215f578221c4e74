/*
 * Plays a template's preview video in a loop and, when create is pressed, gets the template's zip
 * ready and moves on to image selection. onCreate clears the cache and wires the views only when a
 * network is present. onResume builds a fresh ExoPlayer for the "video_thumb" extra, and onPause,
 * onDestroy and back release it. Create checks the network, then storage and camera permissions,
 * then deletes the root directory's files. It then either downloads and unzips the "zip_path"
 * extra into the cache or reuses a folder already there. On success both routes reach
 * proceedToSelectImage, which releases the player and opens SelectImageActivity, possibly after an
 * interstitial ad kept in Splashscreen_video statics.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.video_preview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.Splashscreen_video;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.BaseActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.IntentKeys;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.MediaFiles;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.ZipExtractor;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.matireal.RoundedHorizontalProgressBar;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.select_image.SelectImageActivity;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import okhttp3.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class VideoPreviewActivity extends BaseActivity {
    /**
     * Set from the "video_thumb" extra in playVideo. It is the player's source and is also sent to
     * SelectImageActivity as the preview extra.
     */
    public static String videoThumbUrl;
    /**
     * Static, so the cancel handler and downloadZip use the instance that setupViews builds. Each
     * run of setupViews replaces it.
     */
    public static DownloadManager downloadManager;
    /**
     * Id returned by the most recent downloadManager.add. The dialog buttons cancel by it, and it
     * is 0 if no download was added since the class loaded.
     */
    public static int downloadId;
    /**
     * Player duration in whole seconds, by integer division of milliseconds, e.g. 15750 ms gives
     * 15. Sent as the "duration1" extra.
     */
    public static int videoDurationSeconds;
    public Dialog downloadDialog;
    /**
     * Name of the zip with ".zip" removed. It names both the downloaded file and the folder looked
     * for in the cache.
     */
    public static String fileName;

    private RoundedHorizontalProgressBar progressBar;
    public TextView progressText;
    /**
     * Percent last drawn on the bar, so each progress update animates from there rather than from
     * zero.
     */
    public int downloadProgressShown = 0;
    /**
     * Sent to SelectImageActivity as the single-image flag. While it is true, openSelectImage
     * returns without doing anything.
     */
    public boolean fromSelectImage = false;
    private RelativeLayout createButton;
    private ImageView thumbView;
    private RelativeLayout toolbar;
    /**
     * Most recent download percent, kept between 0 and 100 by onProgress.
     */
    private long downloadPercent = 0;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    /**
     * False until the permission dialog has been shown once, which is what lets checkPermissions
     * give the settings button a different handler from the second showing on.
     */
    private boolean permissionDenied = false;


    private RelativeLayout loaderLayout;
    private LottieAnimationView networkAnimation;
    private TextView networkErrorText;
    private LottieAnimationView loaderAnimation;

    /**
     * Deletes a folder's contents depth-first, starting from the last listed entry, then the
     * folder itself, and prints each child path. A null listing, as for a missing path or a plain
     * file, deletes nothing and prints "Empty Folder".
     */
    private void deleteRecursively(File file, String rootPathBackup) {
        int index;
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (index = listFiles.length - 1; index >= 0; index--) {
                String path = listFiles[index].toString();
                File tempFile = new File(path);
                if (tempFile.isDirectory()) {
                    // Recursing empties and removes the subfolder first; File.delete cannot remove
                    // a directory that still has entries.
                    deleteRecursively(tempFile, tempFile.getName());
                } else if (tempFile.exists()) {
                    tempFile.delete();
                }
                System.out.println(path);
            }
            // An empty folder lists as an empty array rather than null, so it still reaches this
            // point and is removed.
            if (file.exists()) {
                file.delete();
                return;
            }
            return;
        }
        System.out.println("Empty Folder");
    }


    /**
     * On API 23 and up, shows a non-cancelable dialog when any of read storage, write storage or
     * camera is missing. Otherwise, including below API 23, it clears the root directory and
     * starts downloadZip. OK requests all three permissions, and settings opens this app's details
     * screen.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED)) {
            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
            dialog.setContentView(R.layout.init_permissionsdialog);
            dialog.setTitle(getResources().getString(R.string.permission));
            dialog.setCancelable(false);

            Button button = (Button) dialog.findViewById(R.id.ok);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Code 922 is the only one onRequestPermissionsResult acts on.
                        requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 922);
                    }
                    dialog.dismiss();
                }
            });

            Button button1 = (Button) dialog.findViewById(R.id.settings);
            button1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", VideoPreviewActivity.this.getPackageName(), null));
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

            // The first showing only sets the flag. Later showings make the settings button
            // visible and replace its handler with one that adds FLAG_ACTIVITY_NEW_TASK and starts
            // the details screen for result code 101.
            if (permissionDenied) {
                Button button2 = (Button) dialog.findViewById(R.id.settings);
                button2.setVisibility(View.VISIBLE);
                button2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", VideoPreviewActivity.this.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intent, 101);
                        dialog.dismiss();
                    }
                });

            } else {
                permissionDenied = true;
            }
            dialog.show();
            // No download starts from this call; pressing create again once all three permissions
            // are granted reaches the lines below.
            return;
        }
        // Old files in the root directory are removed right before a new download begins.
        deleteDownloadedFiles();
        downloadZip();
    }

    /**
     * Reads the preview URL from the extras and builds a player with default renderers, track
     * selector and load control. The video is streamed progressively, with the app name as the
     * user agent, and plays as soon as it is prepared, with the controller hidden. Missing extras
     * or a missing player view throw here, and onResume catches that.
     */
    private void playVideo() {
        videoThumbUrl = getIntent().getExtras().getString("video_thumb");
        Uri videoUri = Uri.parse(videoThumbUrl);
        player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(this, getResources().getString(R.string.app_name)), new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory()).createMediaSource(videoUri);
        player.prepare(mediaSource);
        playerView.setPlayer(player);
        playerView.hideController();
        player.setPlayWhenReady(true);
        videoDurationSeconds = (int) (player.getDuration() / 1000);
        // Only the state callback acts; every other override is empty.
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    // Ready and ended both hide the thumbnail and loader, and on end playback
                    // starts again from the beginning.
                    case Player.STATE_READY:
                        thumbView.setVisibility(View.GONE);
                        loaderAnimation.setVisibility(View.GONE);
                        break;
                    case Player.STATE_ENDED:
                        thumbView.setVisibility(View.GONE);
                        loaderAnimation.setVisibility(View.GONE);
                        player.seekTo(0);
                        player.setPlayWhenReady(true);
                }
            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean playWhenReady) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

            }

            @Override
            public void onPositionDiscontinuity(int error) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }
        });
    }


    /**
     * Does nothing while offline. Online, it goes through the permission check, which leads on to
     * the download.
     */
    @SuppressLint({"WrongConstant"})
    public void onCreateVideoClicked() {
        if (isNetworkConnected()) {
            checkPermissions();
        }
    }

    /**
     * Opens SelectImageActivity for result 1001 with the single-image flag, the preview URL and
     * the duration, then finishes this activity. When an ad object exists, its close listener does
     * that launch, counts the close, restarts the countdown timer and loads the next ad. The
     * countdown rule below then decides whether the ad is shown or the launch happens at once.
     * onAdFinished, an empty hook, is called last.
     */
    public void openSelectImage() {
        if (fromSelectImage) return;
        videoDurationSeconds = (int) (player.getDuration() / 1000);

        if (Splashscreen_video.interstitialAd != null) {
            Splashscreen_video.interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(VideoPreviewActivity.this, SelectImageActivity.class);
                    intent.putExtra(IntentKeys.selectingOneImageKey, fromSelectImage);
                    intent.putExtra(IntentKeys.previewKey, videoThumbUrl);
                    intent.putExtra("duration1", videoDurationSeconds);
                    startActivityForResult(intent, 1001);
                    finish();
                    // After the first close, a nonzero count means the rule below shows later ads
                    // only while countdownFinished is true.
                    Splashscreen_video.adCloseCount++;
                    Splashscreen_video.adCountDownTimer.start();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Requests the next ad, so that a later call can find it loaded and show it.
                    Splashscreen_video.interstitialAd.loadAd(adRequest);
                }
            });
        } else {
            Intent intent = new Intent(VideoPreviewActivity.this, SelectImageActivity.class);
            intent.putExtra(IntentKeys.selectingOneImageKey, fromSelectImage);
            intent.putExtra(IntentKeys.previewKey, videoThumbUrl);
            intent.putExtra("duration1", videoDurationSeconds);
            startActivityForResult(intent, 1001);
            finish();
        }

        // An ad is shown before the first close while the countdown is running, or after that once
        // the countdown has finished. If the ad is not loaded the screen opens directly; with a
        // null ad the branch above has already opened it.
        if ((!Splashscreen_video.countdownFinished && Splashscreen_video.adCloseCount == 0) || (Splashscreen_video.countdownFinished && Splashscreen_video.adCloseCount > 0)) {
            if (Splashscreen_video.interstitialAd != null) {
                if (Splashscreen_video.interstitialAd.isLoaded()) {
                    Splashscreen_video.interstitialAd.show();

                } else {
                    Intent intent = new Intent(VideoPreviewActivity.this, SelectImageActivity.class);
                    intent.putExtra(IntentKeys.selectingOneImageKey, fromSelectImage);
                    intent.putExtra(IntentKeys.previewKey, videoThumbUrl);
                    intent.putExtra("duration1", videoDurationSeconds);
                    startActivityForResult(intent, 1001);
                    finish();
                }
            }

        } else if (Splashscreen_video.interstitialAd != null) {
            Intent intent = new Intent(VideoPreviewActivity.this, SelectImageActivity.class);
            intent.putExtra(IntentKeys.selectingOneImageKey, fromSelectImage);
            intent.putExtra(IntentKeys.previewKey, videoThumbUrl);
            intent.putExtra("duration1", videoDurationSeconds);
            startActivityForResult(intent, 1001);
            finish();
        }
        onAdFinished();
    }

    public void onAdFinished() {
    }

    /**
     * Builds the non-cancelable progress dialog but does not show it; downloadZip shows it. Its
     * text and bar are kept for onProgress to update. The cancel and play buttons do the same
     * thing: cancel the current download and close the dialog.
     */
    public void setDownloadDialog() {
        downloadDialog = new Dialog(this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(R.layout.download_dialog);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadDialog.setCanceledOnTouchOutside(false);
        progressText = (TextView) downloadDialog.findViewById(R.id.txt_progress);
        downloadDialog.setCancelable(false);
        progressBar = (RoundedHorizontalProgressBar) downloadDialog.findViewById(R.id.rh_progress_bar);
        ((Button) downloadDialog.findViewById(R.id.bt_cancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onDownloadDialogButtonClick(view);

            }
        });

        ((Button) downloadDialog.findViewById(R.id.bt_play)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onDownloadDialogButtonClick(view);
            }
        });
    }

    /**
     * Builds the shared download manager on an OkHttp client with three worker threads, wires the
     * create button, prepares the download dialog and finds the player view. playVideo uses that
     * player view, so it relies on initScreen having run first.
     */
    void setupViews() {
        DownloadManager.Builder builder = new DownloadManager.Builder();
        builder.context(this);
        builder.downloader(OkHttpDownloader.create(new OkHttpClient.Builder().build()));
        builder.threadPoolSize(3);
        downloadManager = builder.build();
        createButton = (RelativeLayout) findViewById(R.id.bt_create);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When MyHelper.vpn() returns true, a toast is shown instead of starting creation.
                if ((MyHelper.vpn()) == false) {
                    onCreateVideoClicked();
                } else
                    Toast.makeText(getApplicationContext(), "Network Not Connected", Toast.LENGTH_SHORT).show();
            }
        });
        setDownloadDialog();
        playerView = (PlayerView) findViewById(R.id.vv_effect_viewer);
    }

    /**
     * Cancels by the stored downloadId even if no download is running, then closes the dialog.
     */
    public void onDownloadDialogButtonClick(View view) {
        if (downloadManager != null) {
            downloadManager.cancel(downloadId);
        }
        dismissDownloadDialog();
    }

    /**
     * Stops and releases the player before the default back handling ends the activity.
     */
    public void onBackPressed() {
        if (player != null) {
            player.stop();
            player.release();
        }
        super.onBackPressed();
    }


    /**
     * Sets the no-title and fullscreen window flags, which must come before setContentView, and
     * finds the back button and loader views.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_preview);
        loaderLayout = (RelativeLayout) findViewById(R.id.loader1);
        networkAnimation = (LottieAnimationView) findViewById(R.id.networt);
        loaderAnimation = (LottieAnimationView) findViewById(R.id.loader);
        findViewById(R.id.ib_icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        networkErrorText = (TextView) findViewById(R.id.network_error);
        toolbar = (RelativeLayout) findViewById(R.id.rl_tooBar);
        BaseActivity.setupActivity(this);
        // With a network, initScreen clears the cache and wires the remaining views. Without one,
        // only the loader layout is shown and the create button gets no listener.
        if (isNetworkConnected()) {
            initScreen();
        } else {
            loaderLayout.setVisibility(View.VISIBLE);

        }
    }

    public void onDestroy() {
        if (player != null) {
            player.stop();
            player.release();
        }
        super.onDestroy();
    }

    /**
     * Releases the player on every pause. onResume builds a new one through playVideo, so the
     * preview starts again from the beginning.
     */
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    /**
     * Ignores any request code other than 922, the one checkPermissions uses.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 922) {
            return;
        }
        // Whatever the result, the request is checked again and the dialog comes back while any
        // permission is still missing; an empty grantResults, from an interrupted request, too.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    checkPermissions();
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                checkPermissions();
            }
        }
    }

    /**
     * Creates a new player each time the activity comes back. Any exception is printed and
     * playback is skipped, for example missing extras or views that initScreen never found.
     */
    protected void onResume() {
        super.onResume();
        if ((MyHelper.vpn()) == false) {
            try {
                playVideo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(getApplicationContext(), "Network Not Connected", Toast.LENGTH_SHORT).show();
    }

    /**
     * Releases the player before leaving. The argument becomes the single-image flag, and a true
     * value makes openSelectImage return at once.
     */
    public void proceedToSelectImage(boolean fromSelectImage) {
        if (player != null) {
            player.stop();
            player.release();
        }
        this.fromSelectImage = fromSelectImage;
        openSelectImage();
    }

    /**
     * Deletes the entries directly under the root directory. Subfolders are removed only if they
     * are already empty, because File.delete does not empty a directory.
     */
    public void deleteDownloadedFiles() {
        File eventPath = new File(MediaFiles.getRootDirectoryPath(this));
        if (eventPath.exists()) {
            for (File file : eventPath.listFiles()) {
                file.delete();
            }
        }
    }

    /**
     * Downloads the template zip unless its extracted folder already exists in cache, then goes on
     * to image selection. Any exception, such as a malformed URL, closes the dialog with a message.
     */
    @SuppressLint({"NewApi"})
    public void downloadZip() {
        try {
            URL url = new URL(getIntent().getStringExtra("zip_path"));
            fileName = new File(url.getFile()).getName().replace(".zip", "");
            File file = new File(MediaFiles.getCacheDirectoryPath(this) + fileName);
            if (!file.exists()) {
                downloadDialog.show();
                com.coolerfall.download.DownloadRequest.Builder downloadRequestBuilder = new com.coolerfall.download.DownloadRequest.Builder();
                downloadRequestBuilder.url(getIntent().getStringExtra("zip_path"));
                // Up to five retries two seconds apart, a progress callback every second, and high
                // priority; the network type value is passed to the library as is.
                downloadRequestBuilder.retryTime(5);
                downloadRequestBuilder.retryInterval(2L, TimeUnit.SECONDS);
                downloadRequestBuilder.progressInterval(1L, TimeUnit.SECONDS);
                downloadRequestBuilder.priority(Priority.HIGH);
                downloadRequestBuilder.allowedNetworkTypes(1);
                // Saved in the download directory under the bare name, without the .zip extension.
                downloadRequestBuilder.destinationFilePath(MediaFiles.getDownloadDirectoryPath(this) + fileName);
                downloadRequestBuilder.downloadCallback(new com.coolerfall.download.DownloadCallback() {
                    @Override
                    public void onStart(int downloadId, long totalSize) {

                    }

                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onProgress(int downloadJobId, long downloadedBytes, long totalBytes) {
                        // If the server gives no length, dividing by 1 keeps the math valid and
                        // the percent is capped at 100.
                        if (totalBytes == 0) {
                            totalBytes = 1;
                        }
                        // Multiplying before dividing keeps whole percents, e.g. 3,000,000 of
                        // 12,000,000 bytes gives 25. Long arithmetic holds downloadedBytes times
                        // 100 even for large files.
                        downloadPercent = Math.min(100, (downloadedBytes * 100) / totalBytes);
                        progressText.setText(" " + downloadPercent + "%");
                        int percentComplete = (int) downloadPercent;
                        // Animates from the percent last shown to the new one, and then stores the
                        // new one as the next starting point.
                        progressBar.animateProgress(0, downloadProgressShown, percentComplete);
                        downloadProgressShown = percentComplete;
                    }

                    @Override
                    public void onRetry(int downloadJobId) {

                    }

                    @Override
                    @SuppressLint({"WrongConstant"})
                    public void onSuccess(int downloadId, String outPutPath) {
                        try {
                            // Both the existence check in downloadZip and the cleanup below look
                            // for a folder named fileName under this path.
                            String finalBasePath = MediaFiles.getCacheDirectoryPath(VideoPreviewActivity.this);
                            try {
                                // A failed unzip deletes the zip and what was extracted, and stops
                                // with a message instead of going on to selection.
                                ZipExtractor.unzip(new File(outPutPath), new File(finalBasePath));
                            } catch (IOException e) {
                                e.printStackTrace();
                                new File(outPutPath).delete();
                                deleteRecursively(new File(finalBasePath + fileName), fileName);
                                dismissDownloadDialog();
                                Toast.makeText(getApplicationContext(), "Template download failed", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // After a successful unzip, the zip itself is deleted and only the
                            // extracted folder stays.
                            new File(outPutPath).delete();
                            proceedToSelectImage(false);
                            dismissDownloadDialog();
                        } catch (Error e2) {
                        }


                    }

                    @Override
                    public void onFailure(int downloadId, int statusCode, String errMsg) {

                    }
                });
                // The id is stored so that the dialog buttons can cancel this request. Returning
                // here leaves the move to selection for onSuccess.
                downloadId = downloadManager.add(downloadRequestBuilder.build());
                return;
            }
            // Cache hit: selection opens at once, with no dialog and no download.
            proceedToSelectImage(false);
        } catch (Exception e) {
            dismissDownloadDialog();
            Toast.makeText(getApplicationContext(), "Template download failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes the root-directory folder inside the app cache with all its contents, then calls
     * delete on the MediaFiles root and download directories. Any exception is swallowed, so a
     * failed cleanup does not stop initScreen.
     */
    public void clearCache() {
        try {
            String basePath = getCacheDir() + "/" + getString(R.string.root_directory) + "/";
            deleteRecursively(new File(basePath), getString(R.string.root_directory));
            MediaFiles.rootDirectory.delete();
            MediaFiles.downloadDirectory.delete();
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when the dialog was never built or is not showing. A failure while dismissing
     * is printed instead of being thrown to the caller.
     */
    public void dismissDownloadDialog() {
        try {
            if (downloadDialog != null && downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the cache before finding any views. thumbView has to be found here, because
     * playVideo's listener hides it once playback is ready.
     */
    void initScreen() {
        clearCache();
        thumbView = (ImageView) findViewById(R.id.image_thumb);
        setupViews();
    }
}
