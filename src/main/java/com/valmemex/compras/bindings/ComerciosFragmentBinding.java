/*
 * Binds the name of the view model's selected provincia to editProvincia, and the name of its
 * selected localidad to editLocalidad, in both directions. The constructor maps 35 layout views
 * into a positional array and hands them to the base class. It then calls invalidateAll, which
 * schedules the first executeBindings. Pending work is recorded as bits in dirtyFlags: 0x1 is a
 * provincia LiveData change, 0x2 a localidad LiveData change, 0x4 a replaced view model and 0x8 a
 * full bind. executeBindings follows viewModel, then LiveData, then value, then nombre. Along the
 * way it registers each LiveData so that its changes return through onFieldChange as new bits. The
 * inverse listeners copy edited text back into the current model object.
 */
package com.valmemex.compras.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.common.entity.LocalidadModel;
import com.valmemex.common.entity.LocalidadProvinciaModel;
import com.valmemex.compras.ComprasBr;
import com.valmemex.compras.ComprasViewIds;

public class ComerciosFragmentBinding extends ComerciosFragmentBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ComprasViewIds.viewSeparatorA, 4);
        sViewsWithIds.put(ComprasViewIds.viewSeparatorB, 5);
        sViewsWithIds.put(ComprasViewIds.swipeRefresh, 6);
        sViewsWithIds.put(ComprasViewIds.scrollView, 7);
        sViewsWithIds.put(ComprasViewIds.containerSecond, 8);
        sViewsWithIds.put(ComprasViewIds.cardExtra, 9);
        sViewsWithIds.put(ComprasViewIds.spinner, 10);
        sViewsWithIds.put(ComprasViewIds.editExtra, 11);
        sViewsWithIds.put(ComprasViewIds.cardExtraB, 12);
        sViewsWithIds.put(ComprasViewIds.primaryButton, 13);
        sViewsWithIds.put(ComprasViewIds.secondaryButton, 14);
        sViewsWithIds.put(ComprasViewIds.cardSecond, 15);
        sViewsWithIds.put(ComprasViewIds.containerThird, 16);
        sViewsWithIds.put(ComprasViewIds.containerFifth, 17);
        sViewsWithIds.put(ComprasViewIds.inputLayoutA, 18);
        sViewsWithIds.put(ComprasViewIds.imageButtonB, 19);
        sViewsWithIds.put(ComprasViewIds.containerFourth, 20);
        sViewsWithIds.put(ComprasViewIds.inputLayoutB, 21);
        sViewsWithIds.put(ComprasViewIds.imageButtonA, 22);
        sViewsWithIds.put(ComprasViewIds.containerSixth, 23);
        sViewsWithIds.put(ComprasViewIds.checkBox, 24);
        sViewsWithIds.put(ComprasViewIds.containerFirst, 25);
        sViewsWithIds.put(ComprasViewIds.textExtra, 26);
        sViewsWithIds.put(ComprasViewIds.containerSeventh, 27);
        sViewsWithIds.put(ComprasViewIds.seekBar, 28);
        sViewsWithIds.put(ComprasViewIds.textSubtitle, 29);
        sViewsWithIds.put(ComprasViewIds.cardThird, 30);
        sViewsWithIds.put(ComprasViewIds.textTitle, 31);
        sViewsWithIds.put(ComprasViewIds.cardFirst, 32);
        sViewsWithIds.put(ComprasViewIds.quaternaryButton, 33);
        sViewsWithIds.put(ComprasViewIds.tertiaryButton, 34);
    }
    // views
    @NonNull
    private final LinearLayout layoutMainContainer;
    @NonNull
    private final LinearLayout layoutSecondaryContainer;
    // Inverse Binding Event Handlers
    private InverseBindingListener editLocalidadandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.localidadSeleccionada.nombre
            String localidadSeleccionada$nombre = TextViewBindingAdapter.getTextString(editLocalidad);
            // localize variables for thread safety
            // viewModel
            com.valmemex.compras.comercio.ComercioViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // viewModel.localidadSeleccionada
            androidx.lifecycle.LiveData<com.valmemex.common.entity.LocalidadModel> viewModelLocalidadSeleccionada = null;
            // viewModel.localidadSeleccionada != null
            boolean viewModelLocalidadSeleccionadaJavaLangObjectNull = false;
            // viewModel.localidadSeleccionada.getValue()
            com.valmemex.common.entity.LocalidadModel viewModelLocalidadSeleccionadaValue = null;
            // viewModel.localidadSeleccionada.getValue() != null
            boolean viewModelLocalidadSeleccionadaValueJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelLocalidadSeleccionada = viewModel.getLocalidadSeleccionada();

                viewModelLocalidadSeleccionadaJavaLangObjectNull = (viewModelLocalidadSeleccionada) != (null);
                if (viewModelLocalidadSeleccionadaJavaLangObjectNull) {


                    viewModelLocalidadSeleccionadaValue = viewModelLocalidadSeleccionada.getValue();

                    viewModelLocalidadSeleccionadaValueJavaLangObjectNull = (viewModelLocalidadSeleccionadaValue) != (null);
                    if (viewModelLocalidadSeleccionadaValueJavaLangObjectNull) {


                        // Example: the user types "Centro" while the LiveData holds a model, so
                        // that model's nombre becomes "Centro"; with an empty LiveData, the text
                        // stays only in the view.
                        viewModelLocalidadSeleccionadaValue.setNombre(localidadSeleccionada$nombre);
                    }
                }
            }
        }
    };
    /**
     * Mirror of the localidad listener for editProvincia: copies the typed text into the current
     * LocalidadProvinciaModel's nombre, and skips when any link in the chain is null.
     */
    private InverseBindingListener editProvinciaandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.provinciaSeleccionada.nombre
            String provinciaSeleccionada$nombre = TextViewBindingAdapter.getTextString(editProvincia);
            // localize variables for thread safety
            // viewModel
            com.valmemex.compras.comercio.ComercioViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // viewModel.provinciaSeleccionada
            androidx.lifecycle.LiveData<com.valmemex.common.entity.LocalidadProvinciaModel> viewModelProvinciaSeleccionada = null;
            // viewModel.provinciaSeleccionada != null
            boolean viewModelProvinciaSeleccionadaJavaLangObjectNull = false;
            // viewModel.provinciaSeleccionada.getValue()
            com.valmemex.common.entity.LocalidadProvinciaModel viewModelProvinciaSeleccionadaValue = null;
            // viewModel.provinciaSeleccionada.getValue() != null
            boolean viewModelProvinciaSeleccionadaValueJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelProvinciaSeleccionada = viewModel.getProvinciaSeleccionada();

                viewModelProvinciaSeleccionadaJavaLangObjectNull = (viewModelProvinciaSeleccionada) != (null);
                if (viewModelProvinciaSeleccionadaJavaLangObjectNull) {


                    viewModelProvinciaSeleccionadaValue = viewModelProvinciaSeleccionada.getValue();

                    viewModelProvinciaSeleccionadaValueJavaLangObjectNull = (viewModelProvinciaSeleccionadaValue) != (null);
                    if (viewModelProvinciaSeleccionadaValueJavaLangObjectNull) {


                        viewModelProvinciaSeleccionadaValue.setNombre(provinciaSeleccionada$nombre);
                    }
                }
            }
        }
    };

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces that with 8, and
     * executeBindings resets it to 0 after taking its snapshot. Every access goes through
     * synchronized (this).
     */
    private long dirtyFlags = -1L;
    /**
     * The constructor of the binding.
     *
     * @param bindingComponent The binding component of the binding.
     * @param root             Root View for DataBinder.
     */
    public ComerciosFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is the size of the bindings array, indexes 0–34. It must stay greater than the
        // highest index in sViewsWithIds and than the highest index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes,
                sViewsWithIds));
    }

    /**
     * Executes the data variables of the binding adapter.
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during the pass
        // therefore sets fresh bits for a later pass instead of being wiped by this one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;

        }    // localize variables for thread safety
        // viewModelProvinciaSeleccionadaNombre
        String viewModelProvinciaSeleccionadaNombre = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.provinciaSeleccionada.nombre != null
        boolean viewModelProvinciaSeleccionadaNombreJavaLangObjectNull = false;
        // viewModel.provinciaSeleccionada.nombre
        String viewModelProvinciaSeleccionadaNombreGetValueViewModelProvinciaSeleccionadaValueNombre = null;
        // viewModel
        com.valmemex.compras.comercio.ComercioViewModel viewModel = mViewModel;
        // viewModel.provinciaSeleccionada != null
        boolean viewModelProvinciaSeleccionadaJavaLangObjectNull = false;
        // viewModel.provinciaSeleccionada
        androidx.lifecycle.LiveData<com.valmemex.common.entity.LocalidadProvinciaModel> viewModelProvinciaSeleccionada = null;
        // viewModel.localidadSeleccionada != null
        boolean viewModelLocalidadSeleccionadaJavaLangObjectNull = false;
        // viewModel.provinciaSeleccionada.getValue() != null
        boolean viewModelProvinciaSeleccionadaValueJavaLangObjectNull = false;
        // viewModel.provinciaSeleccionada.getValue()
        com.valmemex.common.entity.LocalidadProvinciaModel viewModelProvinciaSeleccionadaValue = null;
        // viewModel.localidadSeleccionada
        androidx.lifecycle.LiveData<com.valmemex.common.entity.LocalidadModel> viewModelLocalidadSeleccionada = null;
        // viewModelLocalidadSeleccionadaNombre
        String viewModelLocalidadSeleccionadaNombre = null;
        // viewModel.localidadSeleccionada.getValue()
        com.valmemex.common.entity.LocalidadModel viewModelLocalidadSeleccionadaValue = null;
        // viewModel.localidadSeleccionada.nombre
        String viewModelLocalidadSeleccionadaNombreGetValueViewModelLocalidadSeleccionadaValueNombre = null;
        // viewModel.localidadSeleccionada.getValue() != null
        boolean viewModelLocalidadSeleccionadaValueJavaLangObjectNull = false;



        // 0xf covers all four bits; with none set, the whole read phase is skipped.
        if ((dirtyFlags & 0xfL) != 0) {



                // read viewModel
                viewModel = mViewModel;
            // 0xd is 0x1 | 0x4 | 0x8: a provincia change, a new view model or a full bind.
            // Example: after setViewModel the flags are 0x4, and 0x4 & 0xd is non-zero, so the
            // provincia chain is read again.
            if ((dirtyFlags & 0xdL) != 0) {


                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // read viewModel.provinciaSeleccionada
                    viewModelProvinciaSeleccionada = viewModel.getProvinciaSeleccionada();
                }


                // Slot 0 is replaced by the LiveData just read, which may be null. A swapped view
                // model therefore stops reporting changes through its old LiveData, and later
                // changes arrive as onFieldChange(0, ...).
                updateLiveDataRegistration(0, viewModelProvinciaSeleccionada);


                if (viewModelProvinciaSeleccionada != null) {
                    // read viewModel.provinciaSeleccionada.getValue()
                    viewModelProvinciaSeleccionadaValue = viewModelProvinciaSeleccionada.getValue();
                }


                // read viewModel.provinciaSeleccionada.getValue() != null
                viewModelProvinciaSeleccionadaValueJavaLangObjectNull = (viewModelProvinciaSeleccionadaValue) != (null);
                // If the view model, the LiveData or the value is null, nombre stays null, and
                // that null is what gets written to editProvincia.
                if (viewModelProvinciaSeleccionadaValueJavaLangObjectNull) {


                    // read viewModel.provinciaSeleccionada.nombre
                    viewModelProvinciaSeleccionadaNombreGetValueViewModelProvinciaSeleccionadaValueNombre = viewModelProvinciaSeleccionadaValue.getNombre();
                }

                viewModelProvinciaSeleccionadaNombre = viewModelProvinciaSeleccionadaNombreGetValueViewModelProvinciaSeleccionadaValueNombre;
            }
            // 0xe is 0x2 | 0x4 | 0x8. Example: a localidad-only change sets 0x2, which 0xd does
            // not include, so only this branch runs and only editLocalidad gets new text.
            if ((dirtyFlags & 0xeL) != 0) {


                    // read viewModel
                    viewModel = mViewModel;
                if ((dirtyFlags & 0xeL) != 0) {


                        // read viewModel != null
                        viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        // read viewModel.localidadSeleccionada
                        viewModelLocalidadSeleccionada = viewModel.getLocalidadSeleccionada();
                    }


                    // Slot 1 holds the localidad LiveData, and its changes come back as
                    // onFieldChange(1, ...).
                    updateLiveDataRegistration(1, viewModelLocalidadSeleccionada);


                    if (viewModelLocalidadSeleccionada != null) {
                        // read viewModel.localidadSeleccionada.getValue()
                        viewModelLocalidadSeleccionadaValue = viewModelLocalidadSeleccionada.getValue();
                    }


                    // read viewModel.localidadSeleccionada.getValue() != null
                    viewModelLocalidadSeleccionadaValueJavaLangObjectNull = (viewModelLocalidadSeleccionadaValue) != (null);
                    if (viewModelLocalidadSeleccionadaValueJavaLangObjectNull) {


                        // read viewModel.localidadSeleccionada.nombre
                        viewModelLocalidadSeleccionadaNombreGetValueViewModelLocalidadSeleccionadaValueNombre = viewModelLocalidadSeleccionadaValue.getNombre();
                    }

                    viewModelLocalidadSeleccionadaNombre = viewModelLocalidadSeleccionadaNombreGetValueViewModelLocalidadSeleccionadaValueNombre;
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.editLocalidad, viewModelLocalidadSeleccionadaNombre);
        }
        // The watchers are installed only on the full-bind bit. The constructor's invalidateAll
        // sets 8, so the first pass installs both watchers and also writes both texts, because 8
        // falls inside both 0xd and 0xe.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.editLocalidad, null, null, null, editLocalidadandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editProvincia, null, null, null, editProvinciaandroidTextAttrChanged);
        }
        // Uses the same 0xd mask that guarded the provincia read. The text written is therefore
        // always the one computed in this pass, never a stale null from a skipped read.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.editProvincia, viewModelProvinciaSeleccionadaNombre);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 8 rather than OR-ing it in, so other bits are cleared. That is harmless,
            // because 0x8 falls inside both the 0xd and the 0xe masks and forces both chains to be
            // read again.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object property, int fieldId) {
        switch(index) {
            case 0 :
                return onProvinciaChanged((MutableLiveData<LocalidadProvinciaModel>) property, fieldId);
            case 1 :
                return onLocalidadChanged((MutableLiveData<LocalidadModel>) property, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {  boolean variableSet = true;
        if (ComprasBr.comercioViewModel == variableId) {
            setViewModel((com.valmemex.compras.comercio.ComercioViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    /**
     * Only ComprasBr.all marks provincia dirty. Returning true tells ViewDataBinding to schedule a
     * rebind; any other fieldId is ignored and returns false.
     */
    private boolean onProvinciaChanged(MutableLiveData<LocalidadProvinciaModel> Provincia, int fieldId) {
        switch (fieldId) {
            case ComprasBr.all: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same as onProvinciaChanged, but sets bit 0x2, so only the localidad chain is read again.
     */
    private boolean onLocalidadChanged(MutableLiveData<LocalidadModel> Localidad, int fieldId) {
        switch (fieldId) {
            case ComprasBr.all: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.valmemex.compras.comercio.ComercioViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(ComprasBr.comercioViewModel);
        super.requestRebind();
    }

    /**
     * Private Constructor
     *
     * @param bindingComponent The {@link androidx.databinding.DataBindingComponent} used by data binding.
     * @param root The view that is being bound.
     * @param bindings The views found in the layout, indexed by binding position.
     */
    private ComerciosFragmentBinding(@Nullable DataBindingComponent bindingComponent,
                                     @NonNull View root, @NonNull Object[] bindings) {
        // 2 is the number of LiveData slots. Each index must match sViewsWithIds, for example
        // primaryButton at 13 and tertiaryButton at 34. editLocalidad is at 3 and editProvincia at
        // 2, both taken from tagged views.
        super(bindingComponent, root, 2,
                (Button) bindings[13]
                , (Button) bindings[14]
                , (Button) bindings[34]
                , (Button) bindings[33]
                , (CardView) bindings[32]
                , (CardView) bindings[9]
                , (CardView) bindings[15]
                , (CardView) bindings[30]
                , (CardView) bindings[12]
                , (CheckBox) bindings[24]
                , (LinearLayout) bindings[25]
                , (EditText) bindings[3]
                , (EditText) bindings[2]
                , (ImageButton) bindings[22]
                , (ImageButton) bindings[19]
                , (LinearLayout) bindings[27]
                , (View) bindings[4]
                , (View) bindings[5]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[17]
                , (SeekBar) bindings[28]
                , (Spinner) bindings[10]
                , (ScrollView) bindings[7]
                , (SwipeRefreshLayout) bindings[6]
                , (TextInputLayout) bindings[18]
                , (TextView) bindings[26]
                , (TextView) bindings[31]
                , (TextView) bindings[29]
                , (EditText) bindings[11]
                , (TextInputLayout) bindings[21]
                );
        // Clears the tags the layout used to mark these views for binding; afterwards only the
        // root keeps a tag, which setRootTag sets.
        this.editLocalidad.setTag(null);
        this.editProvincia.setTag(null);
        this.layoutMainContainer = (LinearLayout) bindings[0];
        this.layoutMainContainer.setTag(null);
        this.layoutSecondaryContainer = (LinearLayout) bindings[1];
        this.layoutSecondaryContainer.setTag(null);
        setRootTag(root);
        // Must come last: it schedules a rebind that reads the fields assigned above.
        invalidateAll();
    }
}
