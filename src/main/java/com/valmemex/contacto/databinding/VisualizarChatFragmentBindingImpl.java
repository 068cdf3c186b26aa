/*
 * Concrete chat viewer binding. It finds the five views with mapBindings and stores the view model
 * through setVariable or setMViewModel. Pending work is tracked in two dirty bits: 0x1 for a new
 * view model and 0x2 for invalidateAll. executeBindings clears both bits and writes nothing into
 * the views.
 */
package com.valmemex.contacto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmemex.contacto.BR;
import com.valmemex.contacto.R;
import com.valmemex.contacto.chat.presentacion.VisualizarChatViewModel;

public class VisualizarChatFragmentBindingImpl extends VisualizarChatFragmentBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.linSinConexionSwipe, 1);
    sViewsWithIds.put(R.id.webViewChat, 2);
    sViewsWithIds.put(R.id.carConsulta, 3);
    sViewsWithIds.put(R.id.btnEnviarConsulta, 4);
  }

  private long mDirtyFlags = -1;

  public VisualizarChatFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private VisualizarChatFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the layout root, so the root itself is the SwipeRefreshLayout. Slots 1 to 4 come
    // from sViewsWithIds.
    super(bindingComponent, root, 0, (Button) bindings[4], (CardView) bindings[3], (LinearLayout) bindings[1],
        (SwipeRefreshLayout) bindings[0], (WebView) bindings[2]);
    this.swipeVisualizarChat.setTag(null);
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
    // Only the BR.mViewModel id is accepted. For that id, a value of another type fails the cast
    // with ClassCastException. Any other id returns false and changes nothing.
    if (BR.mViewModel == variableId) {
      setMViewModel((VisualizarChatViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setMViewModel(VisualizarChatViewModel mViewModel) {
    this.mMViewModel = mViewModel;
    // Sets bit 0x1 before notifying and rebinding, so hasPendingBindings stays true until
    // executeBindings runs.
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
