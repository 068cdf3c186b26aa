/*
 * Wraps the inflated activity_consultas_reclamos layout, whose root is a SwipeRefreshLayout, and
 * gives typed access to its two LinearLayouts.
 */
package com.valmemex.jsmovil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.valmemex.jsmovil.R;

/**
 * View binding of layout activity_consultas_reclamos, as the build's view-binding step generates it.
 */
public final class ActivityConsultasReclamosBinding implements ViewBinding {
    private final SwipeRefreshLayout rootView;
    public final LinearLayout linConReclamos;
    public final LinearLayout linSinReclamos;
    public final SwipeRefreshLayout swipeRefreshLayout;

    private ActivityConsultasReclamosBinding(SwipeRefreshLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null when the layout lacks the id, so these fields are non-null
        // only while the layout keeps both ids.
        this.linConReclamos = rootView.findViewById(R.id.linConReclamos);
        this.linSinReclamos = rootView.findViewById(R.id.linSinReclamos);
        // The root itself, exposed a second time under this name.
        this.swipeRefreshLayout = rootView;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static ActivityConsultasReclamosBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's XML layout parameters are not resolved against any
        // container. The cast fails if the root is not a SwipeRefreshLayout.
        View root = inflater.inflate(R.layout.activity_consultas_reclamos, null, false);
        return new ActivityConsultasReclamosBinding((SwipeRefreshLayout) root);
    }
}
