/*
 * Plays back a saved video whose path arrives in the launching intent, and lets the user pause or
 * resume it by tapping, share it to a named app or any app, or leave. On creation it deletes a
 * folder under the cache directory, and leaving by back or home also clears a folder of the same
 * name under external storage. The saved flag, set by releaseVideo, decides whether confirming the
 * back dialog deletes the video file. The home button leaves either at once or, when a shared
 * interstitial ad is shown, after that ad closes.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.save_video;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.Splashscreen_video;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.BaseActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.IntentKeys;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.MediaFiles;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class SaveVideoActivity extends BaseActivity {
    ImageView nextButton;
    Dialog backDialog;
    ImageButton backButton;
    LottieAnimationView facebookButton;
    LottieAnimationView instagramButton;
    LottieAnimationView moreButton;
    public ImageView playIcon;
    LottieAnimationView whatsappButton;
    RelativeLayout mainLayout;
    Dialog saveDialog;
    public VideoView videoView;
    private ImageView homeButton;
    private RelativeLayout topLayout;
    private Button cancelButton;
    private Button saveButton;
    /**
     * All three handlers are created on the thread that builds the activity, and onDestroy clears
     * any pending messages on each of them.
     */
    Handler callbackHandler = new Handler();
    Handler delayHandler = new Handler();
    /**
     * Becomes true through releaseVideo and is not reset in this class; while it is false,
     * confirming the back dialog deletes the video file.
     */
    boolean saved = false;
    Handler uiHandler = new Handler();
    /**
     * Replaced in onCreate by the intent extra, and read by the share methods, both dialogs and
     * onActivityResult.
     */
    String videoPath = "";
    /**
     * Starts true because onPrepared starts playback, and the tap handler and completion listener
     * keep it in step with the play icon.
     */
    public boolean isPlaying = true;

    /**
     * Recursively deletes folder's contents, children last-to-first, then the folder itself;
     * folderName is not used. A null listing, meaning the path is missing or not a directory,
     * deletes nothing.
     */
    private void deleteDirectory(File folder, String folderName) {

        File[] files = folder.listFiles();
        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {
                String path = files[i].toString();
                File deleteFile = new File(path);
                if (deleteFile.isDirectory()) {
                    deleteDirectory(deleteFile, deleteFile.getName());
                } else {
                    if (deleteFile.exists()) {
                        deleteFile.delete();
                    }
                }
                System.out.println(path);
            }
            // Runs after the loop because File.delete fails on a directory that still holds
            // entries.
            if (folder.exists()) {
                folder.delete();
            }
        } else {
            System.out.println("Empty Folder");
        }
    }

    /**
     * Same walk as deleteDirectory: entries are removed from last to first, subfolders
     * recursively, and then the folder itself is deleted; folderName is not used, and a null
     * listing deletes nothing and prints a message.
     */
    private void clearDirectory(File folder, String folderName) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {
                String path = files[i].toString();
                File deleteFile = new File(path);
                if (deleteFile.isDirectory()) {
                    clearDirectory(deleteFile, deleteFile.getName());
                } else {
                    if (deleteFile.exists()) {
                        deleteFile.delete();
                    }
                }
                System.out.println(path);
            }
            if (folder.exists()) {
                folder.delete();
            }
        } else {
            System.out.println("Empty Folder");
        }
    }

    /**
     * Returns true when the package manager knows packageName.
     */
    private boolean isAppInstalled(String packageName, Context context) {
        try {
            // Only whether the lookup throws matters here.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    @SuppressLint("ShowToast")
    public void shareToApp(String packageId, String packageTitle) {
        Uri uri = null;
        // Above API 22 the file is exposed through FileProvider with the authority packageName
        // plus ".provider", and getUriForFile throws IllegalArgumentException if no provider with
        // that authority covers the path; older versions use a plain file URI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            uri = FileProvider.getUriForFile(
                    getApplicationContext(), getPackageName() + ".provider",
                    new File(videoPath));
        } else {
            uri = Uri.fromFile(new File(videoPath));
        }

        Intent share = new Intent("android.intent.action.SEND");
        share.putExtra("android.intent.extra.STREAM", uri);
        share.setType("video/mp4");

        // setPackage limits the chooser to the one target app; if that app is missing, only a
        // toast is shown and nothing is shared.
        if (isAppInstalled(packageId, this)) {
            share.setPackage(packageId);
            startActivity(Intent.createChooser(share, "Share Video"));

        } else {
            Toast.makeText(getApplicationContext(), "Please Install " + packageTitle, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the root folder under external storage, not the cache-dir folder that onCreate
     * deletes, and clearDirectory also removes the folder itself.
     */
    public void deleteTempFiles() {
        try {
            String tempPath = Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.root_directory) + "/";
            File rootFile = new File(tempPath);
            clearDirectory(rootFile, getString(R.string.root_directory));
            // Any exception from the path lookup or the MediaFiles deletes is swallowed, so the
            // caller carries on leaving the screen.
            MediaFiles.rootDirectory.delete();
            MediaFiles.downloadDirectory.delete();
        } catch (Exception e) {
        }
    }

    /**
     * Pauses playback, then runs onBackPressed, which marks the video saved, deletes the temp
     * files and finishes.
     */
    public void exitActivity() {
        pauseVideo();
        onBackPressed();
    }

    /**
     * Dismisses only a dialog that exists and is showing, so a second call does nothing.
     */
    public void dismissBackDialog() {
        if (backDialog != null && backDialog.isShowing()) {
            backDialog.dismiss();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1004 returning OK is passed on to this activity's caller and closes the screen.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        // Request 123 reloads the video from videoPath and starts it once prepared, whatever the
        // result code.
        if (requestCode == 123) {
            if (videoView != null) {
                videoView.setVideoPath(videoPath);
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        videoView.start();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Order: stop playback, mark the video kept, report OK, clear temp files, then finish.
        // Callers such as the back button may already have done the first three steps, and
        // repeating them changes nothing.
        videoView.pause();
        releaseVideo();
        setResult(RESULT_OK);
        deleteTempFiles();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save);
        // Keeps the display awake during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        BaseActivity.setupActivity(this);
        // An empty VM policy turns off every VM-level StrictMode check for the process, including
        // the one for file URIs passed in intents.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());


        // The cache-dir copy of the root folder is removed every time the activity is created,
        // including recreation after a configuration change.
        String absolutePath = String.valueOf(getCacheDir());
        String folderName = getString(R.string.root_directory);
        File dir = new File(absolutePath + "/" + folderName + "/");
        deleteDirectory(dir, getString(R.string.root_directory));

        MediaFiles.rootDirectory.delete();
        MediaFiles.downloadDirectory.delete();

        mainLayout = findViewById(R.id.rlMain);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                videoView.pause();
                releaseVideo();
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
        homeButton = findViewById(R.id.iv_home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Temp files are cleared before the ad decision, whichever way the screen is then
                // left.
                deleteTempFiles();
                InterstitialAd interstitialAd = Splashscreen_video.interstitialAd;
                if (interstitialAd != null) {
                    // The listener matters only if the ad is shown below; on close it leaves the
                    // screen, counts the close, restarts the shared countdown and loads the next
                    // ad.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            videoView.pause();
                            releaseVideo();
                            setResult(RESULT_OK);
                            onBackPressed();
                            Splashscreen_video.adCloseCount++;
                            Splashscreen_video.adCountDownTimer.start();
                            AdRequest adRequest = new AdRequest.Builder().build();
                            Splashscreen_video.interstitialAd.loadAd(adRequest);

                        }
                    });
                } else {
                    // With no ad object the screen is left at once, and the checks below then find
                    // a null ad and do nothing more.
                    videoView.pause();
                    releaseVideo();
                    setResult(RESULT_OK);
                    onBackPressed();
                }

                // && binds tighter than ||, so an ad is tried either before the countdown ends
                // while none has been closed, or after it ends once at least one has been closed.
                // Example: countdownFinished false with adCloseCount 1 matches neither case, so
                // the else-if branch leaves without showing an ad.
                if (Splashscreen_video.countdownFinished == false && Splashscreen_video.adCloseCount == 0
                        || (Splashscreen_video.countdownFinished == true && Splashscreen_video.adCloseCount > 0)) {
                    InterstitialAd currentAd = Splashscreen_video.interstitialAd;
                    if (currentAd != null) {
                        if (currentAd.isLoaded()) {
                            Splashscreen_video.interstitialAd.show();
                        } else {
                            videoView.pause();
                            releaseVideo();
                            setResult(RESULT_OK);
                            onBackPressed();
                        }
                    }


                } else if (Splashscreen_video.interstitialAd != null) {
                    videoView.pause();
                    releaseVideo();
                    setResult(RESULT_OK);
                    onBackPressed();
                }


            }
        });

        videoView = findViewById(R.id.vv);
        playIcon = findViewById(R.id.iv_play);
        // A tap anywhere on the main layout toggles playback, and the play icon shows only while
        // the video is paused.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isPlaying) {
                    isPlaying = false;
                    videoView.pause();
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    isPlaying = true;
                    videoView.start();
                    playIcon.setVisibility(View.GONE);
                }
            }
        });
        // Next finishes with OK without deleting temp files, unlike back and home.
        nextButton = findViewById(R.id.cv_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                videoView.pause();
                releaseVideo();
                setResult(RESULT_OK);
                finish();
            }
        });
        whatsappButton = findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareWhatsapp();
            }
        });
        facebookButton = findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareFacebook();
            }
        });
        instagramButton = findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareInstagram();
            }
        });
        moreButton = findViewById(R.id.iv_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareMore();
            }
        });
        videoPath = getIntent().getStringExtra(IntentKeys.savedFilePathKey);
        videoView.setVideoPath(videoPath);
        // Playback starts as soon as the video is prepared, which is why isPlaying begins as true.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // After the end, the flag and icon show a paused state, so the next tap calls
                // start again.
                isPlaying = false;
                playIcon.setVisibility(View.VISIBLE);
            }
        });

        topLayout = findViewById(R.id.rl_main_top);
        initSaveDialog();
        initBackDialog();
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, so none of them run after the
        // activity is gone.
        callbackHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused whenever the activity leaves the foreground, and onResume does not
        // restart it.
        pauseVideo();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void dismissSaveDialog() {
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
    }

    @SuppressLint({"WrongConstant"})
    public void initSaveDialog() {
        // Neither dialog can be closed by the back key or an outside tap; only its buttons close
        // it.
        saveDialog = new Dialog(this);
        saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        saveDialog.setContentView(R.layout.dialog_without_save);
        saveDialog.setCancelable(false);
        cancelButton = saveDialog.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Cancel closes the dialog and then discards the video file, leaving saved
                // unchanged.
                dismissSaveDialog();
                // A failed delete has no effect.
                new File(videoPath).delete();
            }
        });
        saveButton = saveDialog.findViewById(R.id.bt_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Save only marks the video as kept, which stops the back dialog from deleting it.
                dismissSaveDialog();
                releaseVideo();
            }
        });
    }

    public void initBackDialog() {
        backDialog = new Dialog(this);
        backDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        backDialog.setContentView(R.layout.dialog_go_back);
        backDialog.setCancelable(false);
        ((Button) backDialog.findViewById(R.id.bt_cancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Cancel closes the dialog and resumes playback.
                dismissBackDialog();
                videoView.start();
            }
        });
        ((Button) backDialog.findViewById(R.id.bt_yes)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismissBackDialog();
                // An unsaved video is deleted before leaving; exitActivity then marks it saved and
                // clears the temp files.
                if (!saved) {
                    new File(videoPath).delete();
                }
                exitActivity();
            }
        });
    }

    /**
     * Requires videoView, which onCreate assigns.
     */
    @SuppressLint("WrongConstant")
    public void pauseVideo() {
        videoView.pause();
    }

    public void releaseVideo() {
        // Only sets the flag and does not touch the player, so playback continues as before.
        saved = true;
    }

    public void shareFacebook() {

        // A missing launch intent is taken to mean the app is absent, so its store page is opened
        // instead.
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
            shareToApp("com.facebook.katana", "Facebook");
        } else {
            Intent playStoreIntent = new Intent("android.intent.action.VIEW");
            playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            playStoreIntent.setData(Uri.parse("market://details?id=com.facebook.katana"));
            startActivity(playStoreIntent);
        }
    }

    /**
     * Same flow as shareFacebook: share to the app when it has a launch intent, otherwise open its
     * store page in a new task.
     */
    public void shareInstagram() {
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
            shareToApp("com.instagram.android", "Instagram");
        } else {
            Intent playStoreIntent = new Intent("android.intent.action.VIEW");
            playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            playStoreIntent.setData(Uri.parse("market://details?id=com.instagram.android"));
            startActivity(playStoreIntent);
        }
    }

    public void shareMore() {
        Uri uri=null;
        // Sharing through the general chooser marks the video kept, so the back dialog will no
        // longer delete it.
        if (!saved) {
            releaseVideo();
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            uri = FileProvider.getUriForFile(
                    getApplicationContext(), getPackageName() + ".provider",
                    new File(videoPath));
        } else {
            uri = Uri.fromFile(new File(videoPath));
        }

        // No target package is set, so the chooser lists every app that accepts a video/mp4 send.
        Intent share = new Intent("android.intent.action.SEND");
        share.setType("video/mp4");
        share.putExtra("android.intent.extra.STREAM", uri);
        startActivity(Intent.createChooser(share, "Share Video"));
    }

    /**
     * Same check-then-store-page flow as shareFacebook, for this package.
     */
    public void shareWhatsapp() {
        if (getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.whatsapp") != null) {
            shareToApp("com.whatsapp", "Whatsapp");
        } else {
            Intent playStoreIntent = new Intent("android.intent.action.VIEW");
            playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            playStoreIntent.setData(Uri.parse("market://details?id=com.whatsapp"));
            startActivity(playStoreIntent);
        }
    }

}
