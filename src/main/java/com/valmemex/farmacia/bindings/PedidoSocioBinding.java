/*
 * Connects the member order form to InicioViewModel once both a view model and a lifecycle owner
 * are present. The phone field, paired with getMensaje, and the email field are two-way: each
 * LiveData change is written into its field, and each edit is written back into its LiveData.
 * Equality checks stop the two directions from triggering each other without end. The searched
 * name and the first pharmacy description are shown read-only in their text views, while the
 * spinners and the info layout are only looked up for callers.
 */
package com.valmemex.farmacia.bindings;

import android.view.View;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.farmacia.R;
import com.valmemex.farmacia.alta.InicioViewModel;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;
import androidx.lifecycle.MutableLiveData;

/**
 * Binding for pedido_socio: the views the pharmacy screens look up and their view model.
 */
public class PedidoSocioBinding extends ViewDataBinding {
    @NonNull
    public final Spinner spPedidoParaSocio;
    @NonNull
    public final TextView tvPedidoParaSocio;
    @NonNull
    public final Spinner spFarmaciaPedido;
    @NonNull
    public final TextView tvFarmaciaSeleccionada;
    @NonNull
    public final ConstraintLayout clMensajeInfoFarmacias;
    @NonNull
    public final TextInputLayout tilTelefono;
    @NonNull
    public final TextInputEditText etTelefono;
    @NonNull
    public final TextInputLayout tilEmail;
    @NonNull
    public final TextInputEditText etEmail;
    @Nullable
    protected InicioViewModel mViewModel;

    public PedidoSocioBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.spPedidoParaSocio = root.findViewById(R.id.spPedidoParaSocio);
        this.tvPedidoParaSocio = root.findViewById(R.id.tvPedidoParaSocio);
        this.spFarmaciaPedido = root.findViewById(R.id.spFarmaciaPedido);
        this.tvFarmaciaSeleccionada = root.findViewById(R.id.tvFarmaciaSeleccionada);
        this.clMensajeInfoFarmacias = root.findViewById(R.id.clMensajeInfoFarmacias);
        this.tilTelefono = root.findViewById(R.id.tilTelefono);
        this.etTelefono = root.findViewById(R.id.etTelefono);
        this.tilEmail = root.findViewById(R.id.tilEmail);
        this.etEmail = root.findViewById(R.id.etEmail);
        root.setTag(null);
        setRootTag(root);
    }

    @Nullable
    public InicioViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable InicioViewModel viewModel) {
        this.mViewModel = viewModel;
        // Both conditions are needed because enlazar and the observers below pass
        // getLifecycleOwner() to observe.
        if (viewModel == null || getLifecycleOwner() == null) return;
        // Teléfono y email en ambos sentidos; socio y farmacia únicos en sus textos.
        enlazar(etTelefono, viewModel.getMensaje());
        enlazar(etEmail, viewModel.getEmail());
        viewModel.getNombreBuscado().observe(getLifecycleOwner(), texto -> tvPedidoParaSocio.setText(texto));
        viewModel.getDescripcionFarmacias().observe(getLifecycleOwner(), farmacias ->
                tvFarmaciaSeleccionada.setText(farmacias != null && farmacias.length > 0 ? farmacias[0] : ""));
    }

    /**
     * For example, typing "5" makes afterTextChanged set the LiveData to "5". The observer then
     * finds "5" equal to the field text and skips setText, which would otherwise fire this watcher
     * again. A null LiveData value leaves the field untouched.
     */
    private void enlazar(final TextView campo, final MutableLiveData<String> dato) {
        dato.observe(getLifecycleOwner(), texto -> {
            String actual = campo.getText() == null ? "" : campo.getText().toString();
            // A null text from getText is treated as "" so the comparison never dereferences null.
            if (texto != null && !texto.equals(actual)) campo.setText(texto);
        });
        campo.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                // Comparing with the current value skips setValue when the edit came from the
                // observer's own setText.
                if (!s.toString().equals(dato.getValue())) dato.setValue(s.toString());
            }
        });
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
