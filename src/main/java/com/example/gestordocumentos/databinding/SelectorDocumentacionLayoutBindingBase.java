package com.example.gestordocumentos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/** Data-binding base of selector_documentacion_layout (stands in for the generated class): the three options and their labels. */
public abstract class SelectorDocumentacionLayoutBindingBase extends ViewDataBinding {
    protected ConstraintLayout rootLayout;
    public final ImageView primeraOpcion;
    public final ImageView segundaOpcion;
    public final ImageView terceraOpcion;
    public final TextView selectorFirstTextView;
    public final TextView selectorSecondTextView;
    public final TextView selectorThirdTextView;
    public final TextView selectorFourthTextView;

    protected SelectorDocumentacionLayoutBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView primeraOpcion, ImageView segundaOpcion, ImageView terceraOpcion, TextView selectorFirstTextView, TextView selectorSecondTextView, TextView selectorThirdTextView, TextView selectorFourthTextView) {
        super(bindingComponent, root, localFieldCount);
        this.primeraOpcion = primeraOpcion;
        this.segundaOpcion = segundaOpcion;
        this.terceraOpcion = terceraOpcion;
        this.selectorFirstTextView = selectorFirstTextView;
        this.selectorSecondTextView = selectorSecondTextView;
        this.selectorThirdTextView = selectorThirdTextView;
        this.selectorFourthTextView = selectorFourthTextView;
    }
}
