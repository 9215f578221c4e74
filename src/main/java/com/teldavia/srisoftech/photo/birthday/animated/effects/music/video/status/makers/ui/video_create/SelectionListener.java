/*
 * Callback through which the image adapter reports the view holder of a long-pressed row.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.video_create;

import androidx.recyclerview.widget.RecyclerView;

public interface SelectionListener {
    void onItemLongClick(RecyclerView.ViewHolder viewHolder);
}
