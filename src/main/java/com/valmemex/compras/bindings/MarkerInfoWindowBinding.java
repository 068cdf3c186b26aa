/*
 * Holds the icon ImageView and the snippet and title TextViews of a marker_mapa info window. The
 * subclass passes them from its mapped slots, and final fields keep them fixed for the binding's
 * life.
 */
package com.valmemex.compras.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of marker_mapa: the icon, title and snippet of a map info window.
 */
public abstract class MarkerInfoWindowBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView snippetView;
    @NonNull
    public final TextView titleView;

    protected MarkerInfoWindowBinding(Object _bindingComponent, View root, int localFieldCount, ImageView iconView, TextView snippetView, TextView titleView) {
        super(_bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.snippetView = snippetView;
        this.titleView = titleView;
    }
}
