/*
 * Exposes the row's text view as a field; RowItemBindingImpl finds it by id in the inflated row
 * and passes it in.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RowItemBindingBase extends ViewDataBinding {
   public final TextView stringName;

   protected RowItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView stringName) {
      super(_bindingComponent, _root, _localFieldCount);
      this.stringName = stringName;
   }
}
