/*
 * Finds the nine views of the authorization view layout by id and passes them to
 * Paso1VisualizacionAutorizacionBinding. It binds no data, so rebinding only sets and clears a
 * dirty flag. One class serves both layouts, so each must use these ids with these view types.
 */
package com.valmemex.autorizaciones.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valmemex.autorizaciones.R;

/** Binding of layout/visualizacion_autorizacion_layout_0 and layout/paso1_visualizacion_autorizacion_0 (views found by id; no variables). */
public class VisualizacionBinding extends Paso1VisualizacionAutorizacionBinding {

    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot numbers follow constructor argument order, so slots 1 to 9 become
        // cabeceraAutorizacion through rvEstados. Inserting an id means renumbering the later
        // slots and their casts.
        viewIds.put(R.id.cabeceraAutorizacion, 1);
        viewIds.put(R.id.clMensajeInfoPaso1, 2);
        viewIds.put(R.id.tvAutFechaIngresoValor, 3);
        viewIds.put(R.id.tvSocioValor, 4);
        viewIds.put(R.id.linVencimiento, 5);
        viewIds.put(R.id.tvAutFechaVtoValor, 6);
        viewIds.put(R.id.linDescargaPdf, 7);
        viewIds.put(R.id.btnPedirMedicamentos, 8);
        viewIds.put(R.id.rvEstados, 9);
    }

    private long dirtyFlags = -1;

    public VisualizacionBinding(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root at 0, plus the nine mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIds));
    }

    private VisualizacionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout. For example, slot 8 must be a Button,
        // or construction throws ClassCastException.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.LinearLayout) bindings[5], (android.widget.TextView) bindings[6], (android.widget.LinearLayout) bindings[7], (android.widget.Button) bindings[8], (androidx.recyclerview.widget.RecyclerView) bindings[9]);
        ((View) bindings[0]).setTag(null);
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
