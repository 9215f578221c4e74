/*
 * Shows each saved video path as a card with a Glide-loaded frame, a background chosen from seven
 * drawables by position, and share and delete buttons that call back into OnItemActionListener.
 * Tapping the image opens the file in another app through an ACTION_VIEW intent. The list is the
 * owning activity's own object, and updateList swaps it and redraws every row.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.download_video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DownloadedVideoAdapter extends RecyclerView.Adapter<DownloadedVideoAdapter.MyCreationViewHolder> {
    OnItemActionListener listener;
    private Context context;
    private List<String> videoPaths;

    public DownloadedVideoAdapter(Context context, OnItemActionListener listener, ArrayList<String> videoPaths) {
        this.listener = listener;
        this.context = context;
        this.videoPaths = videoPaths;
    }

    /**
     * Always opaque (alpha 255); nextInt(256) draws each RGB channel from 0 to 255 inclusive.
     */
    public static int randomColor() {
        Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    @Override
    public MyCreationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCreationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.singleitem_mycreation, parent, false));
    }

    /**
     * Replaces the backing list and redraws all rows, since no finer change is known.
     */
    public void updateList(List<String> videoPaths) {
        this.videoPaths = videoPaths;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videoPaths.size();
    }

    public void openVideo(int position, View v) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(new File(videoPaths.get(position))), "video/*");
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(MyCreationViewHolder holder, final int position) {
        // Glide decodes a frame from the local video file for the thumbnail and shows main_icon
        // until it loads.
        Glide.with(context).load(videoPaths.get(position)).apply(new RequestOptions().placeholder(R.mipmap.main_icon)).into(holder.thumbView);
        // Backgrounds repeat every seven rows, e.g. position 9 gives 9 % 7 = 2, so
        // buttonshapethree.
        switch (position % 7) {
            case 0:
                holder.container.setBackgroundResource(R.drawable.buttonshapeone);
                break;
            case 1:
                holder.container.setBackgroundResource(R.drawable.buttonshapetwo);
                break;
            case 2:
                holder.container.setBackgroundResource(R.drawable.buttonshapethree);
                break;
            case 3:
                holder.container.setBackgroundResource(R.drawable.buttonshapefour);
                break;
            case 4:
                holder.container.setBackgroundResource(R.drawable.buttonshapefive);
                break;
            case 5:
                holder.container.setBackgroundResource(R.drawable.buttonshapesix);
                break;
            case 6:
                holder.container.setBackgroundResource(R.drawable.buttonshapeseven);
                break;

        }
        holder.thumbView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The static flag is read when the tap happens, not when the row is bound.
                if (DownloadedVideoActivity.itemClickEnabled == 1) {
                    openVideo(position, v);
                }
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Share and delete go through the listener, so the activity, which owns the list,
                // performs the change.
                listener.onShare(position);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onDelete(position);
            }
        });
    }

    public interface OnItemActionListener {
        void onDelete(int position);

        void onShare(int position);
    }

    public static class MyCreationViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbView;
        RelativeLayout container;
        ImageView shareButton;
        ImageView deleteButton;

        @SuppressLint("WrongConstant")
        public MyCreationViewHolder(View itemView) {
            super(itemView);
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{randomColor(), randomColor()});
            gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            gd.setGradientRadius(300.0f);
            gd.setCornerRadius(0.0f);
            thumbView = (ImageView) itemView.findViewById(R.id.iv_theme_image);
            container = (RelativeLayout) itemView.findViewById(R.id.recycleMain);
            shareButton = (ImageView) itemView.findViewById(R.id.cut_imgShare);
            deleteButton = (ImageView) itemView.findViewById(R.id.cut_imgDelete);
        }
    }
}
