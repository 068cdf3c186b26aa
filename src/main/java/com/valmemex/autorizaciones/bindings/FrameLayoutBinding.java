/*
 * Abstract base binding for a layout with a frame container. Its constructor passes only the
 * component, root and observed-field count to ViewDataBinding.
 */
package com.valmemex.autorizaciones.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding {
    protected FrameLayoutBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
    }
}
