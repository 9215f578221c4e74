/*
 * Binds a list of SearchEffect into effect_row cells, each showing a Glide-loaded thumbnail and
 * the effect name, and forwards taps to one OnEffectClickListener. The tap passes the position
 * plus the effect's video thumb, zip file and image thumb. The adapter keeps the caller's list
 * object rather than its own, and the listener must be set before any tap is handled.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.category_ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass.SearchEffect;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.EffectViewHolder> {

    private final List<SearchEffect> effects;
    private Context context;
    private OnEffectClickListener listener;


    public CategoryAdapter(List<SearchEffect> effects) {
        this.effects = effects;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Captured on each view creation and reused by Glide in onBindViewHolder; RecyclerView
        // always creates a holder before binding it.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.effect_row, viewGroup, false);
        return new EffectViewHolder(view);
    }



    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {

        // thumbnail(0.5f) first shows a half-resolution load; the same drawable stands in while
        // loading and on error, and DiskCacheStrategy.ALL caches both original and resized data.
        Glide.with(context)
                .load(effects.get(position).getEffectThumb())
                .thumbnail(0.5f)
                .placeholder(R.drawable.loading_place)
                .error(R.drawable.loading_place)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbView);

        holder.nameView.setText(effects.get(position).getEffectName());
        // The listener is replaced on each bind, so a tap reports the position this holder was
        // last bound to.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEffectClick(position,
                        effects.get(position).effectVideoThumb,
                        effects.get(position).effectFileZip,
                        effects.get(position).effectThumb);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rather than throwing.
        return (effects == null || effects.size() == 0) ? 0 : effects.size();
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView thumbView;
        private final TextView nameView;

        public EffectViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            thumbView = rootView.findViewById(R.id.iv_effect_thumb);
            nameView = rootView.findViewById(R.id.txt_effect_name);
        }
    }

    public interface OnEffectClickListener {
        void onEffectClick(int position, String videoPath, String effectFile, String effectThumb);
    }

    public void setOnEffectClickListener(OnEffectClickListener listener) {
        this.listener = listener;
    }


}
