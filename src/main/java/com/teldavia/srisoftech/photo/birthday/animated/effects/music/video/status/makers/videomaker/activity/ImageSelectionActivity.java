/*
 * Builds the picture-selection screen from lists that all read shared state in MyHelper. These are
 * a three-column grid of pictures, a four-column grid of folders (shown only when albums exist)
 * and a five-column strip of selected pictures. The adapters do not call each other, so each click
 * callback here refreshes the other lists to keep them in step. Done requires at least three
 * selected pictures, then resets MyHelper's state, records the theme, starts ImageCreatorService
 * and opens ImageEditActivity. Clear removes every selected picture.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.adapters.FolderAdapter;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.adapters.GridSelectedAdapter;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.adapters.ImageAdapter;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.adapters.ItemClickListener;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.VideoTheme;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.service.ImageCreatorService;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.view.EmptyRecyclerView;

/**
 * Picks the slideshow pictures: the gallery folders, the chosen folder's pictures and the
 * pictures selected so far.
 */
public class ImageSelectionActivity extends AppCompatActivity {
    /**
     * When set, GridSelectedAdapter keeps the last 3 selected pictures from being removed.
     */
    public boolean minimumRequired = false;
    /**
     * The MyHelper singleton; the selection, the albums and the current theme are read from it,
     * not kept in this activity.
     */
    private MyHelper helper;
    private ImageAdapter imageAdapter;
    private GridSelectedAdapter selectedAdapter;
    private RecyclerView selectedList;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.vid_activity_image_selection);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.helper = MyHelper.getInstance();

        EmptyRecyclerView imageList = (EmptyRecyclerView) findViewById(R.id.rvImages);
        this.imageAdapter = new ImageAdapter(this);
        this.imageAdapter.setOnItemClickListener(new ItemClickListener<Object>() {
            // After a picture tap, the selection strip is redrawn and scrolled to its last
            // picture. If the selection is now empty, the position passed is -1.
            public void onItemClick(View view, Object item) {
                selectedAdapter.notifyDataSetChanged();
                selectedList.scrollToPosition(helper.getSelectedImages().size() - 1);
            }
        });
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        imageList.setEmptyView(findViewById(R.id.list_empty));
        imageList.setAdapter(this.imageAdapter);

        // FolderAdapter needs at least one album; without pictures only the empty text shows.
        if (!this.helper.getAllAlbum().isEmpty()) {
            RecyclerView folderList = (RecyclerView) findViewById(R.id.rvFolders);
            FolderAdapter folderAdapter = new FolderAdapter(this);
            folderAdapter.setOnItemClickListener(new ItemClickListener<Object>() {
                public void onItemClick(View view, Object item) {
                    // A folder tap refreshes only the picture grid; the selection strip is left as
                    // it is.
                    imageAdapter.notifyDataSetChanged();
                }
            });
            folderList.setLayoutManager(new GridLayoutManager(this, 4));
            folderList.setAdapter(folderAdapter);
        }

        this.selectedList = (RecyclerView) findViewById(R.id.rvSelected);
        this.selectedAdapter = new GridSelectedAdapter(this);
        this.selectedAdapter.setOnItemClickListener(new ItemClickListener<Object>() {
            public void onItemClick(View view, Object item) {
                // A tap in the selection strip refreshes the picture grid so that it reflects the
                // changed selection.
                imageAdapter.notifyDataSetChanged();
            }
        });
        this.selectedList.setLayoutManager(new GridLayoutManager(this, 5));
        this.selectedList.setAdapter(this.selectedAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The selection may have been changed on the edit screen.
        this.imageAdapter.notifyDataSetChanged();
        this.selectedAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        // Set in code so the Done action always shows in the toolbar, whatever the menu resource
        // says.
        menu.findItem(R.id.menu_done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_done:
                createSlideshow();
                return true;
            case R.id.menu_clear:
                // Every picture goes through removeSelectedImage, one at a time from index 0,
                // instead of the list being cleared directly. The loop ends only if each call
                // shrinks the list.
                while (!this.helper.getSelectedImages().isEmpty()) {
                    this.helper.removeSelectedImage(0);
                }
                this.imageAdapter.notifyDataSetChanged();
                this.selectedAdapter.notifyDataSetChanged();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Starts making the pictures of the current theme and opens the edit screen, which the
     * making waits for.
     */
    private void createSlideshow() {
        // With fewer than three pictures, a toast shows and nothing starts; with exactly three,
        // the slideshow goes ahead.
        if (this.helper.getSelectedImages().size() < 3) {
            Toast.makeText(this, R.string.select_min_images, Toast.LENGTH_SHORT).show();
            return;
        }
        // isBreak and min_pos are reset on MyHelper before the service is started.
        MyHelper.isBreak = false;
        this.helper.min_pos = 10000;
        // valueOf needs the stored name to match a constant exactly, such as Shine. Any other
        // string throws IllegalArgumentException, and a null throws NullPointerException, so no
        // service starts.
        this.helper.selectedTheme = VideoTheme.valueOf(this.helper.getCurrentTheme());
        Intent intent = new Intent(this, ImageCreatorService.class);
        // The theme name is sent in the selected_theme extra as well as being stored on MyHelper.
        intent.putExtra("selected_theme", this.helper.getCurrentTheme());
        startService(intent);
        // startService returns without waiting, so the edit screen opens while the service runs.
        startActivity(new Intent(this, ImageEditActivity.class));
    }
}
