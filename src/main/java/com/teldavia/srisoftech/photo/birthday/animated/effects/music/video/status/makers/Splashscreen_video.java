/*
 * Shows a full-screen splash whose bar and percentage count up every 20 ms on a Timer thread, then
 * opens LauncherActivity and closes itself. initAds also sets up an interstitial ad and a 38 s
 * countdown, kept in static fields. The ad listener reloads the ad after a failed load and after
 * each close, and each close also restarts the countdown. onDestroy cancels the Timer so a splash
 * that is left early does not open the launcher.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Timer;
import java.util.TimerTask;

public class Splashscreen_video extends AppCompatActivity {
   /**
    * Static, so the ad, close counter, countdown flag and timer are shared across instances of
    * this activity; each initAds call replaces the ad and the timer.
    */
   public static InterstitialAd interstitialAd;
   public static int adCloseCount;
   public static boolean countdownFinished;
   public static CountDownTimer adCountDownTimer;
   private ProgressBar progressBar;
   private int progress = 0;
   private Timer pageTimer;
   // FireBase Analytics
   private FirebaseAnalytics mFirebaseAnalytics;
   public AdRequest adRequest;
   TextView percentText;

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Both must be set before setContentView.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setContentView(R.layout.vid_splash);
// An analytics failure is caught and printed so it cannot stop the splash; savedInstanceState is
// passed as the event parameters.
try {
   mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
   mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, savedInstanceState);
} catch (Exception e) {
   e.printStackTrace();
}

      this.initAds();
      this.progressBar = (ProgressBar) findViewById(R.id.ProgressBar01);
      this.progressBar.setProgress(0);
      this.percentText = (TextView) findViewById(R.id.textView);
      this.percentText.setText("");
      this.pageTimer = new Timer();
      // Runs on the Timer's background thread, starting at once and repeating every 20 ms; text
      // changes are posted to the UI thread. Progress goes from 0 to 99 over 100 ticks, so the
      // launcher opens on the 101st tick, about 2 s in.
      this.pageTimer.schedule(new TimerTask() {
         @Override
         public void run() {
            if (progress < 100) {
               runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                     percentText.setText(String.valueOf(progress) + "%");
                  }
               });
               progressBar.setProgress(progress);
               progress++;
            } else {
               // Cancelling first keeps any later tick from starting the launcher a second time.
               pageTimer.cancel();
               Intent intent = new Intent(Splashscreen_video.this, LauncherActivity.class);
               startActivity(intent);
               Splashscreen_video.this.finish();
            }
         }
      }, 0, 20);

   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Leaving before the bar is full stops the timer, so the launcher is not opened afterwards.
      pageTimer.cancel();
   }

   public void initAds() {
      this.adRequest = new AdRequest.Builder().build();

      // SET UP INTERSTITIAL AD
      interstitialAd = new InterstitialAd(this);
      interstitialAd.setAdUnitId(getString(R.string.ADMOB_INTRESTIAL));
      interstitialAd.loadAd(this.adRequest);

      interstitialAd.setAdListener(new AdListener() {
         @Override
         public void onAdLoaded() {
         }

         @Override
         public void onAdFailedToLoad(int errorCode) {
            // A failed load is retried at once with a fresh request.
            adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
         }

         @Override
         public void onAdClosed() {
            // Each close is counted, restarts the countdown from its full 38 s and loads the next
            // ad so one is ready for the next show.
            adCloseCount++;
            adCountDownTimer.start();
            adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
         }
      });
      // END SET UP ADS

      adCountDownTimer = new CountDownTimer(38000, 50) {
         @Override
         public void onTick(long millisUntilFinished) {
            countdownFinished = false;
         }

         @Override
         public void onFinish() {
            countdownFinished = true;
         }
      };
   }
}
