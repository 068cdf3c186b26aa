/*
 * Wraps one row of lista_localidades_provincias_item_layout, a LinearLayout with a single name
 * TextView. The three-argument inflate takes a parent for layout parameters without attaching the
 * row unless asked.
 */
package com.valmemex.jsmovil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.valmemex.jsmovil.R;

/**
 * View binding of layout lista_localidades_provincias_item_layout, as the build's view-binding step generates it.
 */
public final class ListaLocalidadesProvinciasItemLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvNombre;

    private ListaLocalidadesProvinciasItemLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Null when the row layout has no view with that id.
        this.tvNombre = rootView.findViewById(R.id.tvNombre);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListaLocalidadesProvinciasItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListaLocalidadesProvinciasItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent gives the row layout parameters from it while attach stays off. The
        // row is added only when attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.lista_localidades_provincias_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListaLocalidadesProvinciasItemLayoutBinding bind(View root) {
        // The cast throws if the root is not a LinearLayout.
        return new ListaLocalidadesProvinciasItemLayoutBinding((LinearLayout) root);
    }
}
