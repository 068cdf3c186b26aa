/*
 * Wraps fragment_pdf_viewer and exposes the two image buttons, the page list and the title text
 * under a LinearLayout root. The inflate overloads and bind all create the binding through the
 * private constructor, which looks each view up once.
 */
package com.valmemex.jsmovil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmemex.jsmovil.R;

/**
 * View binding of layout fragment_pdf_viewer, as the build's view-binding step generates it.
 */
public final class FragmentPdfViewerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView btnRegresar;
    public final ImageView btnShare;
    public final RecyclerView recyclerView;
    public final TextView txtTitle;

    private FragmentPdfViewerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // A lookup returns null for an id the layout lacks, and that field is then null.
        this.btnRegresar = rootView.findViewById(R.id.btnRegresar);
        this.btnShare = rootView.findViewById(R.id.btnShare);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.txtTitle = rootView.findViewById(R.id.txtTitle);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPdfViewerBinding inflate(LayoutInflater inflater) {
        // No parent, so the root is neither attached nor given layout parameters from a container.
        return inflate(inflater, null, false);
    }

    public static FragmentPdfViewerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach stays off during inflation so that bind receives the layout's root; with
        // attachToParent true, the parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_pdf_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPdfViewerBinding bind(View root) {
        // A root of any type other than LinearLayout fails the cast.
        return new FragmentPdfViewerBinding((LinearLayout) root);
    }
}
