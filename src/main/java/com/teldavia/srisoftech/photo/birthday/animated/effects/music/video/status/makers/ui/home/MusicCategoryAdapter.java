/*
 * Binds a list of strings to row_music_category rows, one name per row, and forwards row taps by
 * position to a single registered listener. The list starts empty, so nothing shows until
 * setCategories is called.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists names (effect categories, gallery folders) and reports the tapped position.
 */
public class MusicCategoryAdapter extends RecyclerView.Adapter<MusicCategoryAdapter.CategoryViewHolder> {

    /**
     * Starting with an empty list lets getItemCount return 0 before setCategories runs.
     */
    private List<String> categories = new ArrayList<>();
    private OnMusicCategoryClickListener listener;

    public interface OnMusicCategoryClickListener {
        void onMusicCategoryClick(int position);
    }

    /**
     * The list is kept by reference and shown at once.
     */
    public void setCategories(List<String> categories) {
        // A null list would make getItemCount throw. Later edits to the caller's list appear only
        // after another notify call.
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void setOnCategoryClickListener(OnMusicCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_music_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        holder.nameText.setText(categories.get(position));
        // Each bind sets a new click listener, replacing the one left on the recycled view from
        // its previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read at tap time rather than taken from the bind, because
                    // rows can move after binding. It is NO_POSITION (-1) while an update is
                    // pending, and the listener receives that value unchanged.
                    listener.onMusicCategoryClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        final TextView nameText;

        CategoryViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_category_name);
        }
    }
}
