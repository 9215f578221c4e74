/*
 * Shows one row per name in MyHelper.audioName and, when a row's download area is tapped, swaps
 * that row's play icon for its progress bar and runs downloadAudio on a new thread. The adapter's
 * context is captured in onCreateViewHolder, so downloadAudio can only work after at least one row
 * has been created. A failed download posts back to the row's view to restore the icon, while a
 * successful one leaves the progress bar showing. MusicListener and setListener carry no behavior.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.home;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {

    /**
     * Set from the parent of each new row and read by downloadAudio to resolve the download folder
     * name, so it is null until the first holder has been created.
     */
    private Context context;

    @Override
    public MusicAdapter.MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.music_row, parent, false);
        return new MusicViewHolder(view);
    }

    /**
     * Declares no methods, and setListener accepts an instance without storing it.
     */
    public interface MusicListener {
    }


    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position and creates a new one for each distinct position it shows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Both branches yield the list size, so an empty list gives zero rows and the count
        // follows MyHelper.audioName as it is when RecyclerView asks.
        return MyHelper.audioName.size() != 0 ? MyHelper.audioName.size() : 0;
    }

    /**
     * Holds the four row views, each looked up once by id, so binding does not search the layout
     * again.
     */
    public class MusicViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameText;
        ProgressBar downloadProgress;
        RelativeLayout downloadLayout;
        ImageView playIcon;

        public MusicViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_music_name);
            downloadProgress = itemView.findViewById(R.id.pb_download);
            downloadLayout = itemView.findViewById(R.id.downloadView);
            playIcon = itemView.findViewById(R.id.icon_play);
        }


    }

    public void setListener(MusicListener musicListener) {

    }

    /**
     * Blocking download of audioPath into the download directory as audioName plus ".mp3", copied
     * in 1 KB chunks, so it runs off the main thread; any failure, including a malformed URL, is
     * printed and returns false.
     */
    public boolean downloadAudio(final ProgressBar progressBar, String audioName, String audioPath){
        try {
            File musicFilePath, musicFile;

            String absolutePath = Environment.getExternalStorageDirectory().toString();
            // The folder sits directly under the external storage root and is named by a string
            // resource; mkdirs also creates any missing parent folders.
            musicFilePath = new File(absolutePath + File.separator + context.getResources().getString(R.string.download_audio_directory));
            if (!musicFilePath.exists())
                musicFilePath.mkdirs();

            // Example: audioName "song" becomes song.mp3 inside that folder, and FileOutputStream
            // overwrites any existing file with that name.
            musicFile = new File(musicFilePath, audioName + ".mp3");
            URL url = new URL(audioPath);

            // Both streams are closed on success and when the copy throws.
            try (InputStream inputStream = new BufferedInputStream(url.openStream());
                 OutputStream outputStream = new FileOutputStream(musicFile)) {

                byte data[] = new byte[1024];
                int count;
                // read returns -1 at end of stream, and only the count bytes actually read are
                // written, because the last chunk is usually shorter than 1024.
                while ((count = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, count);
                }

                outputStream.flush();
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, final int position) {

        // position indexes MyHelper.audioName directly, so the list must not shrink between
        // getItemCount and binding.
        holder.nameText.setText(MyHelper.audioName.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        });

        holder.downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play icon is swapped for the progress bar before the download starts; a
                // failed download swaps it back.
                holder.playIcon.setVisibility(View.GONE);
                holder.downloadProgress.setVisibility(View.VISIBLE);
                String audioName="";
                String audioPath="";
                // The download does network and file I/O, so it runs on a new thread rather than
                // the main thread.
                new Thread(() -> {
                    if (!downloadAudio(holder.downloadProgress, audioName, audioPath)) {
                        // Views may only be changed on the main thread, so the restore is posted
                        // through the row's view.
                        holder.itemView.post(() -> {
                            holder.downloadProgress.setVisibility(View.GONE);
                            holder.playIcon.setVisibility(View.VISIBLE);
                        });
                    }
                }).start();

            }
        });
    }
}
