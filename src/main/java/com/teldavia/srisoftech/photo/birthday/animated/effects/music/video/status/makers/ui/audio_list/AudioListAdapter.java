/*
 * RecyclerView adapter that shows each AudioItem's name, album and album art. The row at
 * selectedPosition shows a pause icon, and every other row shows a play icon. Taps go to the
 * owning AudioListFragment: tapping the row toggles playback, and tapping the "use" card toggles
 * playback and then opens the cut sheet. The fragment reports the current state back through
 * setPlayingPosition, which redraws every row.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.audio_list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.AudioViewHolder> {
    /**
     * A separate list filled from the constructor's argument; items added to the caller's list
     * later are not shown.
     */
    private ArrayList<AudioItem> items = new ArrayList<>();
    /**
     * -1 means no row is playing, so every row shows the play icon.
     */
    private int selectedPosition = -1;
    public Context context;
    private final AudioListFragment audioFragment;

    /**
     * Only the playing index is kept. A paused row therefore draws the same as an idle one, with
     * the play icon. notifyDataSetChanged rebinds all rows to move the icon.
     */
    public void setPlayingPosition(int playingIndex, int pausedIndex) {
        this.selectedPosition = playingIndex;
        notifyDataSetChanged();
    }

    public AudioListAdapter(Context context, ArrayList<AudioItem> audioItems, AudioListFragment audioFragment) {
        this.context = context;
        this.audioFragment = audioFragment;
        items.addAll(audioItems);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_list_adapter, parent, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(AudioViewHolder holder, final int position) {
        AudioItem item = items.get(position);
        holder.nameText.setText(item.getName());
        holder.albumText.setText(item.getAlbum());
        holder.albumText.setMaxLines(1);
        // Art is loaded only when a URI exists. Any exception from Glide is ignored, and the image
        // view keeps whatever it showed before.
        if (items.get(position).getAlbumArtUri() != null) {
            try {
                Glide.with(context).load(item.getAlbumArtUri()).centerCrop().into(holder.backgroundImage);
            } catch (Exception e) {
            }

        }
        // Recycled holders are reused, so both branches set each icon's visibility explicitly.
        if (selectedPosition == position) {
            holder.playIcon.setVisibility(View.GONE);
            holder.pauseIcon.setVisibility(View.VISIBLE);
            holder.useCard.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.pauseIcon.setVisibility(View.GONE);
            holder.useCard.setVisibility(View.VISIBLE);
        }

        // togglePlayback runs first. For a new row it sets the fragment's selectedItem, which
        // openCutSheet then reads for the track length. For the row already playing it pauses
        // playback but keeps the same selectedItem.
        holder.useCard.setOnClickListener(new View.OnClickListener() {
            private final int clickedPosition = position;

            public final void onClick(View view) {
                audioFragment.togglePlayback(position);
                audioFragment.openCutSheet(clickedPosition);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private final int clickedPosition = position;

            public final void onClick(View view) {
                audioFragment.togglePlayback(clickedPosition);
            }
        });
    }

    /**
     * Caches the row's child views once per holder so binding does not repeat the findViewById
     * lookups.
     */
    class AudioViewHolder extends RecyclerView.ViewHolder {
        CustomTextView nameText;
        CustomTextView albumText;
        CardView playPauseCard,useCard;
        ImageView backgroundImage;
        ImageView playIcon;
        ImageView pauseIcon;

        AudioViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_audio_name);
            albumText = itemView.findViewById(R.id.tv_audio_album);
            playPauseCard = itemView.findViewById(R.id.cv_play_pause);
            playIcon = itemView.findViewById(R.id.ic_action_play);
            pauseIcon = itemView.findViewById(R.id.ic_action_pause);
            backgroundImage = itemView.findViewById(R.id.ic_background_image);
            useCard=itemView.findViewById(R.id.cv_use);
        }
    }
}
