package com.valmemex.gestionadministrativa.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views shared by subclasses; each subclass passes them in from its own bindings array.
 */
public abstract class ActivityBaseBinding extends ViewDataBinding {

  @NonNull
  public final Button continuarButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View separatorOne;

  @NonNull
  public final View separatorTwo;

  @NonNull
  public final View separatorThree;

  @NonNull
  public final AppCompatSpinner spinnerOne;

  @NonNull
  public final AppCompatSpinner spinnerTwo;

  @NonNull
  public final AppCompatSpinner spinnerThree;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  protected ActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button continuarButton, ConstraintLayout rootLayout, View separatorOne, View separatorTwo,
      View separatorThree, AppCompatSpinner spinnerOne, AppCompatSpinner spinnerTwo,
      AppCompatSpinner spinnerThree, SwipeRefreshLayout swipeRefreshLayout, TextView textOne,
      TextView textTwo, TextView extraTextOne, TextView textThree, TextView textFour,
      TextView extraTextTwo) {
    // _localFieldCount is the number of observed slots the subclass tracks;
    // GestionAdministrativaBinding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.continuarButton = continuarButton;
    this.rootLayout = rootLayout;
    this.separatorOne = separatorOne;
    this.separatorTwo = separatorTwo;
    this.separatorThree = separatorThree;
    this.spinnerOne = spinnerOne;
    this.spinnerTwo = spinnerTwo;
    this.spinnerThree = spinnerThree;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
  }
}
