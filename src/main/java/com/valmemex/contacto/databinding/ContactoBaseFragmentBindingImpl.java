/*
 * Locates the single FrameLayout of its layout and tracks whether a binding pass is pending; with
 * no variables and no observed fields, each pass only clears that mark.
 */
package com.valmemex.contacto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.valmemex.contacto.R;

public class ContactoBaseFragmentBindingImpl extends ContactoBaseFragmentBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.contactoFragmentContainer, 1);
  }

  /**
   * Overwritten with 0x1 by invalidateAll during construction; executeBindings resets it to 0,
   * after which hasPendingBindings is false.
   */
  private long mDirtyFlags = -1;

  public ContactoBaseFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Two slots: slot 0 for the root and slot 1 for the container listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ContactoBaseFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[1]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) { mDirtyFlags = 0x1L; }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) { return mDirtyFlags != 0; }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) { mDirtyFlags = 0; }
  }
}
