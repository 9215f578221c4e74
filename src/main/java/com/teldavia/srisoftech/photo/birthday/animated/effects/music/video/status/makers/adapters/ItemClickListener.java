/*
 * Callback that receives the tapped view and the item bound to it.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.adapters;

import android.view.View;

public interface ItemClickListener<T> {
	public void onItemClick(View view, T item);
}
