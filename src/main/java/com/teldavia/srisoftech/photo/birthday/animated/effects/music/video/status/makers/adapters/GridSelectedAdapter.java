/*
 * Shows the images chosen so far in a grid on the image selection screen, reading the list
 * straight from MyHelper. Unless showAll is set, twenty invisible placeholder cells of view type 1
 * follow the real images. A remove tap drops the image from MyHelper, may lower helper.min_pos,
 * notifies the listener and redraws every cell. While the activity requires a minimum and three or
 * fewer images remain, remove buttons are hidden and removing shows a toast.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.model.ImageItem;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity.ImageSelectionActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class GridSelectedAdapter extends RecyclerView.Adapter<GridSelectedAdapter.GridSelectedViewHolder> {
    private LayoutInflater inflater;
    private ItemClickListener<Object> itemClickListener;
    private MyHelper helper;
    /**
     * When false, getItemCount adds 20 placeholder cells; when true, only real images are counted.
     */
    public boolean showAll = false;
    ImageSelectionActivity activity;

    public class GridSelectedViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        private ImageView thumbImage;
        private ImageView removeButton;
        private View clickableView;

        public GridSelectedViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.thumbImage = (ImageView) rootView.findViewById(R.id.ivThumb);
            this.removeButton = (ImageView) rootView.findViewById(R.id.ivRemove);
            this.clickableView = rootView.findViewById(R.id.clickableView);
        }
    }

    public GridSelectedAdapter(ImageSelectionActivity activity) {
        this.activity = activity;
        helper = MyHelper.getInstance();
        inflater = LayoutInflater.from(activity);
        Glide.with(activity);
    }

    /**
     * True only when the activity's minimumRequired flag is on and three or fewer images are
     * selected; e.g. with 3 selected it is true and the remove buttons hide, with 4 they show.
     */
    private boolean hasMinimumImages() {
        return helper.getSelectedImages().size() <= 3 && activity.minimumRequired;// 3 images are required to make a video
    }

    @Override
    public void onBindViewHolder(final GridSelectedViewHolder holder, final int position) {
        // Placeholder cells are only hidden and the method returns early, so no image is loaded
        // and no listener is set for them.
        boolean isDummy = getItemViewType(position) == 1;

        if (isDummy) {
            holder.rootView.setVisibility(View.INVISIBLE);
            return;
        } else {
            // Visibility is reset because a recycled holder may have been a hidden placeholder.
            holder.rootView.setVisibility(View.VISIBLE);
        }

        final ImageItem item = getImage(position);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.main_icon) // resource or drawable
                .error(R.mipmap.main_icon); // resource or drawable


        Glide.with(helper.getBaseContext())
                .load(item.path)
                .apply(options)
                .into(holder.thumbImage);

        // Recomputed on every bind from the current count, so the buttons appear or vanish as the
        // selection grows or shrinks.
        if (hasMinimumImages()) {
            holder.removeButton.setVisibility(View.GONE);
        } else {
            holder.removeButton.setVisibility(View.VISIBLE);
        }

        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("ShowToast")
            public void onClick(View view) {
                helper.getSelectedImages().indexOf(item);
                if (activity.minimumRequired)
                    helper.min_pos = Math.min(helper.min_pos, Math.max(0, position - 1));
                // The bound position stays accurate because notifyDataSetChanged below rebinds
                // every cell after each removal.
                helper.removeSelectedImage(position);
                if (itemClickListener != null)
                    itemClickListener.onItemClick(view, item);
                // Checked after the removal, so the toast appears once the list has dropped to
                // three or fewer.
                if (hasMinimumImages())
                    Toast.makeText(activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_SHORT).show();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public GridSelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.vid_grid_selected_item, parent, false);
        GridSelectedViewHolder holder = new GridSelectedViewHolder(view);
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

    @Override
    public int getItemCount() {
        ArrayList<ImageItem> imageItems = helper.getSelectedImages();
        if (showAll) {
            return imageItems.size();
        } else {
            // With 5 selected images and showAll off, the grid reports 25 cells, and positions 5
            // to 24 are placeholders.
            return imageItems.size() + 20;
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Type 1 marks a placeholder: any position at or past the real image count while showAll
        // is off.
        if (!showAll && position >= helper.getSelectedImages().size()) {
            return 1;
        } else {
            return 0;
        }
    }

    public ImageItem getImage(int position) {
        ArrayList<ImageItem> images = helper.getSelectedImages();

        // Out-of-range positions, such as placeholders, yield an empty ImageItem instead of
        // throwing.
        if (images.size() <= position) {
            return new ImageItem();
        } else {
            return images.get(position);
        }
    }
}
