/*
 * Lists every VideoTheme value with its thumbnail and title, and ticks the one stored as
 * helper.selectedTheme. Choosing a different theme starts a thread that calls
 * ImageFileStore.prepareTheme with the old theme's name and clears helper.videoImages. It then
 * stores the new theme, refreshes the activity's preview and starts ImageCreatorService with the
 * theme name as the selected_theme extra. The theme list is fixed at construction from the enum's
 * values in declaration order.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.adapters;

import android.content.Intent;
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
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.VideoTheme;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.activity.PreviewActivity;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.videomaker.service.ImageCreatorService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    /**
     * Copy of VideoTheme.values(); positions follow the enum's declaration order.
     */
    private ArrayList<VideoTheme> themes;
    private LayoutInflater inflater;
    PreviewActivity activity;

    private MyHelper helper = MyHelper.getInstance();

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        private ImageView thumbImage;
        private TextView nameText;
        private View clickableView;
        private View rootView;

        public ThemeViewHolder(View rootView) {
            super(rootView);
            this.checkBox = (CheckBox) rootView.findViewById(R.id.cbSelect);
            this.thumbImage = (ImageView) rootView.findViewById(R.id.ivThumb);
            this.nameText = (TextView) rootView.findViewById(R.id.tvThemeName);
            this.clickableView = rootView.findViewById(R.id.clickableView);
            this.rootView = rootView;
        }
    }

    public ThemeAdapter(PreviewActivity activity) {
        super();

        this.activity = activity;
        themes = new ArrayList<>(Arrays.asList(VideoTheme.values()));
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Each call runs prepareTheme on a new thread, so the click returns at once, and nothing waits
     * for that work to finish.
     */
    private void runInBackground( final String themeName) {
        new Thread() {
            @Override
            public void run() {
                ImageFileStore.prepareTheme(themeName);
            }
        }.start();
    }


    @Override
    public void onBindViewHolder(ThemeViewHolder holder, final int position) {
        final VideoTheme theme = themes.get(position);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.main_icon) // resource or drawable
                .error(R.mipmap.main_icon); // resource or drawable
        Glide.with(helper).load(theme.getThumbnail()).apply(options).into(holder.thumbImage);
        holder.nameText.setText(theme.getTitle());
        // Themes are enum constants, so an identity comparison picks out the selected one.
        holder.checkBox.setChecked(theme == helper.selectedTheme);
        holder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the current theme does nothing, so the service is not restarted for it.
                if (themes.get(position) != helper.selectedTheme) {
                    // Gets the name of the theme being left, before selectedTheme is replaced; the
                    // thread runs alongside the steps below.
                    runInBackground(helper.selectedTheme.toString());
                    // Frames built for the old theme are dropped before the new theme is recorded.
                    helper.videoImages.clear();
                    helper.selectedTheme = themes.get(position);
                    // The current theme is stored by its enum name and read back for the intent
                    // extra.
                    helper.setCurrentTheme(helper.selectedTheme.toString());
                    activity.refreshPreview();

                    /*start the image creator service for the new theme*/
                    Intent i = new Intent(helper, ImageCreatorService.class);
                    i.putExtra("selected_theme", helper.getCurrentTheme());
                    // Started through the helper context; if the service is already running,
                    // Android delivers the new intent to it again.
                    helper.startService(i);

                    // A full refresh clears the old tick and sets the new one.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(inflater.inflate(R.layout.vid_movie_theme_items, parent, false));
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }
}
