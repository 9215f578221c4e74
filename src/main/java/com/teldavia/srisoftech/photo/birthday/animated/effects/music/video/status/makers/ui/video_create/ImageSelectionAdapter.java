/*
 * Shows a list of image file paths as thumbnails in a RecyclerView, decoding each file into a
 * bitmap whenever its row is bound. A long press on a thumbnail passes that row's view holder to
 * the SelectionListener given at construction. The delete button stays only when the context is a
 * SelectImageActivity, and it asks that activity to remove the bound position. setImages replaces
 * the whole list and redraws every row.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.video_create;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.select_image.SelectImageActivity;

import java.util.ArrayList;

public class ImageSelectionAdapter extends RecyclerView.Adapter<ImageSelectionAdapter.ImageViewHolder> {


    public final SelectionListener listener;
    /**
     * Starts empty, so the count is 0 before setImages. setImages may also store null, which
     * getItemCount treats as 0 too.
     */
    public ArrayList<String> images = new ArrayList<>();
    public Context context;

    public ImageSelectionAdapter(Context context, SelectionListener selectionListener) {
        this.context = context;
        this.listener = selectionListener;
    }

    public void setImages(ArrayList<String> items) {
        this.images = items;
        notifyDataSetChanged();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_selection_adapter_layout, viewGroup, false));
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        // The whole file is decoded again on every bind. A path BitmapFactory cannot decode gives
        // a null bitmap, which leaves the thumbnail blank.
        holder.thumbImage.setImageBitmap(BitmapFactory.decodeFile(images.get(position)));
        // The context is fixed for the adapter, so every row gets the same outcome. Inside a
        // SelectImageActivity the button keeps the visibility its layout declares.
        if (!(context instanceof SelectImageActivity)) {
            holder.deleteButton.setVisibility(View.GONE);
        }
        holder.thumbImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onItemLongClick(holder);
                // Returning false leaves the long press unconsumed, so other handling of it still
                // runs.
                return false;
            }
        });
        holder.deleteButton.setOnClickListener(
                new View.OnClickListener() {
                    // The cast is only reached from a click, and the button is hidden unless the
                    // context is a SelectImageActivity.
                    public void onClick(View view) {
                        ((SelectImageActivity) context).removeImage(position);
                    }
                });
    }

    @Override
    public int getItemCount() {
        if (images != null) {
            return images.size();
        }
        return 0;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        FrameLayout deleteButton;


        ImageViewHolder(View view) {
            super(view);
            this.thumbImage = (ImageView) view.findViewById(R.id.iv_selected);
            this.deleteButton = (FrameLayout) view.findViewById(R.id.fl_img_delete);
        }
    }
}
