/*
 * Wraps fragment_web_view_mas_info: a LinearLayout root with two image buttons and a
 * SwipeRefreshLayout around a WebView, each exposed as a typed field. Every creation path goes
 * through bind.
 */
package com.valmemex.jsmovil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.valmemex.jsmovil.R;

/**
 * View binding of layout fragment_web_view_mas_info, as the build's view-binding step generates it.
 */
public final class FragmentWebViewMasInfoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView botonInfo;
    public final ImageView botonVolver;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final WebView webView;

    private FragmentWebViewMasInfoBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.botonInfo = rootView.findViewById(R.id.botonInfo);
        this.botonVolver = rootView.findViewById(R.id.botonVolver);
        // Here the refresh container is not the root but a child found by id, so this field is
        // null if the id is absent.
        this.swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        this.webView = rootView.findViewById(R.id.webView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentWebViewMasInfoBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static FragmentWebViewMasInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is added to the parent only after inflation, so bind always gets the layout's
        // own root. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_web_view_mas_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWebViewMasInfoBinding bind(View root) {
        // The root must be a LinearLayout, or the cast throws.
        return new FragmentWebViewMasInfoBinding((LinearLayout) root);
    }
}
