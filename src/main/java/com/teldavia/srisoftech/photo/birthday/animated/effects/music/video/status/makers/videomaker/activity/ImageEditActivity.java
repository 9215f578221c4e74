/*
 * Lets the user reorder the selected images in a two-column grid by dragging, then either returns
 * to the preview screen or opens it. onCreate makes the window fullscreen and reads whether the
 * screen was opened from the preview. It turns on edit mode in the shared MyHelper instance and
 * wires the grid, its adapter and an ItemTouchHelper. Done, menu done and back all clear edit
 * mode; when opened from the preview they finish with RESULT_OK, otherwise they open
 * PreviewActivity, possibly after an interstitial held in static fields of Splashscreen_video. The
 * drag callback moves adapter items and records the lowest moved position in the helper.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.Splashscreen_video;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.adapters.SelectedImagesAdapter;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.view.EmptyRecyclerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ImageEditActivity extends AppCompatActivity  {
    private AdView adView;
    RelativeLayout adContainer;
    private MyHelper helper;
    TextView adLoadingText;
    private SelectedImagesAdapter albumAdapter;
    private EmptyRecyclerView albumList;
    /**
     * Built when the field is initialised and attached to the grid in setupRecyclerView, so drags
     * work as soon as onCreate has run.
     */
    ItemTouchHelper.Callback dragCallback = new DragReorderCallback();
    /**
     * Set in onCreate from whether the launching intent carries the extra_from_preview key; the
     * extra's value itself is never read.
     */
    public boolean fromPreview = false;


    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }



    /**
     * Must run after setContentView, since the grid is looked up in the inflated layout and
     * setupRecyclerView uses the result.
     */
    private void findRecyclerView() {
        this.albumList = (EmptyRecyclerView) findViewById(R.id.rvVideoAlbum);
    }

    /**
     * Ends edit mode and leaves the screen. Traced over the branches, the preview is opened once
     * per call: directly, or from onAdClosed after a shown interstitial.
     */
    private void finishWithInterstitial() {
        this.helper.isEditModeEnable = false;
        // Opened from the preview, this screen just hands back RESULT_OK and closes, with no ad
        // and no new preview.
        if (this.fromPreview) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (Splashscreen_video.interstitialAd != null) {
            // The listener replaces any earlier one on the shared ad. On close it opens the
            // preview, increments adCloseCount, restarts the countdown timer and requests a new ad
            // for the next exit.
            Splashscreen_video.interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    openPreview();
                    Splashscreen_video.adCloseCount++;
                    Splashscreen_video.adCountDownTimer.start();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    Splashscreen_video.interstitialAd.loadAd(adRequest);
                }
            });
        } else {
            openPreview();
        }
        // An interstitial is shown only on the first exit before the splash countdown has
        // finished, or on exits after the countdown has finished once at least one ad has been
        // closed. Every other case goes straight to the preview, which without an ad object was
        // already opened above.
        if ((!Splashscreen_video.countdownFinished && Splashscreen_video.adCloseCount == 0) || (Splashscreen_video.countdownFinished && Splashscreen_video.adCloseCount > 0)) {
            // Example: on the first exit with the countdown running and adCloseCount 0, a loaded
            // ad is shown and the preview waits for its close. On the next exit adCloseCount is 1,
            // so the else branch opens the preview at once.
            if (Splashscreen_video.interstitialAd != null) {
                if (Splashscreen_video.interstitialAd.isLoaded()) {
                    Splashscreen_video.interstitialAd.show();
                } else {
                    openPreview();
                }
            }
        } else if (Splashscreen_video.interstitialAd != null) {
            openPreview();
        }
    }

    /**
     * Two columns, vertical, not reversed. The list_empty view is handed to the grid as its empty
     * view before the adapter is set.
     */
    private void setupRecyclerView() {
        GridLayoutManager grid = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        this.albumAdapter = new SelectedImagesAdapter(this);
        this.albumList.setLayoutManager(grid);
        this.albumList.setItemAnimator(new DefaultItemAnimator());
        this.albumList.setEmptyView(findViewById(R.id.list_empty));
        this.albumList.setAdapter(this.albumAdapter);
        // Attached after the adapter is in place, so drag moves go through adapterAdapter
        // positions.
        new ItemTouchHelper(this.dragCallback).attachToRecyclerView(this.albumList);
    }

    /**
     * Reports false when there is no active network, as well as when one exists but is not
     * connected. Only used to show or hide the banner container.
     */
    private boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Starts the preview without finishing this activity, so it stays on the back stack beneath
     * it.
     */
    private void openPreview() {
        startActivity(new Intent(ImageEditActivity.this, PreviewActivity.class));
    }

    /**
     * Loads even when onCreate has hidden the container for lack of a network. The loading text is
     * hidden only once an ad arrives; the other callbacks take no action. The request registers a
     * test device id.
     */
    public void loadBannerAd() {
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoadingText.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }
        });
        adView.loadAd(adRequest);
    }

    public void onBackPressed() {
        // From the preview, back behaves like done, so the result is delivered. Otherwise edit
        // mode ends and it is the normal back action.
        if (this.fromPreview) {
            finishWithInterstitial();
        } else {
            this.helper.isEditModeEnable = false;
            super.onBackPressed();
        }
    }

    /**
     * requestWindowFeature has to come before setContentView, because Android rejects feature
     * requests once content has been added.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.vid_activity_arrange_album1);
        this.fromPreview = getIntent().hasExtra("extra_from_preview");
        this.helper = MyHelper.getInstance();
        // Stays true until one of the exit paths clears it.
        this.helper.isEditModeEnable = true;
        findRecyclerView();
        setupRecyclerView();
        adContainer = (RelativeLayout)findViewById(R.id.ad);
        adLoadingText = (TextView)findViewById(R.id.adload);
        TextView doneText = (TextView) findViewById(R.id.menu_done);
        ImageView backButton = (ImageView)findViewById(R.id.backbutton);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs the same steps as finishWithInterstitial.
        doneText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                helper.isEditModeEnable = false;
                if (fromPreview) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                if (Splashscreen_video.interstitialAd != null) {
                    Splashscreen_video.interstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            super.onAdClosed();
                            openPreview();
                            Splashscreen_video.adCloseCount++;
                            Splashscreen_video.adCountDownTimer.start();
                            AdRequest adRequest = new AdRequest.Builder().build();
                            Splashscreen_video.interstitialAd.loadAd(adRequest);
                        }
                    });
                } else {
                    openPreview();
                }
                if ((!Splashscreen_video.countdownFinished && Splashscreen_video.adCloseCount == 0) || (Splashscreen_video.countdownFinished && Splashscreen_video.adCloseCount > 0)) {
                    if (Splashscreen_video.interstitialAd != null) {
                        if (Splashscreen_video.interstitialAd.isLoaded()) {
                            Splashscreen_video.interstitialAd.show();
                        } else {
                            openPreview();
                        }
                    }
                } else if (Splashscreen_video.interstitialAd != null) {
                    openPreview();
                }
            }
        });
        // The container is shown or hidden only here at creation; a later change in connectivity
        // does not affect it.
        if (isNetworkConnected()) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        loadBannerAd();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        // Removes menu_clear from the inflated menu, so done is left among its items for this
        // screen.
        menu.removeItem(R.id.menu_clear);
        return super.onCreateOptionsMenu(menu);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Home goes through onBackPressed and done through finishWithInterstitial. The superclass
     * result is still returned, so neither case is marked as consumed here.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_done:
                finishWithInterstitial();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected void onResume() {
        super.onResume();
        // Rebinds the grid when the screen returns to the front, for example coming back from the
        // preview. The null check covers a resume before the adapter exists.
        if (this.albumAdapter != null) {
            this.albumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes straight to the superclass; the annotation only silences the restricted-API lint
     * warning.
     */
    @SuppressLint("RestrictedApi")
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @SuppressLint("RestrictedApi")
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }

    // Lets the user reorder the selected images by dragging them in the grid.
    class DragReorderCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder v) {
            // Drag is allowed in all four directions. No swipe flags are given, so swiping is not
            // enabled and onSwiped has nothing to do.
            return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder v, RecyclerView.ViewHolder target) {
            // Accepting every target makes ItemTouchHelper call onMoved each time the dragged tile
            // passes over another one.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int from, RecyclerView.ViewHolder target, int to, int x, int y) {
            // Positions are taken from the holders, not from the from and to arguments. Example:
            // dragging tile 5 onto tile 2 calls moveItem(5, 2) and lowers min_pos to 2 if it was
            // higher.
            albumAdapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            helper.min_pos = Math.min(helper.min_pos, Math.min(from, to));
            MyHelper.isBreak = true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int state) {
            // Once the callback is given the idle state, the whole grid is rebound. This makes
            // every tile reflect its new position, not just the two that swapped.
            if (state == ItemTouchHelper.ACTION_STATE_IDLE) {
                // Runs after the user lets go of a dragged tile.
                albumAdapter.notifyDataSetChanged();
            }
        }
    }
}
