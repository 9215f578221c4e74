/*
 * Shows a full-screen screen with one "Local" tab, whose page is an AudioListFragment listing
 * tracks the user can pick. The minimum clip length, read from the intent's "DURATION1" extra, is
 * passed to that fragment when the page is created. Listeners in both directions keep the
 * ViewPager and the TabLayout showing the same page. The back button calls onBackPressed.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.audio_list;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

public class AddAudioActivity extends BaseActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Minimum clip length handed to the list page. The value 22 is always replaced in setupViews;
     * if the extra is absent, the replacement value is 0.
     */
    int duration=22;
    private ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds any content, so this
        // order must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupActivity(AddAudioActivity.this);
        setContentView(R.layout.activity_add_audio);
        setupViews();
    }
    private void setupViews() {
        // An intent without "DURATION1" gives 0 here, so the list would then filter with a lower
        // bound of 0 seconds.
        duration=getIntent().getIntExtra("DURATION1",0);
        Log.w("MiloMilo",duration+"");
        // The back button is the view whose id is loader_main.
        backButton = findViewById(R.id.loader_main);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        TabLayout.Tab local = tabLayout.newTab();
        local.setText("Local");
        tabLayout.addTab(local);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The page count comes from the tab count, which is 1 here, so getItem is only ever asked
        // for position 0.
        final AudioPagerAdapter adapter = new AudioPagerAdapter
                (AddAudioActivity.this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Swiping the pager moves the tab indicator, and the listener below turns a tab tap into a
        // page change.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Builds the pages lazily; FragmentPagerAdapter calls getItem only when a page is first
     * needed.
     */
    class AudioPagerAdapter extends FragmentPagerAdapter {
        int pageCount;

        public AudioPagerAdapter(Context context, FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        public int getCount() {
            return this.pageCount;
        }

        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    AudioListFragment audioFragment = new AudioListFragment();
                    // Reads duration when the page is created, which happens after setupViews has
                    // already replaced the default from the intent.
                    audioFragment.setMinDuration(duration);
                    return audioFragment;
                // No other position is reached while the page count equals the single tab.
                default:
                    return null;
            }
        }
    }


}
