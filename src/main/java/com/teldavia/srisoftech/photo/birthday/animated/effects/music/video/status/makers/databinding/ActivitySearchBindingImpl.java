/*
 * Builds the search screen's binding by scanning the inflated root once for the six listed view
 * ids and handing the found views to the base class. With no variables in the layout, only a dirty
 * flag is tracked: invalidateAll sets it and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;

public class ActivitySearchBindingImpl extends ActivitySearchBindingBase {
   private static final ViewDataBinding.IncludedLayouts includes = null;

   private static final SparseIntArray viewIds;

   static  {
      // Values are slots in the array that mapBindings fills, slot 0 being the root; the 7 slots
      // cover the root and these six ids.
      viewIds = new SparseIntArray();
      viewIds.put(R.id.rl_tooBar, 1);
      viewIds.put(R.id.ib_icon_back, 2);
      viewIds.put(R.id.iv_search, 3);
      viewIds.put(R.id.search, 4);
      viewIds.put(R.id.rv_effect, 5);
      viewIds.put(R.id.loader, 6);
   }

   /**
    * Starts at -1, so a new binding reports pending bindings even before invalidateAll sets the
    * flag to 1.
    */
   private long dirtyFlags = -1L;

   public ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
   }

   private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
      // Slots map to fields through the ids above, e.g. slot 1 (rl_tooBar) becomes toolbar and
      // slot 3 (iv_search) becomes searchContainer.
      super(bindingComponent, root_, 0, (LinearLayout) bindings[0], (ImageButton) bindings[2], (RelativeLayout) bindings[3], (LottieAnimationView) bindings[6], (RelativeLayout) bindings[1], (RecyclerView) bindings[5], (SearchView) bindings[4]);
      // Clears the root's layout tag that LayoutBinderMapper matched, then links this binding to
      // the root.
      this.rootLayout.setTag(null);
      this.setRootTag(root_);
      this.invalidateAll();
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags != 0) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 0x1L;
      }
      this.requestRebind();
   }

   /**
    * The layout declares no variables, so none is set.
    */
   @Override
   public boolean setVariable(int variableId, Object variable) {
      return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
