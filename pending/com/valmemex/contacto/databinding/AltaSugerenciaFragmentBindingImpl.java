package com.valmemex.contacto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.contacto.BR;
import com.valmemex.contacto.R;
import com.valmemex.contacto.sugerencia.presentacion.AltaSugerenciaViewModel;

public class AltaSugerenciaFragmentBindingImpl extends AltaSugerenciaFragmentBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.linSinConexionSwipe, 1);
    sViewsWithIds.put(R.id.linErrorSwipe, 2);
    sViewsWithIds.put(R.id.clSugerencia, 3);
    sViewsWithIds.put(R.id.spTipoSugerencia, 4);
    sViewsWithIds.put(R.id.tiEmailSocio, 5);
    sViewsWithIds.put(R.id.etEmailSocio, 6);
    sViewsWithIds.put(R.id.tiMensaje, 7);
    sViewsWithIds.put(R.id.etMensaje, 8);
    sViewsWithIds.put(R.id.btnEnviarSugerencia, 9);
  }

  private long mDirtyFlags = -1;

  public AltaSugerenciaFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private AltaSugerenciaFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[9], (ConstraintLayout) bindings[3], (TextInputEditText) bindings[6],
        (TextInputEditText) bindings[8], (LinearLayout) bindings[2], (LinearLayout) bindings[1], (Spinner) bindings[4],
        (SwipeRefreshLayout) bindings[0], (TextInputLayout) bindings[5], (TextInputLayout) bindings[7]);
    this.swipeAltaSugerencia.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) { mDirtyFlags = 0x2L; }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) { return mDirtyFlags != 0; }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.mViewModel == variableId) {
      setMViewModel((AltaSugerenciaViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setMViewModel(AltaSugerenciaViewModel mViewModel) {
    this.mMViewModel = mViewModel;
    synchronized (this) { mDirtyFlags |= 0x1L; }
    notifyPropertyChanged(BR.mViewModel);
    super.requestRebind();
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
