/*
 * Binding for the practice detail screen, built from a 28-slot view array; slots 2 to 27 are
 * located through sViewsWithIds. Slot 1 is held privately, and the rest go to the base class. A
 * dirty flag is set on invalidation and cleared in executeBindings, which writes nothing to the
 * views. Only variable id 3 is recognised, and it is routed to setViewModel.
 */
package com.valmemex.jsmovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.practicasliberadas.detalle.DetalleViewModel;

public class PracticaLiberadaBinding extends PracticaLiberadaBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Ids map to slots 2 through 27. Slot 0 is cast to a SwipeRefreshLayout and slot 1 to a
     * LinearLayout, and neither has an entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linSinConexion, 2);
        sViewsWithIds.put(R.id.linError, 3);
        sViewsWithIds.put(R.id.linearPractica, 4);
        sViewsWithIds.put(R.id.carFiltrosRubros, 5);
        sViewsWithIds.put(R.id.textView, 6);
        sViewsWithIds.put(R.id.tvPracticaAutorizacion, 7);
        sViewsWithIds.put(R.id.spPlan, 8);
        sViewsWithIds.put(R.id.tiBuscador, 9);
        sViewsWithIds.put(R.id.etBuscador, 10);
        sViewsWithIds.put(R.id.carConsultaPractica, 11);
        sViewsWithIds.put(R.id.tvTituloCodigoDescripcionPractica, 12);
        sViewsWithIds.put(R.id.carResultadoPractica, 13);
        sViewsWithIds.put(R.id.tvTituloGrupoPractica, 14);
        sViewsWithIds.put(R.id.tvDescripcionPractica, 15);
        sViewsWithIds.put(R.id.carResultadoInfoCoseguro, 16);
        sViewsWithIds.put(R.id.tvTituloCoseguro, 17);
        sViewsWithIds.put(R.id.tvInfoCoseguro, 18);
        sViewsWithIds.put(R.id.linearPracticaProgramaMaterno, 19);
        sViewsWithIds.put(R.id.tvTituloProgramaMaterno, 20);
        sViewsWithIds.put(R.id.carResultadoInfoProgramaMaternoMadre, 21);
        sViewsWithIds.put(R.id.tvTituloPracticaProgramaMaternoMadre, 22);
        sViewsWithIds.put(R.id.tvInfoPracticaProgramaMaternoMadre, 23);
        sViewsWithIds.put(R.id.carResultadoInfoProgramaMaternoHijo, 24);
        sViewsWithIds.put(R.id.tvTituloPracticaProgramaMaternoHijo, 25);
        sViewsWithIds.put(R.id.tvInfoPracticaProgramaMaternoHijo, 26);
        sViewsWithIds.put(R.id.btnDescargarPractica, 27);
    }
    /**
     * This layout is not exposed by the base class, so the binding keeps it privately and uses it
     * only to clear its tag.
     */
    private final LinearLayout mboundView1;

    /**
     * Starts with all bits set, so the binding counts as dirty until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public PracticaLiberadaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Allocates 28 slots, one more than the highest index (27) in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, includes, sViewsWithIds));
    }
    private PracticaLiberadaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // slot 27 (Button) comes first and slot 0 (SwipeRefreshLayout) comes fourteenth, so adding
        // a view means updating both the map and this list.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[27]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[24]
            , (androidx.cardview.widget.CardView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            );
        // Slot 1 has no id entry, so the cast relies on the layout's view at that position being a
        // LinearLayout.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The tag on swipePracticas is cleared before setRootTag attaches this binding to the
        // root.
        this.swipePracticas.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This binding uses bit 0x2 as its invalidation flag; hasPendingBindings only
                // checks for nonzero, so the bit value does not change that result.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the view model variable
        if (3 == variableId) {
            setViewModel((DetalleViewModel) variable);
        }
        else {
            // Any other id returns false, so a caller can tell the variable was not handled by
            // this binding.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The argument is not stored, so passing a view model changes nothing in the views.
     */
    public void setViewModel(DetalleViewModel ViewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags are reset; the views keep whatever values were set on them directly.
            mDirtyFlags = 0;
        }
    }
}
