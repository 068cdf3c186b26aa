/*
 * Wraps fragment_metodo_pago, whose root is a SwipeRefreshLayout that contains a progress
 * LinearLayout and a WebView. Both inflate overloads delegate to bind, so an already inflated root
 * of that layout can be wrapped as well.
 */
package com.valmemex.jsmovil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.valmemex.jsmovil.R;

/**
 * View binding of layout fragment_metodo_pago, as the build's view-binding step generates it.
 */
public final class FragmentMetodoPagoBinding implements ViewBinding {
    private final SwipeRefreshLayout rootView;
    public final LinearLayout linProgreso;
    public final SwipeRefreshLayout srlWebView;
    public final WebView webViewTodoPago;

    private FragmentMetodoPagoBinding(SwipeRefreshLayout rootView) {
        this.rootView = rootView;
        this.linProgreso = rootView.findViewById(R.id.linProgreso);
        // srlWebView is the root itself, so getRoot and this field return the same view.
        this.srlWebView = rootView;
        this.webViewTodoPago = rootView.findViewById(R.id.webViewTodoPago);
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static FragmentMetodoPagoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMetodoPagoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach off keeps the returned view as the layout's root; adding it by
        // hand then honours attachToParent, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_metodo_pago, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMetodoPagoBinding bind(View root) {
        // The root must be a SwipeRefreshLayout, or the cast throws.
        return new FragmentMetodoPagoBinding((SwipeRefreshLayout) root);
    }
}
