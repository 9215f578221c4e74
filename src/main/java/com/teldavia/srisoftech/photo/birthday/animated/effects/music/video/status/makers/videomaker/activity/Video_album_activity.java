/*
 * Shows the .mp4 files in the app's video directory as a grid of thumbnails, newest first, with
 * share and delete buttons on each item and a banner ad below. onCreate fills videoPaths through
 * loadSavedVideos, then attaches VideoAdapter, which reads videoPaths for its count, its
 * thumbnails and the path to share or delete. Tapping an item or going back reads interstitial
 * state shared in Splashscreen_video (countdownFinished, adCloseCount, the timer) to decide
 * whether an interstitial shows first. When that ad closes, the pending navigation runs, the close
 * count rises, the timer restarts and a new ad is requested.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.Splashscreen_video;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.ImageFileStore;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.model.VideoItem;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class Video_album_activity extends AppCompatActivity {

    /**
     * AdMob
     */
    private AdView adView;
    /**
     * Static, so it outlives this activity instance; each item click sets it to the tapped grid
     * index.
     */
    public static int selectedPosition=0;

    /**
     * Absolute paths of playable videos in display order; grid positions index straight into this
     * list, so any removal must be followed by notifyDataSetChanged to keep rows and paths
     * aligned.
     */
    public ArrayList<String> videoPaths =new ArrayList<>();

    GridView videoList;
    static File[] videoFiles;
    TextView noVideoText,adLoadText;
    RelativeLayout adContainer;

    /**
     * Deletes the MediaStore row whose _data column equals the file's path, so galleries stop
     * listing a file gone from disk. It tries the canonical path first, falling back to the
     * absolute path if resolving it throws. If no row matched and the absolute path differs (for
     * example through a symlink), it tries once more with the absolute path.
     */
    public static void removeFromMediaStore(ContentResolver contentResolver, File file) {
        String filePath;
        try {
            filePath = file.getCanonicalPath();
        } catch (IOException e) {
            filePath = file.getAbsolutePath();
        }
        // The "external" Files table holds rows of every media type, so one delete can match a
        // video row.
        Uri fileUri = MediaStore.Files.getContentUri("external");
        int deleted = contentResolver.delete(fileUri, "_data=?", new String[]{filePath});
        if (deleted == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(filePath)) {
                contentResolver.delete(fileUri, "_data=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Admob banner create method
     */
    public void loadBannerAd() {
        // Only onAdLoaded acts, hiding the loading text once a banner arrives; the other callbacks
        // do nothing, so a failed load leaves that text visible.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")

                .build();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // adLoadText is looked up in onCreate before loadBannerAd is called, so it is set
                // by the time this callback can run.
                adLoadText.setVisibility(View.GONE);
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

            }

            @Override
            public void onAdLeftApplication() {
            }
        });

        adView.loadAd(adRequest);
    }
    /**
     * Rebuilds videoPaths from ImageFileStore.videoDirectory. It lists names ending in .mp4, sorts
     * them by modification time, and keeps a file only if the retriever returns a duration that
     * parses as a long and the file still exists. A null listing (missing or unreadable directory)
     * or an empty one shows a toast and leaves the list empty. Exceptions from the retriever or
     * from parsing propagate; onCreate catches them, so paths added before the failure remain.
     */
    public void loadSavedVideos() {
        videoPaths.clear();
        // The adapter reads this field through the activity on every call, so it always sees
        // whichever list is current.
        videoPaths = new ArrayList<>();
        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File f, String name) {
                return name.endsWith(".mp4");
            }
        };
        File[] files = ImageFileStore.videoDirectory.listFiles(filter);
        // newest first
        if (files != null) Arrays.sort(files, new Comparator<File>() {
            // Descending by lastModified: a file modified at 2000 ms is compared with one at 1000
            // ms as -1 and sorts first; equal times return 0 and keep their listing order, since
            // Arrays.sort on objects is stable.
            public int compare(File o1, File o2) {
                if (o1.lastModified() > o2.lastModified()) {
                    return -1;
                } else if (o1.lastModified() < o2.lastModified()) {
                    return 1;
                } else {
                    return 0;
                }
            }

        });
        if (files == null || files.length <= 0) {
            Toast.makeText(this, "No saved Videos", Toast.LENGTH_SHORT).show();
        } else {
            for (int i = 0; i < files.length; i++) {
                if (files[i].getAbsolutePath().contains(".mp4")) {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    // setDataSource throws for a path the retriever cannot use, which ends the
                    // whole loop rather than skipping that file.
                    mmr.setDataSource(files[i].getAbsolutePath());
                    String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                    try {
                        // release() is declared to throw IOException on newer API levels, which is
                        // why it sits in a try block.
                        mmr.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A null duration means the retriever found no duration metadata, so that file
                    // is left out of the list.
                    if (durationStr != null) {
                        VideoItem item = new VideoItem();
                        // throws if the duration is not a number
                        Long.parseLong(durationStr);
                        item.path = files[i].getAbsolutePath();
                        File check = new File(item.path);
                        if (check.exists()) {
                            videoPaths.add(item.path);
                        }
                    }
                }
            }
        }

    }

    /**
     * Back either finishes at once or shows the shared interstitial and finishes when it closes.
     * With an ad object present, a close listener is installed first that finishes, counts the
     * close, restarts the countdown timer and loads the next ad; with none, the activity finishes
     * here. An ad is shown only in two states: no close yet with the countdown unfinished, or at
     * least one close with the countdown finished. In those states a loaded ad shows, otherwise
     * the activity finishes now; any other state finishes directly.
     */
    @Override
    public void onBackPressed() {


        if (Splashscreen_video.interstitialAd != null) {
            Splashscreen_video.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Video_album_activity.this.finish();
                    // Raising adCloseCount moves the gate below out of its first-use state, so
                    // later ads wait for countdownFinished as well.
                    Splashscreen_video.adCloseCount++;
                    Splashscreen_video.adCountDownTimer.start();
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    Splashscreen_video.interstitialAd.loadAd(adRequest);
                }
            });
        } else {
            Video_album_activity.this.finish();
        }


        // Example: on first use countdownFinished is false and adCloseCount is 0, so a loaded ad
        // shows and the listener above finishes on close; after that, adCloseCount is 1 and the
        // next ad shows only once countdownFinished is true.
        if ((Splashscreen_video.countdownFinished == false) && (Splashscreen_video.adCloseCount == 0)) {
            if (Splashscreen_video.interstitialAd != null)
            {
                if (Splashscreen_video.interstitialAd.isLoaded()) {
                    Splashscreen_video.interstitialAd.show();
                } else {
                    Video_album_activity.this.finish();
                }
            }

        } else if ((Splashscreen_video.countdownFinished == true) && (Splashscreen_video.adCloseCount > 0)) {
            if (Splashscreen_video.interstitialAd != null)
            {
                if (Splashscreen_video.interstitialAd.isLoaded()) {
                    Splashscreen_video.interstitialAd.show();
                } else {
                    Video_album_activity.this.finish();
                }
            }

        } else {
            Video_album_activity.this.finish();

        }


    }

    /**
     * Order matters here: the window feature must be requested before setContentView, the list
     * must be loaded before the adapter is set, and adLoadText must be found before loadBannerAd
     * registers a listener that uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.vid_video_album_activity);

        /**Back Button*/

        ImageView backButton = findViewById(R.id.backbutton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Any exception while scanning is printed and swallowed, so the screen still opens with
        // whatever paths were collected.
        try {
            loadSavedVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoList = findViewById(R.id.video_list);
        noVideoText = (TextView) findViewById(R.id.no_video);
        videoList.invalidateViews();

        // The adapter and click handling are attached only when at least one video was found;
        // otherwise only the empty-state text shows.
        if (videoPaths.size() != 0) {
            noVideoText.setVisibility(View.INVISIBLE);
            videoList.setAdapter(new VideoAdapter(this));
            // Lets the grid reveal noVideoText itself once deletions empty the list, since the
            // adapter's count then drops to zero.
            videoList.setEmptyView(noVideoText);
            videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    selectedPosition = position;

                    // Same gate as onBackPressed, but the pending action opens
                    // Saved_video_activity with the tapped path in the "clicked_video" extra.
                    if (Splashscreen_video.interstitialAd != null) {
                        Splashscreen_video.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Intent intent = new Intent(getApplicationContext(), Saved_video_activity.class);
                                // position is captured as final, so the path read when the ad
                                // closes is whatever sits at that index then.
                                intent.putExtra("clicked_video", videoPaths.get(position));
                                startActivity(intent);
                                Splashscreen_video.adCloseCount++;
                                Splashscreen_video.adCountDownTimer.start();
                                AdRequest adRequest = new AdRequest.Builder()
                                        .build();
                                Splashscreen_video.interstitialAd.loadAd(adRequest);
                            }
                        });
                    } else {
                        Intent intent = new Intent(getApplicationContext(), Saved_video_activity.class);
                        intent.putExtra("clicked_video", videoPaths.get(position));
                        startActivity(intent);
                    }


                    if ((Splashscreen_video.countdownFinished == false) && (Splashscreen_video.adCloseCount == 0)) {
                        if (Splashscreen_video.interstitialAd != null)
                        {
                            if (Splashscreen_video.interstitialAd.isLoaded()) {
                                Splashscreen_video.interstitialAd.show();
                            } else {
                                Intent intent = new Intent(getApplicationContext(), Saved_video_activity.class);
                                intent.putExtra("clicked_video", videoPaths.get(position));
                                startActivity(intent);
                            }
                        }

                    } else if ((Splashscreen_video.countdownFinished == true) && (Splashscreen_video.adCloseCount > 0)) {
                        if (Splashscreen_video.interstitialAd != null)
                        {
                            if (Splashscreen_video.interstitialAd.isLoaded()) {
                                Splashscreen_video.interstitialAd.show();
                            } else {
                                Intent intent = new Intent(getApplicationContext(), Saved_video_activity.class);
                                intent.putExtra("clicked_video", videoPaths.get(position));
                                startActivity(intent);
                            }
                        }

                    } else if (Splashscreen_video.interstitialAd != null) {
                        Intent intent = new Intent(getApplicationContext(), Saved_video_activity.class);
                        intent.putExtra("clicked_video", videoPaths.get(position));
                        startActivity(intent);
                    }
                }
            });
        } else {
            noVideoText.setVisibility(View.VISIBLE);
        }

        //Ads Banner
        adContainer = findViewById(R.id.ad);
        adLoadText = findViewById(R.id.adload);
        //checking the network is connected way
        if (isNetworkAvailable()) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        loadBannerAd();

    }
    /**
     * The home (up) item runs the same back logic as the hardware key, ads included.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
       /**
        * Grid adapter over the enclosing activity's videoPaths: its count and rows come from that
        * list, and each row gets a Glide thumbnail plus share and delete handlers bound to its
        * position.
        */
       class VideoAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater inflater = null;

        VideoAdapter(Video_album_activity context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        class ViewHolder {
            ImageView thumbnail;
            ImageView shareButton;
            ImageView deleteButton;
        }

        public int getCount() {
            return Video_album_activity.this.videoPaths.size();
        }

        public Object getItem(int position) {
            return Video_album_activity.videoFiles[position];
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on every call instead of reusing convertView, so each row's listeners
         * always carry the current position after notifyDataSetChanged.
         */
        @SuppressLint({"ViewHolder", "InflateParams"})
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder = new ViewHolder();
            View rowView = inflater.inflate(R.layout.vid_video_album_activity_adapter, null);
            holder.thumbnail = rowView.findViewById(R.id.savedvideo);
            holder.deleteButton = rowView.findViewById(R.id.deletevideo);
            holder.shareButton = rowView.findViewById(R.id.sharevideo);
            // Glide is given the local video path and draws a frame from it as the thumbnail.
            Glide.with(context).load(Video_album_activity.this.videoPaths.get(position)).into(holder.thumbnail);


            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The file is scanned first so the share intent can carry the content Uri the
                    // scan returns; the chooser is started only inside the scan callback.
                    MediaScannerConnection.scanFile(Video_album_activity.this, new String[]{Video_album_activity.this.videoPaths.get(position)}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Intent shareIntent = new Intent("android.intent.action.SEND");
                            shareIntent.setType("video/*");
                            shareIntent.putExtra("android.intent.extra.TITLE", "Share Video");
                            shareIntent.putExtra("android.intent.extra.STREAM", uri);
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            Video_album_activity.this.startActivity(Intent.createChooser(shareIntent, "Share Video"));
                        }
                    });
                }
            });
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
            return rowView;
        }

        /**
         * Holds its row's position and asks for confirmation; Cancel has a null listener, so it
         * only dismisses the dialog.
         */
        class DeleteClickListener implements View.OnClickListener {
            final VideoAdapter adapter;
            final int position;

            DeleteClickListener(VideoAdapter videoAdapter, int position) {
                this.adapter = videoAdapter;
                this.position = position;
            }

            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Video_album_activity.this, R.style.AlertDialog);
                alertDialogBuilder.setTitle("Delete Video !");
                alertDialogBuilder.setMessage("Are you sure to delete this Video..?");
                alertDialogBuilder.setPositiveButton("Delete", new ConfirmDeleteListener(this));
                alertDialogBuilder.setNegativeButton("Cancel", null);
                alertDialogBuilder.show();
            }

            class ConfirmDeleteListener implements DialogInterface.OnClickListener {
                final DeleteClickListener deleteListener;

                ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
                    this.deleteListener = deleteClickListener;
                }

                /**
                 * On confirm, the file at the stored index is deleted from disk, its MediaStore
                 * row removed, its path dropped from videoPaths and the grid refreshed, in that
                 * order. If the file no longer exists, nothing changes, not even the list entry.
                 * Example: deleting index 1 of [a, b, c] leaves [a, c], and the rebuilt rows then
                 * bind index 1 to c.
                 */
                public void onClick(DialogInterface dialog, int which) {
                    File file = new File(Video_album_activity.this.videoPaths.get(this.deleteListener.position));
                    if (file.exists()) {
                        file.delete();
                        Video_album_activity.removeFromMediaStore(Video_album_activity.this.getContentResolver(), new File(Video_album_activity.this.videoPaths.get(this.deleteListener.position)));
                        Video_album_activity.this.videoPaths.remove(this.deleteListener.position);
                        this.deleteListener.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
           }

}
