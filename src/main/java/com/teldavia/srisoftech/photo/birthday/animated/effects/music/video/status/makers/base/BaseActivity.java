package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base;

import android.app.Activity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;

/**
 * Common base of the status-maker screens: the full-screen set-up, the network check and the
 * banner switch they share.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Only the window flag is set, so this works before and after setContentView.
     */
    public static void setupActivity(Activity activity) {
        // Passing the same flag as value and mask sets only that flag and leaves the other window
        // flags as they are.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public boolean isNetworkConnected() {
        // The check goes through the shared MyHelper instance, so every screen gets the same
        // answer.
        return MyHelper.getInstance().isNetworkAvailable();
    }

    /**
     * The banner shows only when the stored settings enable AdMob and its banner.
     */
    public boolean shouldShowAds() {
        // Both stored flags must be true. When ADNETADMOB is false, the second read is skipped.
        return MyHelper.getBooleanData(MyHelper.ADNETADMOB) && MyHelper.getBooleanData(MyHelper.ADMOBBANNER);
    }
}
