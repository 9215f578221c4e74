/*
 * Turns an inflated layout root into its generated binding class. A layout resource id is first
 * mapped to a small local number, then the root view's tag must match the expected
 * "layout/<name>_0" string before the matching Impl is built. getLayoutId runs the same tag match
 * backwards, and collectDependencies adds the mapper for the data binding library's base adapters.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.databinding.ActivitySearchBindingImpl;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.databinding.RowItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class LayoutBinderMapper extends DataBinderMapper {
   /**
    * Keys are layout resource ids and values are the case numbers used in the switches below; 0 is
    * kept free because SparseIntArray.get returns 0 for an absent key.
    */
   private static final SparseIntArray layoutIds = new SparseIntArray(2);

   static {
      layoutIds.put(R.layout.activity_search, 1);
      layoutIds.put(R.layout.row_item, 2);
   }

   @Override
   public List<DataBinderMapper> collectDependencies() {
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      // A layout not in the table gives 0, which skips every check and returns null; row_item
      // gives 2 and reaches the second case.
      int localizedLayoutId = layoutIds.get(layoutId);
      if(localizedLayoutId > 0) {
         // The tag marks which layout the root came from; a root without one cannot be matched, so
         // this throws instead of returning null.
         final Object tag = view.getTag();
         if(tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         switch(localizedLayoutId) {
            case  1: {
               if("layout/activity_search_0".equals(tag)) {
                  return new ActivitySearchBindingImpl(bindingComponent, view);
               }
               throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
            }
            case  2: {
               if("layout/row_item_0".equals(tag)) {
                  return new RowItemBindingImpl(bindingComponent, view);
               }
               throw new IllegalArgumentException("The tag for row_item is invalid. Received: " + tag);
            }
         }
      }
      return null;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      // Neither registered layout has a case in the empty switch below, so a non-empty array
      // either throws on a missing tag or returns null.
      if(views == null || views.length == 0) {
         return null;
      }
      int localizedLayoutId = layoutIds.get(layoutId);
      if(localizedLayoutId > 0) {
         final Object tag = views[0].getTag();
         if(tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         switch(localizedLayoutId) {
         }
      }
      return null;
   }

   /**
    * Reverses the root tags checked above; an unknown or null tag gives 0.
    */
   @Override
   public int getLayoutId(String tag) {
      if ("layout/activity_search_0".equals(tag)) {
         return R.layout.activity_search;
      }
      if ("layout/row_item_0".equals(tag)) {
         return R.layout.row_item;
      }
      return 0;
   }

   /**
    * The layouts declare no variables, so the only binding id is 0, "_all".
    */
   @Override
   public String convertBrIdToString(int localId) {
      return localId == 0 ? "_all" : null;
   }
}
