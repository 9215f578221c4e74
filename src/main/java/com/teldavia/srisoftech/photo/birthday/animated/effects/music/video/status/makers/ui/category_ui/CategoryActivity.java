/*
 * Shows the effects that belong to one category, whose name arrives in the "category_name" intent
 * extra. The shared MyHelper.effectData list is filtered by that name into the static
 * categoryEffects list, which backs a two-column grid through CategoryAdapter. Tapping an item
 * calls back into onEffectClick, which opens VideoPreviewActivity with the item's files only when
 * isNetworkConnected reports a connection. A footer banner ad is loaded while online; offline, its
 * container is hidden.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.category_ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.BaseActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass.SearchEffect;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.video_preview.VideoPreviewActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity implements CategoryAdapter.OnEffectClickListener {


    private RecyclerView recyclerView;

    /**
     * Static, so every instance shares it; loadEffects clears and refills it, and the adapter
     * holds this same list object, so it always reflects the last category loaded.
     */
    public static List<SearchEffect> categoryEffects = new ArrayList<>();
    private CategoryAdapter adapter;
    private RelativeLayout topLayout;
    private TextView titleView;
    private ImageView backButton;
    private RelativeLayout contentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set as both value and mask so only that bit changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_category);
        // Runs after setContentView because every lookup inside searches the inflated
        // activity_category layout.
        initViews();
    }

    private void initViews() {

        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.addisplay);
        // Offline, the ad container is set to GONE so the layout reserves no empty space for it.
        if (isNetworkConnected()) {
            loadBannerAd();
        } else {
            adContainer.setVisibility(View.GONE);
        }

        contentLayout = findViewById(R.id.bg_color_cat);
        setupActivity(this);


        backButton = findViewById(R.id.back_iv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.rv_effect);
        topLayout = findViewById(R.id.category_top);
        titleView = findViewById(R.id.tv_category);

        // loadEffects matches effects against this same extra, so the title and the grid always
        // describe one category.
        titleView.setText(getIntent().getStringExtra("category_name"));

        loadEffects();
    }

    @Override
    public void onEffectClick(int position, String videoPath, String effectFile, String effectThumb) {
        if (isNetworkConnected()) {
            Intent intent = new Intent(CategoryActivity.this, VideoPreviewActivity.class);
            intent.putExtra("video_thumb", videoPath);
            intent.putExtra("zip_path", effectFile);
            intent.putExtra("image_thumb", effectThumb);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "Network Not Connected", Toast.LENGTH_SHORT).show();
        }

    }

    public void loadEffects() {
        categoryEffects.clear();
        for (int i = 0; i < MyHelper.effectData.size(); i++) {
            // Lowercasing both sides makes "Birthday" match "birthday"; the extra and each
            // effectCategory must be non-null, or toLowerCase throws.
            if (MyHelper.effectData.get(i).effectCategory.toLowerCase().equals(getIntent().getStringExtra("category_name").toLowerCase())) {
                categoryEffects.add(MyHelper.effectData.get(i));
            }
        }
        // A staggered grid lets cells of different heights pack into two vertical columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new CategoryAdapter(categoryEffects);
        adapter.setOnEffectClickListener(this);
        recyclerView.setAdapter(adapter);


    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the AdView in code and places it in the banner_ad frame; the unit id and size are set
     * before loadAd, which the ads SDK requires.
     */
    public void loadBannerAd() {

        FrameLayout bannerLayout = findViewById(R.id.banner_ad);
        final AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_home_footer));

        bannerLayout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width to dp for the adaptive size, e.g. 1080 px at density 2.75
        // gives 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / density);

        // The SDK picks the banner height for this width in the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(CategoryActivity.this, adWidth);
        adView.setAdSize(adSize);

        // Load the adView.
        adView.loadAd(adRequest);


    }

}
