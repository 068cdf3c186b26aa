/*
 * Holds the RecyclerView of the required-documents step in a public final field that a subclass
 * constructor sets once, so the step's code can reach it without a lookup.
 */
package com.valmemex.autorizaciones.bindings;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Views of the required-documents step that its fragment reads. */
public abstract class DocumentacionRequeridaBinding extends ViewDataBinding {
    public final RecyclerView rvItemsRequeridos;

    protected DocumentacionRequeridaBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView rvItemsRequeridos) {
        super(bindingComponent, root, localFieldCount);
        this.rvItemsRequeridos = rvItemsRequeridos;
    }
}
