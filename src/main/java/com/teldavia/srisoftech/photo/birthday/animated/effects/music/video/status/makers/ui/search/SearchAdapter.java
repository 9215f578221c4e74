/*
 * Supplies the effect grid for the search screen and filters it by name. The list starts as the
 * shared MyHelper.effectData; allEffects keeps that full list for the filter, while effects holds
 * whatever is currently shown, and publishResults swaps effects and refreshes the view. Binding
 * loads each thumbnail with Glide and wires a tap that hands the effect's video thumb, zip path
 * and image thumb to the listener.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass.SearchEffect;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.EffectViewHolder> implements Filterable {

    private OnEffectClickListener listener;
    private List<SearchEffect> effects = new ArrayList<>();
    /**
     * Captured from the parent in onCreateViewHolder and reused by Glide in onBindViewHolder, so
     * it is set before any bind.
     */
    private Context context;
    private EffectFilter filter;
    private List<SearchEffect> allEffects = new ArrayList<>();

    public SearchAdapter() {
        // Both fields refer to the same MyHelper.effectData list object, not a copy; filtering
        // only reassigns effects and never changes allEffects.
        this.effects = MyHelper.effectData;
        this.allEffects = effects;
    }

    public void setListener(OnEffectClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SearchAdapter.EffectViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.effect_row, viewGroup, false);
        return new EffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final EffectViewHolder effectViewHolder, final int position) {
        // Loads a half-size thumbnail first, shows a placeholder while loading and a fallback
        // image on error, and caches everything on disk.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(effects.get(position).effectThumb);
        requestBuilder.thumbnail(0.5f);
        requestBuilder.placeholder(R.drawable.loading_place)
                .error(R.drawable.main_catgory_bg1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(effectViewHolder.thumbnail);
        effectViewHolder.nameText.setText(effects.get(position).effectName);
        effectViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time; notifyDataSetChanged after each
                // filter rebinds the rows, so it indexes the current filtered list. If no listener
                // is set, the resulting exception is caught and printed and the tap does nothing.
                try {
                    listener.onEffectClick(position, effects.get(position).effectVideoThumb, effects.get(position).effectFileZip, effects.get(position).effectThumb);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so RecyclerView does not reuse holders between
        // different positions.
        return position;
    }

    @Override
    public int getItemCount() {
        // Same as effects.size(), which gives 0 for an empty list.
        return effects.size()!=0?effects.size():0;
    }

    @Override
    public Filter getFilter() {
        // Created on first use and then reused, so one EffectFilter serves every query.
        if (filter == null) {
            filter = new EffectFilter();
        }
        return filter;
    }

    public interface OnEffectClickListener {
        void onEffectClick(int position, String videoThumb, String zipPath, String imageThumb);
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final TextView nameText;

        public EffectViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.iv_effect_thumb);
            nameText = itemView.findViewById(R.id.txt_effect_name);
        }
    }

    private class EffectFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            final List<SearchEffect> matches = new ArrayList<>();
            // A null or empty query returns the full list. Otherwise matching is a
            // case-insensitive substring test: "bir" matches "Birthday Cake" because both sides
            // are lower-cased.
            if (constraint != null && constraint.length() > 0) {
                for (int i = 0; i < allEffects.size(); i++) {
                    if (allEffects.get(i).effectName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        matches.add(allEffects.get(i));

                    }
                }
                filterResults.count = matches.size();
                filterResults.values = matches;
            } else {
                filterResults.count = allEffects.size();
                filterResults.values = allEffects;
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Runs on the main thread and replaces the shown list with the filter's result, either
            // the matches list or allEffects itself.
            effects = (List<SearchEffect>) results.values;
            notifyDataSetChanged();
            // The animation is shown when nothing matches the query
            if (effects.size() == 0){
                // Relies on SearchActivity having set loadingView in setupViews before the first
                // results arrive.
                SearchActivity.loadingView.setVisibility(View.VISIBLE);
            }else{
                SearchActivity.loadingView.setVisibility(View.GONE);
            }
        }
    }
}
