/*
 * Holds direct references to the search screen's views so callers use fields instead of looking
 * views up by id. ActivitySearchBindingImpl finds each view once while scanning the inflated
 * layout and passes it in here.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ActivitySearchBindingBase extends ViewDataBinding {
   public final LinearLayout rootLayout;
   public final ImageButton backButton;
   public final RelativeLayout searchContainer;
   public final LottieAnimationView loadingAnimation;
   public final RelativeLayout toolbar;
   public final RecyclerView effectList;
   public final SearchView searchView;

   /**
    * _localFieldCount is the number of observed fields; the Impl passes 0 because the layout has
    * no variables.
    */
   protected ActivitySearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout, ImageButton backButton, RelativeLayout searchContainer, LottieAnimationView loadingAnimation, RelativeLayout toolbar, RecyclerView effectList, SearchView searchView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.rootLayout = rootLayout;
      this.backButton = backButton;
      this.searchContainer = searchContainer;
      this.loadingAnimation = loadingAnimation;
      this.toolbar = toolbar;
      this.effectList = effectList;
      this.searchView = searchView;
   }
}
