/*
 * Shows the home screen full-screen with no title bar. Three buttons go back, open search or open
 * the saved videos, and a two-column grid lists the effect category names. The grid's adapter is
 * given MyHelper.effectCategory on each resume. A tapped position is looked up in that same list,
 * and the category name is passed on to CategoryActivity.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.BaseActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.category_ui.CategoryActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.download_video.DownloadedVideoActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.search.SearchActivity;

/**
 * Home of the status maker: the effect categories of the catalogue, search and the saved videos.
 */
public class MainActivity extends BaseActivity implements MusicCategoryAdapter.OnMusicCategoryClickListener {

    private MusicCategoryAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; once content has been added, the
        // platform throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupActivity(this);
        setContentView(R.layout.activity_main_status);

        findViewById(R.id.btn_main_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_main_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        });
        findViewById(R.id.btn_main_creations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, DownloadedVideoActivity.class));
            }
        });

        RecyclerView categoryList = findViewById(R.id.rv_main_categories);
        categoryList.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter starts empty and gets its categories only in onResume, which the lifecycle
        // always runs after onCreate.
        categoryAdapter = new MusicCategoryAdapter();
        categoryAdapter.setOnCategoryClickListener(this);
        categoryList.setAdapter(categoryAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The catalogue sync may fill the list after this screen opened.
        categoryAdapter.setCategories(MyHelper.effectCategory);
    }

    @Override
    public void onMusicCategoryClick(int position) {
        Intent intent = new Intent(this, CategoryActivity.class);
        // The adapter shows this same list by reference, so the tapped position indexes the name
        // that was displayed. The category name string is sent under the category_name extra.
        intent.putExtra("category_name", MyHelper.effectCategory.get(position));
        startActivity(intent);
    }
}
