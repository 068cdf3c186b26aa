package com.example.gestordocumentos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/** Data-binding base of imagen_carrusel_layout (stands in for the generated class): its views with ids. */
public abstract class DataBindingBase extends ViewDataBinding {
    protected CardView cardView;
    public final CardView carruselCardView;
    public final ImageView carruselImageView;
    public final LinearLayout carruselFirstLinearLayout;
    public final LinearLayout carruselSecondLinearLayout;
    public final LinearLayout carruselThirdLinearLayout;
    public final LinearLayout carruselFourthLinearLayout;
    public final LinearLayout carruselFifthLinearLayout;
    public final LinearLayout carruselSixthLinearLayout;
    public final LinearLayout carruselSeventhLinearLayout;
    public final LinearLayout carruselEighthLinearLayout;
    public final LinearLayout carruselNinthLinearLayout;
    public final ProgressBar carruselProgressBar;

    protected DataBindingBase(Object bindingComponent, View root, int localFieldCount, CardView carruselCardView, ImageView carruselImageView, LinearLayout carruselFirstLinearLayout, LinearLayout carruselSecondLinearLayout, LinearLayout carruselThirdLinearLayout, LinearLayout carruselFourthLinearLayout, LinearLayout carruselFifthLinearLayout, LinearLayout carruselSixthLinearLayout, LinearLayout carruselSeventhLinearLayout, LinearLayout carruselEighthLinearLayout, LinearLayout carruselNinthLinearLayout, ProgressBar carruselProgressBar) {
        super(bindingComponent, root, localFieldCount);
        this.carruselCardView = carruselCardView;
        this.carruselImageView = carruselImageView;
        this.carruselFirstLinearLayout = carruselFirstLinearLayout;
        this.carruselSecondLinearLayout = carruselSecondLinearLayout;
        this.carruselThirdLinearLayout = carruselThirdLinearLayout;
        this.carruselFourthLinearLayout = carruselFourthLinearLayout;
        this.carruselFifthLinearLayout = carruselFifthLinearLayout;
        this.carruselSixthLinearLayout = carruselSixthLinearLayout;
        this.carruselSeventhLinearLayout = carruselSeventhLinearLayout;
        this.carruselEighthLinearLayout = carruselEighthLinearLayout;
        this.carruselNinthLinearLayout = carruselNinthLinearLayout;
        this.carruselProgressBar = carruselProgressBar;
    }
}
