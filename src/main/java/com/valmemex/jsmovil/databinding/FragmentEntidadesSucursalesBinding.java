/*
 * Inflates fragment_entidades_sucursales and gives typed access to the list and the search box
 * under its LinearLayout root. Both inflate overloads end in bind, which wraps a root that is
 * already inflated.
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
 * View binding of layout fragment_entidades_sucursales, as the build's view-binding step generates it.
 */
public final class FragmentEntidadesSucursalesBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final SearchView searchView;

    private FragmentEntidadesSucursalesBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each field is null if the layout lacks that id; nothing here checks for it.
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.searchView = rootView.findViewById(R.id.searchView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentEntidadesSucursalesBinding inflate(LayoutInflater inflater) {
        // No parent, so the root's layout parameters are not resolved and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static FragmentEntidadesSucursalesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach off and then adds the view by hand, so the method gets the layout's
        // own root rather than the parent while still taking layout parameters from the parent.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_entidades_sucursales, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEntidadesSucursalesBinding bind(View root) {
        // The root must be a LinearLayout, or the cast throws.
        return new FragmentEntidadesSucursalesBinding((LinearLayout) root);
    }
}
