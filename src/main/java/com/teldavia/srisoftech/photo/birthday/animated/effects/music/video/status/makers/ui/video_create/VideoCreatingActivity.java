/*
 * Builds an ffmpeg argument list from a template's JSON config and the project's extracted files,
 * renders it into a new video, previews the result, and then copies it to the saved-videos
 * location before opening the save screen. onCreate wires the views and loads the ffmpeg binary,
 * then starts LoadProjectTask, which reads the extracted folder on a worker thread to fill config,
 * imageInputs and aspectRatios. If any images were passed in, its main-thread callback calls
 * buildFfmpegCommand. runFfmpeg's callbacks control the loading overlay and the finished flag, and
 * onFinish loads outputFile into the VideoView. Tapping next goes through finalizeVideo, which
 * passes the copied path to launchSaveScreen through savedVideoPath. Image results from other
 * screens edit selectedImages and rebuild the command.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.video_create;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.Splashscreen_video;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.BaseActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.IntentKeys;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.MediaFiles;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.TextFileReader;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass.AspectRatioClass;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass.StaticInput;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass.ImageInput;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.save_video.SaveVideoActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.video_preview.VideoPreviewActivity;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcels;

public class VideoCreatingActivity extends BaseActivity implements SelectionListener {
    public ImageView playButton;
    RelativeLayout playerLayout;
    private TextView progressText;
    /**
     * True while the preview counts as playing. The constructor sets it, a tap on mainLayout
     * toggles it, and the completion listener clears it.
     */
    public boolean playing;
    public VideoView videoView;
    LinearLayout nextButton;
    private LottieAnimationView lottieBubble;
    /**
     * Filled by LoadProjectTask with one entry for each element of the config's "images" array.
     * buildFfmpegCommand reads the entries in this order.
     */
    ArrayList<ImageInput> imageInputs = new ArrayList<>();
    public ArrayList<AspectRatioClass> aspectRatios = new ArrayList<>();
    /**
     * buildFfmpegCommand appends one entry for each static input on every call and reads entries
     * back by the loop index.
     */
    private ArrayList<StaticInput> inputFiles = new ArrayList<>();
    /**
     * Unwrapped from the launching intent. A non-empty list starts the first render, and result
     * handlers replace or remove the entry at currentIndex.
     */
    public ArrayList<String> selectedImages = new ArrayList<>();
    public static String SELECTED_IMAGE_EXTRA = "selected_image";
    /**
     * Request codes checked in onActivityResult. The musicRequestCode branch expects an image path
     * in SELECTED_IMAGE_EXTRA.
     */
    public static int frameRequestCode = 18;
    public static int musicRequestCode = 21;

    Dialog backDialog;
    LinearLayout musicSelectionLayout;
    TextView changeMusicText;
    public TextView progressLabel;
    private RelativeLayout createLayout;
    private RelativeLayout loadingView;
    ImageButton backButton;
    /**
     * In onCreate, folderName is still empty, so this points at the cache directory itself.
     * LoadProjectTask recomputes it once the folder name is known.
     */
    File tempDir;
    /**
     * Parsed from the file whose name contains "python". It stays null until LoadProjectTask
     * assigns it, and every config array buildFfmpegCommand uses is read from it.
     */
    JSONObject config;
    String outputPath = "";
    RelativeLayout mainLayout;
    /**
     * Starts as the "video_path" intent extra. LoadProjectTask replaces it with output.mp4 when
     * that file exists, and finalizeVideo deletes that file and points this field at the saved
     * copy.
     */
    String videoPath = "";
    private int progressPercent;
    String savedVideoPath;
    /**
     * Index into selectedImages and aspectRatios used by cropping and result handling. This class
     * assigns it only here, so those paths work on index 0.
     */
    private int currentIndex = 0;
    /**
     * Length of the video in seconds, used as the divisor for render progress. LoadProjectTask
     * replaces the default with VideoPreviewActivity.videoDurationSeconds, and a value of 0 turns
     * progress off.
     */
    int videoDuration = 23;
    FFmpeg ffmpeg;
    /**
     * Fallback crop ratio of 16:9, used when aspectRatios has no entry at currentIndex.
     */
    float aspectX = 16.0f;
    float aspectY = 9.0f;
    /**
     * An empty string picks the command branches with no extra audio input. When it is non-empty,
     * the audio file is added as an input, preceded by startTime as an "-ss" seek when that is
     * also non-empty.
     */
    private String audioPath = "";
    private String startTime = "";
    /**
     * Destination of the current render. It is loaded into the preview on finish and copied by
     * finalizeVideo.
     */
    String outputFile = "";
    /**
     * Set true by onSuccess and false by onFailure and launchSaveScreen. onFinish checks it before
     * loading the preview.
     */
    public boolean finished = false;
    String folderName = "";


    /**
     * Any callbacks still queued on these three handlers are removed in onDestroy.
     */
    Handler cleanupHandler = new Handler();
    Handler delayHandler = new Handler();

    Handler uiHandler = new Handler();


    /**
     * Playback starts out marked as playing, so the first tap on mainLayout pauses.
     */
    public VideoCreatingActivity() {
        this.playing = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views are bound before LoadProjectTask starts, so its main-thread callback can use
        // videoView, loadingView and the other views. The ffmpeg binary is requested before any
        // command can run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_creating);
        // The screen stays on during the render.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        BaseActivity.setupActivity(this);
        RelativeLayout adisplay = (RelativeLayout) findViewById(R.id.addisplay);
        // When shouldShowAds returns false, the banner area is hidden and no ad is requested.
        if (shouldShowAds()) {
            loadBannerAd();
        } else {
            adisplay.setVisibility(View.GONE);
        }

        this.lottieBubble = (LottieAnimationView) findViewById(R.id.lavBubble);
        this.nextButton = (LinearLayout) findViewById(R.id.cv_next);
        // Next stays hidden until the VideoView has prepared a rendered file.
        this.nextButton.setVisibility(View.GONE);
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoCreatingActivity.this.pauseVideo();
            }
        });


        progressText = findViewById(R.id.progress_text);


        this.playerLayout = (RelativeLayout) findViewById(R.id.rl_video_player);
        this.musicSelectionLayout = (LinearLayout) findViewById(R.id.ll_music_selection);
        this.changeMusicText = (TextView) findViewById(R.id.tv_change_music);
        this.videoView = (VideoView) findViewById(R.id.vv);
        // At the end of playback the play icon shows again and playing is cleared, so the next tap
        // on mainLayout restarts the video.
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                VideoCreatingActivity.this.playing = false;
                VideoCreatingActivity.this.playButton.setVisibility(View.VISIBLE);
            }
        });
        // Preparing happens after onFinish sets the rendered path. The preview then starts by
        // itself and next becomes available.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {
                VideoCreatingActivity.this.nextButton.setVisibility(View.VISIBLE);
                VideoCreatingActivity.this.videoView.start();
            }
        });
        this.playButton = (ImageView) findViewById(R.id.iv_play);
        this.mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        this.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap pauses when playing and resumes otherwise, and the play icon is shown only
                // while paused.
                if (VideoCreatingActivity.this.playing) {
                    VideoCreatingActivity.this.playing = false;
                    VideoCreatingActivity.this.videoView.pause();
                    VideoCreatingActivity.this.playButton.setVisibility(View.VISIBLE);
                    return;
                }
                VideoCreatingActivity.this.playing = true;
                VideoCreatingActivity.this.videoView.start();
                VideoCreatingActivity.this.playButton.setVisibility(View.GONE);
            }
        });
        createLayout = findViewById(R.id.rl_video_create);
        this.backButton = (ImageButton) findViewById(R.id.ib_icon_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoCreatingActivity.this.onBackButtonClicked();
            }
        });
        this.tempDir = new File(MediaFiles.getCacheDirectoryPath(this) + this.folderName);
        // The unwrapped list decides in onPostExecute whether a render runs at all.
        this.selectedImages = Parcels.unwrap(getIntent().getParcelableExtra(IntentKeys.imageArrayKey));
        this.videoPath = getIntent().getStringExtra("video_path");
        initBackDialog();
        // Obtains the library's ffmpeg handle. loadBinary must run before execute can start a
        // command.
        this.ffmpeg = FFmpeg.getInstance(getApplicationContext());
        loadFfmpeg();
        setupRecyclerView();
        initViews();


        // Started last, so everything onPostExecute touches already exists.
        new LoadProjectTask().execute();
    }

    // This program replaces the template commands to the corresponding Android-FFmpeg commands
    private String translatePlaceholders(String command) {
        // Each String.replace swaps every literal occurrence. For example, "{pythoncomplex}"
        // becomes "filter_complex", and tokens without placeholders pass through unchanged. Only
        // config tokens go through here; file paths are added as they are.
        return command.replace("{pythoncomplex}", "filter_complex")
                .replace("{pythonmerge}", "alphamerge")
                .replace("{pythono}", "overlay")
                .replace("{pythonz}", "zoom")
                .replace("{pythonf}", "fade");
    }

    /**
     * doInBackground runs on a worker thread, and onPostExecute runs afterwards on the main
     * thread, where the views can be touched.
     */
    private class LoadProjectTask extends AsyncTask<Void, Void, Void> {
        private LoadProjectTask() {
        }

        @Override
        // This program loads the project assets for zip of created animation
        public Void doInBackground(Void... voids) {

            // Both values come from static fields set before this screen opens.
            VideoCreatingActivity.this.folderName = MediaFiles.lastExtractedFolder;
            VideoCreatingActivity.this.videoDuration = VideoPreviewActivity.videoDurationSeconds;

            // Recomputed now that folderName is known, so the listing below looks inside the
            // extracted project folder.
            VideoCreatingActivity.this.tempDir = new File(MediaFiles.getCacheDirectoryPath(VideoCreatingActivity.this) + VideoCreatingActivity.this.folderName);
            if (VideoCreatingActivity.this.tempDir.exists()) {
                // listFiles gives no fixed order. When several names contain "python", config ends
                // up as the last one parsed, while imageInputs collects entries from all of them.
                for (File file : VideoCreatingActivity.this.tempDir.listFiles()) {
                    if (file.getName().equals("output.mp4")) {
                        VideoCreatingActivity.this.videoPath = file.getAbsolutePath();
                    } else if (file.getName().contains("python")) {
                        try {
                            VideoCreatingActivity.this.config = new JSONObject(TextFileReader.readFileText(file.getAbsolutePath()));
                            JSONArray images = VideoCreatingActivity.this.config.getJSONArray("images");
                            for (int i = 0; i < images.length(); i++) {
                                JSONObject jsonObject = images.getJSONObject(i);
                                // Each ImageInput's path joins the cache directory, the extracted
                                // folder name, a separator and the image name. Its prefix and
                                // postfix arrays are kept for buildFfmpegCommand.
                                VideoCreatingActivity.this.imageInputs.add(new ImageInput(jsonObject.getString("name"), jsonObject.getInt("w"), jsonObject.getInt("h"), MediaFiles.getCacheDirectoryPath(VideoCreatingActivity.this) + MediaFiles.lastExtractedFolder + File.separator + jsonObject.getString("name"), jsonObject.getJSONArray("prefix"), jsonObject.getJSONArray("postfix")));
                                // Aspect entries are added only for images that have them. An
                                // index in aspectRatios may then not match the same index in
                                // imageInputs.
                                if (jsonObject.has("aspect")) {
                                    VideoCreatingActivity.this.aspectRatios.add(new Gson().fromJson(jsonObject.getJSONObject("aspect").toString(), AspectRatioClass.class));
                                }
                            }
                        } catch (Throwable th) {
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            VideoCreatingActivity.this.initPlayerCache();
            // With no selected images nothing renders, and the overlay stays hidden.
            if (VideoCreatingActivity.this.selectedImages.size() > 0) {
                if (VideoCreatingActivity.this.videoView.isPlaying()) {
                    VideoCreatingActivity.this.videoView.pause();
                }
                VideoCreatingActivity.this.buildFfmpegCommand();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }


    // Pauses playback and saves the created video

    public void pauseVideo() {
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
        }
        // Runs even when nothing was playing, so the next button always leads to saving.
        finalizeVideo();
    }

    public void launchSaveScreen() {
        // Cleared first, so any later onFinish callback will not reload the preview.
        this.finished = false;
        InterstitialAd mInterstitialAd = Splashscreen_video.interstitialAd;
        if (mInterstitialAd != null) {
            // After the ad closes, the listener opens the save screen with request code 1002 and
            // closes this activity. It also counts the close, restarts the shared countdown and
            // requests the next interstitial.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    VideoCreatingActivity.this.startActivityForResult(new Intent(VideoCreatingActivity.this, SaveVideoActivity.class).putExtra(IntentKeys.savedFilePathKey, VideoCreatingActivity.this.savedVideoPath), 1002);
                    VideoCreatingActivity.this.finish();
                    Splashscreen_video.adCloseCount++;
                    Splashscreen_video.adCountDownTimer.start();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    Splashscreen_video.interstitialAd.loadAd(adRequest);

                }
            });
        } else {
            startActivityForResult(new Intent(this, SaveVideoActivity.class).putExtra(IntentKeys.savedFilePathKey, this.savedVideoPath), 1002);
            finish();
        }
        // The interstitial is shown only before the countdown ends with no ad closed yet, or after
        // it ends once one has closed. Otherwise the save screen opens right away (with no ad
        // object, the else branch above has already opened it).
        if ((!Splashscreen_video.countdownFinished && Splashscreen_video.adCloseCount == 0) || (Splashscreen_video.countdownFinished && Splashscreen_video.adCloseCount > 0)) {
            if (Splashscreen_video.interstitialAd != null) {
                // A loaded ad is shown and the listener continues the flow after it closes. An ad
                // that is not ready yet is skipped and the save screen opens directly.
                if (Splashscreen_video.interstitialAd.isLoaded()) {
                    Splashscreen_video.interstitialAd.show();
                    return;
                }
                startActivityForResult(new Intent(this, SaveVideoActivity.class).putExtra(IntentKeys.savedFilePathKey, this.savedVideoPath), 1002);
                finish();
                return;
            }
            return;
        }
        // Outside the ad window, an existing ad object is not shown and the save screen opens at
        // once.
        if (Splashscreen_video.interstitialAd != null) {
            startActivityForResult(new Intent(this, SaveVideoActivity.class).putExtra(IntentKeys.savedFilePathKey, this.savedVideoPath), 1002);
            finish();
        }
    }

    // This Function is to finalize the video creation

    public void finalizeVideo() {
        try {
            // The copy runs before the delete, so if copyFile throws IOException, the file at
            // videoPath is kept and only the toast appears. A successful copy is scanned so the
            // media store lists it.
            this.outputPath = MediaFiles.newSavedVideoPath(this);
            MediaFiles.copyFile(this.outputFile, this.outputPath);
            MediaFiles.scanMediaFile(this, new File(this.outputPath));
            new File(this.videoPath).delete();
            this.videoPath = this.outputPath;
            if (this.videoView != null) {
                this.videoView.pause();
            }
            openSaveScreen(this.outputPath);
        } catch (IOException e) {
            Toast.makeText(this, "Video could not be saved", Toast.LENGTH_SHORT).show();
        }
    }

    // This function is to initialize the views

    public void initViews() {
        this.loadingView = (RelativeLayout) findViewById(R.id.video_create_looding_view);
        this.progressLabel = (TextView) findViewById(R.id.txt_progress);
    }

    @SuppressLint({"WrongConstant"})
    public void initPlayerCache() {
        try {
            new DefaultTrackSelector(new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory());
        } catch (Exception e) {
        }
    }

    @SuppressLint({"WrongConstant"})
    public void setupRecyclerView() {
        new LinearLayoutManager(this).setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    /**
     * The preview is paused before the confirmation appears.
     */
    public void showBackDialog() {
        this.videoView.pause();
        this.backDialog.show();
    }

    /**
     * The cropped file goes to the root directory as "image" plus the index plus ".png", so index
     * 0 gives "image0.png". The ratio comes from aspectRatios when it has an entry at
     * currentIndex, otherwise 16:9. For example, an empty aspectRatios list takes the first
     * branch. UCrop returns the result with UCrop.REQUEST_CROP.
     */
    public void startCrop(Uri uri) {
        String cropPath;
        if (this.aspectRatios.size() == 0 || this.aspectRatios.size() <= this.currentIndex) {
            cropPath = MediaFiles.getRootDirectoryPath(this) + "image" + this.currentIndex + ".png";
            UCrop.of(uri, Uri.parse(cropPath)).withAspectRatio(this.aspectX, this.aspectY).start(this);
            return;
        }
        cropPath = MediaFiles.getRootDirectoryPath(this) + "image" + this.currentIndex + ".png";
        UCrop.of(uri, Uri.parse(cropPath)).withAspectRatio(this.aspectRatios.get(this.currentIndex).getX(), this.aspectRatios.get(this.currentIndex).getY()).start(this);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When OK comes back from the save screen, it is passed up to the caller and this
        // activity closes.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == RESULT_OK) {
            // Request 1 carries a picked image URI, which goes to cropping. Without a URI, a toast
            // is shown instead.
            if (requestCode == 1) {
                Uri uri = data.getData();
                if (uri != null) {
                    startCrop(uri);
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                onCropResult(data);
            } else if (requestCode == frameRequestCode) {
                // A frame result drops the image at currentIndex and renders again without it.
                this.selectedImages.remove(this.currentIndex);
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                }
                buildFfmpegCommand();
            } else if (requestCode == musicRequestCode) {
                String imagePath = data.getStringExtra(SELECTED_IMAGE_EXTRA);
                // An empty list gets the path appended, otherwise the entry at currentIndex is
                // replaced. For example, [a, b] with index 0 and new path c becomes [c, b].
                if (this.selectedImages.size() <= 0 || this.selectedImages.get(this.currentIndex) == null) {
                    this.selectedImages.add(imagePath);
                } else {
                    this.selectedImages.remove(this.currentIndex);
                    this.selectedImages.add(this.currentIndex, imagePath);
                }
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                }
                buildFfmpegCommand();
            }
        }
    }

    /**
     * A result with no output URI is ignored. Otherwise the cropped file is scanned and put into
     * selectedImages by the same append-or-replace rule as the image result above, and the video
     * renders again.
     */
    private void onCropResult(Intent result) {
        Uri uri = UCrop.getOutput(result);
        if (uri != null) {
            String imagePath = uri.getPath();
            MediaFiles.scanMediaFile(this, new File(imagePath));
            if (this.selectedImages.size() <= 0 || this.selectedImages.get(this.currentIndex) == null) {
                this.selectedImages.add(imagePath);
            } else {
                this.selectedImages.remove(this.currentIndex);
                this.selectedImages.add(this.currentIndex, imagePath);
            }
            if (this.videoView.isPlaying()) {
                this.videoView.pause();
            }
            buildFfmpegCommand();
        }
    }

    @Override
    public void onBackPressed() {
        showBackDialog();
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message on each handler.
        this.cleanupHandler.removeCallbacksAndMessages(null);
        this.delayHandler.removeCallbacksAndMessages(null);
        this.uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Playback stops whenever the activity leaves the foreground.
        this.videoView.pause();
        super.onPause();
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * The path is stored in a field because the ad close listener in launchSaveScreen reads it
     * later.
     */
    public void openSaveScreen(String videoPath) {
        this.savedVideoPath = videoPath;
        launchSaveScreen();
    }

    /**
     * Arguments are appended in a fixed order. First come the config's "e" tokens, then each
     * image's prefix, path and postfix, then the static inputs, the watermark input and the
     * optional audio. After those come the "m" tokens, "r" or "i", "n", "g", "c", "o" (with audio
     * only), "d" and "s", then the fixed codec flags and finally the output file. Any exception,
     * such as a missing key or a null config, ends the method before runFfmpeg and the overlay.
     */
    public void buildFfmpegCommand() {
        // Each call writes to a new output path, so a re-render does not overwrite the previous
        // file.
        this.outputFile = MediaFiles.newRootVideoPath(this);
        ArrayList newArrayList = new ArrayList();
        try {
            JSONArray eJson = this.config.getJSONArray("e");
            if (eJson.length() != 0) {
                for (int i = 0; i < eJson.length(); i++) {
                    newArrayList.add(translatePlaceholders(eJson.getString(i)));
                }
            }
            for (int counter = 0; counter < this.imageInputs.size(); counter++) {
                if (this.imageInputs.get(counter).getPrefix().length() != 0) {
                    for (int l = 0; l < this.imageInputs.get(counter).getPrefix().length(); l++) {
                        newArrayList.add(translatePlaceholders(this.imageInputs.get(counter).getPrefix().getString(l)));
                    }
                }
                // Each image input uses its override path when set, otherwise its path.
                newArrayList.add(this.imageInputs.get(counter).getOverridePath() == null ? this.imageInputs.get(counter).getPath() : this.imageInputs.get(counter).getOverridePath());
                if (this.imageInputs.get(counter).getPostfix().length() != 0) {
                    for (int k = 0; k < this.imageInputs.get(counter).getPostfix().length(); k++) {
                        newArrayList.add(translatePlaceholders(this.imageInputs.get(counter).getPostfix().getString(k)));
                    }
                }
            }
            JSONArray static_inputs = this.config.getJSONArray("static_inputs");
            for (int counter3 = 0; counter3 < static_inputs.length(); counter3++) {
                JSONObject il = static_inputs.getJSONObject(counter3);
                // Static input paths join the cache directory, folderName, a separator and the
                // file name.
                this.inputFiles.add(new StaticInput(il.getString("name"), MediaFiles.getCacheDirectoryPath(this) + this.folderName + File.separator + il.getString("name"), il.getJSONArray("prefix"), il.getJSONArray("postfix")));
                if (this.inputFiles.get(counter3).getPrefix().length() != 0) {
                    for (int x = 0; x < this.inputFiles.get(counter3).getPrefix().length(); x++) {
                        newArrayList.add(translatePlaceholders(this.inputFiles.get(counter3).getPrefix().getString(x)));
                    }
                }
                newArrayList.add(this.inputFiles.get(counter3).getPath());
                if (this.inputFiles.get(counter3).getPostfix().length() != 0) {
                    for (int y = 0; y < this.inputFiles.get(counter3).getPostfix().length(); y++) {
                        newArrayList.add(translatePlaceholders(this.inputFiles.get(counter3).getPostfix().getString(y)));
                    }
                }
            }
            newArrayList.add("-i");
            // The watermark is added as an ffmpeg input from a path on external storage named by a
            // string resource.
            newArrayList.add(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.watermark_image));


            if (!this.audioPath.equals("")) {
                if (!this.startTime.equals("")) {
                    // Placed before its "-i", so in ffmpeg the seek applies to the audio input.
                    newArrayList.add("-ss");
                    newArrayList.add(this.startTime);
                }
                newArrayList.add("-i");
                newArrayList.add(this.audioPath);
            }
            // Logs the inputs collected so far, before the filter and output tokens.
            Log.e("#DEBUG1", "  FFMPEG  " + new Gson().toJson(newArrayList));
            JSONArray m = this.config.getJSONArray("m");
            if (m.length() != 0) {
                for (int z = 0; z < m.length(); z++) {
                    newArrayList.add(translatePlaceholders(m.getString(z)));
                }
            }
            // Without extra audio the "r" tokens are used; with it, the "i" tokens.
            if (this.audioPath.equals("")) {
                JSONArray r = this.config.getJSONArray("r");
                if (r.length() != 0) {
                    for (int a = 0; a < r.length(); a++) {
                        newArrayList.add(translatePlaceholders(r.getString(a)));
                    }
                }
            } else {
                JSONArray iJson = this.config.getJSONArray("i");
                if (iJson.length() != 0) {
                    for (int b = 0; b < iJson.length(); b++) {
                        newArrayList.add(translatePlaceholders(iJson.getString(b)));
                    }
                }
            }
            JSONArray n = this.config.getJSONArray("n");
            if (n.length() != 0) {
                for (int c = 0; c < n.length(); c++) {
                    newArrayList.add(translatePlaceholders(n.getString(c)));
                }
            }
            JSONArray g = this.config.getJSONArray("g");
            if (g.length() != 0) {
                for (int d = 0; d < g.length(); d++) {
                    newArrayList.add(translatePlaceholders(g.getString(d)));
                }
            }
            JSONArray c = this.config.getJSONArray("c");
            if (c.length() != 0) {
                for (int e = 0; e < c.length(); e++) {
                    newArrayList.add(translatePlaceholders(c.getString(e)));
                }
            }
            if (!this.audioPath.equals("")) {
                JSONArray o = this.config.getJSONArray("o");
                if (o.length() != 0) {
                    for (int f = 0; f < o.length(); f++) {
                        newArrayList.add(translatePlaceholders(o.getString(f)));
                    }
                }
            }
            JSONArray d_arr = this.config.getJSONArray("d");
            if (d_arr.length() != 0) {
                for (int g2 = 0; g2 < d_arr.length(); g2++) {
                    newArrayList.add(translatePlaceholders(d_arr.getString(g2)));
                }
            }
            JSONArray s = this.config.getJSONArray("s");
            if (s.length() != 0) {
                for (int h = 0; h < s.length(); h++) {
                    newArrayList.add(translatePlaceholders(s.getString(h)));
                }
            }
            if (this.audioPath.equals("")) {
                newArrayList.add("-c:a");
                newArrayList.add("copy");
            }
            // These flags go after all config tokens. The output path must come last, because
            // ffmpeg takes the final plain argument as the output file.
            newArrayList.add("-acodec");
            newArrayList.add("aac");
            newArrayList.add("-flags");
            newArrayList.add("+global_header");
            newArrayList.add("-preset:v");
            newArrayList.add("ultrafast");
            newArrayList.add(this.outputFile);
            runFfmpeg((String[]) newArrayList.toArray(new String[newArrayList.size()]));
            // execute runs the command in the background and returns. onSuccess or onFailure hides
            // the overlay again.
            this.loadingView.setVisibility(View.VISIBLE);
            this.lottieBubble.setVisibility(View.VISIBLE);
        } catch (Exception e2) {
        }
    }

    /**
     * When a command is already running, the exception is logged and this command does not start.
     */
    public void runFfmpeg(String[] cmd) {
        try {
            this.ffmpeg.execute(cmd, new com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler() {

                @Override
                public void onFinish() {
                    Log.d("Finish", "Video finished");
                    // Acts only after onSuccess has set finished. Setting the rendered path makes
                    // the VideoView prepare it, which then reveals next and starts playback.
                    if (VideoCreatingActivity.this.finished) {
                        VideoCreatingActivity.this.ffmpeg.killRunningProcesses();
                        VideoCreatingActivity.this.progressLabel.setText("Effect Apply ...");
                        VideoCreatingActivity.this.progressPercent = 0;
                        VideoCreatingActivity.this.videoView.pause();
                        VideoCreatingActivity.this.videoView.setVideoPath(VideoCreatingActivity.this.outputFile);
                    }
                }

                @Override
                public void onFailure(String s) {
                    Log.e(" FFMPEG Failed :", s);
                    // Clearing finished keeps onFinish from loading a failed output into the
                    // preview.
                    VideoCreatingActivity.this.finished = false;
                    VideoCreatingActivity.this.loadingView.setVisibility(View.GONE);
                    VideoCreatingActivity.this.lottieBubble.setVisibility(View.GONE);
                }

                @Override
                public void onStart() {
                    Log.e(" FFMPEG onStart :", "data");
                    Log.d("START-TIME", Calendar.getInstance().getTime().toString());
                }

                @Override
                public void onProgress(String str) {
                    Scanner s = new Scanner(str);
                    // Pulls the first "time=" value from an ffmpeg log line, such as
                    // "time=00:00:11.50", which splits into hours, minutes and seconds. A value that
                    // is not in that form ("N/A", or negative before an input's start) is skipped.
                    String duration = s.findWithinHorizon(Pattern.compile("(?<=time=)\\d+:\\d+:[\\d.]+"), 0);
                    if (duration != null) {
                        String[] hms = duration.split(":");
                        // Skips the calculation when the duration is 0, which avoids dividing by
                        // zero.
                        if (VideoCreatingActivity.this.videoDuration != 0) {
                            // For example, "00:00:11.50" gives 0 + 0 + 11.5 = 11.5 seconds. With a
                            // duration of 23 that is 50 percent. Values past the duration are
                            // capped at 100.
                            float timeInSeconds = (Integer.parseInt(hms[0]) * 60 * 60) + (Integer.parseInt(hms[1]) * 60) + Float.parseFloat(hms[2]);
                            float progress = timeInSeconds / VideoCreatingActivity.this.videoDuration * 100.0f;
                            if (progress > 100.0f) {
                                progress = 100.0f;
                            }
                            // The cast truncates, so 49.9 is stored as 49.
                            int intProgress = (int) progress;
                            VideoCreatingActivity.this.progressLabel.setText("Effect Apply ...");
                            VideoCreatingActivity.this.progressPercent = intProgress;

                            Log.d("FFMPEG_PROGRESS: ", "=======PROGRESS======== " + progress);

                        }
                    }
                }

                @Override
                public void onSuccess(String s) {
                    VideoCreatingActivity.this.loadingView.setVisibility(View.GONE);
                    VideoCreatingActivity.this.lottieBubble.setVisibility(View.GONE);
                    Log.d("Success", "Video completed");
                    // Set before onFinish runs, which is what lets the preview load.
                    VideoCreatingActivity.this.finished = true;
                }

            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e(" FFMPEG Exception : ", e.toString());
        }
    }

    public void exitActivity() {
        // Pauses first so playback does not continue while the activity finishes.
        this.videoView.pause();
        finish();
    }

    public void dismissBackDialog() {
        // Dismisses only a dialog that exists and is showing.
        if (this.backDialog != null && this.backDialog.isShowing()) {
            this.backDialog.dismiss();
        }
    }

    /**
     * Built once from onCreate and reused by showBackDialog. It has no title and a transparent
     * window background, so only the layout's own background shows. Cancel just closes the dialog,
     * while yes closes it and then finishes the activity.
     */
    public void initBackDialog() {
        // The dialog cannot be cancelled, so the user must choose one of the two buttons.
        this.backDialog = new Dialog(this);
        this.backDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.backDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.backDialog.setContentView(R.layout.dialog_go_back);
        this.backDialog.setCancelable(false);
        ((Button) this.backDialog.findViewById(R.id.bt_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoCreatingActivity.this.dismissBackDialog();
            }
        });
        ((Button) this.backDialog.findViewById(R.id.bt_yes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoCreatingActivity.this.dismissBackDialog();
                VideoCreatingActivity.this.exitActivity();
            }
        });
    }

    /**
     * The binary loads in the background and a load failure is ignored. A device the library does
     * not support gets a toast instead.
     */
    public void loadFfmpeg() {
        try {
            this.ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                }
            });
        } catch (FFmpegNotSupportedException e) {
            Toast.makeText(this, "Fail to Load Library---" + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The adaptive banner width is given in dp, worked out as pixel width over density. For
     * example, 1080 pixels at density 3.0 gives a width of 360. The view is added to its container
     * before the size is set and the ad is requested.
     */
    public void loadBannerAd() {
        FrameLayout adContainerView = findViewById(R.id.banner_ad);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

    }

    /**
     * The on-screen back button opens the same confirmation dialog as the system back key.
     */
    public void onBackButtonClicked() {
        showBackDialog();
    }

}
