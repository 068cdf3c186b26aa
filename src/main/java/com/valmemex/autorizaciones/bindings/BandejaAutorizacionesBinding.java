/*
 * Binds the authorizations tray layout without data. The public constructor finds twelve views by
 * id, and the private one casts them and passes them to BandejaBaseBinding. After that,
 * invalidateAll, hasPendingBindings and executeBindings only raise, test and clear a dirty flag.
 */
package com.valmemex.autorizaciones.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valmemex.autorizaciones.R;

/** Binding of layout/bandeja_autorizaciones_layout_0 (views found by id; no variables). */
public class BandejaAutorizacionesBinding extends BandejaBaseBinding {

    /**
     * Maps each view id to its slot in the bindings array, with slot 0 kept for the root. For
     * example, R.id.fabAgregarAutorizacion maps to 12, so bindings[12] is cast to
     * FloatingActionButton.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.swipeBandejaAutorizaciones, 1);
        viewIds.put(R.id.tvTituloBandejaAutorizaciones, 2);
        viewIds.put(R.id.rvBandejaAutorizaciones, 3);
        viewIds.put(R.id.linSinAutorizaciones, 4);
        viewIds.put(R.id.linSinConexionSwipe, 5);
        viewIds.put(R.id.linErrorSwipe, 6);
        viewIds.put(R.id.tutCirculoFondo, 7);
        viewIds.put(R.id.tutCirculoPulso1, 8);
        viewIds.put(R.id.tutCirculoPulso2, 9);
        viewIds.put(R.id.tutCirculoBlanco, 10);
        viewIds.put(R.id.linMensajeTutAutorizaciones, 11);
        viewIds.put(R.id.fabAgregarAutorizacion, 12);
    }

    /**
     * Starts at -1 and is set to 1 by the invalidateAll call in the constructor.
     * hasPendingBindings reports true until executeBindings sets it to 0.
     */
    private long dirtyFlags = -1;

    public BandejaAutorizacionesBinding(DataBindingComponent bindingComponent, View root) {
        // 13 covers slot 0 for the root and slots 1 to 12 from viewIds. Any slot added to viewIds
        // must stay below this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIds));
    }

    private BandejaAutorizacionesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1], (android.widget.TextView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3], (android.widget.LinearLayout) bindings[4], (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[6], (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[8], (android.widget.ImageView) bindings[9], (android.widget.ImageView) bindings[10], (android.widget.LinearLayout) bindings[11], (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[12]);
        ((View) bindings[0]).setTag(null);
        // Registers this binding on root so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
