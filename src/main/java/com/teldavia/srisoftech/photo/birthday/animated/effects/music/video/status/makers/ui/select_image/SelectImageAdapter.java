/*
 * Feeds album images into the photo grid. SelectImageActivity supplies the list through setImages,
 * each cell loads its image with Glide, and a tap reports the cell's position to the activity's
 * onImageClick.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.select_image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass.AlbumFile;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;

public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.ImageViewHolder> {
    public Context context;
    private ArrayList<AlbumFile> images = new ArrayList<>();

    public SelectImageAdapter(Context ctx) {
        context = ctx;

    }

    @Override
    public int getItemCount() {
        // A null list passed to setImages shows an empty grid.
        if (images != null) {
            return images.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int position) {

        // A time-based signature keeps Glide from reusing a cached thumbnail
        Glide.with(context).load(images.get(position).getPath()).apply(new RequestOptions().signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))).into(imageViewHolder.imageView);

        // The position captured at bind time is used by onImageClick as an index into the
        // activity's albumFiles, which is the same list passed to setImages. Taps are ignored when
        // the context is not a SelectImageActivity.
        imageViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (context instanceof SelectImageActivity) {
                    ((SelectImageActivity) context).onImageClick(position);
                }
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_image_select, viewGroup, false));
    }

    /**
     * Keeps the caller's list itself rather than a copy, and redraws every cell.
     */
    public void setImages(ArrayList<AlbumFile> arrayList) {
        images = arrayList;
        notifyDataSetChanged();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_selected);
        }

    }
}
