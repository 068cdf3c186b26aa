/*
 * Holds the address, locality and phone TextViews of one item_direccion_telefono view. The
 * subclass constructor supplies them from its mapped slots 1 to 3, and because the fields are
 * final they stay fixed for the binding's life.
 */
package com.valmemex.compras.bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of item_direccion_telefono: address, locality and phone of one domicilio.
 */
public abstract class ItemTelefonoBinding extends ViewDataBinding {
    @NonNull
    public final TextView texDireccion;
    @NonNull
    public final TextView texLocalidad;
    @NonNull
    public final TextView texTelefono;

    protected ItemTelefonoBinding(Object _bindingComponent, View root, int localFieldCount, TextView texDireccion, TextView texLocalidad, TextView texTelefono) {
        super(_bindingComponent, root, localFieldCount);
        this.texDireccion = texDireccion;
        this.texLocalidad = texLocalidad;
        this.texTelefono = texTelefono;
    }
}
