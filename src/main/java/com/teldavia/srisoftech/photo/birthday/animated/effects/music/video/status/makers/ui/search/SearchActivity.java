/*
 * Shows a searchable two-column grid of effects and, when an effect is tapped or back is pressed,
 * routes through a shared interstitial ad before opening the video preview or closing the screen.
 * Typing in the search view feeds the adapter's filter, which swaps the shown list and toggles the
 * static loading view this activity exposes. Tap and back handling both read and update the static
 * ad state held on Splashscreen_video: the ad object, its close counter, the countdown timer and
 * the countdown-finished flag. The listener set by the most recent tap or back press decides what
 * runs when the ad closes.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.Splashscreen_video;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.BaseActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.databinding.ActivitySearchBindingBase;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.video_preview.VideoPreviewActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;


public class SearchActivity extends BaseActivity implements SearchAdapter.OnEffectClickListener {

    /**
     * Static so that SearchAdapter's filter can reach it without a reference to the activity;
     * setupViews reassigns it, so it points at the view of the most recently created search
     * screen.
     */
    public static LottieAnimationView loadingView;
    ActivitySearchBindingBase binding;
    SearchAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so these two calls have to stay
        // ahead of the data binding call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);

        setupViews();

    }

    private void setupViews() {
        BaseActivity.setupActivity(this);
        loadingView = findViewById(R.id.loader);
        adapter = new SearchAdapter();
        adapter.setListener(this);
        // Two columns, scrolling vertically, with items free to differ in height.
        binding.effectList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        binding.effectList.setAdapter(adapter);
        binding.searchView.setActivated(true);
        binding.searchView.setQueryHint("Search effect");
        // Expands the search field and keeps it open, then clears focus so the field is shown
        // without being focused.
        binding.searchView.onActionViewExpanded();
        binding.searchView.setIconified(false);
        binding.searchView.clearFocus();
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs off the main thread and the result arrives in publishResults; an
                // empty query brings back the full list.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        findViewById(R.id.ib_icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the ad-aware onBackPressed below rather than closing directly.
                onBackPressed();
            }
        });

    }


    /**
     * Called by the adapter with the tapped effect's fields; the three strings become the
     * video_thumb, zip_path and image_thumb extras for VideoPreviewActivity. Without a network
     * connection only a toast is shown.
     */
    @Override
    public void onEffectClick(int position, String videoThumb, String zipPath, String imageThumb) {

        if (isNetworkConnected()) {
            if (Splashscreen_video.interstitialAd != null){
                // Open the preview once the interstitial is dismissed
                Splashscreen_video.interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();


                        Intent intent = new Intent(SearchActivity.this, VideoPreviewActivity.class);

                        intent.putExtra("video_thumb", videoThumb);

                        intent.putExtra("zip_path", zipPath);

                        intent.putExtra("image_thumb", imageThumb);
                        startActivity(intent);

                        // Each close is counted and restarts the shared countdown; once
                        // adCloseCount is above zero, the check below shows another ad only after
                        // the countdown has finished.
                        Splashscreen_video.adCloseCount++;
                        Splashscreen_video.adCountDownTimer.start();

                        // Requests the next ad straight away so one may already be loaded by the
                        // next tap or back press.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        Splashscreen_video.interstitialAd.loadAd(adRequest);
                    }
                });
            }else {

                Intent intent = new Intent(SearchActivity.this, VideoPreviewActivity.class);
                intent.putExtra("video_thumb", videoThumb);
                intent.putExtra("zip_path", zipPath);
                intent.putExtra("image_thumb", imageThumb);
                startActivity(intent);
            }

            // An ad is shown either before any ad has closed while the countdown runs, or after at
            // least one close once the countdown ends; other cases open the preview directly,
            // unless there is no interstitial and the first branch has already opened it.
            if (!Splashscreen_video.countdownFinished && Splashscreen_video.adCloseCount == 0 ||
                    Splashscreen_video.countdownFinished && Splashscreen_video.adCloseCount > 0){
                // Example: on the first tap after launch, with countdownFinished false and
                // adCloseCount 0, this branch runs; a loaded ad is shown and the preview opens
                // from onAdClosed, otherwise the preview opens now.
                if (Splashscreen_video.interstitialAd !=null){
                    if (Splashscreen_video.interstitialAd.isLoaded()){
                        Splashscreen_video.interstitialAd.show();
                    }else {
                        Intent intent = new Intent(SearchActivity.this, VideoPreviewActivity.class);
                        intent.putExtra("video_thumb", videoThumb);
                        intent.putExtra("zip_path", zipPath);
                        intent.putExtra("image_thumb", imageThumb);
                        startActivity(intent);
                    }
                }
            }else if (Splashscreen_video.interstitialAd != null){

                // Example: after one close while the countdown still runs (countdownFinished
                // false, adCloseCount 1), no ad is shown and the preview opens here.
                Intent intent = new Intent(SearchActivity.this, VideoPreviewActivity.class);
                intent.putExtra("video_thumb", videoThumb);
                intent.putExtra("zip_path", zipPath);
                intent.putExtra("image_thumb", imageThumb);
                startActivity(intent);



            }
        } else {
            Toast.makeText(getApplicationContext(), "Network Not Connected", Toast.LENGTH_SHORT).show();

        }




    }


    @Override
    public void onBackPressed() {


        if (Splashscreen_video.interstitialAd != null){
            Splashscreen_video.interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    finish();
                    // The close is counted and the countdown restarted here too, so back presses
                    // and taps share one ad rhythm.
                    Splashscreen_video.adCloseCount++;
                    Splashscreen_video.adCountDownTimer.start();

                    AdRequest adRequest = new AdRequest.Builder().build();
                    Splashscreen_video.interstitialAd.loadAd(adRequest);

                }
            });
        }else {
            finish();
        }

        if (!Splashscreen_video.countdownFinished && Splashscreen_video.adCloseCount == 0 ||
                Splashscreen_video.countdownFinished && Splashscreen_video.adCloseCount > 0){
            if (Splashscreen_video.interstitialAd != null){
                if (Splashscreen_video.interstitialAd.isLoaded()){
                    Splashscreen_video.interstitialAd.show();
                }else {
                    finish();
                }
            }
        }else if (Splashscreen_video.interstitialAd != null){
            finish();
        }

    }

}
