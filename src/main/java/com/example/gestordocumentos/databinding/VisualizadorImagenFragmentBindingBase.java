package com.example.gestordocumentos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/** Data-binding base of visualizadorimagen_fragment (stands in for the generated class): its views with ids. */
public abstract class VisualizadorImagenFragmentBindingBase extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout visualizadorConstraintLayout;
    public final ImageView backButton;
    public final ImageView visualizadorSecondImageView;
    public final ImageView imageView;
    public final ProgressBar pbProgress;

    protected VisualizadorImagenFragmentBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, ConstraintLayout visualizadorConstraintLayout, ImageView backButton, ImageView visualizadorSecondImageView, ImageView imageView, ProgressBar pbProgress) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.visualizadorConstraintLayout = visualizadorConstraintLayout;
        this.backButton = backButton;
        this.visualizadorSecondImageView = visualizadorSecondImageView;
        this.imageView = imageView;
        this.pbProgress = pbProgress;
    }
}
