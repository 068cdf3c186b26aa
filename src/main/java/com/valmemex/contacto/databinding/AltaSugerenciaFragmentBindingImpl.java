/*
 * Keeps the etEmailSocio and etMensaje texts in two-way sync with the view model's two
 * MutableLiveData values and tracks pending work as bits in mDirtyFlags. Setting the model, a
 * LiveData change and invalidateAll each set a bit and request a rebind. executeBindings then
 * takes and clears the bits and refreshes only the views they cover. Typed text travels back
 * through two InverseBindingListeners that write into the LiveData.
 */
package com.valmemex.contacto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.contacto.BR;
import com.valmemex.contacto.R;
import com.valmemex.contacto.sugerencia.presentacion.AltaSugerenciaViewModel;

public class AltaSugerenciaFragmentBindingImpl extends AltaSugerenciaFragmentBinding {
  /**
   * Slots 1 to 9 hold the views with ids, and slot 0 is the root; the constructor's casts depend
   * on these exact numbers.
   */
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

  /**
   * Bits: 0x1 email LiveData changed, 0x2 message LiveData changed, 0x4 model replaced, 0x8 full
   * refresh.
   */
  private long mDirtyFlags = -1;

  /** The email and the message are bound both ways to the view model's LiveData. */
  private final InverseBindingListener etEmailSocioandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads the field on each change, so a model set later receives the text; with no model or
      // no LiveData the typed text is not stored.
      AltaSugerenciaViewModel viewModel = mMViewModel;
      if (viewModel != null && viewModel.getEmailSocio() != null) {
        viewModel.getEmailSocio().setValue(TextViewBindingAdapter.getTextString(etEmailSocio));
      }
    }
  };

  private final InverseBindingListener etMensajeandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      AltaSugerenciaViewModel viewModel = mMViewModel;
      if (viewModel != null && viewModel.getMensaje() != null) {
        viewModel.getMensaje().setValue(TextViewBindingAdapter.getTextString(etMensaje));
      }
    }
  };

  public AltaSugerenciaFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private AltaSugerenciaFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields match the two LiveData observed in executeBindings; slot 0, the root, is
    // the SwipeRefreshLayout.
    super(bindingComponent, root, 2, (Button) bindings[9], (ConstraintLayout) bindings[3], (TextInputEditText) bindings[6],
        (TextInputEditText) bindings[8], (LinearLayout) bindings[2], (LinearLayout) bindings[1], (Spinner) bindings[4],
        (SwipeRefreshLayout) bindings[0], (TextInputLayout) bindings[5], (TextInputLayout) bindings[7]);
    this.swipeAltaSugerencia.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Assigns rather than ORs, and 0x8 lies in both update masks, so this pass refreshes both
    // texts and also attaches the text watchers.
    synchronized (this) { mDirtyFlags = 0x8L; }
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
    synchronized (this) { mDirtyFlags |= 0x4L; }
    notifyPropertyChanged(BR.mViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only whole-value notifications on field 0 (email) or 1 (message) mark work; any other field
    // is refused.
    if (fieldId != BR._all || localFieldId > 1) return false;
    synchronized (this) { mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L; }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Snapshot and clear under the lock, so a change arriving mid-pass sets bits for the next pass
    // instead of being lost.
    synchronized (this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
    MutableLiveData<String> emailSocio = mMViewModel != null ? mMViewModel.getEmailSocio() : null;
    MutableLiveData<String> mensaje = mMViewModel != null ? mMViewModel.getMensaje() : null;
    // 0xD is 0x1|0x4|0x8. After setMViewModel the flags are 0x4, and 0x4 & 0xD is nonzero, so
    // observation moves to the new model's LiveData and its value is shown. A message-only change
    // (0x2) skips this block.
    if ((dirtyFlags & 0xDL) != 0) {
      updateLiveDataRegistration(0, emailSocio);
      TextViewBindingAdapter.setText(etEmailSocio, emailSocio != null ? emailSocio.getValue() : null);
    }
    if ((dirtyFlags & 0xEL) != 0) {
      updateLiveDataRegistration(1, mensaje);
      TextViewBindingAdapter.setText(etMensaje, mensaje != null ? mensaje.getValue() : null);
    }
    // Watchers go on only in a full refresh; they look up mMViewModel at each change, so swapping
    // the model needs no reattach.
    if ((dirtyFlags & 0x8L) != 0) {
      TextViewBindingAdapter.setTextWatcher(etEmailSocio, null, null, null, etEmailSocioandroidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(etMensaje, null, null, null, etMensajeandroidTextAttrChanged);
    }
  }
}
