/*
 * Feeds a grid of cells, each showing a title, subtitle and image taken from three parallel arrays
 * at the same index. getCount sizes the grid by the titles array, and getView fills one cell per
 * position, reusing a recycled cell when the grid passes one in.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class GridAdapter extends BaseAdapter {

   private Context context;
   private final int[] images;
   private final String[] titles;
   private final String[] subtitles;

   /**
    * The arrays are kept as passed; subtitles and images must each be at least as long as titles,
    * or getView goes past their end for the last positions.
    */
   public GridAdapter(Context context, String[] titles, String[] subtitles, int[] images) {
      this.context = context;
      this.images = images;
      this.titles = titles;
      this.subtitles = subtitles;
   }

   @Override
   public int getCount() {
      return titles.length;
   }

   @Override
   public Object getItem(int position) {
      return null;
   }

   @Override
   public long getItemId(int position) {
      return 0;
   }

   @Override
   public View getView(int position, View view, ViewGroup parent) {
      LayoutInflater mInflater = (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View grid;

      // A null view means no cell is free for reuse, so one is inflated; otherwise the old cell is
      // rebound, which is why all three views are set on every call.
      if (view == null) {
         grid = mInflater.inflate(R.layout.gridview_layout, null);
      } else {
         grid = view;
      }

      TextView mainTitle = (TextView) grid.findViewById(R.id.android_gridview_text);
      TextView mainSubtitle = (TextView) grid.findViewById(R.id.subtextViewAndroid);
      ImageView imageView = (ImageView) grid.findViewById(R.id.android_gridview_image);
      mainTitle.setText(titles[position]);
      mainSubtitle.setText(subtitles[position]);
      imageView.setImageResource(images[position]);

      return grid;
   }
}
