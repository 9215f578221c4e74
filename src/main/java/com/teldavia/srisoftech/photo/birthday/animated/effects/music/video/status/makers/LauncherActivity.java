/*
 * Runs the app's start screen: it hands off to a progress screen when a video-building service is
 * already running, asks for storage and camera permissions, shows an update prompt and banner ads,
 * and routes taps to the app's features or to store pages. Taps on the three main features share
 * one pattern. The pattern hangs a close listener on the interstitial held by Splashscreen_video,
 * shows it when that class's countdown flag and close counter allow, and otherwise opens the
 * target screen at once. Permission handling loops: a denied or partial result calls
 * checkPermissions again, which shows the dialog again. Once all three permissions are held,
 * MyHelper creates its sound folder and loads its folder list.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.home.MainActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity.ImageSelectionActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity.ProgressActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity.Video_album_activity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.service.CreateVideoService;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.service.ImageCreatorService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Also serves as the click listener for the home buttons wired in bindClickListeners, so every
 * button tap goes through the one onClick switch below.
 */
public class LauncherActivity extends AppCompatActivity implements OnClickListener {


    /**
     * Grid of promoted apps, filled from the titles, descriptions and icons arrays in onCreate and
     * set to expanded so it shows every row.
     */
    ExpandableHeightGridView gridView;
    /**
     * Shared MyHelper instance, taken in onCreate; its clearAllSelection is called before each
     * opening of image selection.
     */
    private MyHelper helper;
    private AdView adView;
    RelativeLayout adContainer;
    TextView adLoadingText;
    ImageView backButton;

    /**
     * Both fields are overwritten on every grid tap, so they only ever hold the last store link
     * that was opened.
     */
    private Intent marketIntent;
    private Uri marketUri;

    /**
     * The titles, descriptions and icons arrays are handed to GridAdapter together and are kept in
     * the same order, with five entries each; adding an entry to one needs the matching entry in
     * the other two.
     */
    String[] titles = {
            "Photo Lab face Effects", "Telugu Birthday Editor", "All Video Maker", "Status Video Maker", "MV video master 2020"
    };

    String[] descriptions = {
            "Apply Beautiful effects and create your photo looks wonderful",
            "Create beautiful Telugu Birthday Wishes to your friends",
            "Create Unlimited videos & Photos using All Video Maker",
            "Here apply Beautiful Photo lab Effects to your Videos and Photos",
            "Make Beautiful videos by adding Effects,Filters & Stickers"
    };

    /**
     * The drawable resources shown beside each title, one per entry in titles.
     */
    int[] icons = {
            R.drawable.photolab,
            R.drawable.telugubday,
            R.drawable.allphoto,
            R.drawable.statusvideo,
            R.drawable.mvphotovideo
    };


    /**
     * Stays false until checkPermissions shows its dialog for the first time, so the
     * settings-button override in that method only applies from the second showing on.
     */
    private boolean settingsShown = false;

    /**
     * Shows a blocking update prompt built from values stored in MyHelper; it does nothing when
     * the update flag is off or when the stored version code equals 3.
     */
    private void showUpdateDialog() {
        // Only when the stored update flag is true does any of the dialog get built.
        if (MyHelper.getBooleanData(MyHelper.UPDATESTATUS)) {
            // Integer.parseInt throws NumberFormatException when the stored text is not a whole
            // number, and nothing here catches it, so onCreate would fail at this call. With a
            // stored value of 3 the method returns before any dialog is built.
            if (3 == Integer.parseInt(MyHelper.getData(MyHelper.UPDATEVERSIONCODE))) {
                return;
            }
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
            dialog.setContentView(R.layout.update_dialog);
            // The dialog cannot be cancelled, so the two buttons below are the only way to close
            // it. Both open this package's store page before dismissing.
            dialog.setCancelable(false);
            TextView message = (TextView) dialog.findViewById(R.id.msg);
            message.setText(MyHelper.getData(MyHelper.UPDATEWHATSNEW));

            Button updateButton = (Button) dialog.findViewById(R.id.bt_update);
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(browserIntent);
                    dialog.dismiss();
                }
            });

            // The rate button does the same as the update button: it opens the store page for
            // getPackageName() and dismisses the dialog.
            Button rateUs = ((Button) dialog.findViewById(R.id.bt_rate));
            rateUs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(browserIntent);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Routes taps on the six home buttons to onClick; it must run after setContentView, since
     * findViewById would return null before the layout exists.
     */
    private void bindClickListeners() {
        findViewById(R.id.LoveVideoMaker).setOnClickListener(this);
        findViewById(R.id.lovestatus).setOnClickListener(this);
        findViewById(R.id.imgShowVideo).setOnClickListener(this);
        findViewById(R.id.rateus).setOnClickListener(this);
        findViewById(R.id.moreapps).setOnClickListener(this);
        findViewById(R.id.shareapp).setOnClickListener(this);
    }

    /**
     * Reports whether a network is active and connected. It is used to decide whether ad
     * containers are shown in onCreate and in the exit dialog.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // makes "no network" count as disconnected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * True when either of the two video-building services is running. onCreate uses it to send the
     * user to ProgressActivity instead of showing this screen.
     */
    private boolean isVideoServiceRunning() {
        return MyHelper.isMyServiceRunning(this, CreateVideoService.class) || MyHelper.isMyServiceRunning(this, ImageCreatorService.class);
    }


    /**
     * Resets the shared break flag and clears MyHelper's music data before opening image
     * selection, so a new project starts without the previous track.
     */
    private void openImageSelection() {
       // onBackPressed sets this flag to true, and it is set back to false here each time image
       // selection starts.
       MyHelper.isBreak=false;// set flag false
        MyHelper.getInstance().setMusicData(null);
        startActivity(new Intent(LauncherActivity.this, ImageSelectionActivity.class));
    }

    /**
     * Opens the album screen; it is called from the imgShowVideo branch of onClick, either at once
     * or after the interstitial closes.
     */
    private void openAlbumActivity(){

        startActivity(new Intent(LauncherActivity.this, Video_album_activity.class));
    }


    /**
     * Checks the three runtime permissions. If any is missing it shows a non-cancellable dialog
     * offering a permission request or app settings. If all are held, or on releases before
     * runtime permissions, it creates the sound folder and loads the folder list.
     */
    private void checkPermissions() {
        // Below API 23 permissions are granted at install, so the else branch at the end goes
        // straight to folder setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // One missing permission out of the three is enough to show the dialog, and the
            // request in the OK handler always asks for all three again.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED|| checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                final Dialog dialog = new Dialog(LauncherActivity.this, R.style.Theme_Dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.init_permissionsdialog);
                // With setCancelable(false) the back key cannot close the dialog; only OK or
                // settings dismisses it.
                dialog.setCancelable(false);
                Button ok = (Button) dialog.findViewById(R.id.ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 922);
                        }
                        dialog.dismiss();
                    }
                });
                // Default settings handler: it opens this app's details page in system settings
                // with a plain startActivity.
                Button settings = (Button) dialog.findViewById(R.id.settings);
                settings.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", LauncherActivity.this.getPackageName(), null));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                // From the second showing on, the settings button is made visible and its listener
                // is replaced. The new listener opens the same settings page with
                // startActivityForResult and request code 101, adding FLAG_ACTIVITY_NEW_TASK.
                if (settingsShown) {
                    Button settingsbtn = (Button) dialog.findViewById(R.id.settings);
                    settingsbtn.setVisibility(View.VISIBLE);
                    settingsbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", LauncherActivity.this.getPackageName(), null));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivityForResult(intent, 101);
                            dialog.dismiss();
                        }
                    });
                } else {
                    // On the first showing only the flag is set; the settings listener bound above
                    // stays in place.
                    settingsShown = true;
                }
                dialog.show();
            } else {
                // Folder setup runs only once the permissions are held. An exception from
                // getFolderList is printed and ignored, so the screen still opens.
                MyHelper.makeSoundDir();
                try {
                    MyHelper.getInstance().getFolderList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            MyHelper.makeSoundDir();
            try {
                MyHelper.getInstance().getFolderList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Back does not finish the activity directly; it marks the shared break flag, removes
     * notification 1001 and leaves the decision to the exit dialog.
     */
    @Override
    @SuppressLint("InlinedApi")
    public void onBackPressed() {
        // Sets the same static flag that openImageSelection clears, so code elsewhere that reads
        // MyHelper.isBreak sees true while the exit dialog is open.
        MyHelper.isBreak=true;
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1001);

        showExitDialog(LauncherActivity.this);

    }

    /**
     * One switch handles all home buttons. Each feature case returns on its own, while shareapp
     * falls through to default, which also returns.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.LoveVideoMaker:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    // Without all three permissions the tap only brings up the permission dialog,
                    // and image selection is not opened on this tap.
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        checkPermissions();
                    }else
                        {

                            try {
                                // Any exception from prepareInterstitial is printed and the flow
                                // continues with whatever interstitial Splashscreen_video already
                                // holds.
                                prepareInterstitial();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The close listener is replaced on each tap, so closing the ad always
                            // opens the screen for the last button tapped. On close it also raises
                            // adCloseCount, restarts the shared countdown and loads a fresh ad for
                            // the next show.
                            if (Splashscreen_video.interstitialAd != null) {
                                Splashscreen_video.interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        helper.clearAllSelection();
                                        openImageSelection();
                                        Splashscreen_video.adCloseCount++;
                                        Splashscreen_video.adCountDownTimer.start();
                                        AdRequest adRequest = new AdRequest.Builder().build();
                                        Splashscreen_video.interstitialAd.loadAd(adRequest);

                                    }
                                });
                            }
                            else {
                                // With no interstitial object, image selection opens here. Both
                                // later branches require a non-null ad, so nothing else opens on
                                // this path.
                                helper.clearAllSelection();
                                openImageSelection();
                            }
                            // show the interstitial on the first tap, afterwards only once the countdown has finished
                            if (Splashscreen_video.countdownFinished == false && Splashscreen_video.adCloseCount == 0
                                    || Splashscreen_video.countdownFinished == true && Splashscreen_video.adCloseCount > 0) {
                                // When the ad is not loaded yet, image selection opens straight
                                // away instead of waiting, and the close listener set above never
                                // fires for this tap.
                                if (Splashscreen_video.interstitialAd != null) {
                                    if (Splashscreen_video.interstitialAd.isLoaded()) {
                                        Splashscreen_video.interstitialAd.show();
                                    } else {
                                        helper.clearAllSelection();
                                        openImageSelection();
                                    }
                                }
                            } else if (Splashscreen_video.interstitialAd != null) {
                                // Gating said not to show the ad, so image selection opens
                                // directly. Example: adCloseCount 1 with countdownFinished false
                                // makes both halves of the condition false, which lands here.
                                helper.clearAllSelection();
                                openImageSelection();
                            }

                    }
                }else {

                    try {
                        prepareInterstitial();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (Splashscreen_video.interstitialAd != null) {
                        Splashscreen_video.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                helper.clearAllSelection();
                                openImageSelection();
                                Splashscreen_video.adCloseCount++;
                                Splashscreen_video.adCountDownTimer.start();
                                AdRequest adRequest = new AdRequest.Builder().build();
                                Splashscreen_video.interstitialAd.loadAd(adRequest);

                            }
                        });
                    }
                    else {
                        helper.clearAllSelection();
                        openImageSelection();
                    }
                    // Same gating as the API 23 branch. Example: first tap with adCloseCount 0 and
                    // countdownFinished false shows the ad; after one close with the countdown
                    // finished, count 1 and true show it again.
                    if (Splashscreen_video.countdownFinished == false && Splashscreen_video.adCloseCount == 0
                            || Splashscreen_video.countdownFinished == true && Splashscreen_video.adCloseCount > 0) {
                        if (Splashscreen_video.interstitialAd != null) {
                            if (Splashscreen_video.interstitialAd.isLoaded()) {
                                Splashscreen_video.interstitialAd.show();
                            } else {
                                helper.clearAllSelection();
                                openImageSelection();
                            }
                        }
                    } else if (Splashscreen_video.interstitialAd != null) {
                        helper.clearAllSelection();
                        openImageSelection();
                    }

                }
                return;

            // Album button: same flow as LoveVideoMaker but without prepareInterstitial or
            // clearing the selection, and it opens Video_album_activity.
            case R.id.imgShowVideo:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED||
                            checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        checkPermissions();
                    }
                    else{
                        // The listener set here replaces any set by another button, so the next ad
                        // close leads to the album screen.
                        if (Splashscreen_video.interstitialAd != null) {
                            Splashscreen_video.interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    // After the ad closes the album opens first, then the counter
                                    // and countdown are updated and another ad request is made.
                                    openAlbumActivity();
                                    Splashscreen_video.adCloseCount++;
                                    Splashscreen_video.adCountDownTimer.start();
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    Splashscreen_video.interstitialAd.loadAd(adRequest);
                                }
                            });
                        } else
                        {
                            openAlbumActivity();
                        }
                        // Exactly one of the ad show, the direct open here, or the null-ad open
                        // above happens per tap, so the album screen opens once, either now or
                        // after the ad closes.
                        if (Splashscreen_video.countdownFinished== false && Splashscreen_video.adCloseCount == 0 ||
                                Splashscreen_video.countdownFinished == true && Splashscreen_video.adCloseCount>0)
                        {
                            if (Splashscreen_video.interstitialAd != null) {
                                if (Splashscreen_video.interstitialAd.isLoaded()) {
                                    Splashscreen_video.interstitialAd.show();
                                } else{
                                    openAlbumActivity();
                                }
                            }
                        } else if (Splashscreen_video.interstitialAd != null)
                        {
                            openAlbumActivity();
                        }
                    }
                }else {

                    if (Splashscreen_video.interstitialAd != null) {
                        Splashscreen_video.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                openAlbumActivity();
                                Splashscreen_video.adCloseCount++;
                                Splashscreen_video.adCountDownTimer.start();
                                AdRequest adRequest = new AdRequest.Builder().build();
                                Splashscreen_video.interstitialAd.loadAd(adRequest);
                            }
                        });
                    } else
                    {
                        openAlbumActivity();
                    }
                    if (Splashscreen_video.countdownFinished== false && Splashscreen_video.adCloseCount == 0 ||
                            Splashscreen_video.countdownFinished == true && Splashscreen_video.adCloseCount>0)
                    {
                        if (Splashscreen_video.interstitialAd != null) {
                            if (Splashscreen_video.interstitialAd.isLoaded()) {
                                Splashscreen_video.interstitialAd.show();
                            } else{
                                openAlbumActivity();
                            }
                        }
                    } else if (Splashscreen_video.interstitialAd != null)
                    {
                        openAlbumActivity();

                    }

                }

                return;

            // Status button: the same permission check and ad gating as the other two features,
            // ending in MainActivity from the home package.
            case R.id.lovestatus:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        checkPermissions();
                    }
                    else{


                        try {
                            prepareInterstitial();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (Splashscreen_video.interstitialAd != null) {
                            Splashscreen_video.interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    // On close MainActivity is started with a plain intent, so
                                    // this launcher stays underneath in the back stack.
                                    startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                                    Splashscreen_video.adCloseCount++;
                                    Splashscreen_video.adCountDownTimer.start();
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    Splashscreen_video.interstitialAd.loadAd(adRequest);
                                }
                            });
                        }
                        else {
                            startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                        }
                        // When the ad is present but not loaded, MainActivity opens immediately
                        // and the listener above waits for a later show.
                        if (Splashscreen_video.countdownFinished == false && Splashscreen_video.adCloseCount == 0
                                || Splashscreen_video.countdownFinished == true && Splashscreen_video.adCloseCount > 0) {
                            if (Splashscreen_video.interstitialAd != null) {
                                if (Splashscreen_video.interstitialAd.isLoaded()) {
                                    Splashscreen_video.interstitialAd.show();
                                } else
                                {
                                    startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                                }
                            }
                        } else if (Splashscreen_video.interstitialAd != null) {
                            startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                        }

                    }
                }else {
                    try {
                        prepareInterstitial();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (Splashscreen_video.interstitialAd != null) {
                        Splashscreen_video.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                                Splashscreen_video.adCloseCount++;
                                Splashscreen_video.adCountDownTimer.start();
                                AdRequest adRequest = new AdRequest.Builder().build();
                                Splashscreen_video.interstitialAd.loadAd(adRequest);
                            }
                        });
                    }
                    else {
                        startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                    }
                    if (Splashscreen_video.countdownFinished == false && Splashscreen_video.adCloseCount == 0
                            || Splashscreen_video.countdownFinished == true && Splashscreen_video.adCloseCount > 0) {
                        if (Splashscreen_video.interstitialAd != null) {
                            if (Splashscreen_video.interstitialAd.isLoaded()) {
                                Splashscreen_video.interstitialAd.show();
                            } else
                            {
                                startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                            }
                        }
                    } else if (Splashscreen_video.interstitialAd != null) {
                        startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                    }
                }




                return;


            // Opens a store search for a publisher. If no app can handle market URIs, the
            // ActivityNotFoundException is caught and printed, so the tap does nothing.
            case R.id.moreapps:
                try {
                    Uri uri = Uri.parse("market://search?q=pub:ExampleStudio&hl=en");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.rateus:
                try {
                    // Rate uses an https store link built from getPackageName(), so it can also
                    // open in a browser when no store app is present.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            // Shares a plain-text message with this app's store link, subject set to app_name,
            // through a chooser titled with the activity title.
            case R.id.shareapp:
                String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Share MV status maker " +" : "+" "+ shareBody);
                startActivity(Intent.createChooser(shareIntent, getTitle()));

            default:
                return;
        }
    }

    /**
     * Builds the start screen. It goes fullscreen, initialises ads, redirects to the progress
     * screen if a video is being built, then inflates the layout, shows the permission and update
     * dialogs and sets up the banner, buttons and grid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Mobile ads are initialised before loadBannerAd runs further down, with the app ID taken
        // from string resources.
        MobileAds.initialize(this,getString(R.string.ADMOB_APP_ID));

        helper = MyHelper.getInstance();
        // see if the Main Logic service is already running, if so, redirect user to progress page
        if (isVideoServiceRunning()) {
            // overridePendingTransition(0, 0) hides the switch, and finish plus return stops the
            // rest of onCreate, so this layout is never inflated while a service runs.
            Intent intent = new Intent(LauncherActivity.this, ProgressActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
            return;
        }

        // All findViewById calls below depend on this layout, including the ones in
        // checkPermissions and loadBannerAd.
        setContentView(R.layout.vid_main_layout_new);

        // checkPermissions runs before showUpdateDialog, so when both apply the update dialog is
        // shown after the permission dialog and sits on top of it.
        checkPermissions();
        showUpdateDialog();

        ImageView statuschoose = findViewById(R.id.statusmake);
        Animation myAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        statuschoose.startAnimation(myAnimation);

        adContainer =  findViewById(R.id.ad);
        adLoadingText =  findViewById(R.id.adload);
        backButton = findViewById(R.id.launchback);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The banner is requested even without a network; only the container's visibility depends
        // on connectivity, and that is checked once here.
        loadBannerAd();

        if (isNetworkConnected())
            adContainer.setVisibility(View.VISIBLE);
        else adContainer.setVisibility(View.GONE);

        bindClickListeners();
        // The adapter receives the three parallel arrays, and expanded mode lets the grid grow to
        // its full height.
        GridAdapter adapter = new GridAdapter(this, titles, descriptions, icons);
        gridView = findViewById(R.id.grid_view_image_text);
        gridView.setAdapter(adapter);
        gridView.setExpanded(true);


        // Each grid position opens a fixed store listing through a market URI. Positions 0 to 4
        // each have a link, and any other position does nothing.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // If no store app handles market URIs, startActivity throws
                // ActivityNotFoundException. The catch prints it, so the tap is simply ignored.
                if (i==1){

                    try {
                        marketUri = Uri.parse("market://details?id=com.telugubirthdayphotoframes.examplestudio.telugu.birthday.wishes.photo.frames.editor");
                        marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(marketUri);
                        startActivity(marketIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else if (i==2){

                    try {
                        marketUri = Uri.parse("market://details?id=com.allphotoframes.all.in.one.photoframe.hd.unlimited.photo.collage.editor.art.filters.face.effects");
                        marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(marketUri);
                        startActivity(marketIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (i==3){

                    try {
                        marketUri = Uri.parse("market://details?id=com.threedphotoframes.examplestudio.photo3d.effect.art3d.photo.frames.maker.editor");
                        marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(marketUri);
                        startActivity(marketIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else if (i==0){

                    try {
                        marketUri = Uri.parse("market://details?id=com.photolabeditor.examplestudio.magicphotoeditor.photolabpro.funnyphotos.photolab.art.effects.editor");
                        marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(marketUri);
                        startActivity(marketIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else  if (i==4){

                    try {
                        marketUri = Uri.parse("market://details?id=com.friendshipvideomaker.examplestudio.friendshipday.video.status.slideshow.photo.editor");
                        marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(marketUri);
                        startActivity(marketIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * Passes view inflation straight to the superclass with no changes.
     */
    @Override
    public View onCreateView(View parent, String name, Context context,
                             AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }


    /**
     * Destroys the layout's banner AdView before the superclass teardown so its loading stops with
     * the activity; the null check covers exits where loadBannerAd never ran.
     */
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Handles only request code 922, the one used in checkPermissions; any other code returns at
     * once through default.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {

            // The default label sits first, but switch matching does not depend on order, so 922
            // still reaches its own case.
            default:
                return;
            case 922:

        // Only the first result is tested here; the nested checkSelfPermission calls then re-check
        // all three, and any one still missing reopens the permission dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // On API 23 and up, full grants lead to folder setup and partial grants loop back to
            // checkPermissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    checkPermissions();
                }
                else{
                    try {
                        // After a grant the sound folder is made before the folder list is read,
                        // as in checkPermissions.
                        MyHelper.makeSoundDir();
                        MyHelper.getInstance().getFolderList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else {
                // Below API 23 a grant leads only to getFolderList, without makeSoundDir.
                try {
                    MyHelper.getInstance().getFolderList();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            // On a denial the three permissions are checked again, so a refusal shows the
            // permission dialog once more. Its settings button appears from that second showing
            // on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    checkPermissions();
                }else
                {
                    try {
                        MyHelper.getInstance().getFolderList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else
                {
                    try {
                        MyHelper.getInstance().getFolderList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
         }
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Loads the layout's banner; the adload text stays visible until a load succeeds.
     */
    public void loadBannerAd() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Hiding the loading text on success leaves the banner in its place; on failure
                // the text remains.
                adLoadingText.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }

            @Override
            public void onAdClosed() {

            }

            // Failures, opens, closes and leaving the app are all received here without action.
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLeftApplication() {
            }

        });
        // Called once from onCreate; there is no retry, so a failed load leaves the banner empty
        // for the life of the activity.
        adView.loadAd(adRequest);
    }

    /**
     * Passes straight to the superclass; the settings launch with request code 101 in
     * checkPermissions goes through this method.
     */
    @Override
    @SuppressLint({"MissingSuperCall", "RestrictedApi"})
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, @Nullable Intent fillInIntent,
                                           int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    /**
     * Returns whatever the superclass creates; when that is null the method also returns null,
     * leaving inflation to the default path.
     */
    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        // Allow super to try and create a view first
        final View result = super.onCreateView(name, context, attrs);
        if (result != null) {
            return result;
        }
        return null;
    }

    @Override
    @SuppressLint({"MissingSuperCall", "RestrictedApi"})
    public void startIntentSenderForResult(IntentSender intent, int requestCode,
                                           @Nullable Intent fillInIntent, int flagsMask,
                                           int flagsValues, int extraFlags,
                                           @Nullable Bundle options)
            throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }


    /**
     * Builds the exit dialog. With a network it adds a fresh adaptive banner to the dialog's
     * frame; without one it hides the ad area. Yes closes the app's task, and continue or back
     * just dismisses.
     */
    void showExitDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // This call sets the layout of the activity's window, not the dialog's, stretching it to
        // match its parent in both directions.
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.exit_dialog1);
        FrameLayout frameLayout = dialog.findViewById(R.id.banner_ad);
        RelativeLayout addisplay = (RelativeLayout) dialog.findViewById(R.id.addisplay);

        // The dialog's AdView is created in code with the footer unit ID, and a new one is added
        // each time the dialog opens.
        if(isNetworkConnected()){
            AdView adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.banner_home_footer));
            frameLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            // Adaptive banners take a width in dp, so screen pixels are divided by density.
            // Example: 1080 px at density 2.625 gives 411.43, truncated to 411.
            float density = outMetrics.density;

            float adWidthPixels = outMetrics.widthPixels;
            int adWidth = (int) (adWidthPixels / density);
            AdSize adSize =
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }
        else
        {
            // With no network the whole ad block is hidden, so no banner is built or requested.
            addisplay.setVisibility(View.GONE);
        }
        TextView yes = dialog.findViewById(R.id.tvYes);
        yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and the ones beneath it in the task that
                // share its affinity, which exits the app from this screen.
                finishAffinity();
                dialog.dismiss();
            }
        });

        TextView no = dialog.findViewById(R.id.tvContinue);
        no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Has an empty body, so each call from onClick returns at once and the interstitial used there
     * is the one Splashscreen_video already holds.
     */
    public void prepareInterstitial()
    {

    }

}
