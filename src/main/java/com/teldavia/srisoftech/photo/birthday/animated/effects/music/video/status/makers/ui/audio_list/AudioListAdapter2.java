/*
 * Shows one row per online track and decides, while binding, whether each track is already on the
 * device. It takes the last path segment of the remote path and checks for a file of that name in
 * the directory stored under MyHelper.SOUNDPATH. The row's action label is set to "Apply" if the
 * file exists and "Download" if not. Clicks forward to the owning fragment, which reads that label
 * back to pick the remote or local path. The fragment calls setPlayingPosition to choose which row
 * shows the pause icon, and the names and paths lists must be index-aligned.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.audio_list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;

import java.io.File;
import java.util.List;

public class AudioListAdapter2 extends RecyclerView.Adapter<AudioListAdapter2.AudioViewHolder> {

    private final AudioListFragment2 listener;

    /**
     * Only setPlayingPosition changes this, and -1 matches no row, so every row shows the play
     * icon.
     */
    private int selectedPosition = -1; // no item selected initially

    /**
     * The row count comes from this list, so paths must have at least as many entries.
     */
    private List<String> names;

    private List<String> paths;


    public AudioListAdapter2(Context context, List<String> names, List<String> paths, AudioListFragment2 fragment) {
        this.listener = fragment;
        this.names = names;
        this.paths = paths;
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AudioViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.audio_online_list_adapter, viewGroup, false));
    }

    /**
     * Rebinds every row, because both the previously highlighted row and the new one must redraw;
     * the fragment passes -1 while pausing so no row shows the pause icon.
     */
    public void setPlayingPosition(int newPosition, int oldPosition) {
        selectedPosition = newPosition; // Set the current playing position

        notifyDataSetChanged();  // This notifies the adapter that data has changed and it should refresh itself
    }


    @Override
    public int getItemCount() {
        return names != null ? names.size() : 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(final AudioViewHolder holder, int position) {
        // For "music/a/song.mp3" the name is "song.mp3"; with no slash, lastIndexOf gives -1 and
        // the whole path is kept.
        final String path = paths.get(position);
        // Extract the file name from the path
        String fileName = path.substring(path.lastIndexOf('/') + 1, path.length());

        // Construct the local file path
        StringBuilder builder = new StringBuilder();
        // The fragment builds the same sound directory as its download destination, so a finished
        // download makes this check find the file.
        builder.append(MyHelper.getData(MyHelper.SOUNDPATH));
        builder.append("/");
        builder.append(fileName);

        // Create a File object for the local file
        File file = new File(builder.toString());

        // Check if the file exists in the local storage
        if (file.exists()) {
            // This label is state as well as text: the click handlers and the fragment compare it
            // against "Download" and "apply" to choose a path and an action.
            holder.actionView.setText("Apply");
        } else {
            holder.actionView.setText("Download");
        }

        holder.nameView.setText(names.get(position));
        holder.albumView.setMaxLines(1);

        // Set the visibility of play/pause icons based on the selected position
        if (selectedPosition == position) {
            holder.playIcon.setVisibility(View.GONE);
            holder.pauseIcon.setVisibility(View.VISIBLE);
            holder.useCard.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.pauseIcon.setVisibility(View.GONE);
            holder.useCard.setVisibility(View.VISIBLE);
        }


        // Set click listeners
        holder.itemView.setOnClickListener(view ->  listener.togglePlayback(holder.actionView.getText().toString().equalsIgnoreCase("Download") ? paths.get(position) : builder.toString(),position,holder.progressBar, holder.actionView.getText().toString() ) );
        // The label is read at click time, so after downloadAudio switches it to "Apply", later
        // clicks pass the local path without a rebind. The row click only toggles playback, while
        // this card also starts the download or apply step.
        holder.useCard.setOnClickListener(new View.OnClickListener() {
            private final int clickedPosition = position;

            @Override
            public void onClick(View v) {
                listener.togglePlayback(holder.actionView.getText().toString().equalsIgnoreCase("Download") ? paths.get(position) : builder.toString(),position, holder.progressBar, holder.actionView.getText().toString());
                listener.handleAudioAction(clickedPosition, holder.actionView.getText().toString(), path, fileName, file,holder.progressBar,holder.actionView);
            }
        });

    }

    /**
     * Caches the row's views once per inflated layout so binding does no lookups.
     */
    class AudioViewHolder extends RecyclerView.ViewHolder {

        CustomTextView nameView, albumView,actionView;
        ProgressBar progressBar;
        CardView playPauseCard, useCard;
        ImageView playIcon, pauseIcon,backgroundImage;

        AudioViewHolder(View v) {
            super(v);

            progressBar = v.findViewById(R.id.pbLoded);
            nameView = v.findViewById(R.id.tv_audio_name);
            actionView = v.findViewById(R.id.tvAction);
            albumView = v.findViewById(R.id.tv_audio_album);
            playPauseCard = v.findViewById(R.id.cv_play_pause);
            playIcon = v.findViewById(R.id.ic_action_play);
            pauseIcon = v.findViewById(R.id.ic_action_pause);
            backgroundImage = v.findViewById(R.id.ic_background_image);
            useCard = v.findViewById(R.id.cv_use);

        }
    }
}
