/*
 * Abstract binding for the comercios screen: holds public final references to its views and a
 * protected view-model slot. A subclass supplies the views from its mapped bindings array,
 * observes the view model, and implements setViewModel. Callers reach views through these fields
 * rather than through findViewById, and they swap the model through setViewModel.
 */
package com.valmemex.compras.bindings;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;

public abstract class ComerciosFragmentBaseBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setViewModel. Read by its executeBindings and its inverse text
     * listeners. While it is null, those readers find no LiveData, so the bound text fields
     * receive null names.
     */
    @Nullable
    protected com.valmemex.compras.comercio.ComercioViewModel mViewModel;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final Button tertiaryButton;
    @NonNull
    public final Button quaternaryButton;
    @NonNull
    public final CardView cardFirst;
    @NonNull
    public final CardView cardSecond;
    @NonNull
    public final CardView cardThird;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final LinearLayout containerFirst;
    @NonNull
    public final EditText editLocalidad;
    @NonNull
    public final EditText editProvincia;
    @NonNull
    public final View viewSeparatorA;
    @NonNull
    public final View viewSeparatorB;
    @NonNull
    public final LinearLayout containerSecond;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TextInputLayout inputLayoutA;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView textSubtitle;
    @NonNull
    public final EditText editExtra;
    @NonNull
    public final TextInputLayout inputLayoutB;

    /**
     * The view arguments are positional and several share a type, such as four Buttons, five
     * CardViews and three EditTexts. Swapping two of them at the call site still compiles but
     * wires the wrong view to the field.
     */
    protected ComerciosFragmentBaseBinding(Object _bindingComponent, View root, int localFieldCount, Button primaryButton, Button secondaryButton, Button tertiaryButton, Button quaternaryButton, CardView cardFirst, CardView cardExtra, CardView cardSecond, CardView cardThird, CardView cardExtraB, CheckBox checkBox, LinearLayout containerFirst, EditText editLocalidad, EditText editProvincia, ImageButton imageButtonA, ImageButton imageButtonB, LinearLayout containerSeventh, View viewSeparatorA, View viewSeparatorB, LinearLayout containerSecond, LinearLayout containerSixth, LinearLayout containerThird, LinearLayout containerFourth, LinearLayout containerFifth, SeekBar seekBar, Spinner spinner, ScrollView scrollView, SwipeRefreshLayout swipeRefresh, TextInputLayout inputLayoutA, TextView textExtra, TextView textTitle, TextView textSubtitle, EditText editExtra, TextInputLayout inputLayoutB) {
        // localFieldCount is the number of observable slots the subclass registers.
        // ComerciosFragmentBinding passes 2, for slots 0 and 1.
        super(_bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.quaternaryButton = quaternaryButton;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.checkBox = checkBox;
        this.containerFirst = containerFirst;
        this.editLocalidad = editLocalidad;
        this.editProvincia = editProvincia;
        this.viewSeparatorA = viewSeparatorA;
        this.viewSeparatorB = viewSeparatorB;
        this.containerSecond = containerSecond;
        this.seekBar = seekBar;
        this.spinner = spinner;
        this.swipeRefresh = swipeRefresh;
        this.inputLayoutA = inputLayoutA;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.editExtra = editExtra;
        this.inputLayoutB = inputLayoutB;
    }

    /**
     * The shown implementation stores the model, marks it dirty and requests a rebind; the
     * view-model text is applied later by executeBindings, not during this call.
     */
    public abstract void setViewModel(@Nullable com.valmemex.compras.comercio.ComercioViewModel viewModel);
}
