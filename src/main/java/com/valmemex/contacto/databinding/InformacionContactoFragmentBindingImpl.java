/*
 * Builds the binding in three steps: mapBindings walks the root and fills a ten-slot array, and
 * the private constructor casts those slots into the base fields. invalidateAll then schedules a
 * pass that only clears the pending flag, since the layout binds no data.
 */
package com.valmemex.contacto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.databinding.DataBindingComponent;

import com.valmemex.contacto.R;

public class InformacionContactoFragmentBindingImpl extends InformacionContactoFragmentBinding {
  /**
   * Unlike in AltaSugerenciaFragmentBindingImpl, the SwipeRefreshLayout takes slot 1 here rather
   * than being the root; slot 0 is the root view itself.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.swipeContactos, 1);
    sViewsWithIds.put(R.id.frgUltimaSincronizacionContacto, 2);
    sViewsWithIds.put(R.id.texFechaUltimaActualizacion, 3);
    sViewsWithIds.put(R.id.linSinConexionSwipe, 4);
    sViewsWithIds.put(R.id.linErrorSwipe, 5);
    sViewsWithIds.put(R.id.llMapa, 6);
    sViewsWithIds.put(R.id.llEstablecimiento, 7);
    sViewsWithIds.put(R.id.rvContactos, 8);
    sViewsWithIds.put(R.id.fabAgregarAContacto, 9);
  }

  private long mDirtyFlags = -1;

  public InformacionContactoFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private InformacionContactoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields. For example, the RecyclerView comes from slot 8 and the TextView from
    // slot 3, matching the table above, so a renumbered id must be mirrored in these casts.
    super(bindingComponent, root, 0,
        (FloatingActionButton) bindings[9],
        (FrameLayout) bindings[2],
        (LinearLayout) bindings[5],
        (LinearLayout) bindings[4],
        (LinearLayout) bindings[7],
        (LinearLayout) bindings[6],
        (RecyclerView) bindings[8],
        (SwipeRefreshLayout) bindings[1],
        (TextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Setting 0x1 makes hasPendingBindings true until the scheduled pass runs executeBindings.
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
