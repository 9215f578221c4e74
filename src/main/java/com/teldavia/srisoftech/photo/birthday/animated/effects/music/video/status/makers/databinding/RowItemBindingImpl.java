/*
 * Binds one row layout: the root is scanned once for its single text view, which goes to the base
 * class, while the root itself is kept here. With no variables, a dirty flag alone tracks state:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;

public class RowItemBindingImpl extends RowItemBindingBase {
   private static final ViewDataBinding.IncludedLayouts includes = null;

   private static final SparseIntArray viewIds;

   static  {
      viewIds = new SparseIntArray();
      viewIds.put(R.id.stringName, 1);
   }

   /**
    * Starts at -1, so a new binding reports pending bindings until executeBindings runs.
    */
   private long dirtyFlags = -1L;

   private final RelativeLayout rootLayout;

   public RowItemBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Two slots: slot 0 for the root and slot 1 for stringName.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIds));
   }

   private RowItemBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
      super(bindingComponent, root_, 0, (TextView) bindings[1]);
      this.rootLayout = (RelativeLayout) bindings[0];
      // Clears the tag LayoutBinderMapper matched, then links this binding to the root.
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
