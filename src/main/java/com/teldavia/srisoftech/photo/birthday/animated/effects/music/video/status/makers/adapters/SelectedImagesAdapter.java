/*
 * Shows MyHelper's selected images in order as a strip, reading the list afresh on every call.
 * moveItem swaps two entries in MyHelper's own list, so the new order is shared with every other
 * reader of getSelectedImages. A remove tap lowers helper.min_pos, sets MyHelper.isBreak, removes
 * the image, informs the listener and redraws the whole strip. Remove buttons are hidden while two
 * or fewer images remain.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.model.ImageItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;

public class SelectedImagesAdapter extends RecyclerView.Adapter<SelectedImagesAdapter.SelectedImageViewHolder> {
    private LayoutInflater inflater;
    private ItemClickListener<Object> itemClickListener;

    private MyHelper helper = MyHelper.getInstance();

    public class SelectedImageViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        private ImageView thumbImage;
        private ImageView removeButton;
        private TextView numberText;

        public SelectedImageViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.numberText = (TextView) rootView.findViewById(R.id.textNumber);
            // The 1-based number is filled in on every bind, but the view starts invisible here.
            this.numberText.setVisibility(View.INVISIBLE);
            this.thumbImage = (ImageView) rootView.findViewById(R.id.ivThumb);
            this.removeButton = (ImageView) rootView.findViewById(R.id.ivRemove);
        }
    }

    public SelectedImagesAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        Glide.with(context);
    }

    @Override
    public void onBindViewHolder(SelectedImageViewHolder holder, int position) {
        holder.rootView.setVisibility(View.VISIBLE);
        final int index = position;
        final ImageItem item = getImage(index);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.main_icon) // resource or drawable
                .error(R.mipmap.main_icon); // resource or drawable


        Glide.with(helper.getBaseContext())
                .load(item.path)
                .apply(options)
                .into(holder.thumbImage);

        // Uses the live count, so with 2 images no remove button shows and with 3 every one does.
        if (getItemCount() <= 2) {
            holder.removeButton.setVisibility(View.GONE);
        } else {
            holder.removeButton.setVisibility(View.VISIBLE);
        }
        // Position plus one, so the first image is labeled 1.
        holder.numberText.setText(String.valueOf(index + 1));
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // min_pos drops to one before the removed index, never below 0; e.g. removing
                // index 3 when min_pos is 7 gives 2.
                helper.min_pos = Math.min(helper.min_pos, Math.max(0, index - 1));
                MyHelper.isBreak = true;
                // index was captured at bind time; notifyDataSetChanged below rebinds every row,
                // so the captured indexes are refreshed after each removal.
                helper.removeSelectedImage(index);
                if (itemClickListener != null)
                    itemClickListener.onItemClick(view, item);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public SelectedImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.vid_selected_images, parent, false);
        SelectedImageViewHolder holder = new SelectedImageViewHolder(view);
        if (getItemViewType(viewType) == 1) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        return holder;
    }


    public void setOnItemClickListener(final ItemClickListener<Object> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public synchronized void moveItem(int originPosition, int targetPosition) {
        // Swaps two entries in MyHelper's list, so a call with 1 and 4 exchanges those images
        // while 2 and 3 stay in place; synchronized serializes calls on this adapter instance
        // only.
        Collections.swap(helper.getSelectedImages(), originPosition, targetPosition);
        notifyItemMoved(originPosition, targetPosition);
    }

    @Override
    public int getItemCount() {
        return helper.getSelectedImages().size();
    }

    public ImageItem getImage(int position) {
        ArrayList<ImageItem> images = helper.getSelectedImages();

        // Out-of-range positions yield an empty ImageItem instead of throwing.
        if (images.size() <= position) {
            return new ImageItem();
        } else {
            return images.get(position);
        }
    }
}
