/*
 * Wraps scanner_activity: a FrameLayout root holding the barcode scanner view and a floating
 * flashlight button.
 */
package com.valmemex.jsmovil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.valmemex.jsmovil.R;

/**
 * View binding of layout scanner_activity, as the build's view-binding step generates it.
 */
public final class ScannerActivityBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final DecoratedBarcodeView barcodeView;
    public final FloatingActionButton fabFlashlight;

    private ScannerActivityBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Each lookup yields null if the layout lacks the id.
        this.barcodeView = rootView.findViewById(R.id.barcodeView);
        this.fabFlashlight = rootView.findViewById(R.id.fabFlashlight);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ScannerActivityBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, the only way this class is built; the root must be a
        // FrameLayout, or the cast throws.
        View root = inflater.inflate(R.layout.scanner_activity, null, false);
        return new ScannerActivityBinding((FrameLayout) root);
    }
}
