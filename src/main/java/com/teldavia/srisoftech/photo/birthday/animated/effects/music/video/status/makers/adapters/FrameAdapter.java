/*
 * Lists the frame overlays for the preview screen and writes the chosen frame to disk for
 * rendering. Position 0 is a no-frame entry: its frame id is -1 while its thumbnail is a separate
 * drawable, so the two parallel arrays must keep the same length and order. The selection state
 * lives in PreviewActivity. A tap on a different frame updates that state and deletes
 * ImageFileStore.outputFile. For a real frame it then decodes the frame, scales it to the video
 * size and saves it to that file as PNG.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.ImageFileStore;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.bitmap.BitmapUtils;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity.PreviewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.FileOutputStream;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    /**
     * Frame drawables by position; -1 marks the empty choice and is the value stored in the
     * activity when no frame is wanted.
     */
    private int[] frameIds = new int[]{-1, R.drawable.loveframe1, R.drawable.loveframe2, R.drawable.loveframe3, R.drawable.loveframe4, R.drawable.loveframe5, R.drawable.loveframe6, R.drawable.loveframe7,
            R.drawable.loveframe8, R.drawable.loveframe9, R.drawable.loveframe10};
    /**
     * Thumbnails parallel to frameIds; index 0 shows its own image since -1 names no drawable.
     */
    private int[] thumbIds = new int[]{R.drawable.no_frame, R.drawable.loveframe1, R.drawable.loveframe2, R.drawable.loveframe3, R.drawable.loveframe4, R.drawable.loveframe5,
            R.drawable.loveframe6, R.drawable.loveframe7, R.drawable.loveframe8, R.drawable.loveframe9, R.drawable.loveframe10};
    PreviewActivity activity;
    /**
     * Position of the last ticked row, used to redraw that row when another is picked; starts at
     * 0, the no-frame row.
     */
    int selectedPosition = 0;
    private LayoutInflater inflater;

    private RequestManager requestManager;

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        private ImageView thumbImage;
        private TextView nameText;
        private View clickableView;
        private View rootView;

        public FrameViewHolder(View rootView) {
            super(rootView);
            this.checkBox = (CheckBox) rootView.findViewById(R.id.cbSelect);
            this.thumbImage = (ImageView) rootView.findViewById(R.id.ivThumb);
            this.nameText = (TextView) rootView.findViewById(R.id.tvThemeName);
            this.clickableView = rootView.findViewById(R.id.clickableView);
            this.rootView = rootView;
        }
    }

    public FrameAdapter(PreviewActivity activity) {
        super();

        this.activity = activity;
        MyHelper.getInstance();
        inflater = LayoutInflater.from(activity);
        // One RequestManager tied to the activity is reused for every thumbnail load.
        requestManager = Glide.with(activity);
    }

    @Override
    public int getItemCount() {
        // The count follows frameIds, so thumbIds needs at least as many entries or binding would
        // index past its end.
        return frameIds.length;
    }

    public int getFrameResource(int position) {
        return frameIds[position];
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, final int position) {
        final int frameId = getFrameResource(position);
        holder.thumbImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.main_icon) // resource or drawable
                .error(R.mipmap.main_icon); // resource or drawable
        requestManager.load(this.thumbIds[position]).apply(options).into(holder.thumbImage);
        // Ticked when this row's frame id equals the one the activity holds, so only the selected
        // row shows a tick.
        holder.checkBox.setChecked(frameId == activity.getSelectedFrame());
        holder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the frame that is already selected does nothing, so the output file is
                // not rewritten.
                if (frameId != activity.getSelectedFrame()) {
                    activity.setSelectedFrame(frameId);
                    // The old row is redrawn to clear its tick and this row to set it, before
                    // selectedPosition moves here.
                    notifyItemChanged(selectedPosition);
                    notifyItemChanged(position);
                    selectedPosition = position;
                    // The previous frame image is removed first, so choosing the no-frame entry
                    // (-1) leaves no file behind.
                    ImageFileStore.deleteFile(ImageFileStore.outputFile);
                    if (frameId != -1) {
                        notifyItemChanged(selectedPosition);
                        notifyItemChanged(position);
                        selectedPosition = position;
                        try {
                            // The frame is decoded from resources and scaled to
                            // MyHelper.VIDEO_WIDTH by VIDEO_HEIGHT so that it matches the size of
                            // the video frames.
                            Bitmap bitmap = BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(activity.getResources(), frameId), MyHelper.VIDEO_WIDTH, MyHelper.VIDEO_HEIGHT);
                            FileOutputStream out = new FileOutputStream(ImageFileStore.outputFile);
                            // PNG keeps the frame's transparency; Android ignores the quality
                            // value 100 for this lossless format.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.flush();
                            out.close();
                            // The bitmap is recycled right after saving, because only the file is
                            // needed afterwards.
                            bitmap.recycle();
                            System.gc();
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(inflater.inflate(R.layout.vid_movie_framee_items, parent, false));
    }
}
