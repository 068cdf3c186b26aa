/*
 * Builds the row binding by finding its views through a static id-to-slot table and handing them
 * to the base constructor grouped by type. No data is bound: invalidateAll marks one pending pass,
 * and executeBindings only clears that mark.
 */
package com.valmemex.contacto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.valmemex.contacto.R;

public class FilaContactoBindingImpl extends FilaContactoBinding {
  /**
   * Seventeen ids take slots 1 to 17; slot 0 is the root, so mapBindings is asked for 18 slots.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.txtNombreGrupo, 1);
    sViewsWithIds.put(R.id.txtDireccionSede, 2);
    sViewsWithIds.put(R.id.imgDireccionSede, 3);
    sViewsWithIds.put(R.id.txtLocalidadSede, 4);
    sViewsWithIds.put(R.id.txtHorariosAtencion, 5);
    sViewsWithIds.put(R.id.linTelefono1, 6);
    sViewsWithIds.put(R.id.txtTelefono1, 7);
    sViewsWithIds.put(R.id.imgTelefono1, 8);
    sViewsWithIds.put(R.id.linTelefono2, 9);
    sViewsWithIds.put(R.id.txtTelefono2, 10);
    sViewsWithIds.put(R.id.imgTelefono2, 11);
    sViewsWithIds.put(R.id.linMail, 12);
    sViewsWithIds.put(R.id.txtMail, 13);
    sViewsWithIds.put(R.id.imgMail, 14);
    sViewsWithIds.put(R.id.linWeb, 15);
    sViewsWithIds.put(R.id.txtWeb, 16);
    sViewsWithIds.put(R.id.imgWeb, 17);
  }

  private long mDirtyFlags = -1;

  public FilaContactoBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
  }

  private FilaContactoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in field order, not slot order. For example, txtNombreGrupo is slot 1 but
    // the fourteenth view argument, while imgDireccionSede, slot 3, comes first. Changing a slot
    // number means changing its cast here too.
    super(bindingComponent, root, 0,
        (ImageView) bindings[3],
        (ImageView) bindings[14],
        (ImageView) bindings[8],
        (ImageView) bindings[11],
        (ImageView) bindings[17],
        (LinearLayout) bindings[12],
        (LinearLayout) bindings[6],
        (LinearLayout) bindings[9],
        (LinearLayout) bindings[15],
        (TextView) bindings[2],
        (TextView) bindings[5],
        (TextView) bindings[4],
        (TextView) bindings[13],
        (TextView) bindings[1],
        (TextView) bindings[7],
        (TextView) bindings[10],
        (TextView) bindings[16]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Sets the single pending bit; with nothing bound, the next executeBindings simply clears it.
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
