/*
 * Inflates fragment_localidades_provincias, a LinearLayout holding a RecyclerView and a
 * SearchView, and exposes both as typed fields. Each inflate overload ends in bind, which can also
 * wrap a root inflated elsewhere.
 */
package com.valmemex.jsmovil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmemex.jsmovil.R;

/**
 * View binding of layout fragment_localidades_provincias, as the build's view-binding step generates it.
 */
public final class FragmentLocalidadesProvinciasBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final SearchView searchView;

    private FragmentLocalidadesProvinciasBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The fields are null if the layout lacks either id; nothing here checks that.
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.searchView = rootView.findViewById(R.id.searchView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentLocalidadesProvinciasBinding inflate(LayoutInflater inflater) {
        // Shortcut with no parent, so nothing is attached and the layout parameters are not
        // resolved against a container.
        return inflate(inflater, null, false);
    }

    public static FragmentLocalidadesProvinciasBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflating with attach off, so the returned
        // binding wraps the layout's root and not the parent. A true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_localidades_provincias, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLocalidadesProvinciasBinding bind(View root) {
        // Throws ClassCastException when the given root is not a LinearLayout.
        return new FragmentLocalidadesProvinciasBinding((LinearLayout) root);
    }
}
