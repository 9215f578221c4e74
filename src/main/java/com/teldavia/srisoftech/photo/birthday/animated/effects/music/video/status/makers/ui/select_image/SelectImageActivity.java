/*
 * Lets the user pick photos from the device's albums, crop each one with UCrop, and pass the
 * cropped files on. In multi-image mode, LoadDataTask reads the extracted template folder to learn
 * how many images are needed (maxImages) and where the background video is. Each grid tap then
 * crops one photo into an img_N.jpg file in that folder until the count is reached, and Done sends
 * the list to VideoCreatingActivity. In single-image mode, the crop uses the aspect ratio from the
 * intent, and the cropped path goes back to the caller as the activity result. Shared interstitial
 * state in Splashscreen_video decides whether an ad is shown before the next screen opens.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.select_image;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.Splashscreen_video;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.BaseActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.ImageAlbumLoader;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.IntentKeys;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.MediaFiles;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.TextFileReader;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass.AlbumFile;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass.AlbumFolder;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass.AspectRatioClass;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.audio_list.AddAudioActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.home.MusicCategoryAdapter;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.video_create.ImageSelectionAdapter;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.video_create.SelectionListener;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.video_create.VideoCreatingActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcels;

public class SelectImageActivity extends BaseActivity implements SelectionListener, MusicCategoryAdapter.OnMusicCategoryClickListener {

    /**
     * Extra keys and request code shared with AddAudioActivity; onActivityResult matches
     * AUDIO_REQUEST_CODE to recognise its reply.
     */
    public static String AUDIO_PATH_KEY = "audio_path";
    public static String START_TIME_KEY = "start_time";
    public static int AUDIO_REQUEST_CODE = 11;
    /**
     * Static, so the path LoadDataTask stores here can be read from other classes without a
     * reference to this activity.
     */
    public static String backgroundVideoPath = "";
    /**
     * Taken from the IntentKeys.previewKey extra in onCreate and forwarded unchanged as
     * "video_path" to VideoCreatingActivity.
     */
    public static String previewPath;
    RecyclerView imageListRecycler;
    ImageButton backButton;
    SelectImageAdapter imageAdapter;
    ImageSelectionAdapter selectionAdapter;
    RecyclerView selectionRecycler;
    TextView selectedCountText;
    RelativeLayout doneButton;
    LinearLayout selectImagesLayout;
    JSONObject jsonData;
    /**
     * Count of entries in the template's "images" array. It stays 0 until LoadDataTask parses the
     * template, and startCrop starts no multi-image crop while it is 0.
     */
    public int maxImages;
    Handler handler = new Handler();
    ArrayList<AlbumFolder> albumFolders = new ArrayList<>();
    public ArrayList<AspectRatioClass> aspectRatios = new ArrayList<>();

    /**
     * Default 16:9 crop ratio. In single-image mode onCreate replaces both values with the
     * ASPECT_X and ASPECT_Y extras, falling back to 0 when they are absent; only that branch of
     * startCrop passes them to UCrop.
     */
    int aspectX = 16;
    int aspectY = 9;

    /**
     * Cropped output paths in selection order. Entry N is normally the file img_N.jpg, and the
     * list size gives the index of the next crop's file name.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    private RecyclerView folderRecycler;
    private MusicCategoryAdapter folderAdapter;
    /**
     * Index of the file the current crop writes, taken from selectedPaths.size() in startCrop.
     */
    int editIndex = -1;
    /**
     * Files of the folder currently shown in the grid; onImageClick indexes this list by grid
     * position, so it must be the same list handed to imageAdapter.
     */
    ArrayList<AlbumFile> albumFiles = new ArrayList<>();
    /**
     * True while a multi-image crop is open. It stops a second tap from starting another crop, and
     * it is cleared by handleCropResult or by a cancel or error result.
     */
    boolean cropping = false;
    /**
     * Read from the IntentKeys.selectingOneImageKey extra. When true, one cropped image is
     * returned to the caller instead of being added to selectedPaths.
     */
    public boolean selectingOne = false;

    /**
     * Parses the template folder off the main thread; onPostExecute then runs on the main thread
     * to update the count label.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        private LoadDataTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            String lastExtractedFolder = MediaFiles.lastExtractedFolder;

            File file = new File(MediaFiles.getCacheDirectoryPath(SelectImageActivity.this) + lastExtractedFolder);
            if (file.exists()) {
                File[] files = file.listFiles();

                for (File f : files) {

                    // Matching is by substring; if several files match, the last one listed is
                    // kept.
                    if (f.getName().contains("background_video")) {
                        backgroundVideoPath = f.getPath();
                    }

                    // The template description lists one entry per image, with an optional aspect ratio
                    if (f.getName().contains("python")) {

                        try {
                            String jsontext = TextFileReader.readFileText(f.getAbsolutePath());
                            jsonData = new JSONObject(jsontext);

                            // getJSONArray throws when "images" is missing. The catch below then
                            // leaves maxImages at its previous value, which is 0 on a first run.
                            JSONArray imagearray = jsonData.getJSONArray("images");
                            // For example, a template with 5 image entries sets maxImages to 5,
                            // and the label then reads "Choose your photos 0/5".
                            maxImages = imagearray.length();

                            for (int i = 0; i < imagearray.length(); i++) {
                                JSONObject entry = imagearray.getJSONObject(i);
                                // Only entries that have "aspect" add to aspectRatios, so that
                                // list can be shorter than maxImages and its indexes need not
                                // match image positions.
                                if (entry.has("aspect")) {
                                    AspectRatioClass aspectRatioClass = new Gson().fromJson(entry.getJSONObject("aspect").toString(), AspectRatioClass.class);
                                    aspectRatios.add(aspectRatioClass);
                                }
                            }
                        } catch (Throwable th) {
                            // A read or parse failure is only logged; the task still completes and
                            // onPostExecute still updates the label.
                            th.printStackTrace();
                        }
                    }
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void unused) {

            selectedCountText.setText("Choose your photos 0/" + maxImages);
        }
    }

    /**
     * Must run after setContentView and before setupRecyclers, which uses the recycler fields
     * found here.
     */
    private void initViews() {
        imageListRecycler = findViewById(R.id.rv_image_list);
        selectImagesLayout = findViewById(R.id.ll_select_images);
        selectionRecycler = findViewById(R.id.rv_image_selection);
        doneButton = findViewById(R.id.cv_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDoneClick();
            }
        });
        selectedCountText = findViewById(R.id.tv_selected_image_count);
        backButton = findViewById(R.id.ib_icon_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                exitActivity();
            }
        });
    }


    /**
     * Handles the UCrop result. cropping is cleared before the null check, so a tap can start a
     * new crop even when no output URI came back.
     */
    private void handleCropResult(Intent intent) {
        Uri output = UCrop.getOutput(intent);
        cropping = false;
        if (output != null) {

            String path = output.getPath();
            // Passes the new file to MediaFiles.scanMediaFile before the path is used.
            MediaFiles.scanMediaFile(this, new File(path));
            // In single mode the path goes back under SELECTED_IMAGE_EXTRA and the activity
            // closes; nothing is added to selectedPaths.
            if (selectingOne) {
                Intent result = new Intent();
                result.putExtra(VideoCreatingActivity.SELECTED_IMAGE_EXTRA, path);
                setResult(RESULT_OK, result);
                finish();
            } else {
                // The file index was selectedPaths.size() when the crop started, so appending
                // keeps entry N paired with img_N.jpg.
                selectedPaths.add(path);
                selectionAdapter.setImages(selectedPaths);
                selectedCountText.setText("Choose your photos " + selectedPaths.size() + "/" + maxImages);
            }
        }
    }

    /**
     * Folder names in the same order as albumFolders, so a tapped position in the folder strip
     * indexes both lists. setupFolders appends to it without clearing it first.
     */
    ArrayList<String> folderNames = new ArrayList<>();

    /**
     * Fills the folder strip and shows the first folder in the grid. With no folders, both stay
     * empty. imageAdapter must already exist, so setupRecyclers has to run before loadAlbumData.
     */
    @SuppressLint("ResourceType")
    public void setupFolders() {

        for (int i = 0; i < albumFolders.size(); i++) {
            folderNames.add(this.albumFolders.get(i).getName());
        }

        if (folderNames.size() > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter(this, R.layout.spinner_adapter_layout, folderNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            folderRecycler = findViewById(R.id.rv_folder_name);
            // A staggered grid with one span and horizontal orientation gives a single scrolling
            // row of folder names.
            folderRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, RecyclerView.HORIZONTAL));
            folderAdapter = new MusicCategoryAdapter();
            folderAdapter.setOnCategoryClickListener(this);
            folderAdapter.setCategories(folderNames);
            folderRecycler.setAdapter(folderAdapter);
            albumFiles = albumFolders.get(0).getAlbumFiles();
            imageAdapter.setImages(albumFiles);
        }
    }

    /**
     * Builds the crop output path, normally cacheDir + lastExtractedFolder + separator + img_N.jpg
     * with N = selectedPaths.size(). For example, with two photos already chosen the crop writes
     * img_2.jpg. When MyHelper.fromCreate is set, the flag is reset and no output path is built.
     */
    public void startCrop(Uri uri) {
        StringBuilder outFilePath = new StringBuilder();
        if (MyHelper.fromCreate) {
            MyHelper.fromCreate = false;
        } else {
            editIndex = selectedPaths.size();
            String fileName = "img_" + editIndex + ".jpg";
            outFilePath.append(MediaFiles.getCacheDirectoryPath(this));
            outFilePath.append(MediaFiles.lastExtractedFolder);
            outFilePath.append(File.separator);
            outFilePath.append(fileName);
        }
        // The single-image crop is fixed to the aspectX:aspectY ratio received from the intent.
        if (selectingOne) {


            UCrop.Options options = new UCrop.Options();
            options.setToolbarTitle("Edit Photo");
            options.setStatusBarColor(getResources().getColor(R.color.custcolor));
            options.setToolbarColor(getResources().getColor(R.color.amber_400));
            options.setToolbarWidgetColor(getResources().getColor(R.color.white));
            options.setActiveWidgetColor(getResources().getColor(R.color.custcolor));
            options.setDimmedLayerColor(getResources().getColor(R.color.custcolor));
            options.setFreeStyleCropEnabled(true);
            UCrop.of(uri, Uri.parse(outFilePath.toString()))
                    .withAspectRatio(aspectX, aspectY)
                    .withOptions(options)
                    .start(SelectImageActivity.this);
        } else {
            int addedLen = selectedPaths.size();

            // A multi-image crop starts only when the template count is known and not yet reached.
            // For example, with maxImages 3 and 3 paths selected, nothing starts.
            if (maxImages != 0) {
                if (maxImages > addedLen) {

                    UCrop.Options options = new UCrop.Options();
                    options.setToolbarTitle("Edit Photo");
                    options.setStatusBarColor(getResources().getColor(R.color.custcolor));
                    options.setToolbarColor(getResources().getColor(R.color.amber_400));
                    options.setToolbarWidgetColor(getResources().getColor(R.color.white));
                    options.setActiveWidgetColor(getResources().getColor(R.color.custcolor));
                    options.setDimmedLayerColor(getResources().getColor(R.color.custcolor));
                    options.setFreeStyleCropEnabled(true);
                    // No withAspectRatio call here, so UCrop's own ratio handling applies, with
                    // freestyle crop enabled.
                    UCrop.of(uri, Uri.parse(outFilePath.toString()))
                            .withOptions(options)
                            .start(SelectImageActivity.this);
                }
            }
        }

    }
    
    /**
     * Switches the grid to the tapped folder. Replacing albumFiles too keeps onImageClick's
     * positions in step with what is shown.
     */
    @Override
    public void onMusicCategoryClick(int position) {
        albumFiles = albumFolders.get(position).getAlbumFiles();
        imageAdapter.setImages(albumFiles);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == AUDIO_REQUEST_CODE) {
            String startTime = data.getStringExtra(START_TIME_KEY);
            String audioPath = data.getStringExtra(AUDIO_PATH_KEY);
        } else if (requestCode == 1111 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        // Checked separately from the chain above, so a crop result is handled whatever matched
        // there.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(data);
        } else if (resultCode == UCrop.RESULT_ERROR || resultCode == RESULT_CANCELED) {
            cropping = false;
        }

    }

    /**
     * From the "duration1" extra (default 11) and passed to AddAudioActivity as "DURATION1".
     */
    private int durationSeconds;

    @Override
    @SuppressLint({"WrongThread", "WrongConstant"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_image);
        setupActivity(this);
        RelativeLayout adContainer = findViewById(R.id.addisplay);

        if (shouldShowAds()) {
            loadBannerAd();
        } else {
            adContainer.setVisibility(View.GONE);
        }
        initViews();
        selectingOne = getIntent().getBooleanExtra(IntentKeys.selectingOneImageKey, false);
        durationSeconds = getIntent().getIntExtra("duration1",11);
        previewPath =getIntent().getStringExtra(IntentKeys.previewKey);
        // Single mode hides the selection strip and skips the template load, so maxImages stays 0;
        // the single-image paths do not use it.
        if (selectingOne) {
            selectImagesLayout.setVisibility(View.GONE);
            aspectX = getIntent().getIntExtra("ASPECT_X", 0);
            aspectY = getIntent().getIntExtra("ASPECT_Y", 0);

        } else {
            new LoadDataTask().execute();
        }

        setupRecyclers();
        loadAlbumData();
        findViewById(R.id.iv_music).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Once the interstitial closes, open the audio picker and preload the next ad
                if (Splashscreen_video.interstitialAd != null) {
                    Splashscreen_video.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent(SelectImageActivity.this, AddAudioActivity.class);
                            intent.putExtra("DURATION1", durationSeconds);
                            startActivityForResult(intent, AUDIO_REQUEST_CODE);
                            Splashscreen_video.adCloseCount++;
                            Splashscreen_video.adCountDownTimer.start();
                            AdRequest adRequest = new AdRequest.Builder().build();
                            Splashscreen_video.interstitialAd.loadAd(adRequest);
                        }
                    });
                } else {
                    Intent intent = new Intent(SelectImageActivity.this, AddAudioActivity.class);
                    intent.putExtra("DURATION1", durationSeconds);
                    startActivityForResult(intent, AUDIO_REQUEST_CODE);
                }

                // An ad is shown only while the countdown is still running and no ad has closed
                // yet, or after the countdown has finished and at least one ad has closed.
                // Otherwise, or when no ad is loaded, the audio picker opens at once; when an ad
                // is shown, the listener set above opens the picker after it closes.
                if ((!Splashscreen_video.countdownFinished && Splashscreen_video.adCloseCount == 0) || (Splashscreen_video.countdownFinished && Splashscreen_video.adCloseCount>0)) {
                    if (Splashscreen_video.interstitialAd != null) {
                        if (Splashscreen_video.interstitialAd.isLoaded()) {
                            Splashscreen_video.interstitialAd.show();
                        }else {
                            Intent intent = new Intent(SelectImageActivity.this, AddAudioActivity.class);
                            intent.putExtra("DURATION1", durationSeconds);
                            startActivityForResult(intent, AUDIO_REQUEST_CODE);
                        }

                    }
                } else if (Splashscreen_video.interstitialAd != null) {
                    Intent intent = new Intent(SelectImageActivity.this, AddAudioActivity.class);
                    intent.putExtra("DURATION1", durationSeconds);
                    startActivityForResult(intent, AUDIO_REQUEST_CODE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears only what was posted to the handler field; the Handlers created in
        // startVideoCreation are separate instances.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder) {
    }

    /**
     * Replaces the selection with the given list before handing it to the video screen.
     */
    public void onImagesSelected(ArrayList<String> imagesList) {
        selectedPaths = imagesList;
        startVideoCreation();
    }

    /**
     * Removes one selection and renames the remaining files so they stay consecutive. For example,
     * with img_0, img_1 and img_2, removing position 1 renames img_2 to img_1, and the next crop
     * then writes img_2 without overwriting a kept file.
     */
    public void removeImage(int position) {
        selectedPaths.remove(position);

        ArrayList<String> images = new ArrayList<>();

        // Renumber the remaining images so their file names stay consecutive
        for (int m = 0; m < selectedPaths.size(); m++) {
            String fileName = "img_" + m + ".jpg";
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(MediaFiles.getCacheDirectoryPath(this));
            stringBuilder.append(MediaFiles.lastExtractedFolder);
            stringBuilder.append(File.separator);
            stringBuilder.append(fileName);
            images.add(stringBuilder.toString());

            File oldFile = new File(selectedPaths.get(m));
            if (oldFile.exists()) {
                oldFile.renameTo(new File(stringBuilder.toString()));
            }
            selectedPaths.set(m, images.get(m));
        }

        selectedCountText.setText("Selected images : (" + selectedPaths.size() + "/" + maxImages + ")");
        selectionAdapter.setImages(selectedPaths);

    }

    /**
     * Calls ImageAlbumLoader.loadAlbumFolders on the calling thread, then builds the folder strip
     * from its result.
     */
    public void loadAlbumData() {

        ImageAlbumLoader imageAlbumLoader = new ImageAlbumLoader();
        this.albumFolders = imageAlbumLoader.loadAlbumFolders(this);
        setupFolders();
    }

    /**
     * The position comes from the grid and indexes albumFiles. Before LoadDataTask sets maxImages,
     * the empty selection equals 0, so a multi-mode tap shows the toast instead of cropping.
     */
    public void onImageClick(int position) {
        if (selectingOne) {
            startCrop(Uri.fromFile(new File(albumFiles.get(position).getPath())));
        } else {
            if (!cropping && selectedPaths.size() != maxImages) {
                cropping = true;
                startCrop(Uri.fromFile(new File(albumFiles.get(position).getPath())));
            } else {
                Toast.makeText(this, "Please click Next button to create Video", Toast.LENGTH_SHORT).show();
            }
        }


    }
    /**
     * Sizes an adaptive banner to the screen width in dp. For example, 1080 px at density 3.0
     * gives 360.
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

        float density = outMetrics.density;
        int adWidth = (int) (outMetrics.widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }
    
    public void exitActivity() {
        finish();
    }

    /**
     * Done does nothing in single mode. In multi mode it proceeds only when exactly maxImages
     * photos are selected; otherwise it shows a toast naming the required count.
     */
    @SuppressLint("WrongConstant")
    public void onDoneClick() {
        if (selectingOne) {
            return;
        }
        if (selectedPaths.size() == maxImages) {
            onImagesSelected(selectedPaths);
            return;
        }
        Toast.makeText(this, "Please select " + maxImages + " images", Toast.LENGTH_SHORT).show();
    }

    public void onDelayedFinish() {

    }

    /**
     * Uses the same ad rules as the music button. The video screen gets selectedPaths wrapped by
     * Parceler under IntentKeys.imageArrayKey, plus previewPath, and this activity finishes right
     * after starting it.
     */
    public void startVideoCreation() {
        // Once the interstitial closes, open the video screen and preload the next ad
        if (Splashscreen_video.interstitialAd != null) {
            Splashscreen_video.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent videoCreateIntent = new Intent(SelectImageActivity.this, VideoCreatingActivity.class);
                    videoCreateIntent.putExtra(IntentKeys.imageArrayKey, Parcels.wrap(selectedPaths));
                    videoCreateIntent.putExtra("video_path", previewPath);
                    startActivityForResult(videoCreateIntent, 1111);
                    finish();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onDelayedFinish();
                        }
                    }, 500);
                    Splashscreen_video.adCloseCount++;
                    Splashscreen_video.adCountDownTimer.start();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    Splashscreen_video.interstitialAd.loadAd(adRequest);
                }
            });
        } else {
            Intent videoCreateIntent = new Intent(SelectImageActivity.this, VideoCreatingActivity.class);
            videoCreateIntent.putExtra(IntentKeys.imageArrayKey, Parcels.wrap(selectedPaths));
            videoCreateIntent.putExtra("video_path", previewPath);
            startActivityForResult(videoCreateIntent, 1111);
            finish();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onDelayedFinish();
                }
            }, 500);

        }

        // Same ad-window test as the music button: an ad is shown only when one is loaded and the
        // countdown and close-count state allow it, otherwise the video screen opens directly.
        if ((!Splashscreen_video.countdownFinished && Splashscreen_video.adCloseCount == 0) || (Splashscreen_video.countdownFinished && Splashscreen_video.adCloseCount>0)) {
            if (Splashscreen_video.interstitialAd != null) {
                if (Splashscreen_video.interstitialAd.isLoaded()) {
                    Splashscreen_video.interstitialAd.show();
                }else {
                    Intent videoCreateIntent = new Intent(SelectImageActivity.this, VideoCreatingActivity.class);
                    videoCreateIntent.putExtra(IntentKeys.imageArrayKey, Parcels.wrap(selectedPaths));
                    videoCreateIntent.putExtra("video_path", previewPath);
                    startActivityForResult(videoCreateIntent, 1111);
                    finish();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onDelayedFinish();
                        }
                    }, 500);
                }

            }
        } else if (Splashscreen_video.interstitialAd != null) {
            Intent videoCreateIntent = new Intent(SelectImageActivity.this, VideoCreatingActivity.class);
            videoCreateIntent.putExtra(IntentKeys.imageArrayKey, Parcels.wrap(selectedPaths));
            videoCreateIntent.putExtra("video_path", previewPath);
            startActivityForResult(videoCreateIntent, 1111);
            finish();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onDelayedFinish();
                }
            }, 500);
        }
    }

    /**
     * A four-column photo grid plus a horizontal strip of chosen images. The activity is passed to
     * ImageSelectionAdapter both as context and as its SelectionListener.
     */
    @SuppressLint("WrongConstant")
    public void setupRecyclers() {
        imageListRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new SelectImageAdapter(this);
        imageListRecycler.setAdapter(imageAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectionRecycler.setLayoutManager(manager);
        selectionAdapter = new ImageSelectionAdapter(this, this);
        selectionRecycler.setAdapter(selectionAdapter);
    }

}
