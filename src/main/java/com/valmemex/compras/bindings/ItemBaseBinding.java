/*
 * Abstract binding base holding four public final view references: two TextViews, a RelativeLayout
 * and a LinearLayout. A subclass passes in these views together with its observed-field count, and
 * callers reach them directly through the fields.
 */
package com.valmemex.compras.bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of dialog_custom: two TextViews inside a RelativeLayout and a LinearLayout.
 */
public abstract class ItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView verDetalle;
    @NonNull
    public final RelativeLayout relativeContainer;
    @NonNull
    public final LinearLayout linearContainer;
    @NonNull
    public final TextView comoLlegar;

    /**
     * The arguments are positional. verDetalle and comoLlegar are both TextViews, so passing them
     * in the wrong order compiles but swaps the two views.
     */
    protected ItemBaseBinding(Object _bindingComponent, View root, int localFieldCount, TextView verDetalle, RelativeLayout relativeContainer, LinearLayout linearContainer, TextView comoLlegar) {
        super(_bindingComponent, root, localFieldCount);
        this.verDetalle = verDetalle;
        this.relativeContainer = relativeContainer;
        this.linearContainer = linearContainer;
        this.comoLlegar = comoLlegar;
    }
}
