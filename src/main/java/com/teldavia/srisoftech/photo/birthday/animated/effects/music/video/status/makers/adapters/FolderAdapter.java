/*
 * Shows one row per album from the shared MyHelper singleton, sorted by name without regard to
 * case, and tracks which album is selected. The folder-name list is copied from the album map's
 * keys when the adapter is built, so albums added to the map later do not appear here. Binding
 * reads the first image of each album for its label and thumbnail. A tap stores the album as
 * selected in MyHelper, passes that image to the listener and redraws every row so that only one
 * checkbox stays ticked.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import java.util.Comparator;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    private ItemClickListener<Object> itemClickListener;
    private LayoutInflater inflater;
    private MyHelper helper = MyHelper.getInstance();
    /**
     * Snapshot of the album keys taken at construction; row positions index into this list, so its
     * order after sorting is the display order.
     */
    private ArrayList<String> folderNames = new ArrayList<String>(helper.getAllAlbum().keySet());


    public class FolderViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        CheckBox checkBox;
        ImageView thumbImage;
        TextView nameText;
        private View clickableView;

        public FolderViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.checkBox = (CheckBox) rootView.findViewById(R.id.cbSelect);
            this.thumbImage = (ImageView) rootView.findViewById(R.id.imageView1);
            this.nameText = (TextView) rootView.findViewById(R.id.textView1);
            this.clickableView = rootView.findViewById(R.id.clickableView);
        }

    }

    public FolderAdapter(Context context) {
        Glide.with(context);
        try {
            // Sorting runs before the first album is marked selected, so the default selection is
            // the alphabetically first name, e.g. 'beach' before 'Camera'.
            Collections.sort(folderNames, new AlbumNameComparator());
        }catch (Exception e){
            // A failed sort is only logged, and the map's key order is kept.
            e.printStackTrace();
        }
        // With no albums at all, get(0) throws IndexOutOfBoundsException here.
        helper.setSelectedFolderId(folderNames.get(0));
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        final String folderName = getFolderName(position);
        // The album's first image supplies both the label, through its bucketName, and the
        // thumbnail; an album with no images would make get(0) throw.
        final ImageItem item = helper.getImageByAlbum(folderName).get(0);
        // load text
        holder.nameText.setSelected(true);
        holder.nameText.setText(item.bucketName);

        // load thumbnail
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.main_icon) // resource or drawable
                .error(R.mipmap.main_icon); // resource or drawable


        Glide.with(helper.getBaseContext())
                .load(item.path)
                .apply(options)
                .into(holder.thumbImage);

        // set checkbox
        holder.checkBox.setChecked(folderName.equals(helper.getSelectedFolderId()));

        // set listener for clickable view
        holder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is written before the listener runs, so a listener that reads
                // getSelectedFolderId sees the new album.
                helper.setSelectedFolderId(folderName);
                if (itemClickListener != null)
                    itemClickListener.onItemClick(view, item);
                // A full refresh is needed because the previously ticked row's position is not
                // tracked.
                notifyDataSetChanged();
            }


        });
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.vid_items, parent, false);
        return new FolderViewHolder(view);
    }

    public void setOnItemClickListener(final ItemClickListener<Object> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return folderNames.size();
    }

    public String getFolderName(int position) {
        return folderNames.get(position);
    }

    /**
     * Case-insensitive order, so 'apple' and 'Banana' sort alphabetically instead of every
     * uppercase name coming first.
     */
    class AlbumNameComparator implements Comparator<String> {

        @Override
        public int compare(String first, String second) {
            return first.compareToIgnoreCase(second);
        }
    }
}
