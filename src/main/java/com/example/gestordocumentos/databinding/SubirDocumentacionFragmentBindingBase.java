package com.example.gestordocumentos.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Data-binding base of subir_documentacion_fragment_nuevo (stands in for the generated class): carousel, add button and messages. */
public abstract class SubirDocumentacionFragmentBindingBase extends ViewDataBinding {
    protected ConstraintLayout rootLayout;
    public final ConstraintLayout clCarruselGestor;
    public final ConstraintLayout subirSecondConstraintLayout;
    public final FloatingActionButton imgAgregarImagen;
    public final RecyclerView rvImagenes;
    public final TextView tvMensajeGestorDocumentos;
    public final TextView tvMensajeEliminarDocumentos;

    protected SubirDocumentacionFragmentBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout clCarruselGestor, ConstraintLayout subirSecondConstraintLayout, FloatingActionButton imgAgregarImagen, RecyclerView rvImagenes, TextView tvMensajeGestorDocumentos, TextView tvMensajeEliminarDocumentos) {
        super(bindingComponent, root, localFieldCount);
        this.clCarruselGestor = clCarruselGestor;
        this.subirSecondConstraintLayout = subirSecondConstraintLayout;
        this.imgAgregarImagen = imgAgregarImagen;
        this.rvImagenes = rvImagenes;
        this.tvMensajeGestorDocumentos = tvMensajeGestorDocumentos;
        this.tvMensajeEliminarDocumentos = tvMensajeEliminarDocumentos;
    }
}
