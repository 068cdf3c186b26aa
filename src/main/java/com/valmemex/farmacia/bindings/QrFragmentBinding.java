/*
 * Abstract base that stores the QR image and the close and back buttons handed in by a subclass,
 * which finds them in the layout. It adds no behaviour of its own beyond ViewDataBinding.
 */
package com.valmemex.farmacia.bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of qr_layout: the QR image and its two closing buttons.
 */
public abstract class QrFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCerrar;
    @NonNull
    public final Button btnVolver;
    @NonNull
    public final ImageView ivQr;

    protected QrFragmentBinding(Object _bindingComponent, View root, int localFieldCount, Button btnCerrar, Button btnVolver, ImageView ivQr) {
        super(_bindingComponent, root, localFieldCount);
        this.btnCerrar = btnCerrar;
        this.btnVolver = btnVolver;
        this.ivQr = ivQr;
    }
}
