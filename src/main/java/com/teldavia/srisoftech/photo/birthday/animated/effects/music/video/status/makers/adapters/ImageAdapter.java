/*
 * Lists every image of the album currently selected in MyHelper and shows each image's selection
 * count over its thumbnail. The count and the items are looked up in MyHelper on every call, so a
 * change of selected folder followed by a refresh switches the album shown. A tap adds the image
 * to MyHelper's selection, redraws that cell with its new count and informs the listener. If the
 * cell's ImageView holds no drawable, the tap only shows a toast.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.model.ImageItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    private LayoutInflater inflater;
    private ItemClickListener<Object> itemClickListener;
    private MyHelper helper = MyHelper.getInstance();


    public class ImageViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView thumbImage;
        TextView countText;
        View clickableView;

        public ImageViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.thumbImage = (ImageView) rootView.findViewById(R.id.imageView1);
            this.countText = (TextView) rootView.findViewById(R.id.textView1);
            this.clickableView = rootView.findViewById(R.id.clickableView);
        }
    }

    public ImageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        Glide.with(context);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        final ImageItem item = getImage(position);
        // load text
        holder.countText.setSelected(true);
        // A count of zero gives an empty label rather than '0', so unselected images show no
        // number.
        holder.countText.setText(item.selectedCount == 0 ? "" : String.valueOf(item.selectedCount));

        // load thumbnail
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.main_icon) // resource or drawable
                .error(R.mipmap.main_icon); // resource or drawable

        Glide.with(helper.getBaseContext())
                .load(item.path)
                .apply(options)
                .into(holder.thumbImage);

        holder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no drawable on the view, the image is not added to the selection.
                if (holder.thumbImage.getDrawable() == null) {
                    Toast.makeText(helper, "Image currpted or not support.", Toast.LENGTH_SHORT).show();
                } else {
                    // The selection is updated before the redraw, so the rebind reads the new
                    // selectedCount.
                    helper.addSelectedImage(item);
                    // Only this cell is redrawn, since the album's list of images is unchanged.
                    notifyItemChanged(position);
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(view, item);
                }

            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.vid_items_by_folder, parent, false);
        return new ImageViewHolder(view);
    }

    public void setOnItemClickListener(final ItemClickListener<Object> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Both lookups use the current selected folder id, which FolderAdapter sets, so this list
        // follows the album picked there.
        return helper.getImageByAlbum(helper.getSelectedFolderId()).size();
    }

    public ImageItem getImage(int position) {
        return helper.getImageByAlbum(helper.getSelectedFolderId()).get(position);
    }
}
