package com.valmemex.compras.bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for item layouts: two TextViews inside a RelativeLayout and a LinearLayout.
 */
public abstract class ItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final RelativeLayout relativeContainer;
    @NonNull
    public final LinearLayout linearContainer;
    @NonNull
    public final TextView textSecond;

    /**
     * The order of view arguments is positional. Subclasses must pass casts in exactly this order,
     * since both TextViews share one type.
     */
    protected ItemBaseBinding(Object _bindingComponent, View root, int localFieldCount, TextView textFirst, RelativeLayout relativeContainer, LinearLayout linearContainer, TextView textSecond) {
        super(_bindingComponent, root, localFieldCount);
        this.textFirst = textFirst;
        this.relativeContainer = relativeContainer;
        this.linearContainer = linearContainer;
        this.textSecond = textSecond;
    }
}
