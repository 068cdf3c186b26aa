/*
 * Binds comercio_fragment to a ComercioViewModel. Construction maps the SwipeRefreshLayout root
 * and 21 id-table views into public fields. Each bind pass shows the selected provincia's name in
 * editProvincia and the selected localidad's name in editLocalidad. Setting the view model,
 * invalidateAll and the two observed LiveData sources each set a bit in dirtyFlags.
 * executeBindings takes and clears those bits under the lock, then refreshes only the texts whose
 * mask they hit.
 */
package com.valmemex.compras.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.common.entity.LocalidadModel;
import com.valmemex.common.entity.LocalidadProvinciaModel;
import com.valmemex.compras.ComprasBr;
import com.valmemex.compras.R;
import com.valmemex.compras.comercio.ComercioViewModel;

/**
 * Binding of layout comercio_fragment (ComercioFragment), as the data-binding step writes it: the
 * views the fragment uses, and the variable viewModel, whose provinciaSeleccionada and
 * localidadSeleccionada names are shown in editProvincia and editLocalidad.
 */
public class ComercioFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root (swipeComercio), found by its layout tag.
        sViewsWithIds.put(R.id.linSinConexionSwipe, 1);
        sViewsWithIds.put(R.id.linErrorSwipe, 2);
        sViewsWithIds.put(R.id.llCardViewsComercio, 3);
        sViewsWithIds.put(R.id.primaryButton, 4);
        sViewsWithIds.put(R.id.secondaryButton, 5);
        sViewsWithIds.put(R.id.carUbicacion, 6);
        sViewsWithIds.put(R.id.texDireccionActual, 7);
        sViewsWithIds.put(R.id.carFragmentDomicilio, 8);
        sViewsWithIds.put(R.id.inputLayoutProvincia, 9);
        sViewsWithIds.put(R.id.editProvincia, 10);
        sViewsWithIds.put(R.id.inputLayoutLocalidad, 11);
        sViewsWithIds.put(R.id.editLocalidad, 12);
        sViewsWithIds.put(R.id.chkCercanas, 13);
        sViewsWithIds.put(R.id.clSlideDistancia, 14);
        sViewsWithIds.put(R.id.sldDistancia, 15);
        sViewsWithIds.put(R.id.texKilometros, 16);
        sViewsWithIds.put(R.id.carButton, 17);
        sViewsWithIds.put(R.id.spiRubros, 18);
        sViewsWithIds.put(R.id.texNombre, 19);
        sViewsWithIds.put(R.id.btnVerListado, 20);
        sViewsWithIds.put(R.id.btnVerMapa, 21);
    }

    @NonNull
    public final SwipeRefreshLayout swipeComercio;
    @NonNull
    public final LinearLayout linSinConexionSwipe;
    @NonNull
    public final LinearLayout linErrorSwipe;
    @NonNull
    public final LinearLayout llCardViewsComercio;
    @NonNull
    public final TextView primaryButton;
    @NonNull
    public final TextView secondaryButton;
    @NonNull
    public final CardView carUbicacion;
    @NonNull
    public final TextView texDireccionActual;
    @NonNull
    public final CardView carFragmentDomicilio;
    @NonNull
    public final TextInputLayout inputLayoutProvincia;
    @NonNull
    public final EditText editProvincia;
    @NonNull
    public final TextInputLayout inputLayoutLocalidad;
    @NonNull
    public final EditText editLocalidad;
    @NonNull
    public final CheckBox chkCercanas;
    @NonNull
    public final ConstraintLayout clSlideDistancia;
    @NonNull
    public final SeekBar sldDistancia;
    @NonNull
    public final TextView texKilometros;
    @NonNull
    public final CardView carButton;
    @NonNull
    public final Spinner spiRubros;
    @NonNull
    public final EditText texNombre;
    @NonNull
    public final Button btnVerListado;
    @NonNull
    public final Button btnVerMapa;

    @Nullable
    protected ComercioViewModel mViewModel;

    /** 0x1 provinciaSeleccionada changed, 0x2 localidadSeleccionada changed, 0x4 viewModel set, 0x8 all. */
    private long dirtyFlags = -1L;

    /**
     * 22 is the slot count: slot 0 for the root and slots 1 to 21 from sViewsWithIds.
     */
    public ComercioFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }

    private ComercioFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                                    @NonNull Object[] bindings) {
        // 2 is the number of observed local fields: the provincia and localidad LiveData, which
        // executeBindings registers as slots 0 and 1.
        super(bindingComponent, root, 2);
        this.swipeComercio = (SwipeRefreshLayout) bindings[0];
        this.swipeComercio.setTag(null);
        this.linSinConexionSwipe = (LinearLayout) bindings[1];
        this.linErrorSwipe = (LinearLayout) bindings[2];
        this.llCardViewsComercio = (LinearLayout) bindings[3];
        this.primaryButton = (TextView) bindings[4];
        this.secondaryButton = (TextView) bindings[5];
        this.carUbicacion = (CardView) bindings[6];
        this.texDireccionActual = (TextView) bindings[7];
        this.carFragmentDomicilio = (CardView) bindings[8];
        this.inputLayoutProvincia = (TextInputLayout) bindings[9];
        this.editProvincia = (EditText) bindings[10];
        this.inputLayoutLocalidad = (TextInputLayout) bindings[11];
        this.editLocalidad = (EditText) bindings[12];
        this.chkCercanas = (CheckBox) bindings[13];
        this.clSlideDistancia = (ConstraintLayout) bindings[14];
        this.sldDistancia = (SeekBar) bindings[15];
        this.texKilometros = (TextView) bindings[16];
        this.carButton = (CardView) bindings[17];
        this.spiRubros = (Spinner) bindings[18];
        this.texNombre = (EditText) bindings[19];
        this.btnVerListado = (Button) bindings[20];
        this.btnVerMapa = (Button) bindings[21];
        // setRootTag lets the binding be found again from the root view; invalidateAll then
        // schedules the first pass, so both texts are filled.
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    public ComercioViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The view model is stored before 0x4 is set, so the pass that requestRebind schedules reads
     * the new one. 0x4 lies in both masks, so both LiveData sources are re-fetched and
     * re-registered.
     */
    public void setViewModel(@Nullable ComercioViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(ComprasBr.comercioViewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The variable id is ComprasBr.comercioViewModel, and any other id returns false. A value
        // that is not a ComercioViewModel fails the cast.
        if (ComprasBr.comercioViewModel == variableId) {
            setViewModel((ComercioViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is assigned rather than ORed; 0x8 lies in both masks, so dropping the other
            // bits loses no work.
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes (ComprasBr.all) for local fields 0 and 1 are accepted. Any
        // other field id or slot returns false and marks nothing dirty.
        if (fieldId != ComprasBr.all || localFieldId < 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            // Slot 0 maps to bit 0x1 (provincia) and slot 1 to bit 0x2 (localidad), matching the
            // indexes passed to updateLiveDataRegistration.
            dirtyFlags |= (localFieldId == 0 ? 0x1L : 0x2L);
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ComercioViewModel viewModel = mViewModel;
        // 0xd is 0x1 | 0x4 | 0x8, so the provincia text refreshes when its LiveData changed, the
        // view model was set, or everything was invalidated. With only 0x2 set, 0x2 & 0xd is 0 and
        // this block is skipped.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<LocalidadProvinciaModel> provincia = viewModel != null ? viewModel.getProvinciaSeleccionada() : null;
            // This replaces whatever LiveData slot 0 held before; a null source leaves the slot
            // unobserved. Changes are only observed once a lifecycle owner has been set on the
            // binding.
            updateLiveDataRegistration(0, provincia);
            LocalidadProvinciaModel valor = provincia != null ? provincia.getValue() : null;
            // Any null along the chain (view model, LiveData, value) gives null text; otherwise
            // the model's nombre is shown.
            TextViewBindingAdapter.setText(this.editProvincia, valor != null ? valor.getNombre() : null);
        }
        // 0xe is 0x2 | 0x4 | 0x8. For example, flags 0x1 give 0x1 & 0xe = 0, so a provincia change
        // alone leaves editLocalidad untouched.
        if ((dirtyFlags & 0xeL) != 0) {
            LiveData<LocalidadModel> localidad = viewModel != null ? viewModel.getLocalidadSeleccionada() : null;
            updateLiveDataRegistration(1, localidad);
            LocalidadModel valor = localidad != null ? localidad.getValue() : null;
            TextViewBindingAdapter.setText(this.editLocalidad, valor != null ? valor.getNombre() : null);
        }
    }
}
