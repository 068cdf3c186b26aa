/*
 * Two-way binds seven address text views to String LiveData values of a
 * Paso1_AltaAutorizacionViewModel. Changes in the view model arrive through onFieldChange, which
 * sets one bit of dirtyFlags per field. executeBindings later takes and clears those bits,
 * re-reads only the flagged LiveData, re-registers them and pushes their values into the text
 * views. Text typed by the user flows back through the InverseBindingListener fields, each of
 * which writes its view's text into the matching LiveData. With no view model set, every bound
 * view is given null text and the listeners do nothing.
 */
package com.valmemex.autorizaciones.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.valmemex.autorizaciones.BR;
import com.valmemex.autorizaciones.ViewIds;
import com.valmemex.autorizaciones.presentation.pasos.Paso1_AltaAutorizacionViewModel;

/**
 * Flag bits follow the mapping at the end of the class. Bits 0 to 6 are the seven LiveData, 0x80
 * is the view model reference and 0x100 is a full rebind.
 */
public class AltaAutorizacionBinding extends AltaAutorizacionBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to indexes in the array that mapBindings returns. Indexes 8 to 31 are listed
     * here; 0 to 7 are not in this table, yet the constructor reads them as the root, the six edit
     * texts and one more text view.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ViewIds.scroll_view, 8);
        viewIds.put(ViewIds.progress_view, 9);
        viewIds.put(ViewIds.square_black1, 10);
        viewIds.put(ViewIds.spinner_provincia, 11);
        viewIds.put(ViewIds.title_provincia, 12);
        viewIds.put(ViewIds.square_black2, 13);
        viewIds.put(ViewIds.spinner_localidad, 14);
        viewIds.put(ViewIds.domicilio_layout, 15);
        viewIds.put(ViewIds.icono_domicilio, 16);
        viewIds.put(ViewIds.add_square1, 17);
        viewIds.put(ViewIds.domicilio_label, 18);
        viewIds.put(ViewIds.radio_group_domicilio, 19);
        viewIds.put(ViewIds.domicilio_perfil, 20);
        viewIds.put(ViewIds.domicilio_manual, 21);
        viewIds.put(ViewIds.domicilio_manual_layout, 22);
        viewIds.put(ViewIds.calle_textview, 23);
        viewIds.put(ViewIds.numero_textview, 24);
        viewIds.put(ViewIds.piso_textview, 25);
        viewIds.put(ViewIds.dpto_textview, 26);
        viewIds.put(ViewIds.localidad_textview, 27);
        viewIds.put(ViewIds.provincia_textview, 28);
        viewIds.put(ViewIds.add_square2, 29);
        viewIds.put(ViewIds.icono_obra_social, 30);
        viewIds.put(ViewIds.credencial_frame, 31);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    // listeners
    private InverseBindingListener calleListener = new InverseBindingListener() {
        // Runs when calleEditText's text changes, once setTextWatcher has attached this listener.
        // It copies the text into viewModel.getCalle() and does nothing if the view model or that
        // LiveData is null.
        @Override
        public void onChange() {
            //        Inverse Binding Event Handlers
            if (viewModel != null) {
                MutableLiveData<String> viewModelCalle = viewModel.getCalle();
                if (viewModelCalle != null) {
                    String inCalleGet = TextViewBindingAdapter.getTextString(calleEditText);
                    viewModelCalle.setValue(inCalleGet);
                }
            }

        }
    };
    /**
     * Same pattern for dpto: dptoEditText's text goes into viewModel.getDpto(), skipped if either
     * is null.
     */
    private InverseBindingListener dptoListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            //        Inverse Binding Event Handlers
            if (viewModel != null) {
                MutableLiveData<String> viewModelDpto = viewModel.getDpto();
                if (viewModelDpto != null) {
                    String inDptoGet = TextViewBindingAdapter.getTextString(dptoEditText);
                    viewModelDpto.setValue(inDptoGet);
                }
            }

        }
    };
    /**
     * Same pattern for localidad: localidadEditText's text goes into viewModel.getLocalidad().
     */
    private InverseBindingListener localidadListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            //        Inverse Binding Event Handlers
            if (viewModel != null) {
                MutableLiveData<String> viewModelLocalidad = viewModel.getLocalidad();
                if (viewModelLocalidad != null) {
                    String inLocalidadGet = TextViewBindingAdapter.getTextString(localidadEditText);
                    viewModelLocalidad.setValue(inLocalidadGet);
                }
            }

        }
    };
    /**
     * Same pattern for numero: numeroEditText's text goes into viewModel.getNumero().
     */
    private InverseBindingListener numeroListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            //        Inverse Binding Event Handlers
            if (viewModel != null) {
                MutableLiveData<String> viewModelNumero = viewModel.getNumero();
                if (viewModelNumero != null) {
                    String inNumeroGet = TextViewBindingAdapter.getTextString(numeroEditText);
                    viewModelNumero.setValue(inNumeroGet);
                }
            }

        }
    };
    /**
     * Same pattern for piso: pisoEditText's text goes into viewModel.getPiso().
     */
    private InverseBindingListener pisoListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            //        Inverse Binding Event Handlers
            if (viewModel != null) {
                MutableLiveData<String> viewModelPiso = viewModel.getPiso();
                if (viewModelPiso != null) {
                    String inPisoGet = TextViewBindingAdapter.getTextString(pisoEditText);
                    viewModelPiso.setValue(inPisoGet);
                }
            }

        }
    };
    /**
     * Same pattern for provincia: provinciaEditText's text goes into viewModel.getProvincia().
     */
    private InverseBindingListener provinciaListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            //        Inverse Binding Event Handlers
            if (viewModel != null) {
                MutableLiveData<String> viewModelProvincia = viewModel.getProvincia();
                if (viewModelProvincia != null) {
                    String inProvinciaGet = TextViewBindingAdapter.getTextString(provinciaEditText);
                    viewModelProvincia.setValue(inProvinciaGet);
                }
            }

        }
    };
    /**
     * Same pattern for domicilioPerfil: domicilioPerfilText's text goes into
     * viewModel.getDomicilioPerfil().
     */
    private InverseBindingListener domicilioPerfilListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            //        Inverse Binding Event Handlers
            if (viewModel != null) {
                MutableLiveData<String> viewModelDomicilioPerfil = viewModel.getDomicilioPerfil();
                if (viewModelDomicilioPerfil != null) {
                    String inDomicilioPerfilGet = TextViewBindingAdapter.getTextString(domicilioPerfilText);
                    viewModelDomicilioPerfil.setValue(inDomicilioPerfilGet);
                }
            }

        }
    };
    // Dirty Flag
    private long dirtyFlags = -1;

    /**
     * mapBindings walks the root's view tree and fills a 32-entry array, indexes 0 to 31, placing
     * the ids listed in viewIds at their given indexes.
     */
    public AltaAutorizacionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, includes, viewIds));

    }

    private AltaAutorizacionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the count of observed local fields and matches cases 0 to 6 of onFieldChange.
        // Every bindings index must match the slot the view was placed in. For example,
        // credencial_frame is put at 31 by viewIds and read here as the FrameLayout bindings[31].
        super(bindingComponent, root, 7, (android.widget.LinearLayout) bindings[9], (androidx.constraintlayout.widget.ConstraintLayout) bindings[16], (com.google.android.material.textfield.TextInputEditText) bindings[2], (com.google.android.material.textfield.TextInputEditText) bindings[5], (com.google.android.material.textfield.TextInputEditText) bindings[7], (com.google.android.material.textfield.TextInputEditText) bindings[3], (com.google.android.material.textfield.TextInputEditText) bindings[4], (com.google.android.material.textfield.TextInputEditText) bindings[6], (android.widget.FrameLayout) bindings[31], (android.widget.ImageView) bindings[17], (android.widget.ImageView) bindings[30], (android.widget.ImageView) bindings[28], (android.widget.LinearLayout) bindings[15], (android.widget.LinearLayout) bindings[22], (android.widget.RadioButton) bindings[20], (android.widget.RadioButton) bindings[21], (android.widget.RadioGroup) bindings[19], (androidx.appcompat.widget.AppCompatSpinner) bindings[11], (androidx.appcompat.widget.AppCompatSpinner) bindings[14], (com.google.android.material.textfield.TextInputLayout) bindings[23], (com.google.android.material.textfield.TextInputLayout) bindings[26], (com.google.android.material.textfield.TextInputLayout) bindings[29], (com.google.android.material.textfield.TextInputLayout) bindings[24], (com.google.android.material.textfield.TextInputLayout) bindings[25], (com.google.android.material.textfield.TextInputLayout) bindings[27], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[10]);
        // The tags of the bound views and of the root are cleared once mapBindings has read them.
        // setRootTag then marks the root with this binding.
        this.calleEditText.setTag(null);
        this.dptoEditText.setTag(null);
        this.localidadEditText.setTag(null);
        this.numeroEditText.setTag(null);
        this.pisoEditText.setTag(null);
        this.provinciaEditText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.domicilioPerfilText.setTag(null);
        setRootTag(root);
        // This must come last. It schedules the first bind, which needs every view field above to
        // be assigned already.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x100 instead of OR-ing it in. Every mask in executeBindings
     * includes that bit, so the next pass reads all seven LiveData and also attaches the text
     * watchers. For example, 0x100 & 0x182 is nonzero, so calle is refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set. This includes the initial -1, which lasts until the constructor's
     * invalidateAll replaces it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Local ids follow the updateLiveDataRegistration calls in executeBindings: 0 provincia, 1
     * calle, 2 dpto, 3 piso, 4 domicilioPerfil, 5 localidad, 6 numero. Any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onProvinciaChanged((MutableLiveData<String>) object, fieldId);
            case 1:
                return onCalleChanged((MutableLiveData<String>) object, fieldId);
            case 2:
                return onDptoChanged((MutableLiveData<String>) object, fieldId);
            case 3:
                return onPisoChanged((MutableLiveData<String>) object, fieldId);
            case 4:
                return onDomicilioPerfilChanged((MutableLiveData<String>) object, fieldId);
            case 5:
                return onLocalidadChanged((MutableLiveData<String>) object, fieldId);
            case 6:
                return onNumeroChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 0x1 is tested by mask 0x181 in executeBindings, which re-reads provincia and updates
     * only provinciaEditText.
     */
    private boolean onProvinciaChanged(MutableLiveData<String> ViewModelProvincia, int fieldId) {
        // Only a whole-value change (BR.all) marks the field dirty. Other field ids are reported
        // as unhandled.
        if (fieldId == BR.all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 matches mask 0x182, so only calle is re-read and calleEditText updated.
     */
    private boolean onCalleChanged(MutableLiveData<String> ViewModelCalle, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 matches mask 0x184, so only dpto is re-read and dptoEditText updated.
     */
    private boolean onDptoChanged(MutableLiveData<String> ViewModelDpto, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 matches mask 0x188, so only piso is re-read and pisoEditText updated.
     */
    private boolean onPisoChanged(MutableLiveData<String> ViewModelPiso, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 matches mask 0x190, so only domicilioPerfil is re-read and domicilioPerfilText
     * updated.
     */
    private boolean onDomicilioPerfilChanged(MutableLiveData<String> ViewModelDomicilioPerfil, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 matches mask 0x1a0, so only localidad is re-read and localidadEditText updated.
     */
    private boolean onLocalidadChanged(MutableLiveData<String> ViewModelLocalidad, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 matches mask 0x1c0, so only numero is re-read and numeroEditText updated.
     */
    private boolean onNumeroChanged(MutableLiveData<String> ViewModelNumero, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * The field is assigned outside the lock; only the flag update is synchronized. Bit 0x80 is in
     * every field mask, from 0x181 to 0x1c0, so the next pass re-reads and re-registers all seven
     * LiveData from the new view model. Because it is not 0x100, the text watchers are not
     * attached again.
     */
    @Override
    public void setViewModel(@Nullable Paso1_AltaAutorizacionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * A variable of another type makes the cast throw ClassCastException. A null variable is
     * accepted and clears the view model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than BR.viewModel and leaves state unchanged.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((Paso1_AltaAutorizacionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. Bits set by other threads while this
        // pass runs are then kept for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MutableLiveData<String> viewModelProvincia = null;
        java.lang.String viewModelProvinciaGet = null;
        java.lang.String viewModelCalleGet = null;
        java.lang.String viewModelDptoGet = null;
        java.lang.String viewModelPisoGet = null;
        MutableLiveData<String> viewModelCalle = null;
        java.lang.String viewModelLocalidadGet = null;
        java.lang.String viewModelNumeroGet = null;
        MutableLiveData<String> viewModelDpto = null;
        MutableLiveData<String> viewModelPiso = null;
        MutableLiveData<String> viewModelDomicilioPerfil = null;
        java.lang.String viewModelDomicilioPerfilGet = null;
        // The view model is read once into a local, so the whole pass works against one reference
        // even if setViewModel runs meanwhile.
        Paso1_AltaAutorizacionViewModel viewModel = this.viewModel;
        MutableLiveData<String> viewModelLocalidad = null;
        MutableLiveData<String> viewModelNumero = null;

        // 0x1ff covers all nine bits. A pass with no bits set reads nothing, and every later mask
        // test fails, so no view is touched.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Example: onDptoChanged sets 0x4. 0x4 & 0x181 is 0, so provincia is skipped, while
            // 0x4 & 0x184 is nonzero, so dpto alone is read.
            if ((dirtyFlags & 0x181L) != 0) {
                // read ViewModel.provincia
                viewModelProvincia = null;
                if (viewModel != null) {
                    viewModelProvincia = viewModel.getProvincia();
                }
                // Ties local id 0 to the current provincia LiveData, or to nothing when it is
                // null, so later changes to it come through onFieldChange case 0.
                updateLiveDataRegistration(0, viewModelProvincia);


                // With a null LiveData the value stays null, and provinciaEditText is later given
                // null text.
                if (viewModelProvincia != null) {
                    // read ViewModel.provincia.get()
                    viewModelProvinciaGet = viewModelProvincia.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                // read ViewModel.calle
                viewModelCalle = null;
                if (viewModel != null) {
                    viewModelCalle = viewModel.getCalle();
                }
                // The same steps for calle use local id 1. Each field's id must match its case in
                // onFieldChange.
                updateLiveDataRegistration(1, viewModelCalle);


                if (viewModelCalle != null) {
                    // read ViewModel.calle.get()
                    viewModelCalleGet = viewModelCalle.getValue();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                // read ViewModel.dpto
                viewModelDpto = null;
                if (viewModel != null) {
                    viewModelDpto = viewModel.getDpto();
                }
                updateLiveDataRegistration(2, viewModelDpto);


                if (viewModelDpto != null) {
                    // read ViewModel.dpto.get()
                    viewModelDptoGet = viewModelDpto.getValue();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                // read ViewModel.piso
                viewModelPiso = null;
                if (viewModel != null) {
                    viewModelPiso = viewModel.getPiso();
                }
                updateLiveDataRegistration(3, viewModelPiso);


                if (viewModelPiso != null) {
                    // read ViewModel.piso.get()
                    viewModelPisoGet = viewModelPiso.getValue();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                // read ViewModel.domicilioPerfil
                viewModelDomicilioPerfil = null;
                if (viewModel != null) {
                    viewModelDomicilioPerfil = viewModel.getDomicilioPerfil();
                }
                updateLiveDataRegistration(4, viewModelDomicilioPerfil);


                if (viewModelDomicilioPerfil != null) {
                    // read ViewModel.domicilioPerfil.get()
                    viewModelDomicilioPerfilGet = viewModelDomicilioPerfil.getValue();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                // read ViewModel.localidad
                viewModelLocalidad = null;
                if (viewModel != null) {
                    viewModelLocalidad = viewModel.getLocalidad();
                }
                updateLiveDataRegistration(5, viewModelLocalidad);


                if (viewModelLocalidad != null) {
                    // read ViewModel.localidad.get()
                    viewModelLocalidadGet = viewModelLocalidad.getValue();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                // read ViewModel.numero
                viewModelNumero = null;
                if (viewModel != null) {
                    viewModelNumero = viewModel.getNumero();
                }
                // numero uses local id 6, the last of the seven counted in the constructor.
                updateLiveDataRegistration(6, viewModelNumero);


                if (viewModelNumero != null) {
                    // read ViewModel.numero.get()
                    viewModelNumeroGet = viewModelNumero.getValue();
                }
            }
        }
        // Each view update is gated by the same mask as its read, so a view is written only when
        // its value was read in this pass.
        if ((dirtyFlags & 0x182L) != 0) {

            TextViewBindingAdapter.setText(this.calleEditText, viewModelCalleGet);
        }
        // Only bit 0x100, set by invalidateAll, attaches the seven watchers. On that first pass
        // calle's text is set before its watcher is attached, and the other six texts are set
        // after theirs.
        if ((dirtyFlags & 0x100L) != 0) {

            // The null arguments leave the before, on and after callbacks unset, so each watcher
            // only notifies its InverseBindingListener.
            TextViewBindingAdapter.setTextWatcher(this.calleEditText, null, null, null, calleListener);
            TextViewBindingAdapter.setTextWatcher(this.dptoEditText, null, null, null, dptoListener);
            TextViewBindingAdapter.setTextWatcher(this.localidadEditText, null, null, null, localidadListener);
            TextViewBindingAdapter.setTextWatcher(this.numeroEditText, null, null, null, numeroListener);
            TextViewBindingAdapter.setTextWatcher(this.pisoEditText, null, null, null, pisoListener);
            TextViewBindingAdapter.setTextWatcher(this.provinciaEditText, null, null, null, provinciaListener);
            TextViewBindingAdapter.setTextWatcher(this.domicilioPerfilText, null, null, null, domicilioPerfilListener);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            TextViewBindingAdapter.setText(this.dptoEditText, viewModelDptoGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            TextViewBindingAdapter.setText(this.localidadEditText, viewModelLocalidadGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            TextViewBindingAdapter.setText(this.numeroEditText, viewModelNumeroGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            TextViewBindingAdapter.setText(this.pisoEditText, viewModelPisoGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.provinciaEditText, viewModelProvinciaGet);
        }
        // domicilioPerfilText takes the value read under mask 0x190, which stays null when
        // domicilioPerfil or the view model is null.
        if ((dirtyFlags & 0x190L) != 0) {

            TextViewBindingAdapter.setText(this.domicilioPerfilText, viewModelDomicilioPerfilGet);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): ViewModel.provincia
        flag 1 (0x2L): ViewModel.calle
        flag 2 (0x4L): ViewModel.dpto
        flag 3 (0x8L): ViewModel.piso
        flag 4 (0x10L): ViewModel.domicilioPerfil
        flag 5 (0x20L): ViewModel.localidad
        flag 6 (0x40L): ViewModel.numero
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
